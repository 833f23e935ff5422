/*
 * Shows the sensitivity calculation screen; the code here only sets up ads and the toolbar menu,
 * and the layout supplies the rest. onCreate asks the application's adsManager to show an ad,
 * loads the banner and wires the toolbar menu to an about dialog, store links, preferences,
 * closing and a language picker. The language picker is started for result with request code 1.
 * onActivityResult then applies the returned code as the app locale and restarts this screen so
 * its resources reload.
 */
package com.brarizo.cctvcalculator;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class SensivityCalculatorActivity extends AppCompatActivity {
    private AdView mAdView;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensivitycalculator);

        // The cast holds only while the manifest names MyApp as the application class; otherwise
        // it throws ClassCastException.
        MyApp app = ((MyApp) this.getApplicationContext());
        app.adsManager.showAd(this);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.sensivity_calculation);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Built on every menu click but used only by the language item.
                Intent intent = new Intent(SensivityCalculatorActivity.this, CountryCodeActivity.class);
                switch (item.getItemId()) {
                    case R.id.about_us:
                        String[] strDescription = getResources().getStringArray(R.array.appdescription);
                        // Index 0 of the links array is the feedback target opened by the dialog's
                        // positive button; it is read here into a final local so the listener can
                        // capture it.
                        final String marketlinks = getResources().getStringArray(R.array.links)[0];
                        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(SensivityCalculatorActivity.this);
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
                        // A null listener means Cancel just dismisses the dialog.
                        aboutDialog.setNegativeButton(R.string.button_cancel, null);
                        aboutDialog.create().show();
                        break;
                    case R.id.app_language:
                        startActivityForResult(intent, 1);
                        break;
                    case R.id.back:
                        finish();
                        break;
                    case R.id.app_preferences:
                        startActivity(new Intent(SensivityCalculatorActivity.this, PreferencesActivity.class));
                        break;
                    case R.id.recommend:
                        // Index 1 of the links array is the recommend target.
                        Intent recommend = new Intent(Intent.ACTION_VIEW);
                        recommend.setData(Uri.parse(getResources().getStringArray(R.array.links)[1]));
                        startActivity(recommend);
                        break;
                    case R.id.exit:
                        finish();
                    default:
                        break;
                }

                // Every branch ends here, reporting the click as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 pairs this handler with the language item's startActivityForResult; any
        // other result is ignored.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {

            String strLanguage = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
            Locale locale;
            // The two Chinese codes map to Locale constants because the one-argument Locale
            // constructor takes its whole argument as a language, so "zh_CN" would not be split
            // into language and country.
            if (strLanguage.equals("zh_CN"))
                locale = Locale.SIMPLIFIED_CHINESE;
            else if (strLanguage.equals("zh_TW"))
                locale = Locale.TRADITIONAL_CHINESE;
            else
                locale = new Locale(strLanguage);
            // Setting both the JVM default and the base context's configuration makes resources
            // loaded after this point resolve in the chosen language.
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
            // Finishing and restarting with the same intent rebuilds the screen, so the toolbar
            // title and menu are inflated again in the new locale.
            finish();
            startActivity(getIntent());
        }
    }
}
