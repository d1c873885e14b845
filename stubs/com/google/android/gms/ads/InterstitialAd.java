/* Stand-in for Google Mobile Ads, which no registry here serves: no ad is ever served. */
package com.google.android.gms.ads;

import android.content.Context;

/** Full-screen ad that never loads, so isLoaded() stays false. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
