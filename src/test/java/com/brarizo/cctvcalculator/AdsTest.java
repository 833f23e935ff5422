/*
 * Checks under Robolectric that, after consent gathering ends without error and allows ads, a
 * screen shows a banner with a background and logs a shown interstitial.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.idle;
import static com.brarizo.cctvcalculator.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import classes.GoogleMobileAdsConsentManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void afterConsentScreensRequestABannerAndShowAnInterstitial() {
        SplashActivity splash = open(SplashActivity.class);
        GoogleMobileAdsConsentManager consent = GoogleMobileAdsConsentManager.getInstance(splash);
        // Seeded with a marker, so the later "null" proves the listener ran and got a null error.
        String[] outcome = {"not told"};
        consent.gatherConsent(splash, error -> outcome[0] = String.valueOf(error));
        idle();
        assertEquals("null", outcome[0]);
        assertTrue(consent.canRequestAds());

        // A first screen is opened so that an interstitial is already held when the second screen
        // opens.
        open(LensCalculatorActivity.class);
        ShadowLog.clear();
        View banner = open(RaidCalculatorActivity.class).findViewById(R.id.adView);
        assertNotNull(banner.getBackground());
        assertEquals("Interstitial shown on RaidCalculatorActivity",
                ShadowLog.getLogsForTag("AdsManager").get(0).msg);
    }
}
