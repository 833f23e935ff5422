/*
 * Fills the platform preference screen from the definitions in R.xml.preferences when the activity
 * is created.
 */
package com.brarizo.cctvcalculator;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** Shows the app's preferences. */
public class PreferencesActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
