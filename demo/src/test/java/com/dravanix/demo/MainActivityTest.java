/*
 * Robolectric tests that drive the demo's MainActivity through its buttons. A fresh activity is
 * set up before each test. The tests check the two button labels, that the full-ad button shows a
 * dialog and logs onAdLoaded under Sprinkle_MainActivity, and that every banner tap adds its own
 * BannerView to the content frame at the top right.
 */
package com.dravanix.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.dravanix.ads.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void start() {
        // setup() runs the activity up to resumed, so its views exist and clicks reach their
        // handlers.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsBothButtons() {
        assertEquals("Full ad", ((Button) activity.findViewById(ViewIds.fullad)).getText().toString());
        assertEquals("Banner", ((Button) activity.findViewById(ViewIds.banner)).getText().toString());
    }

    @Test
    public void fullAdShowsInterstitialAndLogsLoaded() {
        activity.findViewById(ViewIds.fullad).performClick();
        // getLatestDialog returns null when no dialog was shown, and then this line throws instead
        // of failing the assertion.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowLog.getLogsForTag("Sprinkle_MainActivity").stream()
                .anyMatch(log -> log.msg.equals("onAdLoaded")));
    }

    @Test
    public void eachBannerTapAddsBannerTopRight() {
        activity.findViewById(ViewIds.banner).performClick();
        // A second tap must add a second view rather than move the first, so the count below is 2.
        activity.findViewById(ViewIds.banner).performClick();
        ViewGroup content = activity.findViewById(android.R.id.content);
        int banners = 0;
        // Only BannerView children of the content frame are counted. The activity's own layout
        // child is passed over by the instanceof check.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BannerView) {
                banners++;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams();
                assertEquals(Gravity.TOP | Gravity.RIGHT, params.gravity);
            }
        }
        assertEquals(2, banners);
    }
}
