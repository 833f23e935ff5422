/*
 * Computes an IPv6 subnet from a typed address and a prefix picked in a spinner, and shows the
 * network address, the first-to-last address range, the address count and a list of address
 * properties. onCreate wires the toolbar menu, the prefix spinner and the Calculate button. The
 * button's listener parses the text with InetAddresses, does the mask arithmetic on 128-bit
 * BigInteger values and turns the results back into addresses through bigIntToIPv6Address. The
 * toolbar's language item starts CountryCodeActivity with request code 1, and onActivityResult
 * applies the chosen locale and restarts this screen so its strings reload.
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

import java.math.BigInteger;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Locale;

import networktools.InetAddresses;

public class IPv6CalculatorActivity extends AppCompatActivity {
    private static final String TAG = "IPv6CalculatorActivity";
    private static final boolean debug = BuildConfig.DEBUG & false;

    Toolbar toolbar;
    /**
     * Updated by the spinner listener with the selected entry's text up to its first space; the
     * subnet arithmetic computes its masks from the spinner position.
     */
    String netmask = "ffff:ffff:ffff:ffff::"; 
    /**
     * Default prefix length; spinner position i stands for prefix i + 1, so the spinner starts at
     * DEFAULT_BITS - 1.
     */
    public final int DEFAULT_BITS = 64;
    /**
     * Last address text and prefix that produced a full result; both are set only after a
     * calculation that did not throw.
     */
    private String CurrentIPv6;
    private int CurrentBitsIPv6;
    private AdView mAdView;

    /**
     * Pairs a multicast address text with a string resource id for its label, used to name
     * well-known groups in the information field.
     */
    class MulticastAddress
    {
        String address;
        int description;
        
        public MulticastAddress(String address, int description)
        {
            super();
            this.address = address;
            this.description = description;
        }
    }

    /**
     * Scanned in order when the entered address is multicast; the first entry whose canonical text
     * matches adds its label.
     */
    MulticastAddress[] multicastAddresses = new MulticastAddress[] {
                    new MulticastAddress("ff02::1", R.string.allnodes),
                    new MulticastAddress("ff02::2", R.string.allrouters),
                    new MulticastAddress("ff02::9", R.string.allriprouters),
                    new MulticastAddress("ff05::101", R.string.allntpservers),
                    new MulticastAddress("ff05::1:3", R.string.alldhcpservers)
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipv6);
		
		((MyApp) getApplicationContext()).adsManager.showAd(this);
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
        toolbar=findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ipv6);
        toolbar.inflateMenu(R.menu.main_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                // Built on every click, though only the language item uses it.
                Intent choicecontrycode=new Intent(IPv6CalculatorActivity.this, CountryCodeActivity.class);
                switch (menuItem.getItemId())
                {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.app_language:

                        // Request code 1 is the value onActivityResult checks before applying a
                        // locale.
                        startActivityForResult(choicecontrycode, 1);
                        break;
                    case R.id.recommend:
                        // Index 1 of links is the recommend target, while the about dialog uses
                        // index 0 for its feedback link.
                        String[] links= getResources().getStringArray(R.array.links);
                        Intent recomend= new Intent(Intent.ACTION_VIEW);
                        recomend.setData(Uri.parse(links[1]));

                        startActivity(recomend);
                        break;
                    case R.id.app_preferences:
                        Intent appPreferences = new Intent(IPv6CalculatorActivity.this, PreferencesActivity.class);
                        startActivity(appPreferences);
                        break;
                    case R.id.about_us:
                        final String description=getResources().getStringArray(R.array.appdescription)[0];
                        final String marketlinks=getResources().getStringArray(R.array.links)[0];
                        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(IPv6CalculatorActivity.this);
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
                    case R.id.exit:
                        finish();
                        break;
                    default:
                        break;
                }
                // Returns false for every item, so the click is not reported as consumed.
                return false;
            }
        });

        final Spinner staticSpinner = findViewById(R.id.static_spinner);

		// Bind the spinner to a new array adapter
		// that enumerates all the array values.
		final ArrayAdapter<CharSequence> staticAdapter;
        staticAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.ipv6subnetmasks, R.layout.spinner_item);
        staticAdapter.setDropDownViewResource(R.layout.spinner_item);
		staticSpinner.setAdapter(staticAdapter);
        // Position 63 is read back at the Calculate step as prefix 64.
        staticSpinner.setSelection(DEFAULT_BITS - 1);

		staticSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			// Precondition: each entry in ipv6subnetmasks must contain a space, since indexOf
			// returns -1 otherwise and substring(0, -1) throws.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //This is the way to get the specific item:
                netmask = parent.getItemAtPosition(position).toString();

                // Keep only the part before the first space
                netmask = netmask.substring(0, netmask.indexOf(' '));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Only logs; netmask keeps its previous value.
				Log.e ("Tıklama yok", "Tıklanmadı");
			}       
		});
	
        final EditText txtIpAddress = findViewById(R.id.txtIPAddress);
        final EditText txtNetworkAddress = findViewById(R.id.txtNetworkAddress);
        final EditText txtInformation = findViewById(R.id.txtInformation);
        final EditText txtTotalAddress = findViewById(R.id.txtTotalAddress);
        final EditText txtUsableIpRange = findViewById(R.id.txtUsableIpRange);
        final Button btnCalculate = findViewById(R.id.btnCalculate);

        btnCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // IP Adresi boş bırakıldıgında hata mesajı vericek...
                if (txtIpAddress.getText().toString().length() <= 0) {
                    txtIpAddress.setError(getResources().getString(R.string.required));
                } else {
                    String addressString;

                    addressString = txtIpAddress.getText().toString();
                    try {
                        // ipStringToBytes returns null for text it cannot parse, which is shown as
                        // an error on the field instead of reaching the calculation.
                        byte[] bytes = InetAddresses.ipStringToBytes(addressString);
                        if (bytes == null) {
                            txtIpAddress.setError(getResources().getString(R.string.checkip));
                        } else {
                            InetAddress inetAddress = InetAddress.getByAddress(bytes);

                            // Plain IPv4 text yields 4 bytes and so an Inet4Address, which takes
                            // the branch below.
                            boolean isIpv6 = inetAddress instanceof Inet6Address;

                            // The one-argument BigInteger constructor reads the 16 bytes as
                            // signed, so an address with its top bit set, such as ff02::1, becomes
                            // negative. The AND with the positive networkMask below keeps only the
                            // low 128 bits, which gives the unsigned value again.
                            BigInteger ipBigInt = new BigInteger(inetAddress.getAddress());
                            if (!isIpv6) {
                                // A mapped or plain IPv4 text parses to 4 bytes. It is read as its
                                // IPv4-mapped IPv6 value, ::ffff:a.b.c.d, unsigned.
                                ipBigInt = new BigInteger(1, inetAddress.getAddress())
                                        .or(BigInteger.valueOf(0xffff).shiftLeft(32));
                            }
                            // Spinner position i maps to prefix i + 1. For /64, hostMask = 2^64 -
                            // 1, the low 64 bits set, and networkMask, its XOR with 2^128 - 1, has
                            // the high 64 bits set.
                            int prefix = staticSpinner.getSelectedItemPosition() + 1;
                            BigInteger hostMask = BigInteger.ONE.shiftLeft(128 - prefix).subtract(BigInteger.ONE);
                            BigInteger networkMask = hostMask.xor(BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE));
                            // Example: 2001:db8::1 with /64 gives network 2001:db8::, and ORing in
                            // hostMask gives the last address 2001:db8::ffff:ffff:ffff:ffff.
                            BigInteger networkBigInt = ipBigInt.and(networkMask);

                            InetAddress networkAddr = bigIntToIPv6Address(networkBigInt);
                            InetAddress broadcastAddr = bigIntToIPv6Address(networkBigInt.or(hostMask));
                            // Every address from the network to the last one counts, hostMask+1,
                            // which is 2^(128-prefix). So /64 shows 18446744073709551616 and /128
                            // shows 1.
                            BigInteger numberOfHosts = hostMask.add(BigInteger.ONE);

                            // Each true predicate appends its label through addStringWithSpace, so
                            // several labels can show, comma separated, in this fixed order.
                            String information = "";
                            if (inetAddress.isAnyLocalAddress()) {
                                information = addStringWithSpace(information, getString(R.string.any_local));
                            }
                            if ( inetAddress.isLinkLocalAddress()) {
                                information = addStringWithSpace(information, getString(R.string.link_local));
                            }
                            if ( inetAddress.isLoopbackAddress()) {
                                information = addStringWithSpace(information, getString(R.string.loopback));
                            }
                            if ( inetAddress.isMCGlobal()) {
                                information = addStringWithSpace(information, getString(R.string.mcglobal));
                            }
                            if ( inetAddress.isMCLinkLocal()) {
                                information = addStringWithSpace(information, getString(R.string.mclink_local));
                            }
                            if ( inetAddress.isMCNodeLocal()) {
                                information = addStringWithSpace(information, getString(R.string.mcnode_local));
                            }
                            if ( inetAddress.isMCOrgLocal()) {
                                information = addStringWithSpace(information, getString(R.string.mcorg_local));
                            }
                            if ( inetAddress.isMCSiteLocal()) {
                                information = addStringWithSpace(information, getString(R.string.mcsite_local));
                            }
                            if ( inetAddress.isMulticastAddress()) {
                                information = addStringWithSpace(information, getString(R.string.multicast));
                                for (MulticastAddress ma : multicastAddresses) {
                                    byte[] bytes2 = InetAddresses.ipStringToBytes(ma.address);
                                    InetAddress inetAddress2 = InetAddress.getByAddress(bytes2);

                                    // Compares getHostAddress text, so differently written forms
                                    // of the same address still match; break keeps only the first
                                    // match.
                                    if (inetAddress.getHostAddress().equals(inetAddress2.getHostAddress())) {
                                        information = addStringWithSpace(information, getString(ma.description));
                                        break;
                                    }
                                }
                            }

                            // This check reads the original text, not the parsed bytes.
                            if (InetAddresses.isMappedIPv4Address(addressString)) {
                                information = addStringWithSpace(information, getString(R.string.mappedipv4));
                            }

                            // The fields are written only when parsing and conversion succeed; if
                            // an exception is thrown, they keep their earlier values.
                            txtNetworkAddress.setText(networkAddr.getHostAddress());
                            txtUsableIpRange.setText(networkAddr.getHostAddress() + " - " + broadcastAddr.getHostAddress());
                            txtTotalAddress.setText(numberOfHosts.toString());
                            txtInformation.setText(information);

                            CurrentIPv6 = addressString;
                            CurrentBitsIPv6 = prefix;
                        }

                    } // you do need to catch the exceptions though. e.g. invalid address, etc.
                    catch (UnknownHostException e) {
                        // Failures only print a stack trace; no error is set on the field.
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Joins with a comma and a space: starting from an empty string, adding A gives "A", then
     * adding B gives "A, B".
     */
    private String addStringWithSpace(String strSource, String strAdd)
    {
        if (strSource.length() != 0) {
            strSource += ", ";
        }
        strSource += strAdd;

        return strSource;
    }

    /**
     * Turns a non-negative value below 2^128 into a 16-byte address. toByteArray gives the
     * shortest two's-complement form, so a value with bit 127 set comes back as 17 bytes with a
     * leading zero, which is dropped. A smaller value gives fewer than 16 bytes, which are
     * right-aligned into zeros, so 1 becomes fifteen zeros then 1, that is ::1. Anything longer
     * throws UnknownHostException, caught by the Calculate listener.
     */
    private static InetAddress bigIntToIPv6Address(BigInteger bigInt) throws UnknownHostException {
        byte[] addressBytes = new byte[16];
        byte[] bi = bigInt.toByteArray();

        if ((bi.length > 16) && !(bi.length == 17 && bi[0] == 0)) {
            throw new UnknownHostException("invalid IPv6 address (too big)");
        }
        // Exactly 16 bytes already form the address and are passed on unchanged.
        if (bi.length == 16) {
            return InetAddress.getByAddress(bi);
        }
        else if (bi.length == 17) {
            System.arraycopy(bi, 1, addressBytes, 0, 16);
        }
        else {
            System.arraycopy(bi, 0, addressBytes, 16 - bi.length, bi.length);
        }

        return InetAddress.getByAddress(addressBytes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String country = data.getStringExtra(CountryCodeActivity.RESULT_CONTRYCODE);
                Locale locale;
                // The two Chinese codes map to Locale constants because the one-argument Locale
                // constructor would take the whole string, underscore included, as the language.
                if (country.equals("zh_CN"))
                    locale = Locale.SIMPLIFIED_CHINESE;
                else if (country.equals("zh_TW"))
                    locale = Locale.TRADITIONAL_CHINESE;
                else
                    locale = new Locale(country);
                // Sets the process default and updates the base context's resources; finishing and
                // restarting with the same intent rebuilds the screen so its strings load in the
                // new locale.
                Locale.setDefault(locale);
                Configuration config = new Configuration();
                config.locale = locale;
                getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
                finish();
                startActivity(getIntent());
            }
        }
    }
}
