/*
 * Plays easy level 1 through taps and reflection. It checks which tiles can be picked, that the
 * hint colours a free pair green, how the stars and the finish bonus follow the clock, and the two
 * ways to lose.
 */
package com.fendatia.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import org.junit.Before;
import org.junit.Test;

/** The rules of play on easy level 1: rows 2 and 3 span columns 0 to 6, row 4 columns 1 to 5, one tile on (3, 3). */
public class GameRulesTest extends GameTest {
	@Before
	public void toLevelOne() {
		prefs().putBoolean("helpdialog", true).flush();
		toGame(1);
	}

	/**
	 * Taps a point on the tile and reads the logic's selection flag. It taps again to drop a
	 * selection, so the next check starts with nothing selected.
	 */
	private boolean selects(Image tile, float x, float y) {
		Vector2 at = tile.localToStageCoordinates(new Vector2(x, y));
		device.tap(at.x, at.y);
		boolean selected = field(logic(), "preImfo");
		if (selected) {
			device.tap(at.x, at.y);
		}
		return selected;
	}

	private boolean selects(Image tile) {
		return selects(tile, tile.getWidth() / 2, tile.getHeight() / 2);
	}

	@Test
	public void aTileIsFreeOnAnEdgeNextToAGapOrOnTop() {
		// The first three tiles are at the ends of their rows and the fourth lies on top. The tile
		// in the middle of row 2 has neighbours on both sides, and the bottom tile at (3, 3) has
		// one on top of it.
		assertTrue(selects(tile(0, 2, 0)));
		assertTrue(selects(tile(0, 3, 6)));
		assertTrue(selects(tile(0, 4, 1)));
		assertTrue(selects(tile(1, 3, 3)));
		assertTrue(!selects(tile(0, 2, 3)));
		Image covered = tile(0, 3, 3);
		assertTrue(!selects(covered, covered.getWidth() - 2, 2));
	}

	@Test
	public void theHintMarksAFreePairThatThenScoresFifty() {
		// A deal with no free pair is shuffled first, so the hint has a pair to mark.
		if (freePair() == null) {
			device.tap("reset");
		}
		// Waits up to 15 seconds for the hint countdown to reach zero.
		assertTrue(device.until(() -> (Integer) field(logic(), "timePrompt") == 0, 15));
		device.frame();
		Image[] hint = freePair();
		assertEquals(Color.GREEN, hint[0].getColor());
		assertEquals(Color.GREEN, hint[1].getColor());
		device.tap(hint[0]);
		device.tap(hint[1]);
		assertEquals(50, logic().getScores());
		// Once the pair is taken, its green marking is cleared back to white.
		assertEquals(Color.WHITE, hint[0].getColor());
	}

	@Test
	public void starsFollowTheTimeLeftAndTheFinishAddsABonus() {
		// the clock is set so that the board, cleared in some seconds, ends with 90 or more left,
		// 60 to 89, and under 60 (easy's thresholds)
		int[] clockAtStart = { 121, 85, 50 };
		// The expected stars are 3 - round, so the three clocks should earn 3, 2 and 1 stars.
		for (int round = 0; round < clockAtStart.length; round++) {
			set(logic(), "gameTimerCount", clockAtStart[round]);
			clearBoard(0);
			int clock = logic().getGameTimerCount();
			assertTrue(device.until(() -> !device.find("complete").isEmpty(), 2));
			assertEquals(3 - round, device.find("star1").size());
			// past the ten pairs: 1000 a shuffle left, 1000 a minute and 10 a second left
			int bonus = logic().getScores() - 1000 - 1000 * (Integer) field(device.screen(), "reloadCountInt");
			// The clock is read after the board is cleared, so the bonus may have been counted a
			// second earlier. With the clock at 95, the bonus is 1000 + 35 * 10 = 1350, or 1360 at
			// 96.
			assertTrue(bonus + " at " + clock, bonus == clock / 60 * 1000 + clock % 60 * 10
					|| bonus == (clock + 1) / 60 * 1000 + (clock + 1) % 60 * 10);
			// Retry restarts the level with a new clock for the next round.
			device.tap("retry");
		}
	}

	@Test
	public void runningOutOfTimeLoses() {
		set(logic(), "gameTimerCount", 1);
		assertTrue(device.until(() -> !device.find("gameover").isEmpty(), 3));
	}

	@Test
	public void theLastTwoTilesLoseWhenTheyDoNotMatch() {
		// The board is cleared down to two tiles, and then every tile gets its own face, so the
		// last two can never match.
		clearBoard(2);
		giveEveryTileItsOwnFace();
		assertTrue(device.until(() -> !device.find("gameover").isEmpty(), 8));
	}
}
