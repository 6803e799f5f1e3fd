package com.unity3d.ads;

import android.app.Activity;

import stubs.Placeholder;

/**
 * Stand-in for the Unity video ad network: show() plays a purple placeholder in place of the
 * placement's video; when the viewer closes it (tap) or skips it (back), the listener hears so.
 */
public final class UnityAds {

    public interface FinishListener {
        void onFinish(String placementId, boolean skipped);
    }

    private UnityAds() {
    }

    public static void show(Activity activity, final String placementId, final FinishListener listener) {
        Placeholder.show(activity, 0xFF6A1B9A, new Placeholder.Closed() {
            @Override
            public void onClosed(boolean skipped) {
                listener.onFinish(placementId, skipped);
            }
        });
    }
}
