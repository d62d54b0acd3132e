/*
 * Checks the difficulty and level selection screens. It covers progress labels and stars read from
 * preferences, page turns by fling, drag and arrow buttons, the stops at the first and last pages,
 * and that a short drag counts as a tap. Positions are read as stage x after x() has drawn 0.4
 * seconds of frames, so a page turn has time to finish.
 */
package com.fendatia.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.screens.LeverScreen;
import com.fendatia.solitaire.screens.StartGameScreen;
import com.fendatia.solitaire.screens.ThemeScreen;

import org.junit.Test;

/** The difficulty screen pages by 310 units, the level screen by 480. */
public class SelectScreensTest extends GameTest {
	private float x(String name) {
		device.frames(0.4);
		Actor actor = device.find(name).get(0);
		return actor.localToStageCoordinates(new Vector2()).x;
	}

	private void fling(float fromX, float toX) {
		// Every fling runs along y 120, low on the screen.
		device.drag(fromX, 120, toX, 120);
	}

	@Test
	public void difficultiesShowProgressTurnPagesAndOpenTheirLevels() {
		prefs().putInteger("themeEasy", 7).putInteger("themeMedium", 12).putInteger("themeHard", 1)
				.putInteger("themeExtreme", 50).flush();
		toMenu();
		device.tap("play");
		// Each progress value is shown as two digits over 50, so 7 reads "07 / 50", and each label
		// appears exactly once.
		for (String progress : new String[] { "07 / 50", "12 / 50", "01 / 50", "50 / 50" }) {
			assertEquals(progress, 1, device.find(progress).size());
		}
		assertEquals(130, x("barfull"), 1);
		fling(400, 100);
		assertEquals(140, x("lv2"), 1);
		// Turning to page 2 moves the progress bar from 130 to 190.
		assertEquals(190, x("barfull"), 1);
		// A 100-unit drag higher on the screen also turns the page, here to hard.
		device.drag(300, 400, 200, 400);
		assertEquals(140, x("lv3"), 1);
		device.tap("lv3");
		assertTrue(device.screen() instanceof LeverScreen);
		assertEquals(3, Configs.theme);
		assertFalse(device.find("hard").isEmpty());
		// Opening hard stores 3 as the current difficulty page.
		assertEquals(3, prefs().getInteger("themeCurrentPage"));
	}

	@Test
	public void difficultyPagesStopAtEasyAndExtremeAndShortDragsPick() {
		toMenu();
		device.tap("play");
		fling(100, 400);
		// A fling right on the first page leaves easy in place at 140.
		assertEquals(140, x("lv1"), 1);
		for (int page = 2; page <= 4; page++) {
			fling(400, 100);
		}
		// Three flings reach page 4, and this fourth fling leaves extreme where it is.
		fling(400, 100);
		assertEquals(140, x("lv4"), 1);
		// a longer drag on the last page turns nothing and picks nothing
		device.drag(300, 400, 200, 400);
		assertTrue(device.screen() instanceof ThemeScreen);
		// a drag of 10 units or less is a tap
		device.drag(240, 400, 232, 400);
		assertTrue(device.screen() instanceof LeverScreen);
		assertEquals(4, Configs.theme);
	}

	@Test
	public void levelsShowProgressAndStarsTurnPagesAndOpenWhenUnlocked() {
		// Progress 28 unlocks levels up to 28; levels 1 and 2 have stored stars of 3 and 1.
		prefs().putInteger("themeEasy", 28).putInteger("1-1", 3).putInteger("1-2", 1).flush();
		toMenu();
		device.tap("play");
		device.tap("lv1");
		assertEquals(27, device.find("lv").size());
		assertEquals(1, device.find("lvnew").size());
		// The counts are 27 played, 1 new and 22 locked, which adds up to 50 levels.
		assertEquals(22, device.find("lvlocked").size());
		assertEquals(4, device.find("star2").size());
		assertFalse(device.find("28 / 50").isEmpty());
		device.tap("right");
		assertEquals(204, x("lvnew"), 1);
		device.tap("left");
		// One page is 480 units, so level 28 moves from 204 to 204 + 480 = 684.
		assertEquals(684, x("lvnew"), 1);
		fling(400, 100);
		assertEquals(204, x("lvnew"), 1);
		fling(100, 400);
		// A 40-unit drag on the level row turns no page.
		device.drag(240, 590, 200, 590);
		assertEquals(204, x("lvnew"), 1);
		device.frames(0.4);
		// level 29 is locked
		device.tap(340, 590);
		// Tapping locked level 29 leaves the level screen up.
		assertTrue(device.screen() instanceof LeverScreen);
		device.tap("lvnew");
		assertTrue(device.screen() instanceof StartGameScreen);
		assertFalse(device.find("LEVEL:1-28").isEmpty());
		// Opening a level on page 2 stores 2 as the current level page.
		assertEquals(2, prefs().getInteger("leverCurrentPage"));
	}

	@Test
	public void levelPagesStopAtBothEnds() {
		toMenu();
		device.tap("play");
		device.tap("lv1");
		fling(100, 400);
		// With no progress, level 1 is new and sits at 20 on the first page.
		assertEquals(20, x("lvnew"), 1);
		fling(400, 100);
		fling(400, 100);
		// Two flings move it only to 20 - 480 = -460, so the second fling turns nothing on the
		// last page.
		assertEquals(-460, x("lvnew"), 1);
		fling(100, 400);
		fling(100, 400);
		assertEquals(20, x("lvnew"), 1);
		// a drag of 10 units or less on a level is a tap
		device.drag(60, 590, 52, 590);
		assertTrue(device.screen() instanceof StartGameScreen);
	}
}
