/*
 * An Android screen that works out a camera lens focal length from a scene width, a scene distance
 * and a sensor size picked in a spinner. The width and height fields are kept at a 4:3 ratio by
 * two text watchers that share the watchersEnabled flag. The calculate button checks the three
 * inputs, then writes the result into the focal length field. Toolbar menu items open links,
 * preferences or a language picker. A language picked there comes back through onActivityResult,
 * which sets the locale and restarts the screen.
 */
package com.brarizo.cctvcalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

public class LensCalculatorActivity extends AppCompatActivity
{
	
	private AdView mAdView;
    private static final String TAG = "LensCalculatorActivity";
    Toolbar toolbar;
    /**
     * Looked up by spinner position at calculate time, so its order and length must match the
     * R.array.lens_array entries shown in the spinner; a spinner with more entries would index
     * past the end.
     */
    double lensH[] = {1.12, 1.443, 1.85, 2.15, 2.55, 3.58, 4.00, 4.536, 4.8, 5.37, 5.76, 6.4, 7.176, 8.8, 12.8, 17.1, 18.0 }; 
    double lensV[] = {0.84, 1.082, 1.39, 1.61, 1.91, 2.688, 3.00, 3.416, 3.6, 4.035, 4.29, 4.8, 5.319, 6.6, 9.6, 12.8, 13.5 };
	// Guards the width/height watchers against updating each other in a loop
	boolean watchersEnabled=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, or they find no views.
		setContentView(R.layout.activity_lenscalculator);
        ((MyApp) getApplicationContext() ).adsManager.showAd(this);
		this.mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
        this.mAdView.loadAd(adRequest);

