package com.brarizo.cctvcalculator;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import classes.GoogleMobileAdsConsentManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplashActivity extends AppCompatActivity {
  private static final long COUNTER_TIME_MILLISECONDS = 5000;

  private long secondsRemaining;
  private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
  private final AtomicBoolean gatherConsentFinished = new AtomicBoolean(false);
  private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
  private CountDownTimer countDownTimer;
  private static final String TAG = "SplashActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Set our splash layout
    setContentView(R.layout.activity_splashscreen);

    // Create a timer so the SplashActivity will be displayed for
    // a fixed amount of time.
    createTimer();

    googleMobileAdsConsentManager =
        GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

    googleMobileAdsConsentManager.gatherConsent(
        SplashActivity.this,
        error -> {
          if (error != null) {
            // Consent not obtained in current session.
            Log.w(
                TAG, String.format("%s: %s", error.getErrorCode(), error.getMessage()));
          }

          gatherConsentFinished.set(true);

          if (googleMobileAdsConsentManager.canRequestAds()) {
            initializeMobileAdsSdk();
          }

          // Consent and the countdown race, and whichever finishes last starts MainActivity.
          // Consent is last if the timer already reached zero. Otherwise the timer's ad callback
          // starts it once gatherConsentFinished is set.
          if (secondsRemaining <= 0) {
            startMainActivity();
          }
        });

    // Attempt to load ads using consent obtained in a previous session.
    if (googleMobileAdsConsentManager.canRequestAds()) {
      initializeMobileAdsSdk();
    }
  }

  /** Create the countdown timer, which counts down to zero and show the app open ad. */
  private void createTimer() {
    ImageView animatedImageView = findViewById(R.id.IVloadinganimation);
    animatedImageView.setBackgroundResource(R.drawable.splash_animation);
    // Starting the animation is posted so it runs after the view is attached; the background must
    // be an animation list or the cast fails.
    animatedImageView.post(
        () -> {
          AnimationDrawable animation = (AnimationDrawable) animatedImageView.getBackground();
          animation.start();
        });

    countDownTimer =
        new CountDownTimer(COUNTER_TIME_MILLISECONDS, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {
            // toSeconds floors, so the +1 makes the count run 5..1 instead of 4..0; zero is only
            // set in onFinish. Example: 4300 ms left gives 4 + 1 = 5.
            secondsRemaining = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) + 1;
          }

          @Override
          public void onFinish() {
            secondsRemaining = 0;

            // Show the app open ad.
            ((MyApp) getApplication())
                .showAdIfAvailable(
                    SplashActivity.this,
                    () -> {
                      if (gatherConsentFinished.get()) {
                        startMainActivity();
                      }
                    });
          }
        };
    countDownTimer.start();
  }

  @Override
  protected void onDestroy() {
    // A splash left before the countdown ends shows no ad and opens nothing.
    countDownTimer.cancel();
    super.onDestroy();
  }

  /** Initialize the Mobile Ads SDK if necessary. */
  private void initializeMobileAdsSdk() {
    // Called from both onCreate and the consent callback; getAndSet lets only the first call
    // initialize.
    if (isMobileAdsInitializeCalled.getAndSet(true)) {
      return;
    }

    MobileAds.setRequestConfiguration(
        new RequestConfiguration.Builder()
            .build());

    // Initialize the Google Mobile Ads SDK on a background thread.
    new Thread(
            () -> {
              // initialize runs off the main thread; loadAd is sent back to the UI thread.
              MobileAds.initialize(this, initializationStatus -> {});
              // Load an ad on the main thread.
              runOnUiThread(
                  () -> ((MyApp) getApplication()).loadAd(SplashActivity.this));
            })
        .start();
  }

  public void startMainActivity() {
    Intent i = new Intent(this, MainActivity.class);
    startActivity(i);
    // Finishing removes the splash from the back stack.
    finish();
  }
}
