/*
 * Provides the shared base for the game screens. In onCreate it sets up the ad SDK with
 * child-directed tagging, analytics and crash reporting. It also offers helpers for switching
 * screens, loading banner and interstitial ads, and playing short sound assets. Subclasses call
 * createAd after setting their layout, because it looks up the banner view. They call correctSound
 * to play clips through a single player field that onDestroy releases. onResume and onPause also
 * resume and pause the app-wide background music held in Constant.
 */
package com.torlalin.mathstraninig;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import animationHelper.MyApplication;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.torlalin.mathstraninig.helper.Constant;

import io.fabric.sdk.android.Fabric;

public class BaseClass extends Activity {
    AdView adView;
    /**
     * The one player for short clips; correctSound replaces it on each call, and subclasses stop
     * it in onPause.
     */
    MediaPlayer correctMediaPlayer;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Replaced by a new instance on each loadFullAdd call.
     */
    public InterstitialAd interstitialAds;
    /**
     * Runs a screen's timed steps. Whatever is still pending is dropped when the screen is
     * destroyed.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication application = (MyApplication) getApplication();

        // The child-directed setting is applied before initialize, so later ad requests carry it.
        MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
                .build());
        MobileAds.initialize(this, getString(R.string.app_id));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Fabric.with(this, new Crashlytics());

    }

    /**
     * Opens the given screen, finishes the current one and suppresses the transition animation.
     */
    public void intentCall(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Needs the layout with R.id.adView already set; the banner stays hidden after a failed load
     * and appears once one loads.
     */
    protected void createAd() {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Creates and requests a new interstitial; one that has been shown cannot be shown again, so
     * callers request another afterwards.
     */
    public void loadFullAdd() {
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getResources().getString(R.string.full_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        interstitialAds.loadAd(adRequest);
    }

    /**
     * Plays one sound asset, replacing whatever clip was playing. The old player is stopped and
     * released first. A new one is prepared synchronously from the asset file, so "correct" plays
     * correct.mp3.
     */
    public void correctSound(String sound) {
        try {
            if (correctMediaPlayer != null) {

                if (correctMediaPlayer.isPlaying()) {
                    correctMediaPlayer.stop();
                }
                correctMediaPlayer.release();
            }
            correctMediaPlayer = new MediaPlayer();
            AssetFileDescriptor descriptor = getAssets().openFd(sound + ".mp3");

            correctMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(),

                    descriptor.getLength());
            // The descriptor can be closed once setDataSource has read it.
            descriptor.close();
            correctMediaPlayer.prepare();
            correctMediaPlayer.setVolume(1f, 1f);
            correctMediaPlayer.start();
        } catch (Exception ex) {
            // A missing asset or a player error is only logged; the field then holds a player that
            // never started.
            Log.e("", "IOException playBeep" + ex);
        }


    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if ((adView != null))
            adView.resume();
        // The background music player is shared through Constant; it restarts here only if it is
        // paused and sound is not muted.
        if (Constant.bgMediaPlayer != null) {
            if (!Constant.bgMediaPlayer.isPlaying()) {
                if (!Constant.isSoundMute) {
                    Constant.bgMediaPlayer.start();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null)
            adView.pause();

        // Pauses the shared background music while this screen is not in front.
        if (Constant.bgMediaPlayer != null) {

            if (Constant.bgMediaPlayer.isPlaying()) {
                Constant.bgMediaPlayer.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The banner, the last clip's player and the pending timed steps go with their activity.
        handler.removeCallbacksAndMessages(null);
        if (adView != null)
            adView.destroy();
        if (correctMediaPlayer != null)
            correctMediaPlayer.release();

    }


}
