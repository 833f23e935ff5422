// Stand-in for the User Messaging Platform, which no registry here serves: the members this app calls.
package com.google.android.ump;

/** What a consent update asks; the stand-in's carry nothing. */
public class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
