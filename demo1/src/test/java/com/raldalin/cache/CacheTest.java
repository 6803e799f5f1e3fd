/*
 * Robolectric tests for the cache package. They cover StatsManager counters and its query string,
 * and the RemoveAd prompt with its flags and counters, driven by AlertDialog clicks. They also
 * check AesCrypto round trips and its null result when key derivation fails, and DesCrypto
 * decryption of Base64 text made here with the JCE DES cipher.
 */
package com.raldalin.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.security.Provider;
import java.security.Security;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    @Test
    public void statsRecordQuerySyncAndClear() {
        // Starts from empty counts whatever earlier tests recorded.
        StatsManager.clearStats();
        StatsManager.recordInterstitialShow("fb");
        StatsManager.recordInterstitialShow("fb");
        StatsManager.recordInterstitialShow("un");
        StatsManager.incrementBannerShow();
        // Per-tag counts are kept as tag:count pairs in first-record order. Two fb shows and one
        // un show give "fb:2,un:1".
        assertEquals("fb:2,un:1", StatsManager.getStored("i_show", ""));
        assertEquals("b_show=1&i_show=fb:2,un:1", StatsManager.buildStatsQuery());

        // syncAdB is expected to return the value stored before the call, or its argument when
        // none is stored. The query then carries the newest argument, "fresh", even though
        // "stored" is returned.
        assertEquals("first", StatsManager.syncAdB("first"));
        StatsManager.putValue("a_b", "stored");
        assertEquals("stored", StatsManager.syncAdB("fresh"));
        assertTrue(StatsManager.buildStatsQuery().endsWith("&a_b=fresh"));

        StatsManager.clearStats();
        // clearStats removes a_b too, so the query is empty.
        assertEquals("", StatsManager.buildStatsQuery());
    }

    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Click handlers can post to the main looper, so it is drained before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void removeAdPromptsOnlyWhenAllowedAndCountsRemoveClicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RemoveAd.promptRemoveAd(activity);
        // Without the can_remove_ad preference, no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // commit() writes synchronously, so the next prompt sees the flag.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("can_remove_ad", true).commit();
        RemoveAd.promptRemoveAd(activity);
        // The negative button closes the dialog. The show is counted but no click is.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("show_remove=1&click_remove=0&pay_remove=0", RemoveAd.getRemoveStats(activity));

        RemoveAd.promptRemoveAd(activity);
        // The positive button starts the checkout intent with charge point 10000. That makes two
        // shows and one click, and pay stays 0.
        click(AlertDialog.BUTTON_POSITIVE);
        Intent checkout = shadowOf(activity).getNextStartedActivity();
        assertEquals("joy.sdk.intent.action.checkout", checkout.getAction());
        assertEquals(10000, checkout.getIntExtra("extra_of_pay_param_charge_point", 0));
        assertEquals("show_remove=2&click_remove=1&pay_remove=0", RemoveAd.getRemoveStats(activity));

        assertTrue(RemoveAd.isAdRemoved(activity));
        RemoveAd.setAdRemoved(activity, false);
        assertFalse(RemoveAd.isAdRemoved(activity));
        // clearRemoveFlags is expected to return true and zero all three counters.
        assertTrue(RemoveAd.clearRemoveFlags(activity));
        assertEquals("show_remove=0&click_remove=0&pay_remove=0", RemoveAd.getRemoveStats(activity));
    }

    @Test
    public void aesRoundTripsWithTheSameKeyOnly() {
        String hex = AesCrypto.encrypt("Hello", "some text");
        // 32 hex digits are 16 bytes, one AES block, which is enough for the 9-byte text.
        assertTrue(hex.matches("[0-9A-F]{32}"));
        assertEquals("some text", AesCrypto.decrypt("Hello", hex));
        // Written as not-equals so that both a null and a garbled result from the wrong key pass.
        assertFalse("some text".equals(AesCrypto.decrypt("Other", hex)));
    }

    @Test
    public void aesEncryptGivesNullWhenTheKeyCannotBeDerived() {
        // The provider is put back in finally, so later tests can derive keys again.
        Provider crypto = Security.getProvider("Crypto");
        Security.removeProvider("Crypto");
        try {
            assertNull(AesCrypto.encrypt("Hello", "some text"));
        } finally {
            Security.addProvider(crypto);
        }
    }

    @Test
    public void desDecryptsBase64Text() throws Exception {
        Cipher cipher = Cipher.getInstance("DES");
        // DESKeySpec takes the first 8 key bytes, and "k3y-8byt" is exactly 8.
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec("k3y-8byt".getBytes())));
        String des = Base64.getEncoder().encodeToString(cipher.doFinal("plain text".getBytes()));
        assertEquals("plain text", DesCrypto.decrypt("k3y-8byt", des));
        assertNull(DesCrypto.decrypt("k3y-8byt", null));
    }
}
