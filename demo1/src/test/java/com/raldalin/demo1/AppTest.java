/*
 * Robolectric tests that click through demo1's MainActivity and check what reaches Adunion,
 * StatsManager and the log. They cover startup work, banner and promotion placement, the
 * interstitial buttons, a video ad's end, the link pages, and ad removal when the activity is
 * destroyed. They also check that TestActivity's buttons work.
 */
package com.raldalin.demo1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;

import com.dravanix.ads.BannerView;
import com.h.a.z.u.R;
import com.raldalin.cache.AesCrypto;
import com.raldalin.cache.AssetConfig;
import com.raldalin.cache.StatsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets a freshly set-up
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /**
     * Needs an exact match of the message, not a substring.
     */
    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
    }

    /** The views of the content that are of the given type, with their gravity. */
    private static int gravityOf(Activity activity, Class<? extends View> type) {
        // Returns the gravity of the first child of the given type. The -1 below marks that none
        // is present.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                return ((FrameLayout.LayoutParams) content.getChildAt(i).getLayoutParams()).gravity;
            }
        }
        return -1;
    }

    @Test
    public void startSyncsStatsAndWritesEncryptedAsset() throws IOException {
        assertTrue(logged("test", "abc"));
        // Startup leaves a copy of the config asset in the app's files directory.
        assertTrue(new File(activity.getFilesDir(), "ltad/default.properties").isFile());
        String hex = AssetConfig.readAll(
                new FileInputStream(new File(Environment.getExternalStorageDirectory(), "encrypt.txt")));
        // encrypt.txt is expected to hold the AES hex of the encrypt/data asset under the key
        // "Hello".
        assertEquals(AssetConfig.readAll(activity.getAssets().open("encrypt/data")), AesCrypto.decrypt("Hello", hex));
    }

    @Test
    public void bannerShowsAtSpinnerPositionAndCloses() {
        activity.findViewById(R.id.banner_preload_button).performClick();
        activity.findViewById(R.id.banner_show_button).performClick();
        // This is Adunion's position 7: 7 / 3 = 2 gives BOTTOM and 7 % 3 = 1 gives
        // CENTER_HORIZONTAL.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, gravityOf(activity, BannerView.class));
        assertEquals("1", StatsManager.getStored("b_show", "0"));
        activity.findViewById(R.id.banner_close_button).performClick();
        assertEquals(-1, gravityOf(activity, BannerView.class));
    }

    @Test
    public void interstitialButtonsReachAdunion() throws InterruptedException {
        // The order of the clicks is the order of the actions checked below.
        int[] buttons = {R.id.preload_interstitial_ads_button, R.id.show_interstitial_ads_start_button,
                R.id.show_interstitial_ads_gift_button, R.id.show_interstitial_ads_exit_button,
                R.id.stop_interstitial_ad_button, R.id.show_interstitial_ads_pause_button};
        for (int id : buttons) {
            activity.findViewById(id).performClick();
        }
        // Polls up to 100 times, 10 ms apart with the main looper drained each time, until the
        // pause button's show has been logged.
        for (int i = 0; i < 100 && !logged("J_Adunion", "show type 1: no interstitial adapter is registered"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each action logs the empty-registry line with its own prefix. The show types are start
        // 0, gift 2, exit 3 and pause 1.
        for (String action : new String[] {"preload", "show type 0", "show type 2", "show type 3", "stop", "show type 1"}) {
            assertTrue(action, logged("J_Adunion", action + ": no interstitial adapter is registered"));
        }
    }

    @Test
    public void videoForTypedPlacementReportsItsEnd() {
        // With the placement field empty, Adunion returns before UnityAds, so no dialog appears.
        activity.findViewById(R.id.show_interstitial).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        ((EditText) activity.findViewById(R.id.unity_placement)).setText("rewarded");
        activity.findViewById(R.id.show_interstitial).performClick();
        // Nothing is heard before the video ends.
        assertFalse(logged("Joy_MainActivity", "Test---------onVideoClosed--------Test"));
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        // After the click ends the video and the looper is drained, the activity's listener has
        // logged completed, with skip false, and then closed.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("Joy_MainActivity", "Test---------onVideoCompleted--------Test --- skip:false"));
        assertTrue(logged("Joy_MainActivity", "Test---------onVideoClosed--------Test"));
        // Completions are counted per placement: one for "rewarded".
        assertEquals("rewarded:1", StatsManager.getStored("i_completed", ""));
    }

    @Test
    public void linksOpenTheirPages() {
        // Each link button opens the page set for it in ltad/default.properties.
        activity.findViewById(R.id.to_moregame_link).performClick();
        assertEquals("https://example.com/more-games", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.to_gamescore_link).performClick();
        assertEquals("https://example.com/game-score", shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.to_gain_coins_link).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/gain-coins", page.getDataString());
        // The activity logs linkTo's true result for the gain-coins link.
        assertTrue(logged("Joy_MainActivity", "gain coins: true"));
    }

    @Test
    public void promotionShowsAtSpinnerPositionAndOuterUpdateOpensNewActivity() {
        ((Spinner) activity.findViewById(R.id.promotion_spinner)).setSelection(5);
        activity.findViewById(R.id.show_promotion_ad).performClick();
        // Spinner position 5: 5 / 3 = 1 gives CENTER_VERTICAL and 5 % 3 = 2 gives RIGHT.
        assertEquals(Gravity.CENTER_VERTICAL | Gravity.RIGHT, gravityOf(activity, ImageView.class));
        activity.findViewById(R.id.outer_update_ad).performClick();
        assertEquals(NewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void destroyClearsAdsFromScreen() {
        activity.findViewById(R.id.banner_show_button).performClick();
        activity.findViewById(R.id.show_promotion_ad).performClick();
        // Destroying the activity is expected to take both the banner and the promotion picture
        // off the content.
        controller.destroy();
        assertEquals(-1, gravityOf(activity, BannerView.class));
        assertEquals(-1, gravityOf(activity, ImageView.class));
    }

    @Test
    public void testActivityButtonsWork() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        test.findViewById(R.id.banner_show_button).performClick();
        // TestActivity's banner button uses position 0, which is TOP | LEFT.
        assertEquals(Gravity.TOP | Gravity.LEFT, gravityOf(test, BannerView.class));
        test.findViewById(R.id.show_interstitial_ads_pause_button).performClick();
        assertTrue(logged("J_Adunion", "show type 1: no interstitial adapter is registered"));
        test.findViewById(R.id.to_gain_coins_link).performClick();
        assertEquals("https://example.com/gain-coins", shadowOf(test).getNextStartedActivity().getDataString());
        test.findViewById(R.id.outer_update_ad).performClick();
        assertEquals(NewActivity.class.getName(), shadowOf(test).getNextStartedActivity().getComponent().getClassName());
    }
}
