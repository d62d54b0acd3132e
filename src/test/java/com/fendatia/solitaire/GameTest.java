package com.fendatia.solitaire;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.logics.GameLogic;
import com.fendatia.solitaire.screens.MenuScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** Launches GameActivity on the device stand-in for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Device device;

	@Before
	public void launch() {
		// a new process starts with these; the sandbox keeps statics from one test to the next
		Configs.helpDialogCount = -1;
		Configs.gameWin = false;
		Configs.data = null;
		device = new Device();
	}

	/** Waits out the splash, then closes the interstitial that Chartboost opened at launch. */
	protected void toMenu() {
		assertTrue(device.until(() -> device.screen() instanceof MenuScreen, 10));
		device.back();
	}

	protected static Preferences prefs() {
		return Gdx.app.getPreferences("config");
	}

	/** From the menu through the easy page to a level's start screen. */
	protected void toLevel(int lever) {
		toMenu();
		device.tap("play");
		device.tap("lv1");
		device.tap("" + lever);
	}

	protected void toGame(int lever) {
		toLevel(lever);
		device.tap("touchtostart");
	}

	protected GameLogic logic() {
		return field(device.screen(), "gameLogic");
	}

	protected Image tile(int layer, int line, int column) {
		Image[][][] tiles = field(logic(), "mjImg");
		return tiles[layer][line][column];
	}

	/** The free pair that the game's own hint search finds, or null when there is none. */
	protected Image[] freePair() {
		try {
			Method check = GameLogic.class.getDeclaredMethod("checkSameMJ");
			check.setAccessible(true);
			if (!(Boolean) check.invoke(logic())) {
				return null;
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		GameLogic logic = logic();
		return new Image[] {
				tile(field(logic, "promptLayer1"), field(logic, "promptLine1"), field(logic, "promptColumn1")),
				tile(field(logic, "promptLayer2"), field(logic, "promptLine2"), field(logic, "promptColumn2")) };
	}

	/**
	 * Takes free pairs off the board until that many tiles are left, whatever the deal. It
	 * shuffles when no pair is free, and before a last pair that would leave one tile on its
	 * twin; that is through the reset button while it shows, else through the game's own reload,
	 * before the game's no-pair check could end the game. Each pair is left its 0.4 s to fly off,
	 * as a player's would be.
	 */
	protected void clearBoard(int tilesLeft) {
		for (int turn = 0; logic().getMjNum() > tilesLeft; turn++) {
			assertTrue(device.printout(), turn < 100);
			Image[] pair = freePair();
			if (pair == null || tilesLeft == 0 && logic().getMjNum() == 4 && leavesAStack(pair)) {
				if (device.find("reset").isEmpty()) {
					logic().reload();
				} else {
					device.tap("reset");
				}
			} else {
				device.tap(pair[0]);
				device.tap(pair[1]);
				device.frames(0.45);
			}
		}
	}

	/** Whether two of the tiles that this pair leaves lie one on the other. */
	private boolean leavesAStack(Image[] pair) {
		Image[][][] tiles = field(logic(), "mjImg");
		List<Image> taken = Arrays.asList(pair);
		for (int layer = 1; layer < tiles.length; layer++) {
			for (int line = 0; line < tiles[layer].length; line++) {
				for (int column = 0; column < tiles[layer][line].length; column++) {
					Image top = tiles[layer][line][column], below = tiles[layer - 1][line][column];
					if (top != null && below != null && !taken.contains(top) && !taken.contains(below)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/** Gives every tile on the board a face of its own, so that no two match. */
	protected void giveEveryTileItsOwnFace() {
		int face = 1;
		for (int[][] layer : GameTest.<int[][][]> field(logic(), "mjVal")) {
			for (int[] line : layer) {
				for (int column = 0; column < line.length; column++) {
					line[column] = line[column] == 0 ? 0 : face++;
				}
			}
		}
	}

	/** A private field of the game's own objects (static when the owner is a class). */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			return (T) access(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void set(Object owner, String name, Object value) {
		try {
			access(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field access(Object owner, String name) throws NoSuchFieldException {
		Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}
