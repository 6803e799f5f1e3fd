package com.dravanix.ads;

import android.content.Context;
import android.widget.TextView;

import stubs.Placeholder;

/** Stand-in for the ad network SDK's banner: a banner-sized blue box with the word "Ad". */
public class BannerView extends TextView {
    private AdListener listener;

    public BannerView(Context context) {
        super(context);
        Placeholder.style(this, 0xFF1565C0);
        float density = context.getResources().getDisplayMetrics().density;
        setMinWidth((int) (320 * density));
        setMinHeight((int) (50 * density));
    }

    public BannerView setAdListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoaded();
        }
    }
}
