/*
 * Launcher base that runs the splash screen, then the interstitial, then the app start, and asks
 * for confirmation before exit. onCreate reads the ad ids from resources and starts loading an
 * interstitial; on a fresh start only, it opens the splash screen for a result. An OK result from
 * the splash shows the interstitial if it has loaded, and otherwise calls onAppStart at once.
 * Closing the ad reloads it and calls onAppStart. Exit goes through the exit screen, whose OK
 * result finishes this activity. The static isAdLoaded flag is how the splash screen learns that
 * the ad is ready.
 */
package com.zalratra.yelactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class YELLauncherActivity extends YELActivity {

    /**
     * They must stay distinct for onActivityResult to tell the screens apart.
     */
    static final int REQUEST_SPLASHSCREEN = 763;
    static final int REQUEST_SPONSORSCREEN = 764;

    Bundle mSavedInstanceState;
    static InterstitialAd mInterstitialAd;
    AdView adView;
    /**
     * The listener sets this on load and the splash screen clears it when it starts; the splash
     * reads it to stop waiting early.
     */
    public static boolean isAdLoaded = false;

    /**
     * Holds the three ad strings read from resources in onCreate.
     */
    public static class CAdmob {
        public String testDeviceID;
        public String interstitialID;
        public String bannerID;

        public CAdmob(String testDeviceID, String interstitialID, String bannerID) {
            this.testDeviceID = testDeviceID;
            this.interstitialID = interstitialID;
            this.bannerID = bannerID;
        }
    }

    CAdmob mAdmob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSavedInstanceState = savedInstanceState;

        // This must come before requestNewInterstitial, which reads testDeviceID from it.
        mAdmob = new CAdmob(getResources().getString(R.string.testDeviceID), getResources().getString(R.string.interstitialID), getResources().getString(R.string.bannerID));

        //ADMOB SETTINGS
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(mAdmob.interstitialID);
        // Closing requests a new ad and then calls onAppStart. Without an ad, showInterstitial starts
        // the app once the splash ends, so a failure neither starts it nor reloads at once.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                isAdLoaded = true;
            }

            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                onAppStart();
            }

            @Override
            public void onAdOpened() {
            }


            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        requestNewInterstitial();


        // A recreated instance has saved state, so it skips the splash and does not show it a
        // second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(this, YELSplashScreen.class);
            startActivityForResult(intent, REQUEST_SPLASHSCREEN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Any other result, such as the canceled result from leaving the splash with back, does
        // nothing: no interstitial and no finish.
        if(resultCode == RESULT_OK) {
            if(requestCode == REQUEST_SPLASHSCREEN) {
                showInterstitial();
            } else if(requestCode == REQUEST_SPONSORSCREEN) {
                finish();
            }
        }
    }

    /**
     * Has the same effect as a confirmed double back press.
     */
    public void exit() {
        Intent intent = new Intent(this, YELExitScreen.class);
        startActivityForResult(intent, REQUEST_SPONSORSCREEN);
    }

    long mBackPressed;
    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms open the exit screen. For example, a press at 10000 ms stores
        // 10000, and a second press at 11500 ms passes because 12000 > 11500. The timestamp is
        // updated on every press.
        if(mBackPressed + 2000 > System.currentTimeMillis()) {
            Intent intent = new Intent(this, YELExitScreen.class);
            startActivityForResult(intent, REQUEST_SPONSORSCREEN);
        }
        else
            Toast.makeText(this, "Please press back again to exit!", Toast.LENGTH_SHORT).show();
        mBackPressed = System.currentTimeMillis();
    }

    private void requestNewInterstitial() {
        // Every request names the test device from resources.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(mAdmob.testDeviceID)
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // A new request goes out right after show; the close listener requests again when the
            // ad is dismissed.
            requestNewInterstitial();
        }
        else
            onAppStart();
    }

    /**
     * Subclasses fill in this empty hook. It runs after the splash when no ad is ready, and each
     * time the interstitial closes.
     */
    public void onAppStart() {

    }

    public InterstitialAd getInterstitial(boolean isDebug) {
        // The static field is normally already set in onCreate, and the result is the same
        // whatever isDebug is.
        if(mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(this);
            // Debug and release load the same unit; requests name the test device either way.
            mInterstitialAd.setAdUnitId(mAdmob.interstitialID);
        }

        return mInterstitialAd;
    }

    /**
     * Created once for this activity, so its later calls return the same view whatever context or
     * isDebug they pass.
     */
    public AdView getAdView(Context context, boolean isDebug) {
        if(adView == null) {
            adView = new AdView(context);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(getResources().getString(R.string.bannerID));
            AdRequest adRequest;
            // isDebug only decides whether this first request names the test device; in that case
            // mAdmob must already be set.
            if(isDebug)
                adRequest = new AdRequest.Builder()
                        .addTestDevice(mAdmob.testDeviceID)
                        .build();
            else
                adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }

        return adView;
    }
}
