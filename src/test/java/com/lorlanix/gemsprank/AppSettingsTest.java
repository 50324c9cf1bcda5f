/*
 * Checks, under Robolectric's Android environment, that what the AppSettings setters store lasts:
 * six values written through one instance are read back by another instance built over the same
 * application context.
 */
package com.lorlanix.gemsprank;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void valuesSetComeBackFromANewInstanceAndOneNeverSetReadsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        AppSettings settings = new AppSettings(context);
        settings.setBannerAds("banner-unit");
        settings.setInterstitialAd("interstitial-unit");
        settings.setStartAppIdAd("startapp-id");
        settings.setScreenNo("2");
        settings.setDownloadApplink("https://example.com/download");
        settings.setMoreAppsLink("https://example.com/more");

        // Built fresh rather than reusing settings, so each read must come from what the first
        // instance stored and not from its fields.
        AppSettings reread = new AppSettings(context);
        assertEquals("banner-unit", reread.getBannerAds());
        assertEquals("interstitial-unit", reread.getInterstitialAd());
        assertEquals("startapp-id", reread.getStartAppIdAd());
        assertEquals("2", reread.getScreenNo());
        assertEquals("https://example.com/download", reread.getDownloadApplink());
        assertEquals("https://example.com/more", reread.getMoreAppsLink());
        // No setter ran for this key, so a value that was never set must read as an empty string
        // rather than null.
        assertEquals("", reread.getNotificationLink());
    }
}
