/*
 * Serves as both a JUnit test and a command-line entry point. main runs the start test through
 * JUnitCore, prints each failure's trace, and exits with 0 on success or 1 otherwise. The test
 * sets up the splash, advances the main looper six seconds, then builds the activity the splash
 * started from that same intent. It walks that screen's view tree, printing each shown text view,
 * and reports whether the background music is playing.
 */
package com.torlalin.mathstraninig;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlalin.mathstraninig.helper.Constant;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/**
 * Starts the app under Robolectric from its launcher activity, lets the splash pass and prints
 * the screen that is up then, with the texts it shows. Run: mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class AppRunner {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppRunner.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws ClassNotFoundException {
        // The host's part: the clips' lengths, which Robolectric's media player can't read.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Activity splash = Robolectric.buildActivity(SplashBranding.class).setup().get();
        // Idling for six seconds runs the main-thread tasks the splash posted within that time; if
        // it started no activity by then, next is null and the following line throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> shown = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Building from the same intent passes the splash's extras on to the next screen.
        Activity screen = Robolectric.buildActivity(shown, next).setup().get();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
        System.out.println("Background music playing: " + Constant.bgMediaPlayer.isPlaying());
    }

    private static void print(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
