/*
 * Implements AdListener by logging each load result at info level under a fixed tag, adding the
 * message on failure.
 */
package com.dravanix.demo;

import android.util.Log;

import com.dravanix.ads.AdListener;

class MainAdListener implements AdListener {
    final MainActivity activity;
    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(String s) {
        Log.i("Sprinkle_MainActivity", "onAdFailedToLoad:" + s);
    }

    @Override
    public void onAdLoaded() {
        Log.i("Sprinkle_MainActivity", "onAdLoaded");
    }
}
