/*
 * Shows the terms text from a local asset file in a WebView, under the same ad banner and toolbar
 * menu as the other screens. The asset file name comes from a string resource, so each language's
 * resources can point at their own file. The language menu item starts a picker with request code
 * 1, and onActivityResult applies the returned locale and restarts the activity, which reloads the
 * page under it.
 */
package com.brarizo.cctvcalculator;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class TermsActivity extends AppCompatActivity {

    private static final String TAG = "TermsActivity";

    private AdView mAdView;
    Toolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);

        // ************** >> ADMOB BANNER << ***************

        ((MyApp)getApplicationContext()).adsManager.showAd(this);

        mAdView= findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // ************** >> END ADMOB BANNER << ***************

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.terms);

        toolbar.inflateMenu(R.menu.main_menu);

        // Same menu handling as the other screens. It returns false for every item, and exit and
        // back both finish the activity.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                // Created on each click but used only by the language item, whose request code 1
                // onActivityResult matches.
                Intent i = new Intent(TermsActivity.this,CountryCodeActivity.class);
                switch (item.getItemId())
                {
                    case R.id.app_language:
                        startActivityForResult(i,1);
                        break;
                    case R.id.app_preferences:
                        Intent prefsIntent = new Intent(TermsActivity.this,PreferencesActivity.class);
                        startActivity(prefsIntent);
                        break;
                    case R.id.recommend:
                        String [] link = getResources().getStringArray(R.array.links);
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        // Recommend opens the second links entry, while the feedback button in the
                        // about dialog opens the first.
                        it.setData(Uri.parse(link[1]));
                        startActivity(it);
                        break;
                    case R.id.about_us:
                        String description = getResources().getStringArray(R.array.appdescription)[0];
                        // Final so the anonymous dialog listener can capture it.
                        final String marketlinks = getResources().getStringArray(R.array.links)[0];

                        AlertDialog.Builder builder = new AlertDialog.Builder(TermsActivity.this);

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


        // load the terms text from the assets
        webView = findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        // UTF-8 is the fallback encoding for asset text that declares none.
        settings.setDefaultTextEncodingName("utf-8");

        // Transparent so the activity's own background shows behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // This refers to the nested WebViewClient below, which shadows the android.webkit class of
        // the same name. Setting a client keeps followed links inside this WebView instead of
        // handing them to another app.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl("file:///android_asset/"+getString(R.string.term_file));

    }

    /**
     * Overrides only shouldOverrideUrlLoading and defers to the base class, which returns false,
     * so the WebView loads each URL itself.
     */
    private class WebViewClient extends android.webkit.WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Acts only on request 1 with RESULT_OK. zh_CN and zh_TW use the predefined Chinese locales
     * because new Locale(result) would take the whole code as a language. Other codes go to the
     * constructor directly.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Check which request we're responding to
        super.onActivityResult(requestCode, resultCode, data);
        Locale myLocale;
        Configuration config;

        if (requestCode == 1)
        {
            // Make sure the request was successful
            if (resultCode == RESULT_OK)
            {
                String result = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);

                if (result.equals("zh_CN"))
                {
                    myLocale = Locale.SIMPLIFIED_CHINESE;
                }
                else if (result.equals("zh_TW"))
                {
                    myLocale = Locale.TRADITIONAL_CHINESE;
                }
                else
                {
                    myLocale = new Locale(result);
                }

                Locale.setDefault(myLocale);
                config = new Configuration();
                config.locale = myLocale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

                // Finishing before starting the same intent replaces this instance, so the toolbar
                // strings and the asset chosen by term_file reload under the new locale.
                finish();

                startActivity(getIntent());
            }
        }
    }
}
