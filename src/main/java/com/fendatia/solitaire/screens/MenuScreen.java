/*
 * Builds the main menu as a scene2d stage each time the screen is shown: a background stretched
 * over the stage, a centred play button with the title above it, and a bottom row holding the
 * setting, help and more buttons. Play stores 1 under "themeCurrentPage" in the "config"
 * preferences and switches to the theme screen. Setting and help switch to their own screens, and
 * more calls the activity's callback. Showing the menu also starts the background music and
 * records the back image's height in Configs.backImgH. show() must run before render(), because
 * render() uses the stage without a null check.
 */
package com.fendatia.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameActivity;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.utils.MusicSound;

public class MenuScreen implements Screen {
    private GameActivity gameActivity;
    private GameView gameView;
    private TextureAtlas textureAtlas;
    private Preferences preferences;

    private TextureAtlas.AtlasRegion menuBg;
    private TextureAtlas.AtlasRegion menuPlay;
    private TextureAtlas.AtlasRegion menuTitle;
    private TextureAtlas.AtlasRegion more;
    private TextureAtlas.AtlasRegion menuSetting;
    private TextureAtlas.AtlasRegion menuHelp;
    private TextureAtlas.AtlasRegion gameBack;

    private Image menuImgBg;
    private Image menuImgPlay;
    private Image menuImgTitle;
    private Image moreImg;
    private Image menuImgSetting;
    private Image menuImgHelp;
    private Image gameImgBack;

    /**
     * Y of the bottom button row, shared by the more, setting and help buttons so all three sit at
     * one height.
     */
    private float moreImgY;
    private float stageW;
    private float stageH;
    private float menuImgPlayH;
    private float menuImgPlayW;
    private float menuImgPlayY;

    private Stage stage;

    public MenuScreen(GameActivity gameActivity, TextureAtlas textureAtlas, GameView gameView) {
        this.gameActivity = gameActivity;
        this.gameView = gameView;
        this.textureAtlas = textureAtlas;
    }

    @Override
    public void show() {
        preferences = Gdx.app.getPreferences("config");
        // A new stage is made on every show, using the shared sprite batch. ExtendViewport keeps
        // at least Configs.screenW × screenH world units, so stageW and stageH can be larger on
        // other aspect ratios.
        stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
        stageW = stage.getWidth();
        stageH = stage.getHeight();
        // Routes touches to this stage; without it the button listeners below would never fire.
        Gdx.input.setInputProcessor(stage);
        menuBg = textureAtlas.findRegion("bg3");
        menuImgBg = new Image(menuBg);
        menuImgBg.setPosition(0, 0);
        menuImgBg.setWidth(stageW);
        menuImgBg.setHeight(stageH);
        stage.addActor(menuImgBg);
        //nut play
        menuPlay = textureAtlas.findRegion("play");
        menuImgPlay = new Image(menuPlay);
        menuImgPlayW = menuImgPlay.getWidth();
        menuImgPlayH = menuImgPlay.getHeight();
        // Centres play vertically, then lowers it by 50. For example, stageH 800 and a play height
        // of 100 give (800 − 100) / 2 − 50 = 300, so the button spans 300 to 400.
        menuImgPlayY = (stageH - menuImgPlayH) / 2 - 50;
        menuImgPlay.setPosition((stageW - menuImgPlayW) / 2, menuImgPlayY);
        stage.addActor(menuImgPlay);
        menuImgPlay.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                preferences.putInteger("themeCurrentPage",1);
                preferences.flush();
                gameView.setScreen(gameView.themeScreen);
                // The base InputListener returns false, so this listener reacts on press and
                // receives no touchUp for it.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        //menuTitle
        menuTitle = textureAtlas.findRegion("tittle");
        menuImgTitle = new Image(menuTitle);
        // (stageH + playH) / 2 − 20 is where the title's bottom goes. With the numbers above this
        // is (800 + 100) / 2 − 20 = 430, which is 30 above the play button's top at 400.
        menuImgTitle.setPosition((stageW - menuImgTitle.getWidth()) / 2, (stageH + menuImgPlayH) / 2 - 20);
        stage.addActor(menuImgTitle);
        //nut more
        more = textureAtlas.findRegion("more");
        moreImg = new Image(more);
        // Hangs the row 30 below the play button. With play at y 300 and a more image 80 high, the
        // row sits at 300 − 80 − 30 = 190.
        moreImgY = menuImgPlayY - moreImg.getHeight() - 30;
        // Right-aligned with a 30-unit margin from the stage's right edge.
        moreImg.setPosition(stageW - moreImg.getWidth() - 30, moreImgY);
        stage.addActor(moreImg);
        moreImg.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                gameActivity.cb.showMoreApps();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        menuSetting = textureAtlas.findRegion("setting");
        menuImgSetting = new Image(menuSetting);
        // Left-aligned 30 units in, on the same row as more.
        menuImgSetting.setPosition(30, moreImgY);
        stage.addActor(menuImgSetting);
        menuImgSetting.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                gameView.setScreen(gameView.settingScreen);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        menuHelp = textureAtlas.findRegion("helpbt");
        menuImgHelp = new Image(menuHelp);
        // The x comes from help's own width, not setting's. If both images are w wide, help starts
        // at w + 50, which leaves a 20-unit gap after setting's right edge at 30 + w.
        menuImgHelp.setPosition(menuImgHelp.getWidth() + 50, moreImgY);
        stage.addActor(menuImgHelp);
        menuImgHelp.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                gameView.setScreen(gameView.helpScreen);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        //phat nhac nen luon khi vao menu
        MusicSound.playAudio(MusicSound.BGMUSICID);
        // only measures the back button height for other screens, it is not added to the stage
        gameBack = textureAtlas.findRegion("back");
        gameImgBack = new Image(gameBack);
        Configs.backImgH = gameImgBack.getHeight();
    }

    @Override
    public void render(float delta) {
        // Clears to white before drawing, so any area the background does not cover shows white.
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Updates actor actions before drawing so each frame shows the current state.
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

    }

    @Override
    public void dispose() {
        // Guards the case where the screen is disposed without ever being shown.
        if (stage != null) stage.dispose();
    }
}
