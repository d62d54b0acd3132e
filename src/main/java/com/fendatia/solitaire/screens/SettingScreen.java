/*
 * Shows three on/off toggles, for music, sound and "mjamplify" (the zoom label), backed by boolean
 * keys in the "config" preferences that default to true. Each row places an on image and an off
 * image at the same spot, and only the one matching the stored flag is visible. A touch swaps the
 * two and flushes the new value. The music toggle also stops or starts the background music at
 * once. Rows are laid out from a fixed baseline rather than from the stage height, and back
 * returns to the menu screen.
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
import com.fendatia.solitaire.GameView;
import com.fendatia.solitaire.configs.Configs;
import com.fendatia.solitaire.utils.MusicSound;

public class SettingScreen implements Screen {
    private TextureAtlas textureAtlas;

    private GameView gameView;

    private TextureAtlas.AtlasRegion settingBg;
    private TextureAtlas.AtlasRegion settingMusic;
    private TextureAtlas.AtlasRegion settingSound;
    private TextureAtlas.AtlasRegion settingMjAmplify;
    private TextureAtlas.AtlasRegion settingOn;
    private TextureAtlas.AtlasRegion settingOff;
    private TextureAtlas.AtlasRegion settingBack;
    private TextureAtlas.AtlasRegion settingTitle;

    private Image settingImgBg;
    private Image settingImgMusic;
    private Image settingImgSound;
    private Image settingImgMjAmplify;
    /**
     * Index 0 is music, 1 is sound and 2 is zoom, in both this array and settingImgOff; the
     * listeners and the visibility checks depend on that pairing.
     */
    private Image[] settingImgOn;
    private Image[] settingImgOff;
    private Image settingImgBack;
    private Image settingImgTitle;

    private Stage stage;

    private float stageW;
    private float stageH;

    private float settingImgMusicH;
    private float settingImgMusicY;

    /**
     * Fetched once in the constructor and reused by show() and by every listener.
     */
    private Preferences preferences;
    /**
     * Snapshot of the stored flags, taken on each show to choose which image of each toggle starts
     * visible.
     */
    private boolean music;
    private boolean sound;
    private boolean mjAmplify;

    public SettingScreen(TextureAtlas textureAtlas, GameView gameView) {
        this.gameView = gameView;
        this.textureAtlas = textureAtlas;
        preferences = Gdx.app.getPreferences("config");
    }

    @Override
    public void show() {
        stage = new Stage(new ExtendViewport(Configs.screenW, Configs.screenH), gameView.getSpriteBatch());
        stageW = stage.getWidth();
        stageH = stage.getHeight();
        Gdx.input.setInputProcessor(stage);
//        lay gia tri tu file config
        music = preferences.getBoolean("musicon", true);
        sound = preferences.getBoolean("soundon", true);
        mjAmplify = preferences.getBoolean("mjamplify", true);
//        background
        settingBg = textureAtlas.findRegion("bg3");
        settingImgBg = new Image(settingBg);
        settingImgBg.setPosition(0, 0);
        settingImgBg.setWidth(stageW);
        settingImgBg.setHeight(stageH);
        stage.addActor(settingImgBg);
        //setting music
        settingMusic = textureAtlas.findRegion("music");
        settingImgMusic = new Image(settingMusic);
        settingImgMusicH = settingImgMusic.getHeight();
        // Fixed baseline in world units, not derived from stageH, so the rows keep the same height
        // on tall or short screens.
        settingImgMusicY = 532.0F;
        // Labels end 10 units left of x 240, which is 10 short of the toggles at x 250. For
        // example, with a label height of 60 the music label sits at 532 + 30 = 562, above its
        // toggle at 532.
        settingImgMusic.setPosition(240 - settingImgMusic.getWidth() - 10, settingImgMusicY + settingImgMusicH / 2);
        stage.addActor(settingImgMusic);
        //setting sound
        settingSound = textureAtlas.findRegion("sound");
        settingImgSound = new Image(settingSound);
        // The second row is 60 lower. With a label height of 60: 532 − 90 − 60 = 382.
        settingImgSound.setPosition(240 - settingImgSound.getWidth() - 10, settingImgMusicY - settingImgMusicH * (3.0f / 2) - 60);
        stage.addActor(settingImgSound);
//        setting zoom mj
        settingMjAmplify = textureAtlas.findRegion("zoom");
        settingImgMjAmplify = new Image(settingMjAmplify);
        // The third row is another 60 lower, plus two label heights. With a label height of 60:
        // 532 − 210 − 120 = 202.
        settingImgMjAmplify.setPosition(240 - settingImgMjAmplify.getWidth() - 10, settingImgMusicY - settingImgMusicH * (7.0f / 2) - 120);
        stage.addActor(settingImgMjAmplify);
        //// nut on setting
        settingOn = textureAtlas.findRegion("on");
        // Three separate Image instances share the one "on" region, because an actor can have only
        // one position.
        settingImgOn = new Image[3];
        settingImgOn[0] = new Image(settingOn);
        settingImgOn[0].setPosition(250, settingImgMusicY);
        settingImgOn[1] = new Image(settingOn);
        // Each row drops by one toggle height plus 60. With a toggle 60 high, rows sit at 532, 412
        // and 292.
        settingImgOn[1].setPosition(250, settingImgMusicY - settingImgOn[1].getHeight() - 60);
        settingImgOn[2] = new Image(settingOn);
        settingImgOn[2].setPosition(250, settingImgMusicY - settingImgOn[1].getHeight() * 2 - 120);
        stage.addActor(settingImgOn[0]);
        stage.addActor(settingImgOn[1]);
        stage.addActor(settingImgOn[2]);
        // This handler reads settingImgOff, which is only created further down. That works because
        // no touch can arrive until show() has returned.
        settingImgOn[0].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                settingImgOn[0].setVisible(false);
                settingImgOff[0].setVisible(true);
                preferences.putBoolean("musicon", false);
                preferences.flush();
                // Only the music toggle acts at once by stopping the music. The sound and zoom
                // toggles change just the stored flag.
                MusicSound.stopMusic(MusicSound.BGMUSICID);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        settingImgOn[1].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                settingImgOn[1].setVisible(false);
                settingImgOff[1].setVisible(true);
                preferences.putBoolean("soundon", false);
                preferences.flush();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        settingImgOn[2].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                settingImgOn[2].setVisible(false);
                settingImgOff[2].setVisible(true);
                preferences.putBoolean("mjamplify", false);
                preferences.flush();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
//   nut off setting
        settingOff = textureAtlas.findRegion("off");
        // The off images repeat the on images' positions exactly, so a visibility swap looks like
        // the button changing in place.
        settingImgOff = new Image[3];
        settingImgOff[0] = new Image(settingOff);
        settingImgOff[0].setPosition(250, settingImgMusicY);
        settingImgOff[1] = new Image(settingOff);
        settingImgOff[1].setPosition(250, settingImgMusicY - settingImgOff[1].getHeight() - 60);
        settingImgOff[2] = new Image(settingOff);
        settingImgOff[2].setPosition(250, settingImgMusicY - settingImgOff[1].getHeight() * 2 - 120);
        stage.addActor(settingImgOff[0]);
        stage.addActor(settingImgOff[1]);
        stage.addActor(settingImgOff[2]);
        // kiem tra gia tri
        if (music) {
            settingImgOn[0].setVisible(true);
            settingImgOff[0].setVisible(false);
        } else {
            settingImgOn[0].setVisible(false);
            settingImgOff[0].setVisible(true);
        }
        if (sound) {
            settingImgOn[1].setVisible(true);
            settingImgOff[1].setVisible(false);
        } else {
            settingImgOn[1].setVisible(false);
            settingImgOff[1].setVisible(true);
        }
        if (mjAmplify) {
            settingImgOn[2].setVisible(true);
            settingImgOff[2].setVisible(false);
        } else {
            settingImgOn[2].setVisible(false);
            settingImgOff[2].setVisible(true);
        }

        // The off listeners are added after the visibility is set, but that order is not needed;
        // only the order of the touches matters.
        settingImgOff[0].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                settingImgOn[0].setVisible(true);
                settingImgOff[0].setVisible(false);
                preferences.putBoolean("musicon", true);
                preferences.flush();
                // Turning music back on restarts the music.
                MusicSound.playAudio(MusicSound.BGMUSICID);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        settingImgOff[1].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                settingImgOn[1].setVisible(true);
                settingImgOff[1].setVisible(false);
                preferences.putBoolean("soundon", true);
                preferences.flush();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        settingImgOff[2].addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                settingImgOn[2].setVisible(true);
                settingImgOff[2].setVisible(false);
                preferences.putBoolean("mjamplify", true);
                preferences.flush();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        // back
        settingBack = textureAtlas.findRegion("back");
        settingImgBack = new Image(settingBack);
        // The back button has a fixed position, 20 in and 100 up.
        settingImgBack.setPosition(20, 100);
        stage.addActor(settingImgBack);
        settingImgBack.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                MusicSound.playAudio(MusicSound.BUTTONID);
                // Returning to the menu re-runs its show(), which plays the background music
                // again.
                gameView.setScreen(gameView.menuScreen);
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        //        tittle
        settingTitle = textureAtlas.findRegion("settingtt");
        settingImgTitle = new Image(settingTitle);
        // The title is centred on the screen width and sits 1.5 label heights plus 100 units
        // above the baseline.
        settingImgTitle.setPosition((Configs.screenW - settingImgTitle.getWidth()) / 2, settingImgMusicY + settingImgMusicH * (3.0f / 2) + 100);
        stage.addActor(settingImgTitle);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // render() assumes show() has already created the stage.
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
