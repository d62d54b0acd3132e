/*
 * Runs one round of the tile game on a libGDX Stage and ends it with a result dialog. show()
 * builds the background, top board, pause and reload buttons, the score, progress and timer labels
 * and the optional help cards, then hands a Group to GameLogic, which fills it with tiles. Each
 * render() frame lets GameLogic animate, score, time and draw overlays, then polls it for a loss
 * or Configs.gameWin and builds the win or lose dialog once. The pause, win and lose dialogs share
 * the dialog field, where null means none is open, and the isgame flag gates animation, selection
 * drawing and the end checks. Unlocks, best scores, star counts and a finished-game counter are
 * stored in the "config" Preferences.
 */
package com.fendatia.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameActivity;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.logics.GameLogic;
import com.fendatia.solitaire.utils.MusicSound;

/**
 * 游戏场景
 */
public class GameScreen implements Screen {

	/** gameActivity */
	private GameActivity gameActivity;

	/** gameView */
	private GameView gameView;

	/** 游戏是否正在运行 */
	private boolean isgame;

	/** 类似SharedPreferences */
	private Preferences preferences;

	/** spriteBatch */
	private SpriteBatch spriteBatch;

	/** textureAtlas */
	private TextureAtlas textureAtlas;

	/** stage */
	private Stage stage;

	/** group */
	private Group group;

	/** dialog */
	private Dialog dialog;

	/** 帮助对话框 */
	private Dialog dialogHelp1;
	/**
	 * Second help card, shown after the first is tapped. The card's listener sets this field to
	 * null once the card is dismissed.
	 */
	private Dialog dialogHelp2;

	/** 字体发生器 */
	private FreeTypeFontGenerator generator;

	/** 字体数据 */
	private FreeTypeFontGenerator.FreeTypeBitmapFontData fontData;

	/** 字体 */
	private BitmapFont bitmapFont;

	/** 字体样式 */
	private Label.LabelStyle labelStyle;

	/** 背景 */
	private TextureAtlas.AtlasRegion gameBg;
	private Image gameImgBg;

	/** 顶部面板 */
	private TextureAtlas.AtlasRegion gameTopBoard;
	private Image gameImgTopBoard;
	private float gameImgTopBoardX;
	private float gameImgTopBoardY;
	/**
	 * Board position and width, read again by the reload button, its count label and the pulse
	 * animation in render, so those actors stay aligned with the board.
	 */
	private float gameImgTopBoardW;

	/** 遮罩 */
	private TextureAtlas.AtlasRegion gameMasking;
	private Image gameImgMasking;

	/** 游戏暂停按钮 */
	private TextureAtlas.AtlasRegion gamePausebt;
	private Image gameImgPausebt;

	/** 重排按钮禁用 */
	private TextureAtlas.AtlasRegion gameUnReset;
	private Image gameImgUnReset;

	/** 重排按钮 */
	private TextureAtlas.AtlasRegion gameHint;
	private Image gameImgHint;

	/** 重排次数标签 */
	private Label reloadCountLabel;
	/**
	 * Reloads left this round, counted down from 3 by the reload button and passed to GameLogic
	 * for scoring, prompting and the loss check.
	 */
	private int reloadCountInt;

	/** 游戏进度条 */
	private TextureAtlas.AtlasRegion timeline;
	private Image timeImgLine;
	private float timelineX;
	private float timelineY;
	private float timelineW;
	/**
	 * Progress bar geometry, kept so the percentage label can be centred on the bar.
	 */
	private float timelineH;

	/** 进度标签 */
	private Label timelineLab;

	/** 分数标签 */
	private Label scoresLab;
	/**
	 * Best score stored for the current theme and level, read on a win. Zero means no score has
	 * been recorded, which also decides the unlock and the "new" badge.
	 */
	private int scores;
	/**
	 * Anchor of the score label, handed to GameLogic.setScores every frame together with the
	 * label.
	 */
	private float scoresLabX;
	private float scoresLabY;

	/** 游戏时间标签 */
	private Label gameTimerLab;

	/** stageW */
	private float stageW;

	/** stageH */
	private float stageH;

	/** 当前麻将块完成提示状态 */
	private boolean promptUserPro;

	/** gameLogic */
	private GameLogic gameLogic;

	/** gameLose */
	private int gameLose;

	/** 重排按钮提示动画计时 */
	private float hintSize;

	/** 对话框按钮 */
	private Button bmenu, bnext, bretry;

	/** 游戏得分标签 */
	private Label scoLab;
	/**
	 * Score of the round just ended, taken from GameLogic for the result dialog and the best-score
	 * check.
	 */
	private int scoresnew;

