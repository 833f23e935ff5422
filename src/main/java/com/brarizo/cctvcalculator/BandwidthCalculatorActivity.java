/*
 * Estimates network bandwidth for a group of cameras from four spinners and two number fields, and
 * also hosts a toolbar menu that can switch the app language. The resolution spinner's listener
 * stores a per-frame size in dblFrameSize. The compression spinner's listener swaps in the ki and
 * kdi tables. The complexity and activity spinners keep no state and are read only when Calculate
 * is pressed. The button handler combines those values with the camera count and frame rate, then
 * writes the formatted figure into txtBandwidth. Picking a language starts CountryCodeActivity
 * with request code 1, and onActivityResult applies the returned locale and restarts the screen.
 */
package com.brarizo.cctvcalculator;

import android.content.Context;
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

public class BandwidthCalculatorActivity extends AppCompatActivity {
    Toolbar toolbar;
    private AdView mAdView;
    private static final String TAG = "BandwidthCalculatorActivity";
    /**
     * Both tables start as zeros and are replaced whole, never edited in place, by the compression
     * listener; until that listener runs, a calculation would divide by a zero ki entry.
     */
    double[] ki = new double[4];
    double[] kdi = new double[7];
    /**
     * Written by the resolution listener from the selected item's pixel count; the Calculate
     * handler multiplies it by a kdi entry and divides it by a ki entry.
     */
    double dblFrameSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bandwidthcalculator);

        ((MyApp) getApplicationContext()).adsManager.showAd(this);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A banner ad is loaded with a default request each time the screen is created.
        mAdView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bandwidth_calculator);
        toolbar.inflateMenu(R.menu.main_menu);
        // Every handled item is acted on here, and the listener returns false for all of them.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Built on every click but used only by the app_language case, whose request code
                // 1 is the one onActivityResult checks.
                Intent intent = new Intent(BandwidthCalculatorActivity.this, CountryCodeActivity.class);

                switch (item.getItemId()) {
                    // Both back and exit just finish this activity, returning to whatever screen
                    // started it.
                    case R.id.back:
                        finish();
                        break;

                    case R.id.app_preferences:
                        Intent preferencesIntent = new Intent(BandwidthCalculatorActivity.this, PreferencesActivity.class);
                        startActivity(preferencesIntent);
                        break;

                    case R.id.recommend:
                        String[] arrLinks = getResources().getStringArray(R.array.links);
                        Intent intentShare = new Intent(Intent.ACTION_VIEW);
                        // Index 1 of the links array is opened with ACTION_VIEW; index 0 is opened
                        // by the about dialog's feedback button.
                        intentShare.setData(Uri.parse(arrLinks[1]));
                        startActivity(intentShare);
                        break;

                    case R.id.app_language:
                        startActivityForResult(intent, 1);
                        break;

                    case R.id.about_us:
                        String[] arrAbout = getResources().getStringArray(R.array.appdescription);
                        String appDescription = arrAbout[0];

                        String[] arrLinks1 = getResources().getStringArray(R.array.links);
                        String marketLinks = arrLinks1[0];

                        AlertDialog.Builder builder = new AlertDialog.Builder(BandwidthCalculatorActivity.this);
                        builder.setMessage(appDescription);
                        builder.setTitle(R.string.about_title);
                        builder.setPositiveButton(R.string.button_feedback, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intentWeb = new Intent(Intent.ACTION_VIEW);
                                intentWeb.setData(Uri.parse(marketLinks));
                                startActivity(intentWeb);
                            }
                        });
                        // A null listener means cancel only dismisses the dialog.
                        builder.setNegativeButton(R.string.button_cancel, null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                        break;

                    case R.id.exit:
                        finish();
                        break;
                }
                return false;
            }

        });

        Spinner spnResolution = findViewById(R.id.spnResolution);
        ArrayAdapter<CharSequence> arrayAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.resolution_array, R.layout.spinner_item);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spnResolution.setAdapter(arrayAdapter);
        spnResolution.setSelection(0);

        spnResolution.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selected = parent.getItemAtPosition(position).toString();
                // Keeps the text between the first '(' and the first ')', so an item such as "HD
                // (1920x1080)" yields "1920x1080", which is then split at 'x' into width and
                // height. An item lacking either parenthesis or the 'x' makes substring or
                // Integer.valueOf throw.
                selected = selected.substring(selected.indexOf('(') + 1, selected.indexOf(')'));
                int intResolution = Integer.valueOf(selected.substring(0, selected.indexOf('x')));
                int intHeight = Integer.valueOf(selected.substring(selected.indexOf('x') + 1, selected.length()));

                intResolution = intResolution * intHeight;
                // Every operand is an int, so the value is truncated before it is widened to
                // double: 1920 x 1080 = 2073600 pixels, x 24 = 49766400, / 8 = 6220800, / 1024 =
                // 6075.
                dblFrameSize = intResolution * 24 / 8 / 1024;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("Tıklama yok", "Tıklanmadı");
            }
        });

