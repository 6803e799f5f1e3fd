/*
 * Imitates the Facebook interstitial without any network request: loadAd succeeds for every
 * non-empty placement id, whereas the real SDK fetches an ad from its servers and can fail for
 * other reasons.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import stubs.Placeholder;

/**
 * Stand-in for the Facebook ad SDK's interstitial. loadAd() answers later on the main thread:
 * onError for an empty placement id, else onAdLoaded; show() opens a green placeholder.
 */
public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (TextUtils.isEmpty(placementId)) {
                    listener.onError(InterstitialAd.this, new AdError(1001, "No placement id"));
                } else {
                    loaded = true;
                    listener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Placeholder.show(context, 0xFF2E7D32, new Placeholder.Closed() {
            @Override
            public void onClosed(boolean skipped) {
                if (listener != null) {
                    listener.onInterstitialDismissed(InterstitialAd.this);
                }
            }
        });
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
