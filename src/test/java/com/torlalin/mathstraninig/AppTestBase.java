package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.torlalin.mathstraninig.helper.Constant;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

/** Shared set-up and look-ups of the app's tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void resetSound() {
        // The clips' lengths, which Robolectric's media player can't read itself.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Animations end at once, as with the device's animator duration scale at 0, so that idling
        // runs no frames past the app's own delays.
        ValueAnimator.setDurationScale(0);
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        Constant.bgMediaPlayer = null;
        Constant.isSoundMute = false;
    }

    static <T extends Activity> T start(Class<T> activity) {
        return launch(activity).get();
    }

    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static <T extends Activity> ActivityController<T> launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup();
    }

    /**
     * Destroys the screen, lets its one-off delays pass, then checks that nothing is left to run on
     * the main thread.
     */
    static void assertNothingLeftRunningAfterDestroying(ActivityController<?> controller) {
        controller.pause().stop().destroy();
        idle(10000);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The intent that the activity started last, checked to open the given screen. */
    static Intent assertOpened(Activity from, Class<? extends Activity> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int number(Activity activity, int id) {
        return Integer.parseInt(text(activity, id));
    }

    /** The one option of the given ones that shows the answer. */
    static int optionShowing(Activity activity, int[] options, int answer) {
        int found = 0;
        int option = 0;
        for (int id : options) {
            if (text(activity, id).equals(String.valueOf(answer))) {
                found++;
                option = id;
            }
        }
        assertEquals("options showing " + answer, 1, found);
        return option;
    }

    static int drawableId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}
