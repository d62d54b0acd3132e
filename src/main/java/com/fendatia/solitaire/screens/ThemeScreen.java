/*
 * Shows a paged chooser of four difficulty icons, each with a saved progress label, and moves
 * between pages on a fling or a short drag. show builds the stage, reads the saved counters and
 * page from the "config" preferences, lays the icons and labels in one group one page width apart,
 * and shifts that group so the saved page is centered. fling and the icon listener both change
 * currentPage and slide the group by the same offset, so page and position stay in step. render
 * shows only the progress bar for currentPage, and a tap that barely moves on an icon saves the
 * choice and switches to the level screen.
 */
package com.fendatia.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.utils.ActionUtils;

import java.util.ArrayList;

public class ThemeScreen implements Screen,GestureDetector.GestureListener{

	private GameView gameView;
	private Label.LabelStyle labelStyle;
	private Stage stage;
	private InputMultiplexer inputMultiplexer;
	private Preferences preferences;
	
	private TextureAtlas.AtlasRegion themeBg;
	private Image themeImgBg;
	
	private TextureAtlas textureAtlas;
	private Label easyLabel,mediumLabel,hardLabel,extremeLabel;
	/**
	 * 1-based page index; fling and touchUp keep it between 1 and 4, and render uses currentPage -
	 * 1 as an array index.
	 */
	private int currentPage;
	
	private Image[] themeImgLvs;
	private TextureAtlas.AtlasRegion[] themeLvs;
	private Group group;
	private Image themeImgTitle;
	private TextureAtlas.AtlasRegion themeTitle;
	private float stageW,stageH;
	/**
	 * themeImgLvsOffset is both the spacing between neighbouring icons and the distance the group
	 * slides for one page.
	 */
	private float themeImgLvsY,themeImgLvsW,themeImgLvsX,themeImgLvsOffset;
	private Image[] themeImgBarfull;
	private TextureAtlas.AtlasRegion themeBarfull;
	private TextureAtlas.AtlasRegion themeBarempty;
	private Image[] themeImgBarempty;
	private float themeImgBaremptyX;
	private FreeTypeFontGenerator generator;
	private FreeTypeFontGenerator.FreeTypeBitmapFontData fontData;
	private BitmapFont bitmapFont;
	
