/*
 * Checks what launch sets up and what stopping the activity ends. It covers the splash screen, the
 * banner view shown with the feature view hidden, and the ad and analytics calls seen through
 * their log tags. It also checks that the splash loads every sound and moves to the menu only
 * after its minimum time.
 */
package com.fendatia.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fendatia.solitaire.screens.SplashScreen;
import com.obneza.mahjongsolitaire.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class LaunchTest extends GameTest {
	/**
	 * Keeps only the first word of each message, so calls can be matched by name whatever
	 * arguments follow.
	 */
	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg.split(" ")[0]);
		}
		return messages;
	}

	@Test
	public void launchStartsTheGameAdsAndSessions() {
		assertTrue(device.screen() instanceof SplashScreen);
		assertEquals(View.VISIBLE, device.activity.findViewById(R.id.adView).getVisibility());
		assertEquals(View.GONE, device.activity.findViewById(R.id.featureview).getVisibility());
		List<String> chartboost = logs("Chartboost");
		assertTrue(chartboost.toString(), chartboost.containsAll(
				List.of("startSession", "showInterstitial", "cacheMoreApps", "onStart")));
		// Launch writes exactly one analytics log line, so the line written on stop is the second
		// one.
		assertEquals(1, ShadowLog.getLogsForTag("FlurryAgent").size());

		device.stop();
		assertTrue(logs("Chartboost").contains("onStop"));
		assertEquals("onEndSession,", logs("FlurryAgent").get(1));
	}

	@Test
	public void splashLoadsSoundsAndShowsTheMenuAfterTheMinimumTime() {
		// the loading image lies over the background
		List<Actor> images = device.find("image");
		assertEquals(2, images.size());
		// The second image, 355 units wide, is the loading image.
		assertEquals(355, images.get(1).getWidth(), 0);
		long start = System.nanoTime();
		// the other screens are built once, at second 2
		assertTrue(device.until(() -> device.game().menuScreen != null, 4));
		Object menu = device.game().menuScreen;
		toMenu();
		assertSame(menu, device.screen());
		// The menu should not show until more than three seconds after this point.
		assertTrue((System.nanoTime() - start) / 1e9 > 3);
		AssetManager assets = field(device.game(), "assetManager");
		for (String sound : new String[] { "bg", "button", "win", "lose", "select", "select_invalid",
				"select_valid", "shuffhit" }) {
			assertTrue(sound, assets.isLoaded("musics/" + sound + ".ogg"));
		}
		// After launch, each difficulty's stored progress reads 1; the default of 0 shows the
		// value was written.
		for (String key : new String[] { "themeEasy", "themeMedium", "themeHard", "themeExtreme" }) {
			assertEquals(key, 1, prefs().getInteger(key, 0));
		}
		// A line starting with "play " means the play button is among the drawn actors, with its
		// coordinates after the name.
		assertTrue(device.printout().contains("play "));
	}
}
