/*
 * Wraps the Google Mobile Ads SDK for one interstitial and one banner at a time. The constructor
 * starts the SDK, and the debug flag given there swaps ad units for the test units and registers a
 * fixed test device on requests. InitialiseInterstitial loads an interstitial and caches it in
 * mInterstitialAd. ShowInterstitial shows that cached ad and clears it once it shows or fails, so
 * the next InitialiseInterstitial loads a new one. InitialiseBanner builds the AdView that the
 * showBanner overloads load and move into a container, and isOnline checks connectivity for
 * callers.
 */
package com.zalratra.yourelinkapplication.classes;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobBanner;
import com.zalratra.yourelinkapplication.interfaces.YELOnAdMobInterstitial;

import java.util.Arrays;
import java.util.List;

public class YELAdmob {

    private static final String TAG = "YELAdController";
    private static final String TEST_ADS_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    private static final String TEST_ADS_BANNER = "ca-app-pub-3940256099942544/6300978111";
    /**
     * Set once in the constructor and read by every request builder and every ad unit choice.
     */
    private boolean mIsDebug;

    public interface InterstitialCallBack {
        void onAdLoaded(InterstitialAd interstitialAd);
        void onAdFailedToLoad(LoadAdError loadAdError);
    }

    /**
     * Non-null only between a successful load and the moment that ad shows or fails to show.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Null until InitialiseBanner runs, and while it is null the container overloads of showBanner
     * do nothing.
     */
    private AdView mBannerView;

