/*
 * Holds one shared MediaPlayer for background music. init releases any old player and prepares a
 * new looping one synchronously from an asset, storing it only after prepare succeeds. playBGM and
 * pauseBGM then toggle it, checking isPlaying first.
 */
package com.lansara.core.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Looping background music from an asset. Play, pause and release do nothing when none was set.
 */
public class MusicUtils {

    private static final String TAG = "MusicUtils";

    private static MediaPlayer player;

    public static void init(Context context, String bgm) {
        releaseBGM();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try (AssetFileDescriptor fd = context.getAssets().openFd(bgm)) {
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.e(TAG, "init bgm err: " + e);
            // The half-built player is freed, and player stays null from the earlier releaseBGM,
            // so a bad asset leaves no music.
            mediaPlayer.release();
            return;
        }
        player = mediaPlayer;
    }

    public static void playBGM() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void pauseBGM() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void releaseBGM() {
        if (player != null) {
            player.release();
            // Clearing the field stops later calls from reaching a released player.
            player = null;
        }
    }
}