	/**
	 * The batch comes from GameView, so the Stage built in show() and the overlay draws in
	 * render() share one SpriteBatch.
	 */
	public GameScreen(GameActivity gameActivity, TextureAtlas textureAtlas,
					  GameView gameView) {
		this.gameActivity = gameActivity;
		this.gameView = gameView;
		this.textureAtlas = textureAtlas;
		this.spriteBatch = gameView.getSpriteBatch();
		preferences = Gdx.app.getPreferences("config");
	}

	@Override
	public void show() {
		// Each show() builds a new Stage, new actors, a new font and a new GameLogic, so a retry
		// or next level passed to setScreen starts from fresh state instead of resetting the old
		// objects.
		MusicSound.stopMusic(MusicSound.BGMUSICID);
		isgame = true;
		promptUserPro = true;
		hintSize = 0f;

		// The Stage constructor updates the ExtendViewport to the current window, so the world can
		// be wider or taller than Configs.screenW by Configs.screenH; stageW and stageH read back
		// that actual size for all the layout below.
		stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), spriteBatch);
		stageW = stage.getWidth();
		stageH = stage.getHeight();

		Gdx.input.setInputProcessor(stage);
		// Only themes 1 to 4 pick a background; any other value leaves gameBg as it was.
		switch (Configs.theme) {
		case 1:
			gameBg = textureAtlas.findRegion("bg1");
			break;
		case 2:
			gameBg = textureAtlas.findRegion("bg2");
			break;
		case 3:
			gameBg = textureAtlas.findRegion("bg3");
			break;
		case 4:
			gameBg = textureAtlas.findRegion("bg4");
			break;
		}
		// The background is stretched to the full stage size, whatever the region's aspect ratio.
		gameImgBg = new Image(gameBg);
		gameImgBg.setPosition(0, 0);
		gameImgBg.setWidth(stageW);
		gameImgBg.setHeight(stageH);
		stage.addActor(gameImgBg);


		// topBorder
		gameTopBoard = textureAtlas.findRegion("topboard");
		gameImgTopBoard = new Image(gameTopBoard);
		gameImgTopBoardW = gameImgTopBoard.getWidth();
		// The board is centred horizontally and flush with the top edge. For example, a 440-wide
		// board on a 480-wide stage sits at x 20.
		gameImgTopBoardX = (stageW - gameImgTopBoardW) / 2;
		gameImgTopBoardY = stageH - gameImgTopBoard.getHeight();
		// The board height is published through Configs, and the timeline, score and timer
		// positions below are computed from it.
		Configs.gameImgTopBoardH = gameImgTopBoard.getHeight();
		gameImgTopBoard.setPosition(gameImgTopBoardX, gameImgTopBoardY);
		stage.addActor(gameImgTopBoard);

		// 遮罩层
		gameMasking = textureAtlas.findRegion("masking");
		// The masking image is sized to cover the whole stage but is not added here. Each dialog
		// adds it just before itself, so it lies over the tiles and under the dialog and takes
		// touches that miss the dialog.
		gameImgMasking = new Image(gameMasking);
		gameImgMasking.setWidth(stageW);
		gameImgMasking.setHeight(stageH);

		// pause button
		gamePausebt = textureAtlas.findRegion("pausebt");
		gameImgPausebt = new Image(gamePausebt);
		// The pause button overhangs the board's left edge by a third of its own width and sits 20
		// units below the board's top.
		gameImgPausebt.setPosition(gameImgTopBoardX
				- gameImgPausebt.getWidth() / 3, gameImgTopBoardY - 20);
		stage.addActor(gameImgPausebt);
		gameImgPausebt.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				// y is local to the image with its origin at the bottom, so touches in the lowest
				// 25 units of the button are ignored.
				if (y > 25) {
					MusicSound.playAudio(MusicSound.BUTTONID);
					onPause();
				}
				// InputListener.touchDown returns false, so this listener gets no later touchUp or
				// drag events for the touch.
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// gameUnReset
		gameUnReset = textureAtlas.findRegion("unreset");
		gameImgUnReset = new Image(gameUnReset);
		// The disabled image never takes touches. It replaces the reload button when the count
		// reaches zero.
		gameImgUnReset.setTouchable(Touchable.disabled);

		// hint/reload
		gameHint = textureAtlas.findRegion("reset");
		gameImgHint = new Image(gameHint);
		gameImgHint.setPosition(gameImgTopBoardX + gameImgTopBoardW
				- gameImgHint.getWidth() / 3 * 2, gameImgTopBoardY - 20);
		// Both images get the same spot, overhanging the board's right edge by two thirds of the
		// button width, so swapping them does not move the button.
		gameImgUnReset.setPosition(gameImgTopBoardX + gameImgTopBoardW
				- gameImgHint.getWidth() / 3 * 2, gameImgTopBoardY - 20);
		stage.addActor(gameImgHint);

		// reloadCount
		// 字体生成器
		generator = new FreeTypeFontGenerator(Gdx.files.internal("font/ft40.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 30;
		// Glyphs are generated only for these characters, which covers the digits of the count,
		// score, progress and timer labels.
		parameter.characters = "+:0123456789";
		fontData = generator.generateData(parameter);
		bitmapFont = new BitmapFont(fontData, fontData.regions,
				false);
		// With ownership set, bitmapFont.dispose() also frees the glyph page textures, which
		// hide() relies on.
		bitmapFont.setOwnsTexture(true);
		// Every label on this screen and in its dialogs uses this one style.
		labelStyle = new Label.LabelStyle(bitmapFont, bitmapFont.getColor());

		reloadCountInt = 3;
		reloadCountLabel = new Label(reloadCountInt + "", labelStyle);
		reloadCountLabel.setTouchable(Touchable.disabled);
		reloadCountLabel.setColor(Color.ORANGE);
		// The resting spot is the board's right edge minus a third of the button width plus 5. The
		// depletion branch and the pulse animation in render reuse this formula.
		reloadCountLabel.setPosition(gameImgTopBoardX
						+ gameImgTopBoardW - gameImgHint.getWidth() / 3 + 5,
				gameImgTopBoardY + gameImgHint.getHeight() / 2 - 15);
		stage.addActor(reloadCountLabel);
		gameImgHint.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
									 int pointer, int button) {
				if (y > 25) {
					// Each use lowers the count, updates the label and calls gameLogic.reload(),
					// including the use that brings the count to zero.
					if (reloadCountInt > 0) {
						MusicSound.playAudio(MusicSound.BUTTONID);
						reloadCountInt--;
						reloadCountLabel.setText(reloadCountInt + "");
						if (reloadCountInt == 0) {
							// At zero the active button is swapped for the disabled one. The label
							// is then removed and added again so it draws above the newly added
							// image, because a Group draws its children in the order they were
							// added. Its position is also set back to rest in case the pulse had
							// shifted it.
							stage.getRoot().removeActor(gameImgHint);
							stage.addActor(gameImgUnReset);

							stage.getRoot().removeActor(reloadCountLabel);
							reloadCountLabel.setPosition(gameImgTopBoardX
											+ gameImgTopBoardW
											- gameImgHint.getWidth() / 3 + 5,
									gameImgTopBoardY + gameImgHint.getHeight()
											/ 2 - 15);
							stage.addActor(reloadCountLabel);
						}
						gameLogic.reload();
					} else {
						// The button is only touchable here while it is still on the stage, and
						// the zero branch above removes it.
						gameImgHint.setTouchable(Touchable.disabled);
					}
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// time line
		timeline = textureAtlas.findRegion("timeline");
		timeImgLine = new Image(timeline);
		timelineW = timeImgLine.getWidth();
		timelineH = timeImgLine.getHeight();
		// The bar starts 64 units right of the stage centre and is centred vertically in the band
		// the board covers, with a small upward offset.
		timelineX = stageW / 2 + 64;
		timelineY = (float) (stageH - (timelineH + Configs.gameImgTopBoardH)
				/ 2 + 3.2);

		timeImgLine.setPosition(timelineX, timelineY);
		stage.addActor(timeImgLine);
		// The label starts at "100", 5 units in from the bar's left edge and centred on its
		// height. The bar and the label are passed to drawPrompt every frame.
		timelineLab = new Label("100", labelStyle);
		timelineLab.setPosition(timelineX + 5, timelineY
				+ (timelineH - timelineLab.getHeight()) / 2);
		stage.addActor(timelineLab);

		scoresLab = new Label("0", labelStyle);
		// The score anchor mirrors the bar on the left of the centre. For example, a stage 480
		// wide and a bar 100 wide give 190 - 64 = 126, and the label is centred on that point less
		// 5.
		scoresLabX = (stageW - timelineW) / 2 - 64;
		scoresLabY = stageH
				- (Configs.gameImgTopBoardH + scoresLab.getHeight()) / 2 + 3;
		scoresLab.setPosition(scoresLabX - scoresLab.getWidth() / 2 - 5,
				scoresLabY);
		stage.addActor(scoresLab);

		gameTimerLab = new Label("00 : 00", labelStyle);
		// The timer is centred horizontally with its bottom on the board's bottom edge.
		gameTimerLab.setPosition((stageW - gameTimerLab.getWidth()) / 2,
				stageH - Configs.gameImgTopBoardH);
		stage.addActor(gameTimerLab);

		boolean helpdialog = preferences.getBoolean("helpdialog", false);
		// The two help cards appear only on theme 1 level 1, until they have been dismissed once;
		// a card left open when an earlier game ended is not carried over.
		Configs.helpDialogCount = -1;
		if (Configs.theme == 1 && Configs.lever == 1 && !helpdialog) {
			// helpDialogCount works as a small state machine: 1 shows the first card, 2 shows the
			// second, -1 shows none. render() adds the card for the current state, tapping the
			// first card moves the state to 2, and tapping the second moves it to -1.
			Configs.helpDialogCount = 1;
			dialogHelp1 = new Dialog("dialog", new Window.WindowStyle(bitmapFont,
					Color.WHITE, new TextureRegionDrawable(textureAtlas
							.findRegion("helpingame2"))));
			// Both cards are 447 by 184, placed at the left edge with their bottom 50 units above
			// the stage middle.
			dialogHelp1.setSize(447, 184);
			dialogHelp1.setPosition(0, stageH / 2 + 50);
			dialogHelp1.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x,
										 float y, int pointer, int button) {
					Configs.helpDialogCount = 2;
					stage.getRoot().removeActor(dialogHelp1);
					// clear() drops the card's children, actions and listeners before the
					// reference is released.
					dialogHelp1.clear();
					dialogHelp1 = null;
					return super.touchDown(event, x, y, pointer, button);
				}

			});
			dialogHelp2 = new Dialog("dialog", new Window.WindowStyle(bitmapFont,
					Color.WHITE, new TextureRegionDrawable(textureAtlas
							.findRegion("helpingame1"))));
			dialogHelp2.setSize(447, 184);
			dialogHelp2.setPosition(0, stageH / 2 + 50);
			dialogHelp2.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x,
										 float y, int pointer, int button) {
					Configs.helpDialogCount = -1;
					stage.getRoot().removeActor(dialogHelp2);
					dialogHelp2.clear();
					dialogHelp2 = null;
					// Once this flag is persisted, later calls to show() skip the cards.
					preferences.putBoolean("helpdialog", true);
					preferences.flush();
					return super.touchDown(event, x, y, pointer, button);
				}
			});
		}

		group = new Group();
		// The tile group is added after the top-bar actors, so tiles draw over them. The masking
		// and dialogs are added later still, so they draw over the tiles.
		gameLogic = new GameLogic(group, stageW, stageH, textureAtlas);
		gameLogic.addMJ();

		stage.addActor(group);
		// A gameLose value of 0 means the round is undecided, and render() checks for an outcome
		// only while it stays 0.
		gameLose = 0;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// Tile animation runs only while the "mjamplify" preference is on (its default is true),
		// the round is running and more than two tiles remain.
		if (preferences.getBoolean("mjamplify", true) && isgame
				&& gameLogic.getMjNum() > 2) {
			gameLogic.moveAndAmplify();
		}

		// hintSize gathers frame time into a 1.2-second pulse. Up to 0.8 s the button is at normal
		// scale and the label at rest. Between 0.8 and 1.2 s the button grows to 1.08 and the
		// label moves 5 units right and 5 up. Past 1.2 s the timer restarts at 0. For example, at
		// 0.9 s the button is enlarged, and at exactly 1.2 s it falls to the normal branch.
		if (promptUserPro && gameLogic.promptUserPrompt(reloadCountInt)
				&& isgame) {
			hintSize += Gdx.graphics.getDeltaTime();
			if (hintSize > 0.8 && hintSize < 1.2) {
				gameImgHint.setScale(1.08f, 1.08f);
				reloadCountLabel.setPosition(
						(gameImgTopBoardX + gameImgTopBoardW
								- gameImgHint.getWidth() / 3 + 10),
						(gameImgTopBoardY + gameImgHint.getHeight() / 2 - 10));
			} else if (hintSize > 1.2) {
				hintSize = 0f;
			} else {
				gameImgHint.setScale(1.0f, 1.0f);
				reloadCountLabel.setPosition(gameImgTopBoardX
								+ gameImgTopBoardW - gameImgHint.getWidth()
								/ 3 + 5,
						gameImgTopBoardY + gameImgHint.getHeight() / 2 - 15);
			}
		}
		gameLogic.setScores(scoresLab, scoresLabX, scoresLabY, reloadCountInt);
		// onPause removes a visible help card, and because of these checks it is added back on the
		// first frame after the round resumes.
		if (Configs.helpDialogCount == 1 && isgame) {
			stage.addActor(dialogHelp1);
		}
		if (Configs.helpDialogCount == 2 && isgame) {
			stage.addActor(dialogHelp2);
		}

		// The stage is drawn first. The timer label is updated after the draw, so it shows the new
		// time on the next frame. The prompt overlay is drawn after the stage in its own batch
		// pass, so it appears over the dialogs too.
		stage.act();
		stage.draw();
		gameLogic.gameTimer(gameTimerLab);
		spriteBatch.begin();
		gameLogic.drawPrompt(spriteBatch, timeImgLine, timelineLab);
		spriteBatch.end();
		if (isgame) {
			spriteBatch.begin();
			// The selection highlight is drawn only while the round runs, so it vanishes under a
			// pause or result dialog.
			gameLogic.drawSelectImg(spriteBatch);
			spriteBatch.end();
		}
		// 根据当前状态判断游戏情况
		if (gameLose == 0 && isgame) {
			// The loss state is computed once per frame while undecided. The win is read
			// separately from Configs.gameWin.
			gameLose = gameLogic.gameLose(reloadCountInt);

			/********************* 胜利状态处理 ************************/
			if (Configs.gameWin) {
				// Best scores are stored under "theme-lever-sc", for example "2-7-sc" for theme 2,
				// level 7.
				scores = preferences.getInteger(Configs.theme + "-"
						+ Configs.lever + "-sc", 0);
				// 解锁处理
				int lvnewC;
				switch (Configs.theme) {
				case 1:
					lvnewC = preferences.getInteger("themeEasy", 1);
					// A theme's unlock count grows only on a first win of the level, when no best
					// score is stored, and never past Configs.leverCount. For example, themeEasy
					// at 5 with 50 levels becomes 6.
					if (scores == 0 && lvnewC < Configs.leverCount) {
						preferences.putInteger("themeEasy", ++lvnewC);
						preferences.flush();
					}
					break;
				case 2:
					lvnewC = preferences.getInteger("themeMedium", 1);
					if (scores == 0 && lvnewC < Configs.leverCount) {
						preferences.putInteger("themeMedium", ++lvnewC);
						preferences.flush();
					}
					break;
				case 3:
					lvnewC = preferences.getInteger("themeHard", 1);
					if (scores == 0 && lvnewC < Configs.leverCount) {
						preferences.putInteger("themeHard", ++lvnewC);
						preferences.flush();
					}
					break;
				case 4:
					lvnewC = preferences.getInteger("themeExtreme", 1);
					if (scores == 0 && lvnewC < Configs.leverCount) {
						preferences.putInteger("themeExtreme", ++lvnewC);
						preferences.flush();
					}
					break;
				default:
					break;
				}

				// The null check builds the dialog once, and setting isgame to false stops this
				// block from running on later frames.
				if (dialog == null) {
					MusicSound.playAudio(MusicSound.GAMEWINID);
					isgame = false;
					// 每天完成游戏的数量
					int dayGameComplete = preferences
							.getInteger("daygamecomplete", 0);
					dayGameComplete++;
					preferences.putInteger("daygamecomplete", dayGameComplete);
					preferences.flush();
					Gdx.app.log("daygamecomplete-------------",
							"dayGameComplete:  " + dayGameComplete);
					// The finished-game counter rises on wins and losses. A large ad shows on
					// every 4th game below 10 (4 and 8), every 3rd from 10 to 29 (12, 15 and so
					// on) and every 2nd from 30 on.
					if (dayGameComplete < 10) {
						if (dayGameComplete % 4 == 0) {
							gameActivity.showLargeAds();
						}
					} else if (dayGameComplete < 30) {
						if (dayGameComplete % 3 == 0) {
							gameActivity.showLargeAds();
						}
					} else {
						if (dayGameComplete % 2 == 0) {
							gameActivity.showLargeAds();
						}
					}
					dialog = new Dialog("dialog", new Window.WindowStyle(bitmapFont,
							Color.WHITE, new TextureRegionDrawable(textureAtlas
									.findRegion("complete"))));
					// The window's 150 by 150 grows by half the stage width, centred: on the 480 by
					// 800 stage it is 390 by 390 at (45, 205).
					dialog.sizeBy(stageW / 2, stageW / 2);
					dialog.setPosition((stageW - dialog.getWidth()) / 2,
							(stageH - dialog.getHeight()) / 2);

					// 面板
					TextureAtlas.AtlasRegion gameFacai2 = textureAtlas
							.findRegion("facai2");
					Image gameImgFacai2 = new Image(gameFacai2);
					// Children of the dialog use its local coordinates. The panel is centred 180
					// units up, the first bar at (175, 190) is where the first star goes, and the
					// score icon ends at x 200, where the second bar begins.
					gameImgFacai2.setPosition(
							(dialog.getWidth() - gameImgFacai2.getWidth()) / 2,
							180);
					dialog.addActor(gameImgFacai2);

					TextureAtlas.AtlasRegion gameBar1 = textureAtlas
							.findRegion("bar1");
					Image gameImgBar1 = new Image(gameBar1);
					gameImgBar1.setPosition(175, 190);
					dialog.addActor(gameImgBar1);

					TextureAtlas.AtlasRegion gameScore = textureAtlas
							.findRegion("score");
					Image gameImgScore = new Image(gameScore);
					gameImgScore.setPosition(200 - gameImgScore.getWidth(), 130);
					dialog.addActor(gameImgScore);
					TextureAtlas.AtlasRegion gameBar2 = textureAtlas
							.findRegion("bar2");
					Image gameImgBar2 = new Image(gameBar2);

					gameImgBar2.setPosition(200, 130);
					dialog.addActor(gameImgBar2);

					// 星星
					TextureAtlas.AtlasRegion star1 = textureAtlas
							.findRegion("star1");
					int hasTime;
					Image[] images;
					// 保存最高分
					scoresnew = gameLogic.getScores();
					// The best score is replaced only when the new one is strictly higher.
					if (scoresnew > scores) {
						preferences.putInteger(Configs.theme + "-"
								+ Configs.lever + "-sc", scoresnew);
						preferences.flush();
					}
					// 星星处理及刷新上次得分
					hasTime = gameLogic.getGameTimerCount();
					// Stars depend on getGameTimerCount with thresholds per theme: three stars at
					// 90, 80, 70 or 60 and above for themes 1 to 4, two stars at 60, 50, 40 or 30
					// and above, and one star otherwise. For example, theme 2 with 55 earns two.
					// The star count under "theme-lever" is saved only when the score beats the
					// stored best, so a score of 0 saves nothing.
					if ((Configs.theme == 1 && hasTime >= 90)
							|| (Configs.theme == 2 && hasTime >= 80)
							|| (Configs.theme == 3 && hasTime >= 70)
							|| (Configs.theme == 4 && hasTime >= 60)) {
						// 新得分刷新
						if (scoresnew > scores) {
							preferences.putInteger(Configs.theme + "-"
									+ Configs.lever, 3);
							preferences.flush();
						}
						images = new Image[3];
					} else if ((Configs.theme == 1 && hasTime >= 60)
							|| (Configs.theme == 2 && hasTime >= 50)
							|| (Configs.theme == 3 && hasTime >= 40)
							|| (Configs.theme == 4 && hasTime >= 30)) {
						// 新得分刷新
						if (scoresnew > scores) {
							preferences.putInteger(Configs.theme + "-"
									+ Configs.lever, 2);
							preferences.flush();
						}
						images = new Image[2];
					} else {
						// 新得分刷新
						if (scoresnew > scores) {
							preferences.putInteger(Configs.theme + "-"
									+ Configs.lever, 1);
							preferences.flush();
						}
						images = new Image[1];
					}

					// The stars go at x 175, 175 plus one width plus 3 (raised by 3), and 175 plus
					// two widths plus 7.
					for (int i = 0; i < images.length; i++) {
						images[i] = new Image(star1);
						switch (i) {
						case 0:
							images[i].setPosition(175, 190);
							break;
						case 1:
							images[i].setPosition(
									175 + images[0].getWidth() + 3, 193);
							break;
						case 2:
							images[i]
									.setPosition(
											175
													+ images[0].getWidth()
													* 2 + 7, 190);
							break;
						}
						dialog.addActor(images[i]);
					}

					// 标识新分数
					if (scores == 0 || scoresnew > scores) {
						TextureAtlas.AtlasRegion completeNew = textureAtlas
								.findRegion("new");
						Image completeImgNew = new Image(completeNew);
						completeImgNew.setScaleX(0.8f);
						completeImgNew.setPosition(140, 200
								+ images[0].getHeight());
						dialog.addActor(completeImgNew);
					}

					// 得分
					scoLab = new Label(scoresnew + "", labelStyle);
					scoLab.setPosition(210, 132);
					dialog.addActor(scoLab);
					// 按钮
					bmenu = new Button(new TextureRegionDrawable(textureAtlas
							.findRegion("main")));
					// The three buttons split the dialog width with 10-unit gaps. For example, a
					// 390-wide dialog with 100-wide buttons puts them at x 35, 145 and 255.
					bmenu.setPosition(
							(dialog.getWidth() - bmenu.getWidth() * 3 - 20) / 2,
							0);
					dialog.addActor(bmenu);
					bmenu.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
												 float y, int pointer, int button) {
							MusicSound.playAudio(MusicSound.BUTTONID);
							// Clearing gameWin before leaving keeps the next round from taking the
							// win branch at once.
							Configs.gameWin = false;
							dialog.clear();
							stage.getRoot().removeActor(dialog);
							stage.getRoot().removeActor(gameImgMasking);
							dialog = null;
							gameView.setScreen(gameView.leverScreen);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					bretry = new Button(new TextureRegionDrawable(textureAtlas
							.findRegion("retry")));
					bretry.setPosition((dialog.getWidth() - bretry.getWidth()) / 2,
							0);
					dialog.addActor(bretry);
					bretry.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
												 float y, int pointer, int button) {
							MusicSound.playAudio(MusicSound.BUTTONID);
							Configs.gameWin = false;
							dialog.clear();
							stage.getRoot().removeActor(dialog);
							stage.getRoot().removeActor(gameImgMasking);
							dialog = null;
							gameView.setScreen(gameView.gameScreen);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					bnext = new Button(new TextureRegionDrawable(textureAtlas
							.findRegion("resume")));
					bnext.setPosition(
							(dialog.getWidth() + bnext.getWidth()) / 2 + 10, 0);
					dialog.addActor(bnext);
					bnext.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
												 float y, int pointer, int button) {
							MusicSound.playAudio(MusicSound.BUTTONID);
							Configs.gameWin = false;
							// 跳转到下一关的处理
							if (Configs.theme == 4 && Configs.lever == Configs.leverCount) {
								Configs.theme = 1;
								Configs.lever = 1;
								preferences.putInteger("leverCurrentPage", 1);
								preferences.putInteger("themeCurrentPage", 1);
								preferences.flush();
							} else {
								if (Configs.lever == Configs.leverCount) {
									Configs.theme += 1;
									Configs.lever = 1;
									preferences.putInteger("leverCurrentPage", 1);
									preferences.flush();
								} else {
									if (Configs.lever == 25) {
										preferences.putInteger("leverCurrentPage",
												2);
										preferences.flush();
									}
									Configs.lever += 1;
								}
							}
							dialog.clear();
							stage.getRoot().removeActor(dialog);
							stage.getRoot().removeActor(gameImgMasking);
							dialog = null;
							gameView.setScreen(gameView.gameScreen);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					stage.addActor(gameImgMasking);
					stage.addActor(dialog);
					// The timers are stopped once the win dialog is up, so the time no longer
					// changes behind it.
					gameLogic.promptTimerDestory();
					gameLogic.gameTimerDestory();
					gameLogic.removeTimerStop();
				}

			}

			/********************* 失败状态处理 ************************/
			switch (gameLose) {
			// Only the value 2 is handled as a loss here, and any other value leaves the round
			// running.
			case 2:
				MusicSound.playAudio(MusicSound.GAMELOSEID);
				isgame = false;
				scoresnew = gameLogic.getScores();
				if (dialog == null) {
					int dayGameComplete = preferences.getInteger(
							"daygamecomplete", 0);
					dayGameComplete++;
					preferences.putInteger("daygamecomplete", dayGameComplete);
					preferences.flush();
					Gdx.app.log("daygamecomplete--------lose-----",
							"dayGameComplete:  " + dayGameComplete);
					if (dayGameComplete < 10) {
						if (dayGameComplete % 4 == 0) {
							gameActivity.showLargeAds();
						}
					} else if (dayGameComplete < 30) {
						if (dayGameComplete % 3 == 0) {
							gameActivity.showLargeAds();
						}
					} else {
						if (dayGameComplete % 2 == 0) {
							gameActivity.showLargeAds();
						}
					}
					dialog = new Dialog("dialog", new Window.WindowStyle(bitmapFont,
							Color.WHITE, new TextureRegionDrawable(textureAtlas
									.findRegion("gameover"))));
					dialog.sizeBy(stageW / 2, stageW / 2);
					dialog.setPosition((stageW - dialog.getWidth()) / 2,
							(stageH - dialog.getHeight()) / 2);

					// 面板
					TextureAtlas.AtlasRegion gameShibai = textureAtlas
							.findRegion("shibai");
					Image gameImgShibai = new Image(gameShibai);
					gameImgShibai.setPosition(
							(dialog.getWidth() - gameImgShibai.getWidth()) / 2,
							180);
					dialog.addActor(gameImgShibai);
					TextureAtlas.AtlasRegion gameBar1 = textureAtlas
							.findRegion("bar1");
					Image gameImgBar1 = new Image(gameBar1);
					gameImgBar1.setPosition(175, 190);
					dialog.addActor(gameImgBar1);
					TextureAtlas.AtlasRegion gameScore = textureAtlas
							.findRegion("score");
					Image gameImgScore = new Image(gameScore);
					gameImgScore.setPosition(200 - gameImgScore.getWidth(), 130);
					dialog.addActor(gameImgScore);
					TextureAtlas.AtlasRegion gameBar2 = textureAtlas
							.findRegion("bar2");
					Image gameImgBar2 = new Image(gameBar2);
					gameImgBar2.setPosition(200, 130);
					dialog.addActor(gameImgBar2);

					scoLab = new Label(scoresnew + "", labelStyle);
					scoLab.setPosition(210, 132);
					dialog.addActor(scoLab);
					// 按钮
					bmenu = new Button(new TextureRegionDrawable(textureAtlas
							.findRegion("main")));
					// The lose dialog places its menu and retry buttons in the left and right
					// slots of the three-button layout, leaving the centre empty.
					bmenu.setPosition(
							(dialog.getWidth() - bmenu.getWidth() * 3 - 20) / 2,
							0);
					dialog.addActor(bmenu);
					bmenu.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
												 float y, int pointer, int button) {
							// Unlike the win buttons, these buttons do not touch Configs.gameWin,
							// which is already false on a loss.
							MusicSound.playAudio(MusicSound.BUTTONID);
							dialog.clear();
							stage.getRoot().removeActor(dialog);
							stage.getRoot().removeActor(gameImgMasking);
							dialog = null;
							gameView.setScreen(gameView.leverScreen);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					bretry = new Button(new TextureRegionDrawable(textureAtlas
							.findRegion("retry")));
					bretry.setPosition(
							(dialog.getWidth() + bretry.getWidth()) / 2 + 10, 0);
					dialog.addActor(bretry);
					bretry.addListener(new InputListener() {
						@Override
						public boolean touchDown(InputEvent event, float x,
												 float y, int pointer, int button) {
							MusicSound.playAudio(MusicSound.BUTTONID);
							dialog.clear();
							stage.getRoot().removeActor(dialog);
							stage.getRoot().removeActor(gameImgMasking);
							dialog = null;
							gameView.setScreen(gameView.gameScreen);
							return super.touchDown(event, x, y, pointer, button);
						}
					});
					stage.addActor(gameImgMasking);

					stage.addActor(dialog);
				}
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void pause() {
		// The application pause goes through the same path as the pause button, so the pause
		// dialog is waiting when the app returns.
		onPause();
	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {
		// show() builds the fonts again for the next game.
		generator.dispose();
		bitmapFont.dispose();
	}

	@Override
	public void dispose() {
		// stage is created only in show(), so it is null if this screen was never shown.
		if (stage != null) {
			stage.dispose();
		}
	}

	/**
	 * 处理暂停button的事件
	 */
	public void onPause() {
		// Clearing isgame stops tile animation, selection drawing and the end checks in render().
		// It also keeps the help cards from being added back until the round resumes.
		isgame = false;
		if (Configs.helpDialogCount == 1) {
			stage.getRoot().removeActor(dialogHelp1);
		}
		if (Configs.helpDialogCount == 2) {
			stage.getRoot().removeActor(dialogHelp2);
		}
		gameLogic.gameTimerStop();
		gameLogic.promptTimerStop();
		// If a win or lose dialog is already open, this method only stops the timers and removes
		// the help card; no pause dialog is built.
		if (dialog == null) {
			dialog = new Dialog("dialog", new Window.WindowStyle(bitmapFont,
					Color.WHITE, new TextureRegionDrawable(textureAtlas
							.findRegion("pause"))));
			// The pause dialog uses the same size and three-button layout as the win dialog.
			dialog.sizeBy(stageW / 2, stageW / 2);
			dialog.setPosition((stageW - dialog.getWidth()) / 2,
					(stageH - dialog.getHeight()) / 2);
			// 按钮
			bmenu = new Button(new TextureRegionDrawable(textureAtlas
					.findRegion("main")));
			bmenu.setPosition(
					(dialog.getWidth() - bmenu.getWidth() * 3 - 20) / 2, 0);
			dialog.addActor(bmenu);
			bmenu.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					// Leaving for the menu or a retry first calls gameLogic.removeTimerStop(),
					// then drops the dialog and the masking before changing screens.
					gameLogic.removeTimerStop();
					MusicSound.playAudio(MusicSound.BUTTONID);
					dialog.clear();
					stage.getRoot().removeActor(dialog);
					stage.getRoot().removeActor(gameImgMasking);
					dialog = null;
					gameView.setScreen(gameView.leverScreen);
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			bretry = new Button(new TextureRegionDrawable(textureAtlas
					.findRegion("retry")));
			bretry.setPosition((dialog.getWidth() - bretry.getWidth()) / 2, 0);
			dialog.addActor(bretry);
			bretry.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					gameLogic.removeTimerStop();
					MusicSound.playAudio(MusicSound.BUTTONID);
					dialog.clear();
					stage.getRoot().removeActor(dialog);
					stage.getRoot().removeActor(gameImgMasking);
					dialog = null;
					gameView.setScreen(gameView.gameScreen);
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			bnext = new Button(new TextureRegionDrawable(textureAtlas
					.findRegion("resume")));
			bnext.setPosition((dialog.getWidth() + bnext.getWidth()) / 2 + 10, 0);
			dialog.addActor(bnext);
			bnext.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
										 int pointer, int button) {
					gameLogic.removeTimerStop();
					MusicSound.playAudio(MusicSound.BUTTONID);
					dialog.clear();
					stage.getRoot().removeActor(dialog);
					stage.getRoot().removeActor(gameImgMasking);
					// Resuming restarts both timers and sets isgame back to true without changing
					// screens, so the same round continues.
					gameLogic.gameTimerStart();
					gameLogic.promptTimerStart();
					isgame = true;
					dialog = null;
					return super.touchDown(event, x, y, pointer, button);
				}
			});
			stage.addActor(gameImgMasking);
			stage.addActor(dialog);
		}
	}

}
