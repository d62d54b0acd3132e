/*
 * Shows a level-select screen for the current difficulty theme. It draws a two-page grid of level
 * buttons with star counts, a progress label, page arrows and page dots, all read from the
 * "config" preferences. The constructor builds the two fonts once. show builds the whole stage and
 * must run before render, which then matches arrow and dot visibility to currentPage on each
 * frame. Pages turn by sliding one shared group by a stage width, from the arrow listeners, from
 * fling, or from ImgListener when a drag ends on a level button. Choosing a level stores it in
 * Configs.lever, saves the page and switches to the game screen.
 */
package com.fendatia.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.utils.ActionUtils;
import com.fendatia.solitaire.utils.MusicSound;

import java.util.ArrayList;

/**
 * Serves as the screen and also as the gesture listener added after the stage in show's
 * multiplexer. Of the gesture callbacks, only fling acts.
 */
public class LeverScreen implements Screen, GestureDetector.GestureListener {

	private GameView gameView;
	
	private TextureAtlas textureAtlas;
	
	private TextureAtlas.AtlasRegion leverTheme;// 主题
	private TextureAtlas.AtlasRegion leverBg;// 屏幕背景
	private TextureAtlas.AtlasRegion leverBarfont;// 底部过度框
	private TextureAtlas.AtlasRegion leverBarempty;// 底部空位
	private TextureAtlas.AtlasRegion leverBarfull;// 底部当前位
	private TextureAtlas.AtlasRegion leverLeft;// 左键
	private TextureAtlas.AtlasRegion leverRight;// 右键
	private TextureAtlas.AtlasRegion leverLvnew;// 当前关卡按钮
	private TextureAtlas.AtlasRegion leverLv;// 通过关卡按钮
	private TextureAtlas.AtlasRegion leverLvlocked;// 未解锁按钮
	private TextureAtlas.AtlasRegion leverLeftUnpress;// 左无键
	private TextureAtlas.AtlasRegion leverRightUnpress;// 右无键
	private TextureAtlas.AtlasRegion star2;
	
	private Image leverImgBg;
	private Image leverImgTheme;// 主题
	/**
	 * Bottom edge of the title image. The arrows, progress bar, label and grid are all placed
	 * relative to it.
	 */
	private float leverImgThemeY;
	private Image leverImgLeft;// 左键
	private Image leverImgRight;// 右键
	private Image leverImgLeftUnpress;// 左无键
	private Image leverImgRightUnpress;// 右无键
	private Image leverImgBarfont;// 底部过度层
	private Image leverImgLvnew;// 当前关卡按钮
	/**
	 * Left x of the first page dot. The matching full dot reuses it.
	 */
	private float leverImgBaremptyX;
	private float leverImgLvnewW;
	private float leverImgLvnewH;
	private float leverImgLvnewI;
	private float leverImgLvnewX;
	private float leverImgLvnewY;
	private float leverImgLvnewC;
	private float leverImgLvnewR;
	private Image[] leverImgLv;// 通过关卡按钮
	private Image[] leverImgLvlocked;// 未解锁按钮
	private Image[] leverImgBarempty;
	private Image[] leverImgBarfull;
	
	private Label label;
	private InputMultiplexer inputMultiplexer;
	private Stage stage;
	private Label[] leverLabel;
	private Preferences preferences;
	/**
	 * X positions, as strings, that ImgListener records between touch-down and touch-up on a level
	 * button. The list is replaced on each touch-down.
	 */
	private ArrayList<String> dragXValues;
	/**
	 * Unlocked level for the theme. Lower levels are drawn as passed, this one as current, and
	 * higher ones as locked. When it equals Configs.leverCount, every level is drawn as passed.
	 */
	private int lvnewC;
	private int star;
	/**
	 * Replaced for each cell; only the group keeps the star images.
	 */
	private Image[] star2s;
	private Group group;
	private float stageW;
	private float stageH;
	/**
	 * Which grid page is in view, 1 or 2. The arrows, fling and ImgListener change it, render
	 * reads it, and it is saved to preferences only when a level is chosen.
	 */
	private int currentPage;

	private FreeTypeFontGenerator generator;
	private FreeTypeFontGenerator.FreeTypeBitmapFontData fontData;
	private BitmapFont bitmapFont;
	private Label.LabelStyle labelStyle;
	private BitmapFont bitmapFontfnt;
	private Label.LabelStyle labelStylefnt;