		toolbar= findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.lens_calculator);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Built before the switch but used only by the language item.
                Intent intent = new Intent(LensCalculatorActivity.this, CountryCodeActivity.class);
                switch (item.getItemId()) {
                    case R.id.recommend:
                        String[] links = getResources().getStringArray(R.array.links);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        // Index 1 of the same links array is the recommend target, while the about
                        // dialog's feedback button uses index 0.
                        i.setData(Uri.parse(links[1]));
                        startActivity(i);
                        break;
                    case R.id.app_preferences:
                        Intent preferencesIntent = new Intent(LensCalculatorActivity.this, PreferencesActivity.class);
                        startActivity(preferencesIntent);
                        break;
                    case R.id.app_language:
                        // Calling the activity
                        startActivityForResult(intent, 1);
                        break;
                    // Back and exit both just close this screen.
                    case R.id.back:
                        finish();
                        break;
                    case R.id.exit:
                        finish();
                        break;
                    case R.id.about_us:
                        final String[] appdesc = getResources().getStringArray(R.array.appdescription);
                        final String[] marketlinks = getResources().getStringArray(R.array.links);
                        AlertDialog.Builder adb = new AlertDialog.Builder(LensCalculatorActivity.this);
                        adb.setMessage(appdesc[0]);
                        adb.setTitle(R.string.about_title);
                        adb.setPositiveButton(R.string.button_feedback, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(marketlinks[0]));
                                startActivity(i);
                            }
                        });
                        adb.setNegativeButton(R.string.button_cancel, null);
                        AlertDialog ad = adb.create();
                        ad.show();
                        break;
                }
                // Returning false reports every item as not handled here, even the ones acted on
                // above.
                return false;
            }
        });
		final Spinner spnSensorSize = findViewById(R.id.spnSensorSize);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.lens_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        spnSensorSize.setAdapter(adapter);
        // Starts on the first sensor size, so a calculation works without the user touching the
        // spinner.
        spnSensorSize.setSelection(0);
        spnSensorSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                Log.e("T\u0131klama yok", "T\u0131klanmad\u0131");
            }

        });
			
        final EditText txtSceneWidth = findViewById(R.id.txtSceneWidth);
        final EditText txtSceneHeight = findViewById(R.id.txtSceneHeight);
        final EditText txtSceneDistance = findViewById(R.id.txtSceneDistance);
        final EditText txtFocalLens = findViewById(R.id.txtFocalLens);
		
		// Holds the computed result, so the soft keyboard is hidden whenever this field takes
		// focus.
		txtFocalLens.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("Focus", v.getTag() + " has focus?" + hasFocus);
                if (hasFocus) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
		
		txtSceneWidth.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isNumber(s)) {
					if (watchersEnabled) {
				watchersEnabled = false;
				// String.format in the other watcher writes with the default locale and may use a
				// comma decimal, so commas are turned into dots before parsing.
				Double width  = Double.valueOf(txtSceneWidth.getText().toString().replace(",", "."));
				// Sets the height to three quarters of the width, so typing 4 gives "3.00".
				Double height =  width * 3.0 / 4.0;
                // Without the flag cleared above, this setText would fire the height watcher,
                // which would rewrite the width and so on back and forth.
                txtSceneHeight.setText(String.format("%.2f",height));
				watchersEnabled=true;
				}}}
				@Override
				public void afterTextChanged(Editable s) {
				}
		});
		
		txtSceneHeight.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (isNumber(s)) {
					if (watchersEnabled) {
				watchersEnabled = false;
				Double height  = Double.valueOf(txtSceneHeight.getText().toString().replace(",", "."));
				// Four thirds of the height, so typing 3 gives "4.00" in the width field.
				Double width =  height * 4.0 / 3.0;
                txtSceneWidth.setText(String.format("%.2f",width));
				watchersEnabled=true;
				}}}
				@Override
				public void afterTextChanged(Editable s) {
				}
		});
		
		Button btnCalculate = findViewById(R.id.btnCalculate);
		btnCalculate.setOnClickListener (new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
					// Only the first field that is empty or holds no number, checked in the order
					// distance, height, width, gets an error per click.
					if (!isNumber(txtSceneDistance.getText())) {
						txtSceneDistance.setError(getResources().getString(R.string.required));
					} else if (!isNumber(txtSceneHeight.getText())) {
						txtSceneHeight.setError(getResources().getString(R.string.required));
					} else if (!isNumber(txtSceneWidth.getText())) {
						txtSceneWidth.setError(getResources().getString(R.string.required));
					}
					else {
						// Each value goes through the same comma-to-dot step that isNumber used
						// when it checked it, so these parses do not throw.
						Double width  = Double.valueOf(txtSceneWidth.getText().toString().replace(",", "."));
						Double height = Double.valueOf(txtSceneHeight.getText().toString().replace(",", "."));
						Double sceneDistance = Double.valueOf(txtSceneDistance.getText().toString().replace(",", "."));
						// The horizontal sensor size for the selected spinner entry.
						double sensorWidth = lensH[spnSensorSize.getSelectedItemPosition()];
						// With a distance of 10, a width of 4 and a sensor width of 4.8, this
						// gives 10 / 4 * 4.8 = 12.0, shown as "12.00". A width of 0 gives
						// Infinity, which the format prints as "Infinity".
						double focalLength=sceneDistance/width*sensorWidth;
						Log.e("values",String.valueOf(sceneDistance)+"/"+String.valueOf(width)+"*"+String.valueOf(sensorWidth)+"="+String.valueOf(focalLength));
						txtFocalLens.setText(String.format("%.2f", focalLength));
					}
				}});
	}
	
	
    /**
     * Whether the text is a number, read as the watchers and the calculation read it. A partial
     * entry such as "." is not, so it sets no other field and is marked like an empty one.
     */
    private static boolean isNumber(CharSequence text) {
        try {
            // Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity", so these
            // count as numbers as well.
            Double.valueOf(text.toString().replace(",", "."));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);

        // Only the request started by the language menu item is handled; other results are
        // ignored.
        if (request == 1) {
            if (result == RESULT_OK) {
                String languageToLoad = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
                Locale locale ;
                // The two Chinese codes are mapped to the library constants because they carry a
                // region part; any other code is passed to the Locale constructor whole, as a
                // language.
                if(languageToLoad.equals("zh_CN")){
                    locale = Locale.SIMPLIFIED_CHINESE;
                }else if(languageToLoad.equals("zh_TW")){
                    locale = Locale.TRADITIONAL_CHINESE;
                }else {
                    locale = new Locale(languageToLoad);
                }
                // Sets the process-wide default as well as the resource configuration, so the
                // later String.format calls also use the new locale's decimal separator.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config,
                        getBaseContext().getResources().getDisplayMetrics());
                // Restart this activity to apply the new locale.
                finish();
                // Reuses the intent that opened this screen, so the restarted copy loads its
                // strings under the new configuration.
                startActivity(getIntent());
            }
        }
    }
}
