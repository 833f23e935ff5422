/*
 * Builds the home list from TITLES, resolving each resource id to text, and opens the screen class
 * at the tapped row's position through an explicit Intent.
 */
package com.brarizo.cctvcalculator;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/** The home screen: lists the tool screens by the titles they show and opens the one tapped. */
public class MainActivity extends AppCompatActivity {
    private static final int[] TITLES = {
            R.string.bandwidth_calculator, R.string.storage_calculator, R.string.lens_calculator,
            R.string.viewing_angle, R.string.sensivity_calculation,
            R.string.settings_for_identification, R.string.raid, R.string.ipv6, R.string.wireless,
            R.string.rj45, R.string.securityassessment, R.string.terms};
    /**
     * Paired with TITLES by index: row i shows TITLES[i] and opens SCREENS[i], so both arrays must
     * keep the same length and order, or a tap opens the wrong screen or runs past the end of
     * SCREENS.
     */
    private static final Class<?>[] SCREENS = {
            BandwidthCalculatorActivity.class, StorageCalculatorActivity.class,
            LensCalculatorActivity.class, ViewingAngleActivity.class,
            SensivityCalculatorActivity.class, IdentificationActivity.class,
            RaidCalculatorActivity.class, IPv6CalculatorActivity.class,
            SystemPerformanceActivity.class, CableWiringActivity.class,
            SecurityAssessmentActivity.class, TermsActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        // Titles are resolved here rather than in a static field because getString needs the
        // activity's resources in the current configuration, including its language.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        ListView listView = findViewById(R.id.listView1);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, SCREENS[position])));
    }
}
