package com.torlalin.mathstraninig.helper;

import android.media.MediaPlayer;

/**
 * Sound state shared by all screens: the looping background music that SplashBranding starts,
 * and whether the player has muted it with Home's sound button.
 */
public class Constant {
    public static MediaPlayer bgMediaPlayer;
    public static boolean isSoundMute;
}
