package com.dravanix.ads;

/** Stand-in for the ad network SDK that demo shows: the listener of its ads. */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(String reason);
}
