/*
 * Plays easy level 1 and the screens around it. It covers the start screen, selecting and matching
 * tiles, shuffles, help cards, pause and retry, saving a cleared level, moving to the next
 * difficulty, and losing when no pair is free. Board state is read and rewritten through the
 * logic's private arrays, mjVal for faces and mjImg for images, both indexed by layer, row and
 * column.
 */
package com.fendatia.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.logics.GameLogic;
import com.fendatia.solitaire.screens.GameScreen;
import com.fendatia.solitaire.screens.LeverScreen;
import com.fendatia.solitaire.utils.MusicSound;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Easy level 1 lies in rows 2 and 3 (columns 0 to 6) and row 4 (1 to 5), one tile on (3, 3). */
public class LevelPlayTest extends GameTest {
	/**
	 * With this flag stored, the two help cards do not open at the start of a game.
	 */
	private void skipHelpCards() {
		prefs().putBoolean("helpdialog", true).flush();
	}

	/**
	 * Sorting lets two boards be compared by their faces alone, whatever cell each face sits in.
	 */
	private List<Integer> values() {
		List<Integer> values = new ArrayList<Integer>();
		for (int[][] layer : GameTest.<int[][][]> field(logic(), "mjVal")) {
			for (int[] line : layer) {
				for (int value : line) {
					if (value != 0) {
						values.add(value);
					}
				}
			}
		}
		Collections.sort(values);
		return values;
	}

	private boolean selected() {
		return field(logic(), "preImfo");
	}

	@Test
	public void startScreenShowsLevelAndBestScoreAndATapStarts() {
		// The best score for difficulty 1, level 1 is stored under "1-1-sc".
		prefs().putInteger("1-1-sc", 1234).flush();
		toLevel(1);
		// the start screen's fonts go when it hides, so coming back builds no more textures
		int textures = Texture.getNumManagedTextures();
		device.back();
		device.tap("1");
		assertEquals(textures, Texture.getNumManagedTextures());
		assertFalse(device.find("LEVEL:1-1").isEmpty());
		assertFalse(device.find("Your high score:1234").isEmpty());
		// The level data map should hold 200 entries once the start screen shows.
		assertEquals(200, Configs.data.size());
		device.tap("facai");
		assertTrue(device.screen() instanceof GameScreen);
	}

	@Test
	public void freeTilesSelectAndMatchingOnesGo() {
		skipHelpCards();
		toGame(1);
		// The tile second from the left in row 2 has neighbours on both sides, so tapping it must
		// not select it.
		Image blocked = tile(0, 2, 1);
		set(MusicSound.class, "selectinvalid", null);
		device.tap(blocked);
		assertFalse(selected());
		// A refused tap still starts an action on the tile and sets the invalid-select sound again
		// after it was cleared.
		assertFalse(blocked.getActions().isEmpty());
		assertNotNull(field(MusicSound.class, "selectinvalid"));

		Image free = tile(0, 4, 1);
		device.tap(free);
		assertTrue(selected());
		// Tapping the selected tile a second time drops the selection.
		device.tap(free);
		assertFalse(selected());

		Image[] pair = freePair();
		if (pair == null) {
			device.tap("reset");
			pair = freePair();
		}
		device.tap(pair[0]);
		device.tap(pair[1]);
		// The level deals 20 tiles, so one matched pair leaves 18, and the first pair scores 100.
		assertEquals(18, logic().getMjNum());
		assertEquals(100, logic().getScores());
		assertTrue(device.until(() -> !device.find("100").isEmpty(), 1));
	}

	@Test
	public void shuffleKeepsTheTilesLeavesAFreePairAndRunsOut() throws InterruptedException {
		skipHelpCards();
		toGame(1);
		List<Integer> tiles = values();
		// Each of the three shuffles lowers the count label from 2 to 1 to 0.
		for (int left = 2; left >= 0; left--) {
			device.tap("reset");
			// A shuffle keeps the same faces and only moves them.
			assertEquals(tiles, values());
			assertNotNull(freePair());
			assertFalse(device.find("" + left).isEmpty());
		}
		// After the last shuffle, the reset button gives way to its used-up image.
		assertTrue(device.find("reset").isEmpty());
		assertFalse(device.find("unreset").isEmpty());

		// four tiles stacked on one cell leave one free, so no shuffle can free a pair; it stops
		int[][][] faces = field(logic(), "mjVal");
		Image[][][] images = field(logic(), "mjImg");
		for (int layer = 0; layer < faces.length; layer++) {
			for (int line = 0; line < faces[layer].length; line++) {
				Arrays.fill(faces[layer][line], 0);
				Arrays.fill(images[layer][line], null);
			}
			// Four layers get faces 1, 1, 2 and 2, all stacked on (3, 3), so only the top tile is
			// ever free.
			faces[layer][3][3] = layer / 2 + 1;
			images[layer][3][3] = new Image();
		}
		// The reload runs on a daemon thread with a five-second join, so a reload that never finds
		// a pair fails the test instead of hanging it.
		Thread shuffle = new Thread(logic()::reload);
		shuffle.setDaemon(true);
		shuffle.start();
		shuffle.join(5000);
		assertFalse(shuffle.isAlive());
		assertNull(freePair());
	}

