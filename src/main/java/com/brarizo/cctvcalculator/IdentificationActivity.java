/*
 * Shows the identification settings screen under a toolbar that carries the shared main menu. The
 * toolbar listener starts CountryCodeActivity with request code 1 for the language item, and
 * onActivityResult turns the returned code into a Locale, applies it and restarts this activity so
 * the layout reloads in that language. The other items open preferences, a recommend link or an
 * about dialog, or close the screen.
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

import java.util.Locale;

/**
 * Shows the identification settings screen, with the shared main_menu handled as on the other
 * screens.
 */
public class IdentificationActivity extends AppCompatActivity {
    Toolbar toolbar;     
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identification);


        toolbar=findViewById(R.id.toolbar);        
        toolbar.setTitle(R.string.settings_for_identification);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Created on every click, though only the language item uses it.
                Intent choicecontrycode=new Intent(IdentificationActivity.this, CountryCodeActivity.class);
                switch (menuItem.getItemId())
                {
                    case R.id.app_language:
                        
                        // Request code 1 must match the check in onActivityResult.
                        startActivityForResult(choicecontrycode,1);
                        break;
                    case R.id.about_us:
                        final String description=getResources().getStringArray(R.array.appdescription)[0];
                        // Index 0 of links is the target opened from the dialog's positive button;
                        // the cancel button has a null listener, so it only dismisses the dialog.
                        final String marketlinks=getResources().getStringArray(R.array.links)[0];
                        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(IdentificationActivity.this);
                        dialogBuilder.setMessage(description);
                        dialogBuilder.setTitle(R.string.about_title);
                        dialogBuilder.setPositiveButton(R.string.button_feedback, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent feedback = new Intent(Intent.ACTION_VIEW);
                                feedback.setData(Uri.parse(marketlinks));
                                startActivity(feedback);
                            }
                        });
                        dialogBuilder.setNegativeButton(R.string.button_cancel, null);
                       
                        dialogBuilder.create().show();
                        break;
                    // Back and exit both just finish this activity.
                    case R.id.back:
                        finish();
                        break;
                    case R.id.app_preferences:
                        startActivity(new Intent(IdentificationActivity.this, PreferencesActivity.class));
                        break;
                    case R.id.recommend:
                        // Index 1 of the links array is the recommend target.
                        Intent recommend = new Intent(Intent.ACTION_VIEW);
                        recommend.setData(Uri.parse(getResources().getStringArray(R.array.links)[1]));
                        startActivity(recommend);
                        break;
                    case R.id.exit:
                        finish();
                        break;
                    default:
                        break;
                }
                // Returns false for every item, handled or not, so the click is not reported as
                // consumed.
                return false;
            }
        });               
    }  

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK changes anything; the result intent and its country
        // extra are both dereferenced, so they must be present.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String country = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
                Locale locale;
                // zh_CN and zh_TW use the Locale constants because the one-argument constructor
                // would treat the full string as a language code.
                if (country.equals("zh_CN"))
                    locale = Locale.SIMPLIFIED_CHINESE;
                else if (country.equals("zh_TW"))
                    locale = Locale.TRADITIONAL_CHINESE;
                else
                    locale = new Locale(country);
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                // updateConfiguration changes the base context's resources; finish followed by
                // startActivity with the same intent recreates the screen so its strings reload in
                // the new locale.
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                finish();
                startActivity(getIntent());
            }
        }
    }
}
