/*
 * Checks the splash screen against a simulated clock. Background music starts with it, is released
 * when the screen is recreated, and is skipped when sound is muted. The text is typed one
 * character every 120 ms, and the home screen opens at five seconds.
 */
package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;

import com.torlalin.mathstraninig.helper.Constant;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

public class StartTest extends AppTestBase {

    @Test
    public void splashTypesItsTextPlaysMusicAndOpensHomeAfterFiveSeconds() {
        SplashBranding splash = start(SplashBranding.class);
        assertTrue(Constant.bgMediaPlayer.isPlaying());
        // 4900 ms is 100 ms short of five seconds. By then all 24 characters are typed (24 × 120 =
        // 2880 ms), but no activity has been started yet.
        idle(4900);
        assertEquals("Learning is a lot of fun", text(splash, R.id.twtext));
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The last 100 ms reaches exactly 5000 ms, when the home screen is expected.
        idle(100);
        assertOpened(splash, HomeActivity.class);
    }

    @Test
    public void aRecreatedSplashReleasesTheMusicItStartedBefore() {
        ActivityController<SplashBranding> controller = launch(SplashBranding.class);
        MediaPlayer before = Constant.bgMediaPlayer;
        // The recreated activity must move the old player to the END state and leave a new player
        // playing in its place.
        controller.recreate();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(before).getState());
        assertTrue(Constant.bgMediaPlayer.isPlaying());
    }

    @Test
    public void mutedSplashStartsNoMusic() {
        // The flag is set before the splash starts, so its startup already sees sound as muted.
        Constant.isSoundMute = true;
        start(SplashBranding.class);
        assertNull(Constant.bgMediaPlayer);
    }

    @Test
    public void typewriterAddsOneCharacterEachDelayUntilWhole() {
        SplashBranding splash = start(SplashBranding.class);
        // Nothing is shown until the first 120 ms delay elapses.
        assertEquals("", text(splash, R.id.twtext));
        idle(120);
        assertEquals("L", text(splash, R.id.twtext));
        // 119 ms more stops one millisecond before the second tick at 240 ms.
        idle(119);
        assertEquals("L", text(splash, R.id.twtext));
        idle(1);
        assertEquals("Le", text(splash, R.id.twtext));
        // Twenty-two more ticks type the remaining characters: 2 + 22 = 24, the whole text.
        idle(22 * 120);
        assertEquals("Learning is a lot of fun", text(splash, R.id.twtext));
        // After a further second the text is unchanged, so typing stops at the end and does not
        // repeat.
        idle(1000);
        assertEquals("Learning is a lot of fun", text(splash, R.id.twtext));
    }
}
