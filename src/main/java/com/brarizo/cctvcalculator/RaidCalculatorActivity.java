/*
 * Runs a RAID capacity calculator screen: the user picks a RAID type from a spinner, sets a disk
 * count with the picker and types a per-disk size, and the Calculate button fills three read-only
 * fields. Each field shows two figures, a raw size and the same size less a staticRate percentage.
 * Selecting a type resets the picker's value, minimum, step and maximum for that type before any
 * calculation. Both the spinner listener and Calculate match types by their exact display text, so
 * the branches in the two places must stay in step with the array entries. The toolbar menu and
 * the language result handler are shared screen plumbing that restarts the activity after a
 * language change.
 */
package com.brarizo.cctvcalculator;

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

import controls.NumberPicker;

import java.util.Locale;

public class RaidCalculatorActivity extends AppCompatActivity {
    private AdView mAdView;
    Toolbar toolbar;
    /**
     * Percentage subtracted from every computed size to give the second figure of each output,
     * e.g. 1000 GB gives 1000 - 1000 * 6.9 / 100, about 931 GB.
     */
    double staticRate = 6.9;
    private static final String TAG = RaidCalculatorActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, since every view lookup depends on
        // it.
        this.setContentView(R.layout.activity_raidcalculator);
        // 设置广告展示
        ((MyApp) getApplicationContext()).adsManager.showAd(RaidCalculatorActivity.this);

