/*
 * Walks the main menu and the screens it opens, and where the back key leads from each. It covers
 * settings, help, the more-apps view, play and the quit screen. Music state is read from
 * MusicSound's static gamebg and the banners from the activity's views. An ad view over the game
 * is seen in the device printout, whose latest open or close log line tells whether one is up.
 */
package com.fendatia.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.math.Vector2;
import com.fendatia.solitaire.screens.GameScreen;
import com.fendatia.solitaire.screens.HelpScreen;
import com.fendatia.solitaire.screens.LeverScreen;
import com.fendatia.solitaire.screens.MenuScreen;
import com.fendatia.solitaire.screens.QuitScreen;
import com.fendatia.solitaire.screens.SettingScreen;
import com.fendatia.solitaire.screens.StartGameScreen;
import com.fendatia.solitaire.screens.ThemeScreen;
import com.fendatia.solitaire.utils.MusicSound;
import com.obneza.mahjongsolitaire.R;

import org.junit.Test;

public class MenuNavigationTest extends GameTest {
	private Music music() {
		return field(MusicSound.class, "gamebg");
	}

	/**
	 * The printout names an ad view only while its latest log line opened one.
	 */
	private boolean chartboostShows(String view) {
		return device.printout().contains("Chartboost " + view);
	}

	private int visibility(int id) {
		return device.activity.findViewById(id).getVisibility();
	}

	@Test
	public void menuOpensItsScreensWithMusicAndClicks() {
		toMenu();
		assertTrue(music().isPlaying());
		set(MusicSound.class, "buttonbg", null);
		device.tap("setting");
		assertTrue(device.screen() instanceof SettingScreen);
		// The click sound was cleared above and is set again by the button tap.
		assertNotNull(field(MusicSound.class, "buttonbg"));
		device.tap("back");
		device.tap("helpbt");
		assertTrue(device.screen() instanceof HelpScreen);
		device.back();
		device.tap("more");
		assertTrue(chartboostShows("more apps"));
		device.back();
		prefs().putInteger("themeCurrentPage", 3).flush();
		device.tap("play");
		assertTrue(device.screen() instanceof ThemeScreen);
		// Opening play resets the stored difficulty page from 3 to 1, so the first card sits at x
		// 140.
		assertEquals(1, prefs().getInteger("themeCurrentPage"));
		assertEquals(140, device.find("lv1").get(0).localToStageCoordinates(new Vector2()).x, 1);
	}

	/** The music, sound and zoom switches, top to bottom. */
	private void tapTheSwitches() {
		// From top to bottom: music, sound and zoom.
		device.tap(300, 562);
		device.tap(300, 442);
		device.tap(300, 322);
	}

	@Test
	public void settingsSwitchShowAndKeepMusicSoundAndZoom() {
		toMenu();
		device.tap("setting");
		// All three switches start on.
		assertEquals(3, device.find("on").size());
		tapTheSwitches();
		assertFalse(music().isPlaying());
		assertEquals(3, device.find("off").size());
		// Each default here is true, so false can only come from a stored value.
		assertFalse(prefs().getBoolean("musicon", true));
		assertFalse(prefs().getBoolean("soundon", true));
		assertFalse(prefs().getBoolean("mjamplify", true));
		device.tap("back");
		assertTrue(device.screen() instanceof MenuScreen);
		device.tap("setting");
		// Leaving and reopening settings still shows all three switches off, read back from
		// storage.
		assertEquals(3, device.find("off").size());
		tapTheSwitches();
		assertTrue(music().isPlaying());
		assertEquals(3, device.find("on").size());
		// Each default here is false, so true proves the switches stored on again.
		assertTrue(prefs().getBoolean("soundon", false) && prefs().getBoolean("mjamplify", false));
	}

	@Test
	public void helpShowsItsTextUntilTheBackKey() {
		toMenu();
		device.tap("helpbt");
		assertFalse(device.find("helptt").isEmpty());
		assertFalse(device.find("helpfont").isEmpty());
		device.back();
		assertTrue(device.screen() instanceof MenuScreen);
	}

	@Test
	public void backKeyClosesChartboostFirstThenGoesUp() {
		// The menu is reached without toMenu, so the launch interstitial is still open.
		assertTrue(device.until(() -> device.screen() instanceof MenuScreen, 10));
		// the interstitial Chartboost opened at launch is still over the game
		device.tap("setting");
		assertTrue(chartboostShows("interstitial"));
		// The first back key closes only the ad view and leaves the settings screen showing.
		device.back();
		assertFalse(chartboostShows("interstitial"));
		assertTrue(device.screen() instanceof SettingScreen);
		device.back();
		assertTrue(device.screen() instanceof MenuScreen);
		device.tap("helpbt");
		device.back();
		assertTrue(device.screen() instanceof MenuScreen);
		device.tap("play");
		device.back();
		assertTrue(device.screen() instanceof MenuScreen);
		device.tap("play");
		device.tap("lv1");
		device.back();
		assertTrue(device.screen() instanceof ThemeScreen);
		device.tap("lv1");
		device.tap("1");
		device.back();
		assertTrue(device.screen() instanceof LeverScreen);
		device.tap("1");
		device.tap("touchtostart");
		device.tap(240, 100);
		// Two taps close both help cards, so the back key that follows reaches the game.
		device.tap(240, 100);
		device.back();
		assertTrue(device.screen() instanceof GameScreen);
		// In a game, the back key opens the pause dialog and stays on the game screen.
		assertFalse(device.find("pause").isEmpty());
	}

	@Test
	public void quitScreenSwapsTheBannerAndYesFinishes() {
		toMenu();
		// From the menu, the back key opens the quit screen.
		device.back();
		assertTrue(device.screen() instanceof QuitScreen);
		// The quit screen hides the banner and shows the feature view; quitno swaps them back
		// after a frame.
		assertEquals(View.GONE, visibility(R.id.adView));
		assertEquals(View.VISIBLE, visibility(R.id.featureview));
		device.tap("quitno");
		device.frame();
		assertTrue(device.screen() instanceof MenuScreen);
		assertEquals(View.VISIBLE, visibility(R.id.adView));
		assertEquals(View.GONE, visibility(R.id.featureview));

		device.back();
		device.tap("more");
		assertTrue(chartboostShows("more apps"));
		// The back key closes the more-apps view first and leaves the quit screen up.
		device.back();
		assertFalse(chartboostShows("more apps"));
		assertTrue(device.screen() instanceof QuitScreen);
		prefs().putInteger("daygamecomplete", 5).flush();
		device.tap("quityes");
		assertTrue(device.activity.isFinishing());
		// Yes finishes the activity and sets the day's count back to 0; the default of -1 shows
		// the value was stored.
		assertEquals(0, prefs().getInteger("daygamecomplete", -1));
	}
}