// COMPRESSİON SELECTION
        final Spinner spnCompression = findViewById(R.id.spnCompression);
        ArrayAdapter<CharSequence> arrayAdapter1 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.compression_array, R.layout.spinner_item);
        arrayAdapter1.setDropDownViewResource(R.layout.spinner_item);
        spnCompression.setAdapter(arrayAdapter1);
        // Index 16 is preselected; its branch sets both tables to all ones, so until compression
        // is changed the result depends only on frame size, camera count and frame rate.
        spnCompression.setSelection(16);

// ki holds one divisor per complexity level, kdi one factor per activity level
        spnCompression.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, final int position, long selectedId) {
                // Each branch fills ki with four values and kdi with seven. A position that
                // matches no branch leaves the previous tables in place.
                if (position == 16) {
                    ki = new double[]{1, 1, 1, 1};
                    kdi = new double[]{1, 1, 1, 1, 1, 1, 1};
                } else if (position == 15 || position == 14 || position == 13 || position == 12) {
                    kdi = new double[]{1, 1, 1, 2, 1, 1, 1};
                    if (position == 15) {
                        ki = new double[]{26.4607, 28.4105, 35.5131, 42.8412};
                    } else if (position == 14) {
                        ki = new double[]{20.603, 22.3057, 27.8247, 33.7375};
                    } else if (position == 13) {
                        ki = new double[]{17.7565, 19.1418, 23.8849, 29.0215};
                    } else if (position == 12) {
                        ki = new double[]{14.3563, 15.5114, 19.4172, 23.2672};
                    }

                } else if (position == 11 || position == 10 || position == 9 || position == 8) {
                    kdi = new double[]{0.245, 0.372, 0.49, 0.8348, 0.75, 1.0, 1.24};

                    if (position == 11) {
                        ki = new double[]{73.1807, 78.8831, 99.5737, 119.098};
                    } else if (position == 10) {
                        ki = new double[]{53.2807, 57.3018, 71.4588, 86.7714};
                    } else if (position == 9) {
                        ki = new double[]{44.0144, 47.4531, 59.549, 71.4588};
                    } else if (position == 8) {
                        ki = new double[]{34.1235, 36.8121, 46.0151, 55.2181};
                    }

                } else if (position == 7 || position == 6 || position == 5 || position == 4) {
                    // Positions 4 to 7 and 0 to 3 get identical kdi tables; only their ki divisors
                    // differ.
                    kdi = new double[]{0.145, 0.272, 0.49, 0.6348, 0.65, 1.0, 1.14};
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
                    kdi = new double[]{0.145, 0.272, 0.49, 0.6348, 0.65, 1.0, 1.14};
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

        final Spinner spnComplexity = findViewById(R.id.spnComplexity);
        ArrayAdapter<CharSequence> arrayAdapter2 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.complexity_array, R.layout.spinner_item);
        arrayAdapter2.setDropDownViewResource(R.layout.spinner_item);
        spnComplexity.setAdapter(arrayAdapter2);
        spnComplexity.setSelection(0);

        // Left empty: the complexity position is read directly by the Calculate handler rather
        // than cached.
        spnComplexity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("Tıklama yok", "Tıklanmadı");
            }
        });

        final Spinner spnActivity = findViewById(R.id.spnActivity);
        ArrayAdapter<CharSequence> arrayAdapter3 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.activity_array, R.layout.spinner_item);
        arrayAdapter3.setDropDownViewResource(R.layout.spinner_item);
        spnActivity.setAdapter(arrayAdapter3);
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

        final EditText txtCameraPcs = findViewById(R.id.txtCameraPcs);
        final EditText txtDays = findViewById(R.id.txtDays);
        final EditText txtFrameRate = findViewById(R.id.txtFrameRate);
        final EditText txtBandwidth = findViewById(R.id.txtBandwidth);

        // txtBandwidth only displays the result, so the soft keyboard is hidden whenever that
        // field gains focus.
        txtBandwidth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("Focus", v.getTag() + " has focus?" + hasFocus);
                if (hasFocus) {
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        Button btnCalculate = findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Only emptiness is checked, and the camera count is checked before the frame
                // rate, so a missing frame rate is flagged only once a count is present.
                // Integer.valueOf throws NumberFormatException for non-empty text it cannot parse.
                if (txtCameraPcs.getText().toString().length() > 0) {
                    if (txtFrameRate.getText().toString().length() > 0) {

                        int intActivity = spnActivity.getSelectedItemPosition();
                        int intComplexity = spnComplexity.getSelectedItemPosition();

                        // Activity positions 0 to 2 index kdi[0] to kdi[2], while positions 3 and
                        // 4 become 5 and 6, so kdi[3] and kdi[4] are skipped.
                        if (intActivity > 2) {
                            intActivity += 2;
                        }

                        // With compression at position 16 both factors are 1, so dblResult equals
                        // dblFrameSize, for example 6075.
                        double dblResult = dblFrameSize * kdi[intActivity] / ki[intComplexity];
                        // With 4 cameras at 25 frames per second: 6075 x 4 x 25 / 128 = 607500 /
                        // 128 = 4746.09.
                        double dblTotal = dblResult * Integer.valueOf(txtCameraPcs.getText().toString()) * Integer.valueOf(txtFrameRate.getText().toString()) / 128;

                        // Above 1000 the same product is divided by 128 x 1024 instead, so 4746.09
                        // becomes 607500 / 131072 = 4.63. The field shows only the number, with no
                        // unit marking which scale was used.
                        if (dblTotal > 1000) {
                            dblTotal = dblResult * Integer.valueOf(txtCameraPcs.getText().toString()) * Integer.valueOf(txtFrameRate.getText().toString()) / (128 * 1024);
                        }

                        // String.format without a Locale uses the default locale, which
                        // onActivityResult may have changed, so the decimal separator follows the
                        // chosen language.
                        txtBandwidth.setText(String.format("%.2f", dblTotal));
                    } else {
                        txtFrameRate.setError(getResources().getString(R.string.required));
                    }
                } else {
                    txtCameraPcs.setError(getResources().getString(R.string.required));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String countryCode = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
                Locale locale;
                // zh_CN and zh_TW map to the predefined Chinese locales, which carry a country.
                // Any other code is passed whole to new Locale as a language code.
                if (countryCode.equals("zh_CN")) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else if (countryCode.equals("zh_TW")) {
                    locale = Locale.TRADITIONAL_CHINESE;
                } else {
                    locale = new Locale(countryCode);
                }
                // Both the process default locale and the base context's resources are updated, so
                // strings loaded after this point use the new language.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                // The activity finishes and starts again from its own intent so that its layout,
                // menu and spinner arrays are reloaded in the new language.
                finish();
                startActivity(getIntent());
            }
        }
    }
}
