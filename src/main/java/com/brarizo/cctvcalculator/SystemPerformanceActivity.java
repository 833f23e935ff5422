/*
 * Computes a wireless link budget. A spinner picks one of four frequencies. A button reads the
 * transmit, receive and distance fields, then derives free-space loss, Tx and Rx totals, link
 * margin, the ratio shown in txtSADFactor and received power, and writes each into an output
 * field. The frequency field is the only state shared between the spinner listener and the click
 * handler. The toolbar menu starts a language picker with request code 1, and onActivityResult
 * applies the returned locale and recreates the activity.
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

public class SystemPerformanceActivity extends AppCompatActivity {

    private static final String TAG = "SystemPerformanceActivity";

    private AdView mAdView;

    Toolbar toolbar;
    /**
     * Frequency used in the loss formula. The spinner listener sets it and each click reads it. It
     * starts at 900, the same value position 0 maps to, so a click before any selection event
     * still has a frequency to use.
     */
    int frequency = 900;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_systemperformance);

        // ************** >> ADMOB BANNER << ***************

        ((MyApp)getApplicationContext()).adsManager.showAd(this);

        mAdView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // ************** >> END ADMOB BANNER << ***************

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.wireless);

        toolbar.inflateMenu(R.menu.main_menu);

        // One listener serves every toolbar item. It returns false in every case, so the click is
        // reported as not consumed. Exit and back both just finish this activity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Built on every menu click but used only by the language item. Its request code 1
                // is the one onActivityResult checks for.
                Intent i = new Intent(SystemPerformanceActivity.this,CountryCodeActivity.class);
                switch (item.getItemId()) {
                    case R.id.app_language:
                        startActivityForResult(i,1);
                        break;
                    case R.id.app_preferences:
                        Intent prefsIntent = new Intent(SystemPerformanceActivity.this,PreferencesActivity.class);
                        startActivity(prefsIntent);
                        break;
                    case R.id.recommend:
                        String [] link = getResources().getStringArray(R.array.links);
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        // Recommend opens the second entry of the links array, while the about
                        // dialog's feedback button opens the first.
                        it.setData(Uri.parse(link[1]));
                        startActivity(it);
                        break;
                    case R.id.about_us:
                        String description = getResources().getStringArray(R.array.appdescription)[0];
                        // Declared final because the anonymous button listener below captures it.
                        final String marketlinks = getResources().getStringArray(R.array.links)[0];

                        AlertDialog.Builder builder = new AlertDialog.Builder(SystemPerformanceActivity.this);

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

                        // With no listener, the cancel button only dismisses the dialog.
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

        // ************** >> FREQUENCY SPINNER << ***************
        Spinner staticSpinner = findViewById(R.id.static_spinner);
        ArrayAdapter<CharSequence> staticAdapter = ArrayAdapter.createFromResource(getApplicationContext(),
                R.array.frequency_type_array, R.layout.spinner_item);

        staticAdapter.setDropDownViewResource(R.layout.spinner_item);
        staticSpinner.setAdapter( staticAdapter );
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // Resetting to 900 first makes any position past 3 fall back to 900. For example,
                // position 1 gives 2400 and position 3 gives 5600.
                frequency = 900;
                if (position == 0)
                    frequency = 900;
                else if (position == 1)
                    frequency = 2400;
                else if (position == 2)
                    frequency = 3650;
                else if (position == 3)
                    frequency = 5600;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
                // Only logs, so frequency keeps whatever value it last had.
                Log.e("Tıklama yok", "Tıklanmadı" );
            }
        });
        // ************** >> END FREQUENCY SPINNER << ***************

        // ************** >> CALCULATION << ***************
        final EditText txtTotalRx = findViewById(R.id.txtTotalRx);
        final EditText txtTotalTx = findViewById(R.id.txtTotalTx);
        final EditText txtTxPower = findViewById(R.id.txtTxPower);
        final EditText txtTxCable = findViewById(R.id.txtTxCable);
        final EditText txtTxAntenna = findViewById(R.id.txtTxAntenna);
        final EditText txtDistance = findViewById(R.id.txtDistance);
        final EditText txtFreeSpaceLoss = findViewById(R.id.txtFSLoss);
        final EditText txtRxSensivity = findViewById(R.id.txtRxSensivity);
        final EditText txtRxCable = findViewById(R.id.txtRxCable);
        final EditText txtRxAntenna = findViewById(R.id.txtRxAntenna);
        final EditText txtTheoretical = findViewById(R.id.txtTheoretical);
        final EditText txtSADFactor = findViewById(R.id.txtSADFactor);
        final EditText txtRxPower = findViewById(R.id.txtRxPower);

        // txtTotalRx receives a computed total, and the soft keyboard is hidden as soon as it
        // gains focus.
        txtTotalRx.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                Log.i("Focus", v.getTag() + " has focus?" + hasFocus);

                if (hasFocus == true)
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        final Button btnCalculate = findViewById(R.id.btnCalculate);

        btnCalculate.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Stays 0.0 when the distance is empty or unreadable, so the totals below are then
                // computed with no path loss.
                Double freeSpaceLoss = 0.0;
                if (txtDistance.getText().toString().length() >0) {
                    try {
                        // Example: distance 1 at 2400 gives 20·log10(0.621) = -4.138, plus 36.56,
                        // plus 20·log10(2400) = 67.604, for 100.026. Commas are not converted
                        // here, so "2,5" throws and gets marked. A distance of 0 yields -Infinity
                        // and a negative one yields NaN, and either value flows into every result
                        // below.
                        freeSpaceLoss =  20 * Math.log10(0.621 * Double.valueOf(txtDistance.getText().toString())) +36.56 + 20 * Math.log10(frequency);
                    } catch (NumberFormatException e) {
                        // A lone "." is no distance, so it is marked like an empty field.
                        txtDistance.setError(getResources().getString(R.string.required));
                    }
                }else{
                    txtDistance.setError(getResources().getString(R.string.required));
                }

                int intTxCalc = 0;
                // The checks are nested, so only the first field of the three that is empty or
                // holds no whole number gets an error mark. intTxCalc stays 0 unless all three
                // hold one.
                if (isWhole(txtTxPower)) {
                    if (isWhole(txtTxCable)) {
                        if (isWhole(txtTxAntenna)) {
                            // Power minus cable loss plus antenna gain, e.g. 20 - 2 + 15 = 33.
                            intTxCalc =
                                    Integer.valueOf(txtTxPower.getText().toString()) -
                                    Integer.valueOf(txtTxCable.getText().toString()) +
                                    Integer.valueOf(txtTxAntenna.getText().toString());
                        }
                        else {
                            txtTxAntenna.setError(getResources().getString(R.string.required));
                        }
                    }
                    else {
                        txtTxCable.setError(getResources().getString(R.string.required));
                    }
                }
                else {
                    txtTxPower.setError(getResources().getString(R.string.required));
                }

                // Same nested check as the Tx side: only the first Rx field that is empty or not a
                // whole number gets marked.
                int intRxCalc = 0;
                if (isWhole(txtRxSensivity)) {
                    if (isWhole(txtRxCable)) {
                        if (isWhole(txtRxAntenna)) {
                            // Adds sensitivity and cable loss, subtracts antenna gain, then
                            // negates the sum on the next line. For example, -90 + 2 - 10 = -98
                            // becomes 98, so a lower sensitivity adds a larger positive term to
                            // the margin.
                            intRxCalc =
                                    Integer.valueOf(txtRxSensivity.getText().toString()) +
                                            Integer.valueOf(txtRxCable.getText().toString()) -
                                            Integer.valueOf(txtRxAntenna.getText().toString()) ;
                            intRxCalc = intRxCalc*(-1);
                        }
                        else {
                            txtRxAntenna.setError(getResources().getString(R.string.required));
                        }
                    }
                    else {
                        txtRxCable.setError(getResources().getString(R.string.required));
                    }
                }
                else {
                    txtRxSensivity.setError(getResources().getString(R.string.required));
                }

                // Link margin: Tx total plus Rx total minus path loss. With Tx 33, Rx 98 and loss
                // 100.026 this is 30.974. A term left at 0 by an empty or unreadable field still
                // takes part, so results are still written when input is missing.
                Double totalGain =  (intTxCalc + intRxCalc) - freeSpaceLoss;
                // Margin as a percentage of the Tx total: 30.974 / 33 × 100 = 93.86. This is
                // double division, so a Tx total of 0 gives Infinity or NaN instead of throwing.
                Double sadFact = (totalGain/intTxCalc) *100;
                int rxSensitivity = 0;
                // Sensitivity is read again on its own, so it is still added when a bad Rx cable
                // or antenna field left intRxCalc at 0.
                if (isWhole(txtRxSensivity)) {
                    rxSensitivity = Integer.valueOf(txtRxSensivity.getText().toString());
                }
                // Received power is the margin shifted by the sensitivity, for example 30.974 +
                // (-90) = -59.026.
                Double rxPower = totalGain + rxSensitivity;

                txtTotalTx.setText(String.valueOf(intTxCalc));
                txtTotalRx.setText(String.valueOf(intRxCalc));
                // %3f sets a minimum width of 3 and keeps the default six decimals, unlike the
                // %.3f used for the loss below. All four format with the default locale, so the
                // decimal separator follows the language chosen through the menu.
                txtRxPower.setText(String.format("%3f", rxPower));
                txtTheoretical.setText(String.format("%3f", totalGain));
                txtSADFactor.setText(String.format("%3f", sadFact));
                txtFreeSpaceLoss.setText(String.format("%.3f", freeSpaceLoss));
            }


        });
        // ************** >> END CALCULATION << ***************
    }

    /** Whether the field holds a whole number that Integer.valueOf reads; a lone "-" is none. */
    private static boolean isWhole(EditText field) {
        // Integer.valueOf accepts only an optional sign followed by digits. So "2.5", letters, an
        // empty field and values outside the int range all return false.
        try {
            Integer.valueOf(field.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Acts only on request 1 with RESULT_OK. zh_CN and zh_TW map to the predefined Chinese locales
     * because the one-argument Locale constructor treats its whole argument as a language and
     * would not split out the country. The locale becomes both the JVM default and the base
     * context's configuration.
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


                // Finishing before restarting with the same intent replaces this instance, so the
                // layout and strings reload in the new language instead of stacking a second copy.
                finish();

                startActivity(getIntent());
            }
        }
    }
}