	/**
	 * X positions from touchDragged, kept as strings and parsed back in touchUp; recreated on
	 * every touchDown on an icon.
	 */
	private ArrayList<String> dragXValues;
	
	
	public ThemeScreen(TextureAtlas textureAtlas,GameView gameView) {
		this.gameView = gameView;
		this.textureAtlas = textureAtlas;
		generator = new FreeTypeFontGenerator(Gdx.files.internal("font/ft40.ttf"));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = 25;
		// Glyphs are generated only for digits and the slash used in the "NN / M" labels.
		parameter.characters = "0123456789/";
		fontData = generator.generateData(parameter);					
		bitmapFont = new BitmapFont(fontData,fontData.regions,false);
		// With ownership set, disposing bitmapFont also releases the texture generated from
		// fontData.
		bitmapFont.setOwnsTexture(true);
		labelStyle = new Label.LabelStyle(bitmapFont,bitmapFont.getColor());		
	}
	@Override
	public void show() {
		//创建一个舞台
		stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
		stageW = stage.getWidth();
		stageH = stage.getHeight();
		
		inputMultiplexer = new InputMultiplexer();
		inputMultiplexer.addProcessor(stage);//添加舞台
		// The stage comes first, and ImgListener.touchDown returns true, so a press that starts on
		// an icon is taken by the stage and the gesture detector sees only swipes that start
		// elsewhere.
		inputMultiplexer.addProcessor(new GestureDetector(this));//添加手势
		Gdx.input.setInputProcessor(inputMultiplexer);//让输入处理器接管舞台与手势
		
		//主题选择背景与标题
		themeBg = textureAtlas.findRegion("bg2");
		themeImgBg = new Image(themeBg);
		themeImgBg.setPosition(0, 0);
		themeImgBg.setWidth(stageW);
		themeImgBg.setHeight(stageH);
		stage.addActor(themeImgBg);
		
		preferences = Gdx.app.getPreferences("config");//拿到配置文件
		
		// Counters default to 1; values below 10 get a leading zero, so 7 shows as "07 / "
		// followed by Configs.leverCount.
		int themeEasy = preferences.getInteger("themeEasy",1);
		if(themeEasy < 10){
			easyLabel = new Label("0"+themeEasy+" / "+Configs.leverCount,labelStyle);
		}else{
			easyLabel = new Label(themeEasy+" / "+Configs.leverCount,labelStyle);
		}
		
		int themeMedium = preferences.getInteger("themeMedium",1);
		if(themeMedium < 10){
			mediumLabel = new Label("0"+themeMedium+" / "+Configs.leverCount,labelStyle);
		}else{
			mediumLabel = new Label(themeMedium+" / "+Configs.leverCount,labelStyle);
		}
		
		int themeHard = preferences.getInteger("themeHard",1);
		if(themeHard < 10){
			hardLabel = new Label("0"+themeHard+" / "+Configs.leverCount,labelStyle);
		}else{
			hardLabel = new Label(themeHard+" / "+Configs.leverCount,labelStyle);
		}
		
		int themeExtreme = preferences.getInteger("themeExtreme",1);
		if(themeExtreme < 10){
			extremeLabel = new Label("0"+themeExtreme+" / "+Configs.leverCount,labelStyle);
		}else{
			extremeLabel = new Label(themeExtreme+" / "+Configs.leverCount,labelStyle);
		}
		
		//读取当前分页，初始为1
		currentPage = preferences.getInteger("themeCurrentPage", 1);
		
		//实现难度图标的左右滑动
		//创建图片精灵集
		group = new Group();
		//加载图片
		themeLvs = new TextureAtlas.AtlasRegion[4];
		themeImgLvs = new Image[4];
		for(int i = 0; i < themeLvs.length;i++){
			themeLvs[i] = textureAtlas.findRegion("lv"+(i+1));//lv1
			themeImgLvs[i] = new Image(themeLvs[i]);
			//难度的相对位置
			if(i == 0){
				//以第一个图标求其宽度
				themeImgLvsW = themeImgLvs[0].getWidth();
				//难度的居中位置
				themeImgLvsY = (stageH - themeImgLvs[0].getHeight())/2f;
				// Example: stageW 480 and icon width 300 give X = 90 and offset = 480 - 90 - 30 =
				// 360, so icon i sits at 90 + 360 * i.
				themeImgLvsX = (stageW - themeImgLvsW)/2f;
				themeImgLvsOffset = (stageW - themeImgLvsX) - 30f;
			}
			//难度的绝对位置
			themeImgLvs[i].setPosition(themeImgLvsX+themeImgLvsOffset*i, themeImgLvsY);
			//难度点击监听事件
			themeImgLvs[i].addListener(new ImgListener(i+1));
			group.addActor(themeImgLvs[i]);
			
		}
		// Each label is centered in its icon's page column, 45 units above the icon's bottom edge.
		easyLabel.setPosition((stageW - easyLabel.getWidth())/2f, themeImgLvsY + 45f);
		mediumLabel.setPosition((stageW - mediumLabel.getWidth())/2f + themeImgLvsOffset, themeImgLvsY + 45f);
		hardLabel.setPosition((stageW - hardLabel.getWidth())/2f + 2*themeImgLvsOffset, themeImgLvsY + 45f);
		extremeLabel.setPosition((stageW - extremeLabel.getWidth())/2f + 3*themeImgLvsOffset, themeImgLvsY + 45f);
		group.addActor(easyLabel);
		group.addActor(mediumLabel);
		group.addActor(hardLabel);
		group.addActor(extremeLabel);
		stage.addActor(group);
		
		//组的移动相对于默认的移动
		group.setPosition(-themeImgLvsOffset*(currentPage - 1), 0f);
		//标题的添加
		themeTitle = textureAtlas.findRegion("selectlv");
		themeImgTitle = new Image(themeTitle);
		themeImgTitle.setPosition((stageW - themeImgTitle.getWidth())/2f, themeImgLvsY + themeImgLvs[0].getHeight() + 100);
		stage.addActor(themeImgTitle);
		
		//加载图片,进度条
		themeBarempty = textureAtlas.findRegion("barempty");
		themeImgBarempty = new Image[4];
		for(int i = 0;i < themeImgBarempty.length;i++){
			themeImgBarempty[i] = new Image(themeBarempty);
			// Uses element 0, so the value is the same every pass; four bars of width w with gaps
			// of 20 span 4w + 60, and starting at center - 2w - 30 centers that span.
			themeImgBaremptyX = stageW/2f - themeImgBarempty[0].getWidth()*2 - 30;
			themeImgBarempty[i].setPosition(themeImgBaremptyX+(themeImgBarempty[0].getWidth()+20)*i,themeImgLvsY - 100f);
			stage.addActor(themeImgBarempty[i]);
		}
		//进度条1234
		themeBarfull = textureAtlas.findRegion("barfull");
		themeImgBarfull = new Image[4];
		for(int i = 0; i < themeImgBarfull.length;i++){
			themeImgBarfull[i] = new Image(themeBarfull);
			// Full bars sit exactly over the empty ones, so showing one marks the current page.
			themeImgBarfull[i].setPosition(themeImgBaremptyX+(themeImgBarempty[0].getWidth()+20)*i, themeImgLvsY - 100f);
			stage.addActor(themeImgBarfull[i]);
		}

	}

