/*
 * Computes horizontal, vertical and diagonal angles of view from a focal length and a size picked
 * in a spinner. Three parallel arrays hold one size per spinner position. The click handler reads
 * the current position, applies 2·atan(size / 2 / focal length) in degrees, and writes each angle
 * to its output field. The toolbar menu and onActivityResult handle language, preferences, links
 * and exit as the other screens do, restarting the activity after a locale change.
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

public class ViewingAngleActivity extends AppCompatActivity {

    private static final String TAG = "ViewingAngleActivity";

    Toolbar toolbar;

    private AdView mAdView;

    /**
     * Parallel tables indexed by spinner position, with 17 entries each. lensH, lensV and lensD
     * give the horizontal, vertical and diagonal size for each entry. Each size is divided by the
     * focal length, so both must share a unit. The lens_array resource must have no more items
     * than these arrays, or the lookup index runs past their end.
     */
    double lensH[] ={1.12,1.443,1.85,2.15,2.55,3.58,4,4.536,4.8,5.37,5.76,6.4,7.176,8.8,12.8,17.1,18.0};
    double lensV[] ={0.84,1.082,1.39,1.61,1.91,2.688,3,3.416,3.6,4.035,4.29,4.8,5.319,6.6,9.6,12.8,13.5};
    double lensD[] ={1.4,1.803,2.3,2.7,3.2,4.48,5,5.68,6,6.721,7.182,8,8.932,11,16,21.36,22.5};

    boolean bul = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewingangle);

        // ************** >> ADMOB BANNER << ***************

        ((MyApp)getApplicationContext()).adsManager.showAd(this);

        mAdView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // ************** >> END ADMOB BANNER << ***************

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.viewing_angle);

        toolbar.inflateMenu(R.menu.main_menu);

        // Same menu handling as the other screens. It returns false for every item, and exit and
        // back both finish the activity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Used only by the language item, whose request code 1 onActivityResult checks
                // for.
                Intent i = new Intent(ViewingAngleActivity.this,CountryCodeActivity.class);
                switch (item.getItemId())
                {

                    case R.id.app_language:
                        startActivityForResult(i,1);
                        break;
                    case R.id.app_preferences:
                        Intent prefsIntent = new Intent(ViewingAngleActivity.this,PreferencesActivity.class);
                        startActivity(prefsIntent);
                        break;
                    case R.id.recommend:
                        String [] link = getResources().getStringArray(R.array.links);
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        // Recommend uses the second links entry; the about dialog's feedback
                        // button uses the first.
                        it.setData(Uri.parse(link[1]));
                        startActivity(it);
                        break;
                    case R.id.about_us:
                        String description = getResources().getStringArray(R.array.appdescription)[0];
                        final String marketlinks = getResources().getStringArray(R.array.links)[0];

                        AlertDialog.Builder builder = new AlertDialog.Builder(ViewingAngleActivity.this);

                        builder.setMessage(description);

                        builder.setTitle(R.string.about_title);

                        builder.setPositiveButton(R.string.button_feedback, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                Intent it = new Intent(Intent.ACTION_VIEW);
                                it.setData(Uri.parse(marketlinks));
                                startActivity(it);
                            }
                        });

                        builder.setNegativeButton(R.string.button_cancel, null);

                        AlertDialog dialog = builder.create();
                        dialog.show();
                        break;
                    case R.id.exit:
                        finish();
                        break;
                    case R.id.back:
                        finish();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });

        // ************** >> SPINNER << ***************
        final Spinner spnSensorSize = findViewById(R.id.spnSensorSize);
        ArrayAdapter<CharSequence> sensorSizeAdapter = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.lens_array, R.layout.spinner_item);

        sensorSizeAdapter.setDropDownViewResource(R.layout.spinner_item);
        spnSensorSize.setAdapter( sensorSizeAdapter );
        // Starts on the first entry, so a calculation always has a valid index.
        spnSensorSize.setSelection(0);
        // Nothing is stored on selection because the click handler reads getSelectedItemPosition
        // at each click.
        spnSensorSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Only logs; the calculation still reads whatever position the spinner reports.
                Log.e("Tıklama yok", "Tıklanmadı" );
            }
        });
        // ************** >> END SPINNER << ***************

        // ************** >> CALCULATION << ***************
        final EditText txtFocalLens = findViewById(R.id.txtFocalLens);
        final EditText txtHorizontal = findViewById(R.id.txtHorizontal);
        final EditText txtVertical = findViewById(R.id.txtVertical);
        final EditText txtDiagonal = findViewById(R.id.txtDiagonal);



        // txtHorizontal receives a computed angle, and the soft keyboard is hidden as soon as it
        // gains focus.
        txtHorizontal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("Focus", v.getTag() + " has focus?" + hasFocus);

                if(hasFocus==true)
                {
                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        final Button btnCalculate = findViewById(R.id.btnCalculate);
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // hide the soft keyboard
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Closes the keyboard opened for the focal length field before the results are
                // written.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if(txtFocalLens.getText().toString().length()>0)
                {
                    String textEntry = txtFocalLens.getText().toString();

                    double lens;
                    try {
                        // Commas become periods, so "3,6" reads as 3.6. A lone "." or any other
                        // text still throws and is handled below.
                        lens = Double.valueOf(textEntry.replace(",","."));
                    } catch (NumberFormatException e) {
                        // A lone "." is no focal length, so it is marked like an empty field.
                        txtFocalLens.setError(getResources().getString(R.string.required));
                        // Returning leaves the three output fields holding their previous values.
                        return;
                    }
                    // Full angle in degrees from half the size over the focal length. Example:
                    // position 6 holds 4, 3 and 5, so a focal length of 4 gives 2·atan(0.5) =
                    // 53.13, 2·atan(0.375) = 41.11 and 2·atan(0.625) = 64.01. A focal length of 0
                    // makes the ratio infinite and each angle 180.00, and a negative one gives
                    // negative angles.
                    double horizontalAngle = 2* Math.atan((lensH[spnSensorSize.getSelectedItemPosition()]/2)/lens) *180/Math.PI;
                    double verticalAngle = 2* Math.atan((lensV[spnSensorSize.getSelectedItemPosition()]/2)/lens) *180/Math.PI;
                    double diagonalAngle = 2* Math.atan((lensD[spnSensorSize.getSelectedItemPosition()]/2)/lens) *180/Math.PI;

                    // Formats with the default locale, so after a language change the decimal
                    // separator may be a comma.
                    txtHorizontal.setText(String.format("%.2f", horizontalAngle));
                    txtVertical.setText(String.format("%.2f", verticalAngle));
                    txtDiagonal.setText(String.format("%.2f", diagonalAngle));
                }
                else{
                    // An empty field only gets the error mark, and the previous angles stay on
                    // screen.
                    txtFocalLens.setError(getResources().getString(R.string.required));
                }

            }
        });
        // ************** >> END CALCULATION << ***************
    }

    /**
     * Acts only on request 1 with RESULT_OK. zh_CN and zh_TW map to the predefined Chinese locales
     * because the one-argument Locale constructor would read the whole code as a language. The
     * chosen locale becomes the JVM default and the base context's configuration.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        Locale myLocale;
        Configuration config;
        if (requestCode == 1) {
            // Make sure the request was successful
            if (resultCode == RESULT_OK) {
                String result=data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);

                if(result.equals("zh_CN")){
                    myLocale = Locale.SIMPLIFIED_CHINESE;
                }else if(result.equals("zh_TW")){
                    myLocale = Locale.TRADITIONAL_CHINESE;
                }else{
                    myLocale =  new Locale(result);
                }

                Locale.setDefault(myLocale);
                config= new Configuration();
                config.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


                // Finishing before starting the same intent replaces this instance, so the labels,
                // spinner entries and number formats reload under the new locale.
                finish();

                startActivity(getIntent());
            }
        }
    }
}
