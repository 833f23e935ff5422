// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the members this app calls.
package com.google.android.gms.ads.initialization;

/** What initializing the SDK reports; the stand-in reports nothing more. */
public class InitializationStatus {
}
