/*
 * Shows a static help page with libGDX scene2d. show() builds a Stage over the shared sprite
 * batch, sends input to it and adds three atlas images: a background filling the stage, a centred
 * title 50 units below the top, and centred help text 30 units below the title. render() clears to
 * white, then acts and draws the stage.
 */
package com.fendatia.solitaire.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;

/**
 *
 * 描述 帮助页面
 */
public class HelpScreen implements Screen {

    private GameView gameView;
    private Stage stage;
    private float stageW, stageH;

    private TextureAtlas textureAtlas;

    private TextureAtlas.AtlasRegion helpBg, helpTitle, helpFont;
    private Image helpImgBg, helpImgTitle, helpImgFont;
    /**
     * The title's bottom edge is kept here so the help text can be placed below it.
     */
    private float helpImgTitleY;

    public HelpScreen(TextureAtlas textureAtlas,GameView gameView) {
        this.gameView = gameView;
        this.textureAtlas=textureAtlas;
    }

    @Override
    public void show() {
        // ExtendViewport can grow the world beyond Configs' size, so the layout reads width and
        // height from the stage.
        stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
        stageW = stage.getWidth();
        stageH = stage.getHeight();
        Gdx.input.setInputProcessor(stage);
        // 背景
        helpBg = textureAtlas.findRegion("bg3");
        helpImgBg = new Image(helpBg);
        helpImgBg.setPosition(0, 0);
        helpImgBg.setWidth(stageW);
        helpImgBg.setHeight(stageH);
        stage.addActor(helpImgBg);
        // 标题
        helpTitle=textureAtlas.findRegion("helptt");
        helpImgTitle=new Image(helpTitle);
        // Y grows upward from the bottom, so with stage height 800 and title height 100 the title
        // sits at y = 650.
        helpImgTitleY=stageH-helpImgTitle.getHeight()-50;
        helpImgTitle.setPosition((stageW-helpImgTitle.getWidth())/2,helpImgTitleY);
        stage.addActor(helpImgTitle);
        // 帮助字体
        helpFont=textureAtlas.findRegion("helpfont");
        helpImgFont=new Image(helpFont);
        // With the title at y 650 and text height 400, the text's bottom lands at 220.
        helpImgFont.setPosition((stageW-helpImgFont.getWidth())/2,helpImgTitleY-helpImgFont.getHeight()-30);
        stage.addActor(helpImgFont);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // The stage only exists after show(), so dispose() before show() skips this.
        if (stage != null){
            stage.dispose();
        }
    }
}
