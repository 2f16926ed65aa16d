/*
 * Stand-in for the host's shared media player.
 */
package com.jalnoren.utils;

import android.media.MediaPlayer;

public class MediaPlayerUtil {

    private static final MediaPlayerUtil INSTANCE = new MediaPlayerUtil();

    private MediaPlayer player;

    public static MediaPlayerUtil getInstance() {
        return INSTANCE;
    }

    /** Releases the player held, if any. */
    public void onDestory() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
