/*
 * Holds one interstitial ad: the constructor starts loading it with an empty request, and
 * showInterstitial shows that same instance, so an Adds must be constructed before its show call.
 */
package com.prinonia.checkupdatesoftwarelatest;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests a full-screen interstitial ad when made; showInterstitial() shows it.
 */
public class Adds {
    InterstitialAd interstitialAd;

    public Adds(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showInterstitial() {
        interstitialAd.show();
    }
}
