// The start on this machine: runs GameActivity under Robolectric on the device stand-in and lets a
// person play by typed lines on standard input (see README). Run through JUnit's runner so that
// Robolectric builds its Android environment; Maven's test run leaves it out by its name.
package com.fendatia.solitaire;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class Play {
	private static final String USAGE = "lines: tap X Y | drag X1 Y1 X2 Y2 | back | wait SECONDS | quit";

	@Test
	public void play() throws Exception {
		Device device = new Device();
		device.frame();
		System.out.print(device.printout());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] word = line.trim().split("\\s+");
			try {
				switch (word[0]) {
				case "tap":
					device.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
					break;
				case "drag":
					device.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
							Float.parseFloat(word[4]));
					break;
				case "back":
					device.back();
					break;
				case "wait":
					device.frames(Double.parseDouble(word[1]));
					break;
				case "quit":
					return;
				default:
					System.out.println(USAGE);
					continue;
				}
			} catch (RuntimeException e) {
				System.out.println(USAGE);
				continue;
			}
			// what a tap starts (a pair flying off, a page turning) settles before the printout
			device.frames(0.5);
			if (device.activity.isFinishing()) {
				System.out.println("the activity has finished");
				return;
			}
			System.out.print(device.printout());
		}
	}
}
