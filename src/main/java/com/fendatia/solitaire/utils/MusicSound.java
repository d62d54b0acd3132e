/*
 * Plays the game's background music and sound effects through static state shared by the whole
 * app. setAssetManager and getPreferences must both be called before playAudio, because it reads
 * the manager and the preferences without null checks. Each play fetches its asset by path from
 * the manager, so those files must already be loaded, and it checks the "musicon" or "soundon"
 * flag first. stopMusic pauses the background track, and recycleAudio releases the audio and the
 * manager at shutdown.
 */
package com.fendatia.solitaire.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * 音乐音效封装
 */
public class MusicSound {

    // 背景音乐
    public static final int BGMUSICID = 0;
    /**
     * Holds the last background Music fetched. It stays null until BGMUSICID has been played once,
     * and stopMusic and recycleAudio check it for null.
     */
    private static Music gamebg;

    // 音效
    public static final int BUTTONID = 1;                                                                              // 按钮音效
    public static final int GAMEWINID = 2;                                                                              // 游戏胜利音效
    public static final int GAMELOSEID = 3;                                                                            // 游戏失败音效

    public static final int GAMESELECT = 4;                                                                            // 游戏选择音效
    public static final int GAMESELECTINVALID = 5;                                                                      // 游戏选择无效音效

    public static final int SELECTVALID = 6;                                                                            // 游戏选择有效音效
    public static final int GAMEPROMPT = 7;                                                                            // 游戏洗牌音效

    /**
     * These Sound handles are set only when their effect plays. recycleAudio therefore only
     * touches effects that were played at least once.
     */
    private static Sound buttonbg;
    private static Sound gamewin;
    private static Sound gamelose;

    private static Sound select;
    private static Sound selectinvalid;
    private static Sound selectvalid;
    private static Sound gameprompt;

    private static AssetManager assetManager;
    /**
     * Stays null until getPreferences runs, and playAudio dereferences it on every call.
     */
    private static Preferences preferences;

    public static void setAssetManager(AssetManager assetManager) {
        MusicSound.assetManager = assetManager;
    }

    // 获取key-value文件
    public static void getPreferences() {
        // Reads the "config" preferences, which hold the "musicon" and "soundon" flags.
        preferences = Gdx.app.getPreferences("config");
    }

    /**
     * id is one of the id constants above; any other id plays nothing.
     */
    public static void playAudio(int id) {
        switch (id) {
            case BGMUSICID:
                // A missing flag counts as on, so music plays until a false value is stored.
                if (preferences.getBoolean("musicon", true)) {
                    gamebg = assetManager.get("musics/bg.ogg", Music.class);
                    // Looping is set on every call. Because of the isPlaying check, repeated calls
                    // leave a running track alone instead of calling play again.
                    gamebg.setLooping(true);
                    if (!gamebg.isPlaying()) {
                        gamebg.play();
                    }
                }
                break;
            case BUTTONID:
                if (preferences.getBoolean("soundon", true)) {
                    buttonbg = assetManager.get("musics/button.ogg", Sound.class);
                    // Each Sound.play starts a new sound instance, so quick repeated calls make
                    // the effect overlap.
                    buttonbg.play();
                }
                break;
            case GAMEWINID:
                if (preferences.getBoolean("soundon", true)) {
                    gamewin = assetManager.get("musics/win.ogg", Sound.class);
                    gamewin.play();
                }
                break;
            case GAMELOSEID:
                if (preferences.getBoolean("soundon", true)) {
                    gamelose = assetManager.get("musics/lose.ogg", Sound.class);
                    gamelose.play();
                }
                break;
            case GAMESELECT:
                if (preferences.getBoolean("soundon", true)) {
                    select = assetManager.get("musics/select.ogg", Sound.class);
                    select.play();
                }
                break;
            case GAMESELECTINVALID:
                if (preferences.getBoolean("soundon", true)) {
                    selectinvalid = assetManager.get("musics/select_invalid.ogg", Sound.class);
                    selectinvalid.play();
                }
                break;
            case SELECTVALID:
                if (preferences.getBoolean("soundon", true)) {
                    selectvalid = assetManager.get("musics/select_valid.ogg", Sound.class);
                    selectvalid.play();
                }
                break;
            case GAMEPROMPT:
                if (preferences.getBoolean("soundon", true)) {
                    // GAMEPROMPT plays "musics/shuffhit.ogg".
                    gameprompt = assetManager.get("musics/shuffhit.ogg", Sound.class);
                    gameprompt.play();
                }
                break;
        }
    }

    /**
     * Only the background music (BGMUSICID) can be stopped. It is paused rather than stopped, so a
     * later play continues from where it was.
     */
    public static void stopMusic(int id) {
        switch (id) {
            case BGMUSICID:
                try {
                    // The null check covers a stop request before the music was ever played. Any
                    // exception is printed and not passed on.
                    if (gamebg != null && gamebg.isPlaying()) {
                        gamebg.pause();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public static void recycleAudio() {
        // The background music is released only if it is playing at this point.
        if (gamebg != null && gamebg.isPlaying()) {
            gamebg.pause();
            gamebg.stop();
            gamebg.dispose();
        }
        if (gamewin != null) {
            gamewin.dispose();
        }
        if (gamelose != null) {
            gamelose.stop();
        }
        if (buttonbg != null) {
            buttonbg.dispose();
        }
        if (select != null) {
            select.dispose();
        }
        if(selectinvalid != null) {
            selectinvalid.dispose();
        }
        if (selectvalid != null) {
            selectvalid.dispose();
        }
        if (gameprompt != null) {
            gameprompt.dispose();
        }

        if (assetManager != null) {
            // clear unloads every asset the manager holds, and then the manager itself is
            // disposed. Because the field is set to null, setAssetManager must be called again
            // before any later playAudio.
            assetManager.clear();
            assetManager.dispose();
            assetManager = null;
        }
    }
}
