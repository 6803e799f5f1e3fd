package com.dravanix.ads;

import android.content.Context;

import stubs.Placeholder;

/** Stand-in for the ad network SDK's interstitial: show() opens a full-screen orange placeholder. */
public class InterstitialAd {
    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public InterstitialAd setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        Placeholder.show(context, 0xFFE65100, null);
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
