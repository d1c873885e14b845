/*
 * Shows the home screen: a pulsing play button that leads to the menu, an info button, share and
 * rate actions, and a button that pauses or resumes the shared background player in Constant. The
 * mute state lives in Constant.isSoundMute, so onResume can redraw the sound icon to match after
 * another screen has changed it. onResume also plays the home prompt, and onPause stops that
 * prompt.
 */
package com.torlalin.mathstraninig;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.torlalin.mathstraninig.helper.Constant;

public class HomeActivity extends BaseClass implements View.OnClickListener {

    Button btnSound, btnInfo, btnPlay;
    private Activity context;
    ImageView IvShare, IvRate;
    TextView tvBig, tvSmall;
    String background = "background";
    /**
     * Key passed to correctSound on each resume.
     */
    String LearnMathematics = "home";

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        context = this;
        createAd();


        btnSound = (Button) findViewById(R.id.btnSound);
        btnSound.setOnClickListener(this);
        btnInfo = (Button) findViewById(R.id.btnInfo);
        btnInfo.setOnClickListener(this);
        btnPlay = (Button) findViewById(R.id.btnPlay);
        btnPlay.setOnClickListener(this);
        tvBig = (TextView) findViewById(R.id.TvTitleBig);
        tvSmall = (TextView) findViewById(R.id.TvTitleSmall);
        Typeface custom_font1 = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        tvBig.setTypeface(custom_font1);
        tvSmall.setTypeface(custom_font1);
        IvShare = (ImageView) findViewById(R.id.IvShare);
        IvShare.setOnClickListener(this);
        IvRate = (ImageView) findViewById(R.id.IvRate);
        IvRate.setOnClickListener(this);
        // Calling run directly plays the first pulse now; the runnable reposts itself for the
        // rest.
        runnable.run();

    }

    /**
     * Pulses the play button for 900 ms and reposts itself, so it repeats every 2000 ms until the
     * screen is destroyed.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            YoYo.with(Techniques.Pulse).duration(900).playOn(btnPlay);
            handler.postDelayed(runnable, 2000);
        }
    };


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSound:

                // A playing player means sound is on, so a tap pauses it and marks mute; otherwise
                // the tap starts it and clears mute. With no player, only the icon changes to on,
                // and isSoundMute keeps its value.
                if (Constant.bgMediaPlayer != null && Constant.bgMediaPlayer.isPlaying()) {
                    btnSound.setBackgroundResource(R.drawable.sound_off);
                    Constant.bgMediaPlayer.pause();
                    Constant.isSoundMute = true;
                } else {
                    btnSound.setBackgroundResource(R.drawable.sound_on);
                    if (Constant.bgMediaPlayer != null) {
                        if (!Constant.bgMediaPlayer.isPlaying()) {
                            Constant.isSoundMute = false;
                            Constant.bgMediaPlayer.start();
                        }
                    }
                }
                break;

            case R.id.btnInfo:
                intentCall(this, InfoActivity.class);
                break;

            case R.id.btnPlay:
                intentCall(this, MenuActivity.class);
                break;

            case R.id.IvShare:
                shareClick(HomeActivity.this);
                break;

            case R.id.IvRate:
                rateClick();
                break;
        }
    }

    /**
     * Opens a share chooser with a plain-text message that ends in this package's store link.
     */
    private void shareClick(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        String shareText = "Kids Activity is  free to download App for kids. " + System.getProperty("line.separator") +
                "Check this out!" + System.getProperty("line.separator") +
                storeWebPage();

        share.putExtra(Intent.EXTRA_SUBJECT, "Math Training for Kids");
        share.putExtra(Intent.EXTRA_TEXT, shareText);
        this.context.startActivity(Intent.createChooser(share, "Share Via"));
    }

    /**
     * Builds the store web page for the running package, used by share and as the rate fallback.
     */
    private String storeWebPage() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    private void rateClick() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The market scheme opens the store page for this build's own package id, or its web page
        // when no store app is there.
        i.setData(Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeWebPage())));
        }
    }


    /**
     * Finishes this activity after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Stops and resets the prompt player only while it is playing.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (correctMediaPlayer != null && correctMediaPlayer.isPlaying()) {
            correctMediaPlayer.stop();
            correctMediaPlayer.reset();

        }
    }

    /**
     * The mute state may have changed on another screen, so the icon is re-read from
     * Constant.isSoundMute on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        correctSound(LearnMathematics);
        if (!Constant.isSoundMute) {
            btnSound.setBackgroundResource(R.drawable.sound_on);
        } else {
            btnSound.setBackgroundResource(R.drawable.sound_off);
        }
    }
}