	@Override
	public void render(float delta) {
		//清屏
		Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		//设置进度条的显示
		for(int i = 0;i < themeImgBarfull.length;i++){
			if(themeImgBarfull[i]==null){
				continue;
			}
			themeImgBarfull[i].setVisible(false);
		}
		if(themeImgBarfull[currentPage - 1]!=null){
			themeImgBarfull[currentPage - 1].setVisible(true);
		}
		
		// act updates actors, including any actions on them, before they are drawn.
		stage.act();
		stage.draw();
	}

	//释放舞台
	@Override
	public void dispose() {
		if(stage != null){
			stage.dispose();
		}
		// The font's texture is freed through bitmapFont because it was set to own it.
		generator.dispose();
		bitmapFont.dispose();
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

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// velocityX:x轴速度
		switch(currentPage){
			case 1:
				if(velocityX < -30){
					//左移，下一页
					currentPage = 2;
					ActionUtils.MoveBy(group, -themeImgLvsOffset);
				}
				break;
			case 2:
				if(velocityX < -30){
					//左移，下一页
					currentPage = 3;
					ActionUtils.MoveBy(group, -themeImgLvsOffset);
				}else if(velocityX > 30){
					//右移，上一页
					currentPage = 1;
					ActionUtils.MoveBy(group,themeImgLvsOffset);
				}
				break;
			case 3:
				if(velocityX < -30){
					//左移，下一页
					currentPage = 4;
					ActionUtils.MoveBy(group, -themeImgLvsOffset);
				}else if(velocityX > 30){
					//右移，上一页
					currentPage = 2;
					ActionUtils.MoveBy(group, themeImgLvsOffset);
				}
				break;	
			case 4:
				//只能右移，上一页
				if(velocityX > 30){
					currentPage = 3;
					ActionUtils.MoveBy(group, themeImgLvsOffset);
				}
				break;
		}
		// Returning false leaves the fling unmarked as handled.
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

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
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	public class ImgListener extends InputListener{
		
		int theme;
		
		public ImgListener(int theme){
			this.theme=theme;
		}
		
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// A fresh list per press keeps drags from earlier presses out of this one.
			dragXValues = new ArrayList<String>();
			return true;
		}
		
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			//拖动距离超过10则翻页，否则视为选择该难度
			// A longer drag past the first or last page picks nothing.
			if(dragXValues.size() >= 1 && (Double.parseDouble(dragXValues.get(0))-Double.parseDouble(dragXValues.get(dragXValues.size() - 1)))>10 && currentPage < 4){
				++currentPage;
				ActionUtils.MoveBy(group, -themeImgLvsOffset);	
			}else if(dragXValues.size() >= 1 && (Double.parseDouble(dragXValues.get(0))-Double.parseDouble(dragXValues.get(dragXValues.size() - 1)))<-10 && currentPage > 1){
				--currentPage;
				ActionUtils.MoveBy(group, themeImgLvsOffset);	
			}else if(dragXValues.size() < 1 || Math.abs(Double.parseDouble(dragXValues.get(0))-Double.parseDouble(dragXValues.get(dragXValues.size() - 1))) <= 10){
				Configs.theme = theme;
				preferences.putInteger("themeCurrentPage", currentPage);
				// The level screen's page is reset to 1 and flush writes both values before the
				// screen changes.
				preferences.putInteger("leverCurrentPage", 1);
				preferences.flush();
				gameView.setScreen(gameView.leverScreen);
			}
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			dragXValues.add(""+x);
		}
		
	}
}
