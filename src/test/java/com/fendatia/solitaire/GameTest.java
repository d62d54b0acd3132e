package com.fendatia.solitaire;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.screens.MenuScreen;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Launches GameActivity on the device stand-in for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected Device device;

	@Before
	public void launch() {
		// a new process starts with these; the sandbox keeps statics from one test to the next
		Configs.helpDialogCount = -1;
		Configs.gameWin = false;
		device = new Device();
	}

	protected void toMenu() {
		assertTrue(device.until(() -> device.screen() instanceof MenuScreen, 10));
	}

	protected static Preferences prefs() {
		return Gdx.app.getPreferences("config");
	}

	/** A private field of the game's own objects, for what the screen does not show. */
	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