	public LeverScreen(TextureAtlas textureAtlas, GameView gameView) {
		this.gameView = gameView;
		this.textureAtlas = textureAtlas;
		//ttf
		generator = new FreeTypeFontGenerator(Gdx.files.internal("font/ft40.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 25;
		// Only digits and the slash are generated, since that is all the progress label prints.
		parameter.characters = "0123456789/";
		fontData = generator.generateData(parameter);
		bitmapFont = new BitmapFont(fontData, fontData.regions, false);
		// Makes bitmapFont.dispose in dispose also free the glyph texture generated here.
		bitmapFont.setOwnsTexture(true);
		labelStyle = new Label.LabelStyle(bitmapFont, bitmapFont.getColor());
		//fnt
		bitmapFontfnt = new BitmapFont(Gdx.files.internal("font/number36.fnt"), Gdx.files.internal("font/number36.png"), false);
		// Linear filtering smooths the number glyphs when the viewport scales them.
		bitmapFontfnt.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		labelStylefnt = new Label.LabelStyle(bitmapFontfnt, bitmapFontfnt.getColor());
	}

	@Override
	public void show() {
		inputMultiplexer = new InputMultiplexer();
		// The stage size comes from the ExtendViewport, which may extend past Configs sizes, so
		// the real width and height are read back for all layout below.
		stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
		stageW = stage.getWidth();
		stageH = stage.getHeight();
		// The stage goes first. A level button's listener claims its touch-down, so a swipe that
		// starts on a button is judged by ImgListener's drag check rather than by fling.
		inputMultiplexer.addProcessor(stage);
		inputMultiplexer.addProcessor(new GestureDetector(this));
		Gdx.input.setInputProcessor(inputMultiplexer);// InputMultiplexer
		leverBg = textureAtlas.findRegion("bg5");// bg
		leverImgBg = new Image(leverBg);// bg
		leverImgBg.setPosition(0, 0);
		leverImgBg.setWidth(stageW);
		leverImgBg.setHeight(stageH);
		stage.addActor(leverImgBg);
		group = new Group();
		preferences = Gdx.app.getPreferences("config");
		// Each theme keeps its own unlocked-level key. The default of 1 means a fresh profile has
		// only level 1 open.
		switch (Configs.theme) {
		case 1:
			leverTheme = textureAtlas.findRegion("easy");
			lvnewC = preferences.getInteger("themeEasy", 1);
			break;
		case 2:
			leverTheme = textureAtlas.findRegion("medium");
			lvnewC = preferences.getInteger("themeMedium", 1);
			break;
		case 3:
			leverTheme = textureAtlas.findRegion("hard");
			lvnewC = preferences.getInteger("themeHard", 1);
			break;
		case 4:
			leverTheme = textureAtlas.findRegion("extreme");
			lvnewC = preferences.getInteger("themeExtreme", 1);
			break;
		}
		leverImgTheme = new Image(leverTheme);
		leverImgThemeY = stageH - leverImgTheme.getHeight() - 20;
		leverImgTheme.setPosition((stageW - leverImgTheme.getWidth()) / 2, leverImgThemeY);
		stage.addActor(leverImgTheme);
		// Restores the page that was in view when a level was last chosen.
		currentPage = preferences.getInteger("leverCurrentPage", 1);
		leverLeftUnpress = textureAtlas.findRegion("leftunpress");
		leverImgLeftUnpress = new Image(leverLeftUnpress);// 左无键
		// Each pressed/unpressed arrow pair shares one position, and render shows only one of each
		// pair.
		leverImgLeftUnpress.setPosition(50, leverImgThemeY - 30);
		stage.addActor(leverImgLeftUnpress);// 左无键
		leverLeft = textureAtlas.findRegion("left");// 左键
		leverImgLeft = new Image(leverLeft);// 左键
		leverImgLeft.setPosition(50, leverImgThemeY - 30);
		stage.addActor(leverImgLeft);// 左键
		leverImgLeft.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Sets page 1 and slides the group one stage width right. render hides this arrow
				// on page 1, so it is only pressed from page 2.
				currentPage = 1;
				ActionUtils.MoveBy(group, stageW);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		leverRightUnpress = textureAtlas.findRegion("rightunpress");
		leverImgRightUnpress = new Image(leverRightUnpress);// 右无键
		leverImgRightUnpress.setPosition(stageW - 50 - leverImgRightUnpress.getWidth(), leverImgThemeY - 30);
		stage.addActor(leverImgRightUnpress);// 右无键
		leverRight = textureAtlas.findRegion("right");// 右键
		leverImgRight = new Image(leverRight);// 右键
		leverImgRight.setPosition(stageW - 50 - leverImgRight.getWidth(), leverImgThemeY - 30);
		stage.addActor(leverImgRight);// 右键
		leverImgRight.addListener(new InputListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				currentPage = 2;
				ActionUtils.MoveBy(group, -stageW);
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		leverBarfont = textureAtlas.findRegion("barfont");
		leverImgBarfont = new Image(leverBarfont);// 底部过度层
		leverImgBarfont.setPosition((stageW - leverImgBarfont.getWidth()) / 2, leverImgThemeY - 40);
		stage.addActor(leverImgBarfont);// 底部过度层
		// Zero-pads single digits, e.g. lvnewC 3 with 50 levels gives "03 / 50".
		if (lvnewC < 10) {
			label = new Label(("0" + lvnewC + " / " + Configs.leverCount), labelStyle);
		} else {
			label = new Label((lvnewC + " / " + Configs.leverCount), labelStyle);
		}
		label.setPosition((stageW - label.getWidth()) / 2, leverImgThemeY - 40);
		stage.addActor(label);
		leverLvnew = textureAtlas.findRegion("lvnew");// 当前关卡按钮
		leverLvlocked = textureAtlas.findRegion("lvlocked");// 未解锁按钮
		leverImgLvnew = new Image(leverLvnew);// 当前关卡按钮
		leverImgLvnewW = leverImgLvnew.getWidth();
		leverImgLvnewH = leverImgLvnew.getHeight();
		leverImgLvnewI = 20;
		// Centres five columns with four gaps, e.g. stage width 480 and button width 72 give (480
		// - 80 - 360) / 2 = 20.
		leverImgLvnewX = (stageW - leverImgLvnewI * 4 - leverImgLvnewW * 5) / 2;
		leverImgLvnewY = leverImgThemeY - leverImgLvnewH - 80;
		// Passed-level slots: lvnewC - 1 normally, or lvnewC when every level is open and the last
		// one is also drawn as passed.
		if (lvnewC > 1) {
			leverLv = textureAtlas.findRegion("lv");
			if(lvnewC == Configs.leverCount){
				leverImgLv = new Image[lvnewC];
			}else{
				leverImgLv = new Image[lvnewC-1];
			}
		}
		leverLabel = new Label[lvnewC];
		// Locked slots cover levels lvnewC + 1 up to leverCount.
		leverImgLvlocked = new Image[Configs.leverCount - lvnewC];
		star2 = textureAtlas.findRegion("star2");
		// Page one holds levels 1 to 25 as five rows of five, with rows going down from
		// leverImgLvnewY.
		for (int i = 0; i < 25; i++) {
			leverImgLvnewC = i % 5;
			leverImgLvnewR = i / 5;
			// Passed levels, or any level once all are unlocked.
			if (i + 1 < lvnewC || lvnewC == Configs.leverCount) {
				leverImgLv[i] = new Image(leverLv);
				leverImgLv[i].setPosition(leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR);
				group.addActor(leverImgLv[i]);
				leverImgLv[i].addListener(new ImgListener(i + 1));// Imglistener
				leverLabel[i] = new Label("" + (i + 1),labelStylefnt);
				leverLabel[i].setPosition(leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC
						+ (leverImgLvnewW - leverLabel[i].getWidth()) / 2,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR
								+ (leverImgLvnewH - leverLabel[i].getHeight()) / 2+10);
				// Labels ignore touch, so presses fall through to the button image beneath, which
				// carries the ImgListener.
				leverLabel[i].setTouchable(Touchable.disabled);
				group.addActor(leverLabel[i]);
			} else if (i + 1 == lvnewC && lvnewC != Configs.leverCount) {// 当前关卡
				leverImgLvnew.setPosition(leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR);
				group.addActor(leverImgLvnew);
				leverImgLvnew.addListener(new ImgListener(i + 1));// Imglistener
				leverLabel[i] = new Label("" + (i + 1),labelStylefnt);
				leverLabel[i].setPosition(leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC
						+ (leverImgLvnewW - leverLabel[i].getWidth()) / 2,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR
								+ (leverImgLvnewH - leverLabel[i].getHeight()) / 2+10);
				leverLabel[i].setTouchable(Touchable.disabled);
				group.addActor(leverLabel[i]);
			} else {// 未解锁关卡
				// Locked levels start at index i = lvnewC, e.g. lvnewC 7 puts level 8 (i = 7) in
				// slot 0.
				leverImgLvlocked[i - lvnewC] = new Image(leverLvlocked);
				leverImgLvlocked[i - lvnewC].setPosition(leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR);
				group.addActor(leverImgLvlocked[i - lvnewC]);
			}
			// Stars are stored per theme and level, e.g. theme 2 level 7 reads key "2-7". A
			// missing key gives 0 and draws none.
			star = preferences.getInteger(Configs.theme+"-"+(i+1),0);
			star2s = new Image[star];
			for(int p=0;p<star2s.length;p++){
				star2s[p] = new Image(star2);
				// Stars run left to right from 2 units inside the cell's bottom-left, each one
				// star width plus 1 apart.
				star2s[p].setPosition(leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC+2
						+ (star2s[0].getWidth()+1)*p,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR+1);
				group.addActor(star2s[p]);
				star2s[p].setTouchable(Touchable.disabled);
			}
		}
		// Page two sits one stage width to the right inside the same group, so sliding the group
		// shows it.
		for (int i = 25; i < Configs.leverCount; i++) {
			leverImgLvnewC = i % 5;
			// Rows restart at the top, e.g. level 33 (i = 32) lands in column 2, row 6 - 5 = 1.
			leverImgLvnewR = i / 5 - 5;
			if (i + 1 < lvnewC || lvnewC == Configs.leverCount) {
				leverImgLv[i] = new Image(leverLv);
				leverImgLv[i].setPosition(stageW + leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR);
				group.addActor(leverImgLv[i]);
				leverImgLv[i].addListener(new ImgListener(i + 1));// Imglistener
				leverLabel[i] = new Label("" + (i + 1),labelStylefnt);
				leverLabel[i].setPosition(stageW + leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC
						+ (leverImgLvnewW - leverLabel[i].getWidth()) / 2,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR
								+ (leverImgLvnewH - leverLabel[i].getHeight()) / 2+10); 
				leverLabel[i].setTouchable(Touchable.disabled);
				group.addActor(leverLabel[i]);
			} else if (i + 1 == lvnewC && lvnewC != Configs.leverCount) {
				leverImgLvnew.setPosition(stageW + leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR);
				group.addActor(leverImgLvnew);
				leverImgLvnew.addListener(new ImgListener(i + 1));// Imglistener
				leverLabel[i] = new Label("" + (i + 1),labelStylefnt);
				leverLabel[i].setPosition(stageW + leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC
						+ (leverImgLvnewW - leverLabel[i].getWidth()) / 2,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR
								+ (leverImgLvnewH - leverLabel[i].getHeight()) / 2+10);
				leverLabel[i].setTouchable(Touchable.disabled);
				group.addActor(leverLabel[i]);
			} else{
				leverImgLvlocked[i - lvnewC] = new Image(leverLvlocked);
				leverImgLvlocked[i - lvnewC].setPosition(stageW + leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR);
				group.addActor(leverImgLvlocked[i - lvnewC]);
				
			}
			star = preferences.getInteger(Configs.theme+"-"+(i+1),0);
			star2s = new Image[star];
			for(int p=0;p<star2s.length;p++){
				star2s[p] = new Image(star2);
				star2s[p].setPosition(stageW + leverImgLvnewX + (leverImgLvnewI + leverImgLvnewW) * leverImgLvnewC+2
						+ (star2s[0].getWidth()+1)*p,
						leverImgLvnewY - (leverImgLvnewI + leverImgLvnewH) * leverImgLvnewR+1);
				group.addActor(star2s[p]);
				star2s[p].setTouchable(Touchable.disabled);
			}
		}
		stage.addActor(group);
		// Page 2 starts with the group shifted one stage width left.
		group.setPosition(-stageW * (currentPage - 1), 0);
		leverBarempty = textureAtlas.findRegion("barempty");
		leverImgBarempty = new Image[2];
		for (int i = 0; i < leverImgBarempty.length; i++) {
			leverImgBarempty[i] = new Image(leverBarempty);
			leverImgBaremptyX = stageW / 2 - leverImgBarempty[0].getWidth() - 30;
			// The dots sit one gap (I) below the bottom of the fifth grid row, and each dot is one
			// dot width plus 20 to the right of the previous one.
			leverImgBarempty[i].setPosition(leverImgBaremptyX + (leverImgBarempty[0].getWidth() + 20) * i,
					leverImgLvnewY - leverImgLvnewI * 5 - leverImgLvnewH * 4 - leverImgBarempty[0].getHeight());
			stage.addActor(leverImgBarempty[i]);
		}
		leverBarfull = textureAtlas.findRegion("barfull");
		leverImgBarfull = new Image[2];
		for (int i = 0; i < leverImgBarfull.length; i++) {
			// The full dots lie exactly over the empty ones; render shows only the one for the
			// current page.
			leverImgBarfull[i] = new Image(leverBarfull);
			leverImgBarfull[i].setPosition(leverImgBaremptyX + (leverImgBarempty[0].getWidth() + 20) * i,
					leverImgLvnewY - leverImgLvnewI * 5 - leverImgLvnewH * 4 - leverImgBarempty[0].getHeight());
			stage.addActor(leverImgBarfull[i]);
		}
		MusicSound.playAudio(MusicSound.BGMUSICID);
	}

	@Override
	public void render(float delta) {
		// Clears to white before the stage draws the stretched background.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// On page 1 the left arrow shows its unpressed image and the right arrow is live; page 2
		// is the reverse. Hidden images receive no touches.
		if(currentPage == 1){
			leverImgLeftUnpress.setVisible(true);
			leverImgRight.setVisible(true);
			leverImgLeft.setVisible(false);
			leverImgRightUnpress.setVisible(false);
			if(leverImgBarfull[0]!=null && leverImgBarfull[1]!=null){
				leverImgBarfull[0].setVisible(true);
				leverImgBarfull[1].setVisible(false);
			}
		}else{
			leverImgLeftUnpress.setVisible(false);
			leverImgRight.setVisible(false);
			leverImgLeft.setVisible(true);
			leverImgRightUnpress.setVisible(true);
			if(leverImgBarfull[0]!=null && leverImgBarfull[1]!=null){
				leverImgBarfull[0].setVisible(false);
				leverImgBarfull[1].setVisible(true);
			}
		}
		// Runs pending slide actions from ActionUtils before drawing.
		stage.act();
		stage.draw();
	}

	@Override
	public void dispose() {
		// stage is null if show never ran.
		if (stage != null) {
			stage.dispose();// Stage dispose
		}
		// Also frees the fonts and the generator made in the constructor, since they outlive show.
		generator.dispose();
		bitmapFont.dispose();
		bitmapFontfnt.dispose();
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void resume() {
	}

	// 单一手势
	// 点击
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	// 长按
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	// 滑动
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// A horizontal speed beyond 30 is needed; direction picks the page. A swipe toward a side
		// with no page does nothing.
		if (velocityX < -30 && currentPage == 1) {// 向左拖动
			currentPage = 2;
			ActionUtils.MoveBy(group, -stageW);
		} else if (velocityX > 30 && currentPage == 2) {// 向右拖动
			currentPage = 1;
			ActionUtils.MoveBy(group, stageW);
		}
		// Returns false, so it does not claim the gesture.
		return false;
	}

	// 拖动
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	// 双重手势
	/**
	 * 缩放
	 * 
	 * @param initialDistance
	 *            缩放开始
	 * @param distance
	 *            缩放结束
	 * */
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	// 旋转
	/**
	 * 旋转
	 * 
	 * @param initialPointer1
	 *            旋转开始0
	 * @param initialPointer2
	 *            旋转开始1
	 * @param pointer1
	 *            旋转结束0
	 * @param pointer2
	 *            旋转结束1
	 * */
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	// 监听图片 Imglistener
	public class ImgListener extends InputListener {
		/**
		 * 1-based level number that this button opens.
		 */
		int lever;

		public ImgListener(int lever) {
			this.lever = lever;
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Starts a fresh drag record for this press, so touchUp compares only points from this
			// gesture.
			dragXValues = new ArrayList<String>();
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Returning true from touchDown is what makes touchUp and touchDragged reach this
			// listener. A drag of more than 10 units leftward on page 1 turns the page instead of
			// opening the level, and one toward a side with no page opens nothing.
			if (dragXValues.size() >= 1 && Double.parseDouble(dragXValues.get(0))
					- Double.parseDouble(dragXValues.get(dragXValues.size() - 1)) > 10 && currentPage == 1) {
				// E.g. a drag from x 100 to 70 gives 30 > 10, so page 1 turns to page 2.
				currentPage = 2;
				ActionUtils.MoveBy(group, -stageW);
			} else if (dragXValues.size() >= 1 && Double.parseDouble(dragXValues.get(0))
					- Double.parseDouble(dragXValues.get(dragXValues.size() - 1)) < -10 && currentPage == 2) {
				currentPage = 1;
				ActionUtils.MoveBy(group, stageW);
			} else if (dragXValues.size() < 1 || Math.abs(Double.parseDouble(dragXValues.get(0))
					- Double.parseDouble(dragXValues.get(dragXValues.size() - 1))) <= 10) {
				// Reached with no drag, or a drag within 10 units either way, e.g. 100 to 95.
				Configs.lever = lever;
				// Saving the page makes the screen reopen on the page of the chosen level.
				preferences.putInteger("leverCurrentPage", currentPage);
				preferences.flush();
				gameView.setScreen(gameView.startGameScreen);
			}
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			// The x is in the pressed button's own coordinates, so only its difference between
			// first and last matters.
			dragXValues.add(x + "");
		}
	}
}
