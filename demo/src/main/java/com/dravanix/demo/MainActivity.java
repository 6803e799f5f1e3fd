/*
 * Shows the activity_main layout and lets clicks create ads. A click on fullad creates an
 * interstitial that is shown at once. A click on banner loads a banner and adds it in the
 * top-right corner. Both ads report to one shared listener.
 */
package com.dravanix.demo;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dravanix.ads.AdListener;
import com.dravanix.ads.BannerView;
import com.dravanix.ads.InterstitialAd;

public class MainActivity extends Activity {

    private LinearLayout mainLayout;
    private InterstitialAd interstitialAd;

    /**
     * One listener instance is shared by every ad this activity creates.
     */
    AdListener adListener = new MainAdListener(this);

    @SuppressWarnings("UnusedDeclaration")
    public void buttonClick(View view){
        int id = view.getId();
        if (id == ViewIds.fullad) {
            // Each click builds a new interstitial and overwrites the previous field value.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(adListener).show();
        } else if (id == ViewIds.banner) {
            BannerView bannerView = new BannerView(this);
            bannerView.setAdListener(adListener).load();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.RIGHT;
            // addContentView adds the banner on top of the existing content, so each click adds
            // another banner.
            this.addContentView(bannerView, params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);

        mainLayout = findViewById(ViewIds.mainLayout);
    }

}
