package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google's ads SDK: a full-screen interstitial. loadAd and show only log; no ad
 * is fetched or shown.
 */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "interstitial requested");
    }

    public void show() {
        Log.i("Ads", "interstitial shown");
    }
}