	@Test
	public void helpCardsHoldTheClocksUntilBothAreTapped() {
		toGame(1);
		// Without the stored flag, help card 2 opens first.
		assertFalse(device.find("helpingame2").isEmpty());
		device.frames(1.5);
		// The clock stays at 121 for the 1.5 seconds that the cards are up.
		assertEquals(121, logic().getGameTimerCount());
		device.back();
		// The back key opens no pause dialog while a help card shows.
		assertTrue(device.find("pause").isEmpty());
		device.tap(240, 100);
		assertFalse(device.find("helpingame1").isEmpty());
		// The first tap closes card 2 and shows card 1; the second closes card 1 and stores the
		// flag.
		device.tap(240, 100);
		assertTrue(device.find("helpingame1").isEmpty());
		assertTrue(prefs().getBoolean("helpdialog", false));
		assertTrue(device.until(() -> logic().getGameTimerCount() < 120, 3));

		device.tap("pausebt");
		device.tap("retry");
		// After retry no card opens, because the flag is now stored.
		assertTrue(device.find("helpingame2").isEmpty());
	}

	@Test
	public void pauseStopsTheClocksUntilResume() {
		skipHelpCards();
		toGame(1);
		device.tap("pausebt");
		assertFalse(device.find("pause").isEmpty());
		int clock = logic().getGameTimerCount();
		device.frames(1.5);
		// While paused, the clock does not move at all.
		assertEquals(clock, logic().getGameTimerCount());
		device.tap("resume");
		assertTrue(device.find("pause").isEmpty());
		assertTrue(device.until(() -> logic().getGameTimerCount() < clock, 3));

		GameLogic first = logic();
		device.back();
		assertFalse(device.find("pause").isEmpty());
		int textures = Texture.getNumManagedTextures();
		device.tap("retry");
		// Retry builds a new logic without adding any managed textures.
		assertEquals(textures, Texture.getNumManagedTextures());
		assertNotSame(first, logic());
		assertTrue(device.find("pause").isEmpty());
		// the app's own pause opens the same dialog, which waits there when the app comes back
		device.stop();
		// The activity is restarted and resumed; after one frame the pause dialog opened on stop
		// is still up.
		device.controller.restart().resume();
		device.frame();
		assertFalse(device.find("pause").isEmpty());
		device.tap("main");
		// The main button leads back to the level screen.
		assertTrue(device.screen() instanceof LeverScreen);
	}

	@Test
	public void clearingALevelSavesItAndNextGoesOn() {
		skipHelpCards();
		toGame(1);
		clearBoard(0);
		assertTrue(device.until(() -> !device.find("complete").isEmpty(), 2));
		int score = logic().getScores();
		// Clearing the level stores its score under "1-1-sc" and its shown stars under "1-1", and
		// easy progress rises to 2.
		assertEquals(score, prefs().getInteger("1-1-sc"));
		assertEquals(device.find("star1").size(), prefs().getInteger("1-1"));
		assertEquals(2, prefs().getInteger("themeEasy"));
		assertFalse(device.find("new").isEmpty());
		assertFalse(device.find("" + score).isEmpty());
		device.tap("resume");
		assertEquals(2, Configs.lever);
		// Next opens level 2 and deals one tile per character of layout "12" that is not '0'; a
		// layout "0110" would deal 2 tiles.
		assertEquals(Configs.data.get("12").replace("0", "").length(), logic().getMjNum());
	}

	@Test
	public void nextAfterLevelFiftyGoesToTheNextDifficulty() {
		skipHelpCards();
		prefs().putInteger("themeEasy", 50).flush();
		toMenu();
		device.tap("play");
		device.tap("lv1");
		device.tap("right");
		// Level 50 is on the second page, so the test waits out the page turn before tapping it.
		device.frames(0.4);
		device.tap("50");
		device.tap("touchtostart");
		clearBoard(0);
		assertTrue(device.until(() -> !device.find("complete").isEmpty(), 2));
		device.tap("resume");
		// Next after the last easy level opens level 1 of difficulty 2.
		assertEquals(2, Configs.theme);
		assertEquals(1, Configs.lever);
	}

	@Test
	public void noFreePairAndNoShuffleLeftLoses() {
		skipHelpCards();
		toGame(1);
		// Three resets use up every shuffle before the pair is taken.
		for (int i = 0; i < 3; i++) {
			device.tap("reset");
		}
		Image[] pair = freePair();
		device.tap(pair[0]);
		device.tap(pair[1]);
		// Giving each tile its own face leaves no free pair and no shuffle, so the game should be
		// lost within eight seconds.
		giveEveryTileItsOwnFace();
		assertTrue(device.until(() -> !device.find("gameover").isEmpty(), 8));
		Group dialog = (Group) device.find("gameover").get(0);
		// The second "100" label is the score that the game-over dialog holds.
		assertTrue(dialog.getChildren().contains(device.find("100").get(1), true));
		GameLogic lost = logic();
		device.tap("retry");
		assertNotSame(lost, logic());
		assertTrue(device.find("gameover").isEmpty());
	}
}
