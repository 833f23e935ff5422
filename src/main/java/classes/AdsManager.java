/*
 * Holds at most one loaded interstitial and shows it on request: showAd takes the held ad out of
 * the field and shows it, and loadAd fills the field when a load succeeds. Loads start only when
 * the consent manager allows ad requests, and only from showAd, either after a shown ad is
 * dismissed or at once when nothing is held. So the first showAd call on a new manager shows
 * nothing and only starts a load.
 */
package classes;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brarizo.cctvcalculator.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** The interstitial ads the screens show as they open. */
public class AdsManager {
    private static final String TAG = "AdsManager";
    private final Context context;
    private InterstitialAd interstitialAd;

    public AdsManager(Context context) {
        this.context = context;
    }

    /** Shows the loaded interstitial on the activity and loads the next; with none, loads one. */
    public void showAd(Activity activity) {
        InterstitialAd ad = interstitialAd;
        // Clearing the field before showing means a held ad is shown once; a later call finds null
        // and loads a fresh one.
        interstitialAd = null;
        if (ad == null) {
            loadAd();
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                Log.d(TAG, "Interstitial shown on " + activity.getLocalClassName());
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                loadAd();
            }
        });
        ad.show(activity);
    }

    private void loadAd() {
        if (!GoogleMobileAdsConsentManager.getInstance(context).canRequestAds()) {
            return;
        }
        InterstitialAd.load(context, context.getString(R.string.interstitial_ad_unit_id),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                    }
                });
    }
}
