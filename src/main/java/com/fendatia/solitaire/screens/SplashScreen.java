/*
 * Shows the loading splash, then hands over to the menu screen once two conditions are met. The
 * constructor starts resource loading through the GameView and schedules a counter task that ticks
 * once per second. show builds a stage with a stretched background and a centered loading image,
 * and sets up four theme preference keys. Each render draws the stage and has the GameView build
 * its other screens once the counter reaches 2. When loading is finished and the minimum delay has
 * passed, it switches to menuScreen.
 */
package com.fendatia.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;

/**
 * 欢迎界面，第0界面
 */
public class SplashScreen implements Screen {

	private GameView gameView;
	private Stage stage;
	private Texture splashBg;
	private Texture splashLoading;
	private Image splashImgBg;
	private Image splashImgLoading;

	private float stageW;
	private float stageH;
	private float splashImgLoadingW;
	private float splashImgLoadingH;
	private float splashImgLoadingX;
	private float splashImgLoadingY;

	/**
	 * Ticks once per second through the task from registerTimer; render stops it on the screen
	 * switch and dispose clears its tasks.
	 */
	private Timer timer = null;
	private int second = 0;
	/**
	 * Counter value that marks the minimum delay: the first tick runs at zero delay, so second
	 * reaches 5 on the fifth tick, about 4 seconds in.
	 */
	private int minDelaySecond = 5;
	private boolean bPassMinTime;

	/**
	 * Cleared on the frame that switches screens, so setScreen is called only once.
	 */
	private boolean bLoading = true;

	private Preferences preferences;

	public SplashScreen(GameView gameView) {
		this.gameView = gameView;
		// 在第0界面加载资源
		this.gameView.loadRes();
		registerTimer();
	}

	@Override
	public void show() {
		// 初始化stage
		stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), this.gameView.getSpriteBatch());
		stageW = stage.getWidth();
		stageH = stage.getHeight();

		// stage设置为输入处理器
		Gdx.input.setInputProcessor(stage);

		// 加载背景
		splashBg = new Texture(Gdx.files.internal("imgs/bg2.jpg"));
		splashLoading = new Texture(Gdx.files.internal("imgs/loading.png"));

		// 生成背景Image对象
		splashImgBg = new Image(new TextureRegion(splashBg, 480, 800));
		splashImgLoading = new Image(new TextureRegion(splashLoading, 0, 0,
				355, 121));

		// 加背景Image对象
		splashImgBg.setPosition(0, 0);
		splashImgBg.setWidth(stageW);
		splashImgBg.setHeight(stageH);

		stage.addActor(splashImgBg);

		splashImgLoadingW = splashImgLoading.getWidth();
		splashImgLoadingH = splashImgLoading.getHeight();
		// Centers the 355 by 121 loading region; for example, a 480 wide stage gives x = (480 -
		// 355) / 2 = 62.5.
		splashImgLoadingX = (stageW - splashImgLoadingW) / 2;
		splashImgLoadingY = (stageH - splashImgLoadingH) / 2;

		// 加loading Image对象
		splashImgLoading.setPosition(splashImgLoadingX, splashImgLoadingY);
		stage.addActor(splashImgLoading);

		timer.start();

		preferences = Gdx.app.getPreferences("config");
		// Each theme key defaults to 0 when missing; a 0 is raised to 1 and flushed, and any other
		// stored value is left alone.
		int themeEasy = preferences.getInteger("themeEasy", 0);
		if (themeEasy == 0) {
			preferences.putInteger("themeEasy", 1);
			preferences.flush();
		}
		int themeMedium = preferences.getInteger("themeMedium", 0);
		if (themeMedium == 0) {
			preferences.putInteger("themeMedium", 1);
			preferences.flush();
		}
		int themeHard = preferences.getInteger("themeHard", 0);
		if (themeHard == 0) {
			preferences.putInteger("themeHard", 1);
			preferences.flush();
		}
		int themeExtreme = preferences.getInteger("themeExtreme", 0);
		if (themeExtreme == 0) {
			preferences.putInteger("themeExtreme", 1);
			preferences.flush();
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();

		if (bLoading && gameView.isLoadingFinish() && bPassMinTime) {
			timer.stop();
			bLoading = false;

			// 切换到下一个界面
			gameView.setScreen(gameView.menuScreen);
		}

		// The counter reads 2 for a second of frames, about one second after the timer starts; the
		// screens are built on the first of them only.
		if (!bPassMinTime && second == 2 && gameView.menuScreen == null) {
			// 延时2秒之后创建其他屏幕
			gameView.createScreen();
		}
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

	}

	@Override
	public void dispose() {
		// 清除界面
		if (stage != null) {
			// Both textures are created in show after the stage, so a non-null stage means they
			// exist too.
			stage.dispose();
			splashBg.dispose();
			splashLoading.dispose();
		}

		// 清除定时器
		if (timer != null) {
			timer.clear();
		}
	}

	// 注册时钟
	private void registerTimer() {
		timer = new Timer();
		timer.scheduleTask(new Timer.Task() {
			@Override
			public void run() {
				second++;

				// 是否已达到最小延时
				if (second >= minDelaySecond) {
					bPassMinTime = true;
				}
			}
		}, 0, 1);
	}
}
