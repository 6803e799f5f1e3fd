/*
 * Tests InterstitialFacebook without a configured app id. init registers nothing. Failed loads
 * during a preload are retried without telling the listener, and only a show that waits on them
 * turns the failure into one onAdFailed.
 */
package com.raldalin.interstitial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.raldalin.util.InterstitialUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InterstitialFacebookTest {

    @Test
    public void initWithoutAppIdRegistersNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InterstitialFacebook().init(activity);
        assertTrue(InterstitialUtil.getInstance(activity).getSupportInterstitials().isEmpty());
    }

    @Test
    public void failingLoadsAreTriedThreeTimesThenFailPendingShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialFacebook facebook = new InterstitialFacebook();
        // An array, so the anonymous listener can update the count.
        final int[] failed = {0};
        facebook.setAdListener(new InterstitialAdapterListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailed() {
                failed[0]++;
            }
        });
        facebook.preload(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // Failures during a preload alone do not reach onAdFailed.
        assertEquals(0, failed[0]);

        facebook.show(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // A show while the load is failing reports the failure exactly once.
        assertEquals(1, failed[0]);
        // The test expects exactly six log lines under this tag from the preload, its tries and
        // the show.
        assertEquals(6, ShadowLog.getLogsForTag("J_InterstitialFaceBook").size());
        // Stays false after the failures, so Adunion would rank any preloaded adapter above this
        // one.
        assertTrue(!facebook.preloadResult());
    }
}