        // Load Ad
        mAdView = findViewById(R.id.adView);
        // A default banner request, loaded into the adView that the layout declares.
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.raid);

        // The menu is inflated straight into the Toolbar, so clicks arrive through the listener
        // below rather than through the activity's options-menu callbacks.
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener(){

            public boolean onMenuItemClick(MenuItem menuItem) {
                // Built on every click but used only by the language case.
                Intent mIntent = new Intent(RaidCalculatorActivity.this, CountryCodeActivity.class);
                switch (menuItem.getItemId()) {
                    // Back and exit behave the same here: both only finish this activity.
                    case R.id.back:
                        RaidCalculatorActivity.this.finish();
                        break;
                    case R.id.exit:
                        RaidCalculatorActivity.this.finish();
                        break;
                    case R.id.about_us:
                        // The about dialog takes the first entries of the description and links
                        // arrays, and its feedback button opens that link with ACTION_VIEW.
                        String description = getResources().getStringArray(R.array.appdescription)[0];
                        String marketlinks = getResources().getStringArray(R.array.links)[0];
                        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(RaidCalculatorActivity.this);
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
                        // The recommend item opens the second entry of the links array.
                        String recommendlinks = getResources().getStringArray(R.array.links)[1];
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(recommendlinks));
                        startActivity(intent);
                        break;
                    case R.id.app_language:

                        // Request code 1 is the value that onActivityResult checks before it
                        // applies a language.
                        RaidCalculatorActivity.this.startActivityForResult(mIntent, 1);
                        break;
                    case R.id.app_preferences:
                        Intent preferencesIntent = new Intent(RaidCalculatorActivity.this,
                                PreferencesActivity.class);
                        RaidCalculatorActivity.this.startActivity(preferencesIntent);
                        break;
                    default:
                        break;
                }
                // Returning false reports the event as not consumed, although every matched case
                // has already acted.
                return false;
            }

        });
        // disk count
        final NumberPicker nbrDiskCount = findViewById(R.id.txtDiskCount);
        // disk size
        final EditText txtDiskSize = findViewById(R.id.txtDiskSize);
        // This is an output field. The focus listener hides the keyboard whenever it gains focus,
        // so tapping it does not bring up typing.
        EditText txtTotalDiskSize = findViewById(R.id.txtTotalDiskSize);
        txtTotalDiskSize.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i("Focus", v.getTag() + " has focus?" + hasFocus);
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });
        // Obtain the Spinner defined in the XML file.
        Spinner staticSpinner = findViewById(R.id.raid_spinner);

        // Create an ArrayAdapter using the RAID type string array
        ArrayAdapter<CharSequence> RaidCalculatorSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.raid_type_array, android.R.layout.simple_spinner_item);

        // Specify the layout to use when list of choices appears
        RaidCalculatorSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // Apply the adapter to the spinner we defined in the XML.
        staticSpinner.setAdapter(RaidCalculatorSpinnerAdapter);
        // Set an OnItemSelectedListener on the spinner.
        staticSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs on each spinner selection, including the first one after the adapter is
            // attached. It first resets the step and maximum, then sets the value and minimum for
            // the chosen type, so changing type always puts the count back at that type's minimum.
            // Text that no branch matches gets only the reset.
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // Adjust the disk count limits to the selected RAID type
                String the_spinner_text = String.valueOf(parent.getItemAtPosition(position));
                // The step is reset to 1 and the SHR types' maximum lifted first, so neither, left
                // by a previously chosen type, carries over to branches that never set them.
                nbrDiskCount.setInc(1);
                nbrDiskCount.setMaximumValue(Integer.MAX_VALUE);
                if (the_spinner_text.equals("RAID 0") || the_spinner_text.equals("BeyondRAID") || the_spinner_text.equals("unRAID") || the_spinner_text.equals("X-RAID")) {
                    nbrDiskCount.setValue(2);
                    nbrDiskCount.setMinimumValue(2);
                }
                else if(the_spinner_text.equals("JBOD")) {
                    nbrDiskCount.setValue(1);
                    nbrDiskCount.setMinimumValue(1);
                    nbrDiskCount.setInc(1);
                }
                else if(the_spinner_text.equals("RAID 0+1")) {
                    nbrDiskCount.setValue(4);
                    nbrDiskCount.setMinimumValue(4);
                    // A step of 2 starting from a minimum of 4 keeps the count even: 4, 6, 8 and
                    // so on.
                    nbrDiskCount.setInc(2);
                }
                else if(the_spinner_text.equals("RAID 1")) {
                    nbrDiskCount.setValue(2);
                    nbrDiskCount.setMinimumValue(2);
                    nbrDiskCount.setInc(0);
                }
                else if(the_spinner_text.equals("RAID 1+0")) {
                    nbrDiskCount.setValue(4);
                    nbrDiskCount.setMinimumValue(4);
                    nbrDiskCount.setInc(2);
                }
                else if(the_spinner_text.equals("RAID 1+0+0")) {
                    nbrDiskCount.setValue(8);
                    nbrDiskCount.setMinimumValue(8);
                    // A step of 8 from a minimum of 8 keeps the count a multiple of 8.
                    nbrDiskCount.setInc(8);
                }
                else if(the_spinner_text.equals("RAID 3+0")) {
                    nbrDiskCount.setValue(6);
                    nbrDiskCount.setMinimumValue(6);
                    nbrDiskCount.setInc(2);
                }
                else if (the_spinner_text.equals("RAID 2") || the_spinner_text.equals("RAID 3") || the_spinner_text.equals("RAID 4") || the_spinner_text.equals("RAID 5")) {
                    nbrDiskCount.setValue(3);
                    nbrDiskCount.setMinimumValue(3);
                }
                else if(the_spinner_text.equals("RAID-Z") || the_spinner_text.equals("RAID DP")) {
                    nbrDiskCount.setValue(3);
                    nbrDiskCount.setMinimumValue(3);
                }
                else if(the_spinner_text.equals("RAID 6") || the_spinner_text.equals("RAID-Z2")) {
                    nbrDiskCount.setValue(4);
                    nbrDiskCount.setMinimumValue(4);
                }
                else if(the_spinner_text.equals("RAID 5+0") || the_spinner_text.equals("RAID 5+1")) {
                    nbrDiskCount.setValue(6);
                    nbrDiskCount.setMinimumValue(6);
                    nbrDiskCount.setInc(2);
                }
                else if(the_spinner_text.equals("RAID 6+0") || the_spinner_text.equals("RAID 6+1")) {
                    nbrDiskCount.setValue(8);
                    nbrDiskCount.setMinimumValue(8);
                    nbrDiskCount.setInc(2);
                }
                else if(the_spinner_text.equals("RAID-Z3")) {
                    nbrDiskCount.setValue(5);
                    nbrDiskCount.setMinimumValue(5);
                }
                else if(the_spinner_text.equals("SHR")) {
                    nbrDiskCount.setValue(2);
                    nbrDiskCount.setMinimumValue(2);
                    // This cap of 12 holds only until the next selection, which lifts the maximum
                    // again.
                    nbrDiskCount.setMaximumValue(12);
                }
                else if(the_spinner_text.equals("SHR-2")) {
                    nbrDiskCount.setValue(4);
                    nbrDiskCount.setMinimumValue(4);
                    nbrDiskCount.setMaximumValue(12);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing.
            }

        });

        // Register Event Listeners
        Button btnCalculate = findViewById(R.id.btnCalculate);
        // Reads the current spinner type, picker count and size text at click time, then hands
        // them to Calculate. Nothing is computed when the size is invalid.
        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is dismissed first so the results are not hidden behind it.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // selected RAID type

                String raidType = String.valueOf(staticSpinner.getSelectedItem());

                // disk count
                int diskCount = nbrDiskCount.getValue();
                // final disk size
                if (!(txtDiskSize.getText().toString().trim().equals(""))) {
                    double diskSize;
                    try {
                        // Double.valueOf ignores leading and trailing whitespace, so " 500 "
                        // parses. The emptiness check above trims as well, so text that is only
                        // spaces is reported as missing.
                        diskSize = Double.valueOf(String.valueOf(txtDiskSize.getText()));
                    } catch (NumberFormatException e) {
                        // Text that is no number, such as a lone ".", is marked like an empty size.
                        txtDiskSize.setError(getResources().getString(R.string.disksizeerror));
                        return;
                    }
                    // Calculate Values
                    Calculate(raidType, diskCount, diskSize);
                } else {
                    // A blank size sets an error on the input and leaves the previous results
                    // displayed.
                    txtDiskSize.setError(getResources().getString(R.string.disksizeerror));
                }

            }
        });
    }
    /**
     * Looks up the three output fields on each call. It picks one branch by the exact type text,
     * computes raw sizes from count × size, and derives each "after" value by subtracting
     * staticRate percent. Each field gets the text "raw GB / after GB" built from the raw double,
     * so rounding digits can show. A type that no branch matches leaves all three fields
     * unchanged.
     */
    private void Calculate(String raidType, int diskCount, double diskSize) {
        // output
        EditText txtTotalDiskSize = findViewById(R.id.txtTotalDiskSize);
        EditText txtArraySize = findViewById(R.id.txtArraySize);
        EditText txtParitySize = findViewById(R.id.txtParitySize);
        // All sizes start at zero, so a branch only needs to set the values it actually shows.
        double totalsize = 0.0;
        double totalsizeafterstrip = 0.0;
        double arraysize = 0.0;
        double arraysizeafterstrip = 0.0;
        double paritysize = 0.0;
        double paritysizeafterstrip = 0.0;
        //calc result
        if (raidType.equals("RAID 0") || raidType.equals("JBOD")) {
            totalsize = diskCount * diskSize;
            // For example, 2 disks × 500 GB give 1000 raw and about 931 after the 6.9% deduction.
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            txtArraySize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // Striping and JBOD have no redundancy, so parity is shown as a fixed zero text.
            txtParitySize.setText("0.0" + "GB / 0.0 GB");
        } else if (raidType.equals("RAID 0+1")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // The mirrored layouts split the total in half between usable array space and the
            // redundant copy. For example, 4 × 1000 gives 2000 and 2000.
            arraysize = totalsize / 2;
            arraysizeafterstrip = totalsizeafterstrip / 2;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = totalsize / 2;
            paritysizeafterstrip = totalsizeafterstrip / 2;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 1")) {
            // RAID 1 halves the total whatever the count, so 2 × 1000 gives 1000 array and 1000
            // parity.
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            arraysize = totalsize / 2;
            arraysizeafterstrip = totalsizeafterstrip / 2;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = totalsize / 2;
            paritysizeafterstrip = totalsizeafterstrip / 2;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 1+0")) {
            // only an even number of disks is used
            if (diskCount % 2 == 1) {
                // An odd count is dropped to the next even one before sizing, e.g. 5 disks × 1000
                // is sized as 4 × 1000 = 4000.
                diskCount = diskCount - 1;
            }
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            arraysize = totalsize / 2;
            arraysizeafterstrip = totalsizeafterstrip / 2;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = totalsize / 2;
            paritysizeafterstrip = totalsizeafterstrip / 2;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 1+0+0")) {
            // The same half-and-half split as the other mirrored types.
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            arraysize = totalsize / 2;
            arraysizeafterstrip = totalsizeafterstrip / 2;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = totalsize / 2;
            paritysizeafterstrip = totalsizeafterstrip / 2;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 2") || raidType.equals("RAID 3") || raidType.equals("RAID 4") || raidType.equals("RAID 5") || raidType.equals("BeyondRAID") || raidType.equals("unRAID") || raidType.equals("X-RAID") || raidType.equals("RAID-Z") || raidType.equals("SHR")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // One disk's worth goes to parity. With 4 × 1000: total 4000, array 3000 (about 2793
            // after), parity 1000 (about 931 after). Each "after" value is deducted from its own
            // raw value rather than split from the total's "after" value.
            arraysize = (diskCount - 1) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = 1 * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 3+0") || raidType.equals("RAID 5+0") || raidType.equals("RAID-Z2") || raidType.equals("RAID DP") || raidType.equals("SHR-2")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // Two disks' worth goes to parity. For example, 6 × 1000 gives an array of 4000 and
            // parity of 2000.
            arraysize = (diskCount - 2) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = 2 * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 5+1")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // diskCount / 2 is integer division. For example, 6 × 1000 gives array (3 - 1) × 1000
            // = 2000 and parity (3 + 1) × 1000 = 4000, which together make the 6000 total.
            arraysize = (diskCount / 2 - 1) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = (diskCount / 2 + 1) * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 6")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // The same formula as the two-parity group above, kept in a branch of its own.
            arraysize = (diskCount - 2) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = 2 * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 6+0")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // Four disks' worth goes to parity. For example, 8 × 1000 gives an array of 4000 and
            // parity of 4000.
            arraysize = (diskCount - 4) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = 4 * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID 6+1")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // Integer division again. For example, 8 × 1000 gives array (4 - 2) × 1000 = 2000 and
            // parity (4 + 2) × 1000 = 6000.
            arraysize = (diskCount / 2 - 2) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = (diskCount / 2 + 2) * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        } else if (raidType.equals("RAID-Z3")) {
            totalsize = diskCount * diskSize;
            totalsizeafterstrip = totalsize - totalsize * staticRate / 100;
            txtTotalDiskSize.setText(String.valueOf(totalsize) + "GB / " + String.valueOf(totalsizeafterstrip) + "GB");
            // Three disks' worth goes to parity. For example, 5 × 1000 gives an array of 2000 and
            // parity of 3000.
            arraysize = (diskCount - 3) * diskSize;
            arraysizeafterstrip = arraysize - arraysize * staticRate / 100;
            txtArraySize.setText(String.valueOf(arraysize) + "GB / " + String.valueOf(arraysizeafterstrip) + "GB");
            paritysize = 3 * diskSize;
            paritysizeafterstrip = paritysize - paritysize * staticRate / 100;
            txtParitySize.setText(String.valueOf(paritysize) + "GB / " + String.valueOf(paritysizeafterstrip) + "GB");
        }

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This acts only on the request-code-1 result from the language item, and only when that
        // activity reports RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String countrycode = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
            // Chinese variants map to their predefined locales
            Locale locale;
            // The two Chinese codes map to the predefined locales. Any other code is passed to the
            // Locale constructor as a language.
            if (countrycode.equals("zh_CN"))
                locale = Locale.SIMPLIFIED_CHINESE;
            else if (countrycode.equals("zh_TW"))
                locale = Locale.TRADITIONAL_CHINESE;
            else {
                locale = new Locale(countrycode);
            }
            // Both the JVM default locale and the base context's resource configuration are
            // switched, so strings loaded after this point use the new language.
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale; //应用用户选择语言
            //更新配置
            getBaseContext().getResources().updateConfiguration(config,getBaseContext()
                    .getResources().getDisplayMetrics());
            // restart the activity so the new language takes effect
            RaidCalculatorActivity.this.finish();
            // Finishing and then starting the same intent rebuilds the screen, so every string is
            // read again in the chosen language.
            RaidCalculatorActivity.this.startActivity(
                    RaidCalculatorActivity.this.getIntent());

        }
    }
}
