/*
 * Checks the PromtConfig built from the config shipped with the app. The game picture is resolved
 * to an absolute file path ending in ltconfig/game.png, and restoreUrl maps that path back to the
 * asset path. The test also checks the main activity, the counts of ads and full ads, the ad type
 * and the ad URL.
 */
package com.calrotec.fullad.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PromtConfigTest {

    @Test
    public void loadsShippedConfigAndMapsResolvedPathsBack() {
        PromtConfig config = PromtConfig.getInstance(RuntimeEnvironment.getApplication(), null);
        String pic = config.getGamePic();
        assertTrue(pic, pic.startsWith("/") && pic.endsWith("ltconfig/game.png"));
        assertEquals("ltconfig/game.png", config.restoreUrl(pic));
        assertEquals("com.raldalin.demo1.MainActivity", config.getMainActivity());
        assertEquals(4, config.getAds().size());
        assertEquals(1, config.getFullAds().size());
        // AdItem.toString returns its value, which already holds the resolved picture path, so the
        // expected text is built from pic.
        assertEquals("pic=" + pic + ",link=https://example.com/game1", config.getAds().get(0).toString());
        assertEquals(1, config.getAdType());
        assertEquals("http://adconfig.example.com/adhub/ad?json&group=8", config.getAdUrl());
    }
}
