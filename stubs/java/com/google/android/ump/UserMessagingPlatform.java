// Stand-in for the User Messaging Platform, which no registry here serves: the members this app calls.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

/** Consent through the User Messaging Platform: here no consent form is ever required. */
public class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null) {
            consentInformation = new ConsentInformation();
        }
        return consentInformation;
    }

    /** Reports the form dismissed without an error at once, as no form is required. */
    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        listener.onConsentFormDismissed(null);
    }
}
