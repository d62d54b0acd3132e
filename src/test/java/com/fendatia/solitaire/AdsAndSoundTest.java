/*
 * Checks how often an interstitial ad shows as games finish, and that the settings switches keep
 * music and click sounds off. Each lost game runs through loseAfter, which sets the day's
 * finished-game count in preferences and runs the clock down to the game-over dialog. Shows are
 * counted from the log lines tagged InterstitialAd that begin with "show", so the count builds up
 * over a whole test.
 */
package com.fendatia.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.audio.Music;
import com.fendatia.solitaire.utils.MusicSound;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class AdsAndSoundTest extends GameTest {
	private int interstitialsShown() {
		int shown = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
			shown += item.msg.startsWith("show") ? 1 : 0;
		}
		return shown;
	}

	/** Starts easy level 1 with the finished-game count at the given number and lets the clock run out. */
	private void loseAfter(int finishedGames, boolean first) {
		prefs().putInteger("daygamecomplete", finishedGames).flush();
		if (first) {
			prefs().putBoolean("helpdialog", true).flush();
			toGame(1);
		} else {
			device.tap("retry");
		}
		set(logic(), "gameTimerCount", 1);
		// With one second left, the clock should reach zero and open the game-over dialog within
		// three seconds.
		assertTrue(device.until(() -> !device.find("gameover").isEmpty(), 3));
		device.frame();
		// Each game over adds one to the stored count, so a count of 3 before this game reads 4
		// after it.
		assertEquals(finishedGames + 1, prefs().getInteger("daygamecomplete"));
	}

	@Test
	public void theFourthFinishedGameShowsAnInterstitial() {
		loseAfter(3, true);
		assertEquals(1, interstitialsShown());
	}

	@Test
	public void interstitialsComeEveryFourthThenThirdThenSecondGame() {
		int[] before = { 4, 7, 11, 28, 29, 30 };
		// Each flag pairs with the count before that loss. Game 5 shows no interstitial, games 8
		// and 12 show one, game 29 shows none, game 30 shows one and game 31 shows none.
		boolean[] shows = { false, true, true, false, true, false };
		for (int i = 0; i < before.length; i++) {
			int shown = interstitialsShown();
			// Only the first round opens the level from the menu; later rounds tap retry on the
			// game-over dialog.
			loseAfter(before[i], i == 0);
			assertEquals("game " + (before[i] + 1), shows[i] ? shown + 1 : shown, interstitialsShown());
		}
	}

	@Test
	public void settingsSilenceTheGameAndDisposeReleasesTheAudio() {
		toMenu();
		Music music = field(MusicSound.class, "gamebg");
		device.tap("setting");
		// These taps hit the music switch, then the sound switch.
		device.tap(300, 562);
		device.tap(300, 442);
		assertFalse(music.isPlaying());
		set(MusicSound.class, "buttonbg", null);
		device.tap("back");
		device.tap("play");
		// The click sound was cleared above and is still null after two button taps, so with sound
		// off a tap does not set it again.
		assertNull(field(MusicSound.class, "buttonbg"));
		assertFalse(music.isPlaying());

		device.back();
		device.back();
		device.tap("quityes");
		device.stop();
		// Going back twice leads to the quit screen, and after the activity stops, the shared
		// asset manager is gone.
		assertNull(field(MusicSound.class, "assetManager"));
	}
}
