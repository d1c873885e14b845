/*
 * Checks the home screen. The sound button pauses and resumes the music SplashBranding started and
 * flips its icon, with the mute state kept in Constant and seen again by a new home screen. The
 * info, play, share and rate buttons start their intents, with rate falling back to the store web
 * page when no store app resolves.
 */
package com.torlalin.mathstraninig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.torlalin.mathstraninig.helper.Constant;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class HomeTest extends AppTestBase {

    @Test
    public void soundButtonMutesAndUnmutesTheSplashMusicAndTheStateHoldsOnOtherScreens() {
        // The splash is started only to create Constant.bgMediaPlayer, which the sound button then
        // pauses and resumes.
        start(SplashBranding.class);
        HomeActivity home = start(HomeActivity.class);
        View sound = home.findViewById(R.id.btnSound);
        assertEquals(R.drawable.sound_on, drawableId(sound.getBackground()));

        sound.performClick();
        assertFalse(Constant.bgMediaPlayer.isPlaying());
        assertTrue(Constant.isSoundMute);
        assertEquals(R.drawable.sound_off, drawableId(sound.getBackground()));

        home.findViewById(R.id.btnPlay).performClick();
        // The menu is started from the intent home sent, to check that opening another screen does
        // not restart the muted music.
        start(MenuActivity.class, assertOpened(home, MenuActivity.class));
        assertFalse(Constant.bgMediaPlayer.isPlaying());

        // A second home screen reads Constant.isSoundMute, so it starts with the off icon.
        HomeActivity again = start(HomeActivity.class);
        sound = again.findViewById(R.id.btnSound);
        assertEquals(R.drawable.sound_off, drawableId(sound.getBackground()));
        sound.performClick();
        assertTrue(Constant.bgMediaPlayer.isPlaying());
        assertFalse(Constant.isSoundMute);
        assertEquals(R.drawable.sound_on, drawableId(sound.getBackground()));
    }

    @Test
    public void infoPlayShareAndRateOpenTheirScreens() {
        ActivityController<HomeActivity> controller = launch(HomeActivity.class);
        HomeActivity home = controller.get();
        home.findViewById(R.id.btnInfo).performClick();
        assertOpened(home, InfoActivity.class);
        home.findViewById(R.id.btnPlay).performClick();
        assertOpened(home, MenuActivity.class);

        home.findViewById(R.id.IvShare).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the text's end is checked: the store link holding this package's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.torlalin.mathstraninig"));

        home.findViewById(R.id.IvRate).performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.torlalin.mathstraninig", rate.getDataString());

        // With no store app, rate opens the store's web page.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.torlalin.mathstraninig"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        home.findViewById(R.id.IvRate).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());

        assertNothingLeftRunningAfterDestroying(controller);
    }
}
