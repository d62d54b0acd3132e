/*
 * Runs the libgdx game: it owns the asset manager, sprite batch and shared texture atlas, and
 * holds one instance of each screen. create shows the splash screen; loadRes, isLoadingFinish and
 * createScreen then load audio and build the other screens, so every screen field except
 * splashScreen stays null until createScreen runs. GameActivity reads the current screen through
 * the boolean get checks to route the back key, and switches screens by the public fields.
 */
package com.fendatia.solitaire;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fendatia.solitaire.screens.GameScreen;
import com.fendatia.solitaire.screens.HelpScreen;
import com.fendatia.solitaire.screens.LeverScreen;
import com.fendatia.solitaire.screens.MenuScreen;
import com.fendatia.solitaire.screens.QuitScreen;
import com.fendatia.solitaire.screens.SettingScreen;
import com.fendatia.solitaire.screens.SplashScreen;
import com.fendatia.solitaire.screens.StartGameScreen;
import com.fendatia.solitaire.screens.ThemeScreen;
import com.fendatia.solitaire.utils.MusicSound;

public class GameView extends Game {
	private AssetManager assetManager;
	private SpriteBatch spriteBatch;

	private TextureAtlas textureAtlas;
	private SplashScreen splashScreen;
	public MenuScreen menuScreen;
	public SettingScreen settingScreen;
	public HelpScreen helpScreen;
	public ThemeScreen themeScreen;
	public LeverScreen leverScreen;
	public StartGameScreen startGameScreen;
	public GameScreen gameScreen;
	public QuitScreen quitScreen;

	private GameActivity gameActivity;

	/**
	 * Keeps the activity so createScreen can hand it to the menu, game and quit screens.
	 */
	public GameView(GameActivity gameActivity) {
		super();
		this.gameActivity = gameActivity;
	}

	@Override
	public void create() {
		assetManager = new AssetManager();
		spriteBatch = new SpriteBatch();

		// MusicSound gets the manager before any audio is queued, and its stored preferences are
		// read before the first screen starts.
		MusicSound.setAssetManager(assetManager);
		MusicSound.getPreferences();

		splashScreen = new SplashScreen(this);
		setScreen(splashScreen);
	}

	@Override
	public void dispose() {
		// MusicSound was handed assetManager in create, so its music is stopped and its audio
		// released before the manager clears and disposes of the assets.
		MusicSound.stopMusic(MusicSound.BGMUSICID);
		MusicSound.recycleAudio();

		if (assetManager != null) {
			assetManager.clear();
			assetManager.dispose();
		}
		// The atlas is built straight from a file in createScreen, not through assetManager, so it
		// needs its own dispose and stays null if createScreen never ran.
		if (textureAtlas != null) {
			textureAtlas.dispose();
		}
		if (spriteBatch != null) {
			spriteBatch.dispose();
		}

		splashScreen.dispose();
		// The other screens exist only once createScreen has run, at second 2 of the splash.
		if (menuScreen == null) {
			return;
		}
		menuScreen.dispose();
		settingScreen.dispose();
		helpScreen.dispose();
		themeScreen.dispose();
		leverScreen.dispose();
		startGameScreen.dispose();
		gameScreen.dispose();
		quitScreen.dispose();
	}

	public void loadRes() {
		// Does nothing before create has made the manager; loads are only queued here and
		// isLoadingFinish performs them.
		if (assetManager != null) {
			assetManager.load("musics/bg.ogg", Music.class);
			assetManager.load("musics/button.ogg", Sound.class);
			assetManager.load("musics/win.ogg", Sound.class);
			assetManager.load("musics/lose.ogg", Sound.class);
			assetManager.load("musics/select.ogg", Sound.class);
			assetManager.load("musics/select_invalid.ogg", Sound.class);
			assetManager.load("musics/select_valid.ogg", Sound.class);
			assetManager.load("musics/shuffhit.ogg", Sound.class);
		}
	}

	public boolean isLoadingFinish() {
		// AssetManager.update loads part of the queue on each call and returns true once
		// everything is loaded, so callers poll it until true.
		return assetManager.update();
	}

	public SpriteBatch getSpriteBatch() {
		return spriteBatch;
	}

	public void createScreen() {
		// One atlas is shared by all eight screens built below.
		textureAtlas = new TextureAtlas(Gdx.files.internal("mj.pack"));
		menuScreen = new MenuScreen(gameActivity, textureAtlas, this);
		settingScreen = new SettingScreen(textureAtlas, this);
		helpScreen = new HelpScreen(textureAtlas, this);
		themeScreen = new ThemeScreen(textureAtlas, this);
		leverScreen = new LeverScreen(textureAtlas, this);
		startGameScreen = new StartGameScreen(textureAtlas, this);
		gameScreen = new GameScreen(gameActivity, textureAtlas, this);
		quitScreen = new QuitScreen(gameActivity, textureAtlas, this);
	}

	public boolean getMenuScreen() {
		// Each check compares the current screen by identity; before createScreen these fields are
		// null, so while the splash shows every check but getSplashScreen is false.
		return getScreen() == menuScreen;
	}

	public boolean getSettingScreen() {
		return getScreen() == settingScreen;
	}

	public boolean getHelpScreen() {
		return getScreen() == helpScreen;
	}

	public boolean getThemeScreen() {
		return getScreen() == themeScreen;
	}

	public boolean getLeverScreen() {
		return getScreen() == leverScreen;
	}

	public boolean getStartGameScreen() {
		return getScreen() == startGameScreen;
	}

	public boolean getGameScreen() {
		return getScreen() == gameScreen;
	}

	public void gamePause() {
		// gameScreen is null until createScreen runs, so a pause before then is ignored.
		if (gameScreen != null) {
			gameScreen.onPause();
		}
	}

	public boolean getSplashScreen() {
		return getScreen() == splashScreen;
	}
}
