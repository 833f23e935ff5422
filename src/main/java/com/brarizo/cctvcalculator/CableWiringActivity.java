/*
 * Displays the activity_cablewiring layout under a toolbar titled with the rj45 string, with a
 * banner ad and the app's shared toolbar menu. The menu can open preferences, a link, an about
 * dialog, or CountryCodeActivity for a language choice. onActivityResult then applies the returned
 * locale and restarts the screen. The menu and locale handling are the same as in
 * BandwidthCalculatorActivity.
 */
package com.brarizo.cctvcalculator;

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

public class CableWiringActivity extends AppCompatActivity {

    Toolbar toolbar;
    private AdView mAdView;

    private static final String TAG = "CableWiringActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cablewiring);

        ((MyApp) getApplicationContext()).adsManager.showAd(this);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // A banner ad is loaded with a default request each time the screen is created.
        mAdView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.rj45);
        toolbar.inflateMenu(R.menu.main_menu);
        // Every handled item is acted on here, and the listener returns false for all of them.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Built on every click but used only by the app_language case, whose request code
                // 1 is the one onActivityResult checks.
                Intent intent = new Intent(CableWiringActivity.this, CountryCodeActivity.class);

                switch (item.getItemId()) {
                    // Both back and exit just finish this activity.
                    case R.id.back:
                        finish();
                        break;

                    case R.id.app_preferences:
                        Intent preferencesIntent = new Intent(CableWiringActivity.this, PreferencesActivity.class);
                        startActivity(preferencesIntent);
                        break;

                    case R.id.recommend:
                        String[] arrLinks = getResources().getStringArray(R.array.links);
                        Intent intentShare = new Intent(Intent.ACTION_VIEW);
                        // Index 1 of the links array is opened here; index 0 is opened by the
                        // about dialog's feedback button.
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

                        AlertDialog.Builder builder = new AlertDialog.Builder(CableWiringActivity.this);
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

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled; other results go to the superclass only.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String countryCode = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
                Locale locale;
                // zh_CN and zh_TW map to the predefined Chinese locales, which carry a country.
                // Any other code becomes a language-only Locale.
                if (countryCode.equals("zh_CN")) {
                    locale = Locale.SIMPLIFIED_CHINESE;
                } else if (countryCode.equals("zh_TW")) {
                    locale = Locale.TRADITIONAL_CHINESE;
                } else {
                    locale = new Locale(countryCode);
                }
                // Both the process default locale and the base context's resources are updated, so
                // strings loaded afterwards use the chosen language.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                // Restarting from its own intent reloads the layout and menu in the new language.
                finish();
                startActivity(getIntent());
            }
        }
    }


}
