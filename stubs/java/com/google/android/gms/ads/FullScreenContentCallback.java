// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members this app calls.
package com.google.android.gms.ads;

/** Told what becomes of a full-screen ad that is shown. */
public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
