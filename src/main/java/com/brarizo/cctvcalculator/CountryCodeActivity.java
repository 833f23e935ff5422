/*
 * Lists the entries of R.array.country_names; a tap returns the entry at the same position of
 * R.array.country_codes as an OK result and finishes.
 */
package com.brarizo.cctvcalculator;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/** Lists the app's languages; the code of the one tapped goes back under RESULT_CONTRYCODE. */
public class CountryCodeActivity extends ListActivity {
    public static final String RESULT_CONTRYCODE = "countrycode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(ArrayAdapter.createFromResource(this, R.array.country_names,
                R.layout.activity_countrycode_row));
    }

    @Override
    protected void onListItemClick(ListView listView, View view, int position, long id) {
        // The two arrays are matched only by position, so they need the same order and length.
        String countryCode = getResources().getStringArray(R.array.country_codes)[position];
        setResult(RESULT_OK, new Intent().putExtra(RESULT_CONTRYCODE, countryCode));
        finish();
    }
}
