/*
 * Shows a quit confirmation: a stretched background, a title near the top, and three buttons along
 * the bottom at y 30. No calls the activity's hideadView(), more calls the activity callback's
 * showMoreApps(), and yes resets "daygamecomplete" to 0 in the "config" preferences and then
 * finishes the activity. Like the other screens, it builds a fresh stage in show() and routes
 * input to it. render() skips drawing until a stage exists.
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

public class QuitScreen implements Screen {
    private GameActivity gameActivity;
    private GameView gameView;
    private TextureAtlas textureAtlas;

    private TextureAtlas.AtlasRegion quitBg;
    private TextureAtlas.AtlasRegion quitTitle;
    private TextureAtlas.AtlasRegion quitNo;
    private TextureAtlas.AtlasRegion quitMore;
    private TextureAtlas.AtlasRegion quitYes;

    private Image quitImgBg;
    private Image quitImgTitle;
    private Image quitImgNo;
    private Image quitImgMore;
    private Image quitImgYes;

    private Stage stage;

    private float stageW;
    private float stageH;

    public QuitScreen(GameActivity gameActivity, TextureAtlas textureAtlas, GameView gameView) {
        this.gameActivity = gameActivity;
        this.gameView = gameView;
        this.textureAtlas = textureAtlas;
    }

    @Override
    public void show() {
        // The stage is rebuilt on every show, and its width and height are read right after it is
        // created so that every position below uses the viewport's world size.
        stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
        stageW = stage.getWidth();
        stageH = stage.getHeight();
        Gdx.input.setInputProcessor(stage);
//        background
        quitBg = textureAtlas.findRegion("bg2");
        quitImgBg = new Image(quitBg);
        quitImgBg.setPosition(0, 0);
        quitImgBg.setWidth(stageW);
        quitImgBg.setHeight(stageH);
        stage.addActor(quitImgBg);
        //         tittle quitgame
        quitTitle = textureAtlas.findRegion("quitgame");
        quitImgTitle = new Image(quitTitle);
        // Centred horizontally, with its top 30 units below the stage's top edge.
        quitImgTitle.setPosition((stageW - quitImgTitle.getWidth()) / 2, stageH - quitImgTitle.getHeight() - 30);
        stage.addActor(quitImgTitle);
        //quit no
        quitNo = textureAtlas.findRegion("quitno");
        quitImgNo = new Image(quitNo);
        // Fixed at the bottom-left corner, 10 units from the left edge.
        quitImgNo.setPosition(10, 30);
        stage.addActor(quitImgNo);
        quitImgNo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                // This button does not change screen; its only effect besides the click sound is
                // the activity's hideadView() call.
                gameActivity.hideadView();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //quit more
        quitMore = textureAtlas.findRegion("more");
        quitImgMore = new Image(quitMore);
        // Centred horizontally between no and yes.
        quitImgMore.setPosition((stageW - quitImgMore.getWidth()) / 2, 30);
        stage.addActor(quitImgMore);
        quitImgMore.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                gameActivity.cb.showMoreApps();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        //quit yes
        quitYes = textureAtlas.findRegion("quityes");
        quitImgYes = new Image(quitYes);
        // Mirrors no: the right edge sits 10 units from the stage's right edge, whatever the stage
        // width.
        quitImgYes.setPosition(stageW - quitImgYes.getWidth() - 10, 30);
        stage.addActor(quitImgYes);
        quitImgYes.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Preferences are fetched at touch time, since this screen keeps no field for
                // them.
                Preferences preferences = Gdx.app.getPreferences("config");
                //khi thoat game thoat het, khong giu lai gi
                preferences.putInteger("daygamecomplete", 0);
                // Flushes before finish() so the reset value is written out before the activity
                // closes.
                preferences.flush();
                gameActivity.finish();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Skips drawing until show() has created the stage.
        if (stage != null) {
            stage.act();
            stage.draw();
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
        // Guards the case where the screen is disposed without ever being shown.
        if (stage != null) stage.dispose();
    }
}
