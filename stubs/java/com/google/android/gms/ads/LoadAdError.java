// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members this app calls.
package com.google.android.gms.ads;

/** Why an ad failed to load; the stand-in's loads never fail. */
public class LoadAdError extends AdError {
}
