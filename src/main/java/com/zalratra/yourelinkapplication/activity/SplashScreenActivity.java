/*
 * Shows a splash screen with the app name and version, then returns RESULT_OK to the activity that
 * started it. The starting intent supplies the name, an optional interstitial ad unit and a delay.
 * With an ad unit and a network connection, the screen waits for the shared ads controller to load
 * an interstitial, shows it, and closes once it is dismissed or fails. Otherwise a countdown
 * closes the screen after the delay.
 */
package com.zalratra.yourelinkapplication.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.zalratra.yourelinkapplication.R;
import com.zalratra.yourelinkapplication.classes.YELAdmob;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobInterstitial;

public class SplashScreenActivity extends ZalraTraActivity {

    public static final String EXTRAS_APP_NAME = "appname";
    public static final String EXTRAS_INTERSTITIAL_ID = "InitialiseInterstitialID";
    public static final String EXTRAS_LOADING_DELAY_IN_MILLI = "loading_delay_in_milli";
    /**
     * Request code that ZalraTraActivity passes to startActivityForResult, so the caller can match
     * this screen's result.
     */
    public static final int REQ_CODE = 9999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        initialize();
    }

    /**
     * The empty override swallows back presses, so only one of the close paths below ends the
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    private void closeSplashScreen() {
        // RESULT_OK is set on every close path, including ad load and show failures.
        setResult(RESULT_OK);
        finish();
    }

    private void enableTimeOut(boolean showAds, int LoadingDelayInMilli) {
        // Ticks come once a second but only onFinish acts. A delay of 0, which getInt returns when
        // the extra is absent, closes the screen at once.
        new CountDownTimer(LoadingDelayInMilli, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // not used
            }
            @Override
            public void onFinish() {
                closeSplashScreen();
            }
        }.start();
    }

    public String getVersion(Context context) {
        try {
            // Flags 0 is enough to read versionName. If the lookup fails, null is returned and the
            // label reads "Version null".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void initialize() {
        // getExtras must not be null here. Every showSplashScreen overload in ZalraTraActivity
        // sets at least the name and the delay.
        final Bundle extras = getIntent().getExtras();
        String AppName = extras.getString(EXTRAS_APP_NAME);
        // Defaults to empty, which sends the flow to the timer branch. Only the three-argument
        // overload sets this extra.
        String InitialiseInterstitialID = extras.getString(EXTRAS_INTERSTITIAL_ID,"");
        int LoadingDelayInMilli = extras.getInt(EXTRAS_LOADING_DELAY_IN_MILLI);

        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText(AppName + "\nVersion " + getVersion(this));

        // The ad path needs both an id and a connection. getAdsController needs the application's
        // controller to have been created before this screen starts.
        if (!InitialiseInterstitialID.isEmpty() && getAdsController().isOnline(this)) {
            getAdsController().InitialiseInterstitial(this, InitialiseInterstitialID, new YELAdmob.InterstitialCallBack() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    // Once loaded, the ad is shown at once and the delay plays no part on this
                    // path.
                    showInterstitialAds();
                }
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // A load failure closes the screen at once without waiting for the delay.
                    closeSplashScreen();
                }
            });
        } else enableTimeOut(true,LoadingDelayInMilli);
    }

    private void showInterstitialAds() {
        getAdsController().ShowInterstitial(this, new YELOnAdMobInterstitial() {
            @Override
            public void onAdDismissedFullScreenContent() {
                closeSplashScreen();
            }
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                closeSplashScreen();
            }
            // Nothing happens when the ad appears. The screen closes only on dismissal or a show
            // failure.
            @Override
            public void onAdShowedFullScreenContent() {
            }
        });
    }
}
