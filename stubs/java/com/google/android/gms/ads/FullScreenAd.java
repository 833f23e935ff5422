// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the stand-in's own base of
// its app open and interstitial ads.
package com.google.android.gms.ads;

import android.app.Activity;

/** A blank full-screen ad: showing it reports it shown and dismissed at once. */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity) {
        fullScreenContentCallback.onAdShowedFullScreenContent();
        fullScreenContentCallback.onAdDismissedFullScreenContent();
    }
}