    public YELAdmob(Context context, boolean isDebug) {
        mIsDebug = isDebug;
        // The completion listener is empty, so nothing here waits for initialization to finish.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }

    /**
     * Builds a new request for every load. In debug mode the fixed device id goes into the builder
     * and, through setRequestConfiguration, into the SDK-wide configuration, which also applies to
     * later requests.
     */
    private AdRequest getAdRequest() {
        AdRequest adRequest = null;
        if (mIsDebug){
            String deviceId = "B3EEABB8EE11C2BE770B684D95219ECB";
            adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
            List<String> testDeviceIds = Arrays.asList(deviceId);
            RequestConfiguration configuration =
                    new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        return adRequest;
    }

    public void InitialiseInterstitial(Context context, String AdUnitId, InterstitialCallBack interstitialAdLoadCallback) {
        // In debug mode the caller's id is ignored in favour of TEST_ADS_INTERSTITIAL.
        AdUnitId = mIsDebug ? TEST_ADS_INTERSTITIAL : AdUnitId;
        // A cached ad is handed back at once with no network request, so repeated calls before a
        // show reuse the same ad.
        if (mInterstitialAd != null) {
            interstitialAdLoadCallback.onAdLoaded(mInterstitialAd);
        } else {
            InterstitialAd.load(context, AdUnitId, getAdRequest(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    mInterstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                    interstitialAdLoadCallback.onAdLoaded(interstitialAd);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.i(TAG, loadAdError.getMessage());
                    mInterstitialAd = null;
                    interstitialAdLoadCallback.onAdFailedToLoad(loadAdError);
                }
            });
        }
    }

    public void ShowInterstitial(Activity activity, final YELOnAdMobInterstitial yelOnAdMobInterstitial) {
        // The content callback is attached just before show so events go to this caller's
        // listener. An earlier caller's listener is replaced.
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d("TAG", "The ad was dismissed.");
                    yelOnAdMobInterstitial.onAdDismissedFullScreenContent();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // An ad that cannot show is dropped too, so the next InitialiseInterstitial
                    // loads another.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad failed to show.");
                    yelOnAdMobInterstitial.onAdFailedToShowFullScreenContent(adError);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    // Clearing on show means each loaded ad is shown once. A second show without a
                    // new load takes the not-ready branch.
                    mInterstitialAd = null;
                    Log.d("TAG", "The ad was shown.");
                    yelOnAdMobInterstitial.onAdShowedFullScreenContent();
                }
            });
            mInterstitialAd.show(activity);
        } else {
            // With no cached ad, the caller's failure callback runs immediately with code -1, the
            // same path a real show failure takes.
            yelOnAdMobInterstitial.onAdFailedToShowFullScreenContent(new AdError(-1, "The interstitial ad wasn't ready yet.", "The interstitial ad wasn't ready yet."));
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }

    /**
     * Each call builds a new standard-size AdView, and nothing loads until a showBanner overload
     * runs.
     */
    public void InitialiseBanner(Context context, String AdUnitId) {
        mBannerView = new AdView(context);
        mBannerView.setAdSize(AdSize.BANNER);
        AdUnitId = mIsDebug ? TEST_ADS_BANNER : AdUnitId;
        mBannerView.setAdUnitId(AdUnitId);
    }

    /**
     * A View can have only one parent, and addView throws IllegalStateException otherwise, so the
     * banner is removed from any current holder first.
     */
    public void detachBanner() {
        if (mBannerView != null && mBannerView.getParent() != null){
            ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
    }

    public void showBanner(ViewGroup viewGroup, YELOnAdMobBanner yelOnAdMobBanner) {
        if (fetchBanner(yelOnAdMobBanner)) {
            // Removes the banner from its current parent before adding it to viewGroup.
            detachBanner();
            viewGroup.addView(mBannerView);
        }
    }

    /**
     * The LinearLayout and RelativeLayout overloads behave exactly like the ViewGroup one.
     */
    public void showBanner(LinearLayout viewGroup, YELOnAdMobBanner yelOnAdMobBanner) {
        if (fetchBanner(yelOnAdMobBanner)) {
            detachBanner();
            viewGroup.addView(mBannerView);
        }
    }

    public void showBanner(RelativeLayout viewGroup, YELOnAdMobBanner yelOnAdMobBanner) {
        if (fetchBanner(yelOnAdMobBanner)) {
            detachBanner();
            viewGroup.addView(mBannerView);
        }
    }

    /**
     * Works on the caller's own AdView, such as one declared in a layout, and leaves mBannerView
     * untouched. The ad unit must already be set on that view.
     */
    public void showBanner(AdView adView, YELOnAdMobBanner yelOnAdMobBanner) {
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                yelOnAdMobBanner.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                yelOnAdMobBanner.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdOpened() {
                yelOnAdMobBanner.onAdOpened();
            }

            @Override
            public void onAdClicked() {
                yelOnAdMobBanner.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                yelOnAdMobBanner.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                yelOnAdMobBanner.onAdClosed();
            }
        });
        adView.loadAd(getAdRequest());
    }

    /**
     * Forwards every banner event to the caller and starts a load. It returns true only when
     * InitialiseBanner has run, so the view is added to its container before the load completes.
     */
    private boolean fetchBanner(YELOnAdMobBanner yelOnAdMobBanner) {
        if (mBannerView != null) {
            mBannerView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    yelOnAdMobBanner.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    yelOnAdMobBanner.onAdFailedToLoad(adError);
                }

                @Override
                public void onAdOpened() {
                    yelOnAdMobBanner.onAdOpened();
                }

                @Override
                public void onAdClicked() {
                    yelOnAdMobBanner.onAdClicked();
                }

                @Override
                public void onAdLeftApplication() {
                    yelOnAdMobBanner.onAdLeftApplication();
                }

                @Override
                public void onAdClosed() {
                    yelOnAdMobBanner.onAdClosed();
                }
            });
            mBannerView.loadAd(getAdRequest());
            return true;
        }
        return false;
    }

    /**
     * Fallback that scans every network and counts only types named WIFI or MOBILE as connected;
     * other types never count here.
     */
    private boolean isInternetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
        boolean isWIFI = false;
        boolean isMobile = false;
        for (NetworkInfo netInfo : networkInfo) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))
                if (netInfo.isConnected())
                    isWIFI = true;
            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (netInfo.isConnected())
                    isMobile = true;
        }
        return isWIFI || isMobile;
    }

    /**
     * Tries the active network first. If it is absent or not connected, or the lookup throws, it
     * falls back to scanning all networks.
     */
    public boolean isOnline(Context context) {
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            boolean connected = networkInfo != null && networkInfo.isAvailable() &&
                    networkInfo.isConnected();
            return connected ? connected : isInternetConnected(context);
        } catch (Exception e) {
            return isInternetConnected(context);
        }
    }

}
