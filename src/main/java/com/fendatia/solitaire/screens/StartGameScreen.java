/*
 * Shows the pre-game screen for the current level and switches to the game screen on a touch. show
 * builds a fresh stage with a theme background, a level label, the stored high score and two atlas
 * images. It gives each of these actors the same touchDown listener, which calls setScreen with
 * gameScreen. render re-runs an action on the touch-to-start image every second and, once per
 * show, loads level data when Configs.data is empty. hide releases the fonts that show created,
 * and dispose releases the stage.
 */
package com.fendatia.solitaire.screens;

import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.utils.ActionUtils;
import com.fendatia.solitaire.utils.ReadDataUtis;

/**
 * 开始游戏界面
 */
public class StartGameScreen implements Screen {

	private GameView gameView;
	private TextureAtlas textureAtlas;

	private Preferences preferences;

	private Stage stage;

	private float stageW;
	private float stageH;

	private TextureAtlas.AtlasRegion startgameBg;
	private Image startgameImgBg;

	private BitmapFont bitmapFont;
	private Label.LabelStyle labelStyle;
	private Label leverLabel;

	private int score;
	private FreeTypeFontGenerator generator;
	private FreeTypeFontGenerator.FreeTypeBitmapFontData fontData;
	private BitmapFont scoreFont;
	private Label.LabelStyle scoreStyle;
	private Label scoreLabel;

	private TextureAtlas.AtlasRegion startgameFacai;
	private Image startgameImgFacai;

	private TextureAtlas.AtlasRegion startgameTouchToStart;
	private Image startgameImgTouchToStart;

	private float time;

	/**
	 * Set at the end of show and cleared after the first data read, so render calls
	 * ReadDataUtis.readData at most once per show and only while Configs.data is null.
	 */
	private boolean readData;

	public StartGameScreen(TextureAtlas textureAtlas, GameView gameView) {
		this.gameView = gameView;
		this.textureAtlas = textureAtlas;
	}

	@Override
	public void show() {
		// 初始化stage
		stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
		stageW = stage.getWidth();
		stageH = stage.getHeight();

		// stage设置为输入处理器
		Gdx.input.setInputProcessor(stage);

		Log.i("i", "Configs.lever = " + Configs.lever);
		// Themes 1 to 4 pick bg1 to bg4; any other value leaves startgameBg as set by an earlier
		// show.
		switch (Configs.theme) {
		case 1:
			startgameBg = textureAtlas.findRegion("bg1");
			break;
		case 2:
			startgameBg = textureAtlas.findRegion("bg2");
			break;
		case 3:
			startgameBg = textureAtlas.findRegion("bg3");
			break;
		case 4:
			startgameBg = textureAtlas.findRegion("bg4");
			break;
		default:
			break;
		}

		startgameImgBg = new Image(startgameBg);
		startgameImgBg.setPosition(0, 0);// 设置图片位置
		startgameImgBg.setWidth(stageW); // 设置图片在其父类的宽度
		startgameImgBg.setHeight(stageH); // 设置图片在其父类的高度

		stage.addActor(startgameImgBg); // 把图片放到stage中

		// InputListener.touchDown returns false by default, so returning super's result means this
		// actor does not receive the rest of the touch; the screen switch happens on touch down.
		startgameImgBg.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gameView.setScreen(gameView.gameScreen);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		bitmapFont = new BitmapFont(Gdx.files.internal("font/level.fnt"), Gdx.files.internal("font/level.png"), false);
		labelStyle = new Label.LabelStyle(bitmapFont, bitmapFont.getColor());

		// For theme 2 and lever 3 the text is LEVEL:2-3, centered horizontally and 220 units above
		// the vertical center.
		leverLabel = new Label("LEVEL:" + Configs.theme + "-" + Configs.lever, labelStyle);
		leverLabel.setPosition((stageW - leverLabel.getWidth()) / 2,
				(stageH - leverLabel.getHeight()) / 2 + 220);

		stage.addActor(leverLabel);

		leverLabel.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gameView.setScreen(gameView.gameScreen);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		preferences = Gdx.app.getPreferences("config");
		// The key joins theme and lever, for example 2-3-sc, and a level with no stored score
		// shows 0.
		score = preferences.getInteger(Configs.theme + "-" + Configs.lever + "-sc", 0);

		generator = new FreeTypeFontGenerator(Gdx.files.internal("font/ft40.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 30;
		// Only these glyphs are generated, which covers the letters of the score caption and every
		// digit of the score; other characters have no glyph in this font.
		parameter.characters = "Yourhigtsce:0123456789";
		fontData = generator.generateData(parameter);
		scoreFont = new BitmapFont(fontData, fontData.regions, false);
		// The font takes ownership of the generated page textures, so disposing scoreFont in hide
		// releases them.
		scoreFont.setOwnsTexture(true);
		scoreStyle = new Label.LabelStyle(scoreFont, scoreFont.getColor());
		scoreLabel = new Label("Your high score:" + score, scoreStyle);
		scoreLabel.setPosition((stageW - scoreLabel.getWidth()) / 2, (stageH - scoreLabel.getHeight()) / 2 + 120);
		stage.addActor(scoreLabel);

		scoreLabel.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gameView.setScreen(gameView.gameScreen);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		startgameFacai = textureAtlas.findRegion("facai");
		startgameImgFacai = new Image(startgameFacai);
		startgameImgFacai.setPosition((stageW - startgameImgFacai.getWidth()) / 2,
				(stageH - startgameImgFacai.getHeight()) / 2);
		stage.addActor(startgameImgFacai);

		startgameImgFacai.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gameView.setScreen(gameView.gameScreen);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		startgameTouchToStart = textureAtlas.findRegion("touchtostart");
		startgameImgTouchToStart = new Image(startgameTouchToStart);
		startgameImgTouchToStart.setPosition((stageW - startgameImgTouchToStart.getWidth()) / 2,
				(stageH - startgameImgTouchToStart.getHeight()) / 2 - 200);
		stage.addActor(startgameImgTouchToStart);

		// Run once here; render then runs it again each time a further second of frame time
		// accumulates.
		ActionUtils.touchToStartAction(startgameImgTouchToStart);

		startgameImgTouchToStart.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				gameView.setScreen(gameView.gameScreen);
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		readData = true;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Keeps the remainder after each full second: a total of 1.02 runs the action and leaves
		// 0.02, so the period does not drift with frame length.
		time += Gdx.graphics.getDeltaTime();
		if (time > 1) {
			ActionUtils.touchToStartAction(startgameImgTouchToStart);
			time -= 1;
		}

		if (readData && Configs.data == null) {
			ReadDataUtis.readData();
			readData = false;
		}

		stage.act();
		stage.draw();

	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// show() builds the fonts again each time the screen appears.
		generator.dispose();
		bitmapFont.dispose();
		scoreFont.dispose();
	}

	@Override
	public void dispose() {
		// The null check covers dispose being called before show has created a stage.
		if (stage != null) {
			stage.dispose();
		}

	}

}
