/*
 * Estimates recording storage for a set of cameras from four spinners and three number fields. The
 * resolution spinner stores the uncompressed size of one 24-bit frame in dblFrameSize, and the
 * compression spinner replaces the coefficient tables ki and kdi. The Calculate button combines
 * these with the complexity and activity positions, the camera count, the frame rate and the day
 * count, then writes the result into the storage field. The toolbar menu opens an about dialog,
 * store links, preferences or a language picker started with request code 1. onActivityResult
 * applies the returned locale and restarts the screen.
 */
package com.brarizo.cctvcalculator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class StorageCalculatorActivity extends AppCompatActivity {
    private static final String TAG = "StorageCalculatorActivity";
    private AdView mAdView;
    Toolbar toolbar;

    /**
     * ki holds one divisor per complexity position, 0 to 3. kdi holds one factor per activity
     * slot. The compression listener swaps in whole new arrays, so the button reads the pair set
     * by the latest compression choice.
     */
    double[] ki = new double[4];
    double[] kdi = new double[7];
    /**
     * Uncompressed frame size in units of 1024 bytes, recomputed on each resolution selection.
     */
    double dblFrameSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storagecalculator);

        MyApp app = ((MyApp) this.getApplicationContext());
        app.adsManager.showAd(this);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.storage_calculator);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Used only by the language item.
                Intent intent = new Intent(StorageCalculatorActivity.this, CountryCodeActivity.class);
                switch (item.getItemId()) {
                    case R.id.app_preferences:
                        Intent configIntent = new Intent(StorageCalculatorActivity.this, PreferencesActivity.class);
                        startActivity(configIntent);
                        break;
                    case R.id.recommend:
                        String[] linkValues = getResources().getStringArray(R.array.links);
                        Intent marketintent = new Intent(Intent.ACTION_VIEW);
                        marketintent.setData(Uri.parse(linkValues[1]));
                        startActivity(marketintent);
                        break;
                    case R.id.app_language:
                        // Code 1 is the request code that onActivityResult checks.
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.about_us:
                        String[] strDescription = getResources().getStringArray(R.array.appdescription);
                        final String marketlinks = getResources().getStringArray(R.array.links)[0];
                        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(StorageCalculatorActivity.this);
                        aboutDialog.setMessage(strDescription[0]);
                        aboutDialog.setTitle(R.string.about_title);
                        aboutDialog.setPositiveButton(R.string.button_feedback, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent marketintent = new Intent(Intent.ACTION_VIEW);
                                marketintent.setData(Uri.parse(marketlinks));
                                startActivity(marketintent);
                            }
                        });
                        aboutDialog.setNegativeButton(R.string.button_cancel, null);
                        aboutDialog.create().show();
                        break;
                    case R.id.back:
                    // Back and Exit share one path, and both only finish the activity.
                    case R.id.exit:
                        finish();
                    default:
                        break;
                }

                return false;
            }
        });

        Spinner spnResolution = findViewById(R.id.spnResolution);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.resolution_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spnResolution.setAdapter(adapter);
        spnResolution.setSelection(0);
        spnResolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String itemText = parent.getItemAtPosition(position).toString();
                // Keeps the text between the first '(' and the first ')', so each resolution entry
                // must contain a WIDTHxHEIGHT pair in parentheses; for "(1280x720)" this leaves
                // "1280x720", which the next lines split at 'x'.
                itemText = itemText.substring(itemText.indexOf('(') + 1, itemText.indexOf(')'));
                String strWidth = itemText.substring(0, itemText.indexOf('x'));
                String strHeight = itemText.substring(itemText.indexOf('x') + 1, itemText.length());
                // The product is computed in int before it is stored as a double, so width times
                // height times 24 must stay below 2^31. For 1920x1080 it is 1920 × 1080 × 24 =
                // 49,766,400 bits.
                dblFrameSize = Integer.valueOf(strWidth) * Integer.valueOf(strHeight) * 24;
                // Converts bits to bytes and then to units of 1024 bytes: 49,766,400 / 8 / 1024 =
                // 6075.
                dblFrameSize = dblFrameSize / 8 / 1024;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("Tıklama yok", "Tıklanmadı");
            }
        });
        Spinner spnCompression = findViewById(R.id.spnCompression);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.compression_array, R.layout.spinner_item);
        adapter2.setDropDownViewResource(R.layout.spinner_item);
        spnCompression.setAdapter(adapter2);
        spnCompression.setSelection(0);
        spnCompression.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Coefficients are set per group of four compression options
                if (position == 16) {
                    // With every coefficient at 1, the estimate is the uncompressed frame size
                    // scaled only by time, cameras and frame rate.
                    ki = new double[]{1, 1, 1, 1};
                    kdi = new double[]{1, 1, 1, 1, 1, 1, 1};
                } else if (position == 15 || position == 14 || position == 13 || position == 12) {
                    // Positions 12 to 15 share this activity table, which is all 1 except slot 3.
                    kdi = new double[]{1, 1, 1, 2, 1, 1, 1};
                    if (position == 15) {
                        ki = new double[]{26.4607, 28.4105, 35.5131, 42.8412};
                    } else if (position == 14) {
                        ki = new double[]{20.6030, 22.3057, 27.8247, 33.7375};
                    } else if (position == 13) {
                        ki = new double[]{17.7565, 19.1418, 23.8849, 29.0215};
                    } else if (position == 12) {
                        ki = new double[]{14.3563, 15.5114, 19.4172, 23.2672};
                    }
                } else if (position == 11 || position == 10 || position == 9 || position == 8) {
                    // Positions 8 to 11 share one activity table. In every ki set the values rise
                    // with the complexity index, so a higher complexity gives a larger divisor and
                    // a smaller estimate.
                    kdi = new double[]{0.245, 0.372, 0.490, 0.8348, 0.750, 1, 1.24};
                    if (position == 11) {
                        ki = new double[]{73.1807, 78.8831, 99.5737, 119.0980};
                    } else if (position == 10) {
                        ki = new double[]{53.2807, 57.3018, 71.4588, 86.7714};
                    } else if (position == 9) {
                        ki = new double[]{44.0144, 47.4531, 59.5490, 71.4588};
                    } else if (position == 8) {
                        ki = new double[]{34.1235, 36.8121, 46.0151, 55.2181};
                    }
                } else if (position == 7 || position == 6 || position == 5 || position == 4) {
                    // Within each group of four, the lower position gets the smaller ki set. For
                    // example, position 4 starts at 94.9062 and position 7 at 148.1463, so lower
                    // positions give larger estimates.
                    kdi = new double[]{0.145, 0.272, 0.49, 0.6348, 0.65, 1, 1.14};
                    if (position == 7) {
                        ki = new double[]{148.1463, 159.8421, 195.9354, 242.96};
                    } else if (position == 6) {
                        ki = new double[]{141.2558, 151.85, 189.8125, 224.9629};
                    } else if (position == 5) {
                        ki = new double[]{121.48, 132.0434, 164.1621, 195.9354};
                    } else if (position == 4) {
                        ki = new double[]{94.9062, 102.9491, 126.5416, 148.1463};
                    }
                } else if (position == 3 || position == 2 || position == 1 || position == 0) {
                    // Same activity factors as positions 4 to 7; here position 0 starts at 122 and
                    // position 3 at 192.
                    kdi = new double[]{0.145, 0.272, 0.490, 0.6348, 0.650, 1, 1.14};
                    if (position == 3) {
                        ki = new double[]{192, 206, 253, 314};
                    } else if (position == 2) {
                        ki = new double[]{183, 196, 245, 291};
                    } else if (position == 1) {
                        ki = new double[]{157, 171, 213, 253};
                    } else if (position == 0) {
                        ki = new double[]{122, 132, 163, 192};
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("Tıklama yok", "Tıklanmadı");
            }
        });
        Spinner spnComplexity = findViewById(R.id.spnComplexity);
        ArrayAdapter<CharSequence> adapter3 = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.complexity_array, R.layout.spinner_item);
        adapter3.setDropDownViewResource(R.layout.spinner_item);
        spnComplexity.setAdapter(adapter3);
        spnComplexity.setSelection(0);
        spnComplexity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("Tıklama yok", "Tıklanmadı");
            }
        });
        Spinner spnActivity = findViewById(R.id.spnActivity);
        ArrayAdapter<CharSequence> adapter4 = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.activity_array, R.layout.spinner_item);
        adapter4.setDropDownViewResource(R.layout.spinner_item);
        spnActivity.setAdapter(adapter4);
        spnActivity.setSelection(0);
        spnActivity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("Tıklama yok", "Tıklanmadı");
            }
        });
        EditText txtStorage = findViewById(R.id.txtDataStorage);
        final EditText txtFrameRate = findViewById(R.id.txtFrameRate);
        final EditText txtCameraPcs = findViewById(R.id.txtCameraPcs);
        final EditText txtDays = findViewById(R.id.txtDays);
        // The storage field only shows the result, so the soft keyboard is hidden whenever it
        // gains focus.
        txtStorage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("Focus", v.getTag() + " has focus?" + hasFocus);
                if (hasFocus) {
                    final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                }
            }
        });
        final Button button = findViewById(R.id.btnCalculate);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Fields are checked in the order cameras, frame rate, days. Only the first empty
                // one gets an error, and nothing is calculated in that case.
                if (txtCameraPcs.getText().toString().length() <= 0)
                    txtCameraPcs.setError(getResources().getString(R.string.required));
                else if (txtFrameRate.getText().toString().length() <= 0)
                    txtFrameRate.setError(getResources().getString(R.string.required));
                else if (txtDays.getText().toString().length() <= 0)
                    txtDays.setError(getResources().getString(R.string.required));
                else {

                    int intActivity = spnActivity.getSelectedItemPosition();
                    int intComplexity = spnComplexity.getSelectedItemPosition();
                    // Activity positions 0 to 2 index kdi directly, and positions above 2 skip two
                    // slots: position 3 reads kdi[5] and position 4 reads kdi[6].
                    if (intActivity > 2)
                        intActivity = intActivity + 2;
                    // Frame size times the activity factor over the complexity divisor gives one
                    // stored frame. The result is then multiplied by 86,400 seconds per day,
                    // cameras, frames per second and days, and divided by 1,000,000. Example: 6075
                    // × 1 / 122 × 86,400 × 1 × 25 × 1 / 1,000,000 ≈ 107.56. Integer.valueOf throws
                    // NumberFormatException unless each field holds a whole number.
                    Double dblStorage = dblFrameSize * kdi[intActivity] / ki[intComplexity] * 24 * 60 * 60 * Integer.valueOf(txtCameraPcs.getText().toString())
                            * Integer.valueOf(txtFrameRate.getText().toString()) * Integer.valueOf(txtDays.getText().toString()) / 1000000;
                    // %.2f formats with the default locale, which the language switch changes, so
                    // the decimal separator follows the chosen language.
                    txtStorage.setText(String.format("%.2f", dblStorage));

                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 pairs this handler with the language item; any other result is ignored.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {

            String strLanguage = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
            Locale locale;
            // The one-argument Locale constructor would keep "zh_CN" whole as a language, so both
            // Chinese codes map to Locale constants instead.
            if (strLanguage.equals("zh_CN"))
                locale = Locale.SIMPLIFIED_CHINESE;
            else if (strLanguage.equals("zh_TW"))
                locale = Locale.TRADITIONAL_CHINESE;
            else
                locale = new Locale(strLanguage);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            // Updates the base context's resources so strings loaded after this call use the new
            // locale.
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
            // Restarting with the same intent rebuilds the spinners and labels in the new
            // language, and the inputs start again from their initial state.
            finish();
            startActivity(getIntent());
        }
    }
}
