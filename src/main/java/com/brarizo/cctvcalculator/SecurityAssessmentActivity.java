/*
 * Shows a security assessment page from the app's assets inside a WebView, under the same ad
 * banner and toolbar menu as the other screens. The asset file name comes from a string resource,
 * so it follows the current resource configuration. Choosing a language through the menu returns a
 * code to onActivityResult, which switches the locale and restarts the activity so the page and
 * labels are loaded again. The nested WebViewClient keeps link navigation inside the WebView.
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

public class SecurityAssessmentActivity extends AppCompatActivity {
    private AdView mAdView;
    WebView webView;
    Toolbar toolbar;
    private static final String TAG = SecurityAssessmentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the view lookups for the ad, the toolbar and the WebView.
        this.setContentView(R.layout.activity_securityassessment);
        // 设置广告展示
        ((MyApp) getApplicationContext()).adsManager.showAd(SecurityAssessmentActivity.this);

        // Load Ad
        mAdView = findViewById(R.id.adView);
        // A default banner request, loaded into the layout's adView.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.securityassessment);

        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){

            public boolean onMenuItemClick(MenuItem menuItem) {
                // Built on every click but used only when the language item starts the chooser
                // with request code 1.
                Intent mIntent = new Intent(SecurityAssessmentActivity.this, CountryCodeActivity.class);
                switch (menuItem.getItemId()) {
                    case R.id.back:
                        SecurityAssessmentActivity.this.finish();
                        break;
                    case R.id.exit:
                        SecurityAssessmentActivity.this.finish();
                        break;
                    case R.id.about_us:
                        String description = getResources().getStringArray(R.array.appdescription)[0];
                        String marketlinks = getResources().getStringArray(R.array.links)[0];
                        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(SecurityAssessmentActivity.this);
                        mAlertDialog.setMessage(description);
                        mAlertDialog.setTitle(R.string.about_title);
                        mAlertDialog.setPositiveButton(R.string.button_feedback, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(marketlinks));
                                startActivity(intent);
                            }
                        });
                        mAlertDialog.setNegativeButton(R.string.button_cancel,null);
                        mAlertDialog.create().show();
                        break;
                    case R.id.recommend:
                        String recommendlinks = getResources().getStringArray(R.array.links)[1];
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(recommendlinks));
                        startActivity(intent);
                        break;
                    case R.id.app_language:

                        SecurityAssessmentActivity.this.startActivityForResult(mIntent, 1);
                        break;
                    case R.id.app_preferences:
                        Intent preferencesIntent = new Intent(SecurityAssessmentActivity.this,
                                PreferencesActivity.class);
                        SecurityAssessmentActivity.this.startActivity(preferencesIntent);
                        break;
                    default:
                        break;
                }
                // Returning false reports the event as not consumed, even though the matched case
                // has already run.
                return false;
            }

        });
        // 读取本地html
        webView = findViewById( R.id.webview);
        // The settings turn on zoom controls, JavaScript and UTF-8 as the default text encoding.
        // The background is made transparent and the local client is attached, all before the
        // asset URL is loaded.
        WebSettings mWebSettings = webView.getSettings();
        // 设置WebView网页放大缩小
        mWebSettings.setBuiltInZoomControls(true);
        // 设置WebView能够执行javascript脚本
        mWebSettings.setJavaScriptEnabled(true);
        // 设置编码
        mWebSettings.setDefaultTextEncodingName("utf-8");

        // A transparent background lets the layout behind the WebView show through the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // 设置WebViewClient
        webView.setWebViewClient(new WebViewClient());
        // 加载需要显示的网页
        webView.loadUrl("file:///android_asset/"+
                this.getString(R.string.securityassesment_file));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request-code-1 result from the language chooser is handled, and only when it
        // reports RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String countrycode = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
            // Chinese variants map to their predefined locales
            Locale locale;
            // The zh_CN and zh_TW codes map to the predefined Chinese locales. Any other code
            // becomes a language-only Locale.
            if (countrycode.equals("zh_CN"))
                locale = Locale.SIMPLIFIED_CHINESE;
            else if (countrycode.equals("zh_TW"))
                locale = Locale.TRADITIONAL_CHINESE;
            else {
                locale = new Locale(countrycode);
            }
            // The default locale and the base resources are both updated, so the string resource
            // naming the asset is resolved again in the new language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale; //应用用户选择语言
            //更新配置
            getBaseContext().getResources().updateConfiguration(config,getBaseContext()
                    .getResources().getDisplayMetrics());
            // restart the activity so the new language takes effect
            SecurityAssessmentActivity.this.finish();
            // Restarting with the same intent reloads the page and the toolbar texts under the new
            // configuration.
            SecurityAssessmentActivity.this.startActivity(
                    SecurityAssessmentActivity.this.getIntent());
        }
    }
    /**
     * This nested class shares its simple name with the platform class, so the unqualified new
     * WebViewClient() in onCreate resolves to this one.
     */
    private class WebViewClient extends android.webkit.WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Deferring to the base implementation lets link clicks load inside this WebView
            // rather than being handed to another app.
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
