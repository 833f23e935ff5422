// Stand-in for the User Messaging Platform, which no registry here serves: the members this app calls.
package com.google.android.ump;

/** A consent form; the stand-in never needs one. */
public class ConsentForm {
    private ConsentForm() {
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
