// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members this app calls.
package com.google.android.gms.ads;

/** Told how an ad load ended. */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
