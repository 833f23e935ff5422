package com.brarizo.cctvcalculator;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import classes.AdsManager;
import classes.GoogleMobileAdsConsentManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * The application: holds the interstitial ads every screen shows and the app open ad that
 * SplashActivity loads and shows.
 */
public class MyApp extends Application {
    private static final String APP_OPEN_AD_UNIT_ID = "ca-app-pub-3940256099942544/9257395921";

    public AdsManager adsManager;
    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;

    /** Told when the app open ad is gone, or at once when none was loaded. */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        adsManager = new AdsManager(this);
    }

    /** Loads an app open ad, once consent allows it, unless one is loaded or loading. */
    public void loadAd(Context context) {
        if (isLoadingAd || appOpenAd != null
                || !GoogleMobileAdsConsentManager.getInstance(context).canRequestAds()) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, APP_OPEN_AD_UNIT_ID, new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                });
    }

    /** Shows the loaded app open ad on the activity; the listener is told once it is gone. */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        AppOpenAd ad = appOpenAd;
        appOpenAd = null;
        if (ad == null) {
            listener.onShowAdComplete();
            loadAd(this);
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                listener.onShowAdComplete();
                loadAd(MyApp.this);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdDismissedFullScreenContent();
            }
        });
        ad.show(activity);
    }
}
