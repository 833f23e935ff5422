// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members this app calls.
package com.google.android.gms.ads;

/** Why an ad failed; the stand-in's ads never fail. */
public class AdError {
}
