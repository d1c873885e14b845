/*
 * Shows the info screen with its title in the bundled font; back lets the default handling run
 * first and then opens the home screen, as MenuTest checks.
 */
package com.torlalin.mathstraninig;

import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Says what the app is and how to play. Back goes home.
 */
public class InfoActivity extends BaseClass {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        createAd();
        // The font is loaded from the app's assets by file name, so the file must stay in assets.
        Typeface font = Typeface.createFromAsset(getAssets(), "luckiestguy.ttf");
        ((TextView) findViewById(R.id.TvTitle)).setTypeface(font);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        intentCall(this, HomeActivity.class);
    }
}
