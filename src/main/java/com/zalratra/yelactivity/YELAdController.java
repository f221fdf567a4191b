/*
 * Builds one banner view and one interstitial for a given context, attaches the banner to a
 * caller's layout, and shows or hides the ads on the UI thread. The constructor sets up both ads
 * and starts loading the interstitial at once. The banner is requested only when it is shown,
 * either through createBanner or through showBannerAd. The show and hide calls cast the context to
 * Activity, so the controller needs an Activity. When an interstitial closes, the controller
 * requests a fresh one before passing the event on.
 */
package com.zalratra.yelactivity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class YELAdController implements YELAdInterface {

    boolean isDebug;
    public AdView bannerAd;
    InterstitialAd interstitialAd;
    public Context context;
    String bannerID;
    String interstitialID;
    RelativeLayout layout;

    /**
     * These are the positions for the RelativeLayout form of createBanner; any value other than
     * BANNER_TOP puts the banner at the bottom.
     */
    public static final int BANNER_BOTTOM = 0;
    public static final int BANNER_TOP = 1;

    public YELAdController(Context context, String bannerID, String interstitialID, boolean isDebug) {
        this.context = context;
        this.bannerID = bannerID;
        this.interstitialID = interstitialID;
        this.isDebug = isDebug;

        setupAds(context);
    }

    /**
     * Both branches build the same banner and interstitial. They differ only in whether the first
     * interstitial request names the emulator as a test device. The banner starts invisible and
     * gets no request here, because showBannerAd loads it.
     */
    private void setupAds(Context context) {
        if(isDebug) {
            bannerAd = new AdView(context);
            bannerAd.setVisibility(View.INVISIBLE);
            bannerAd.setBackgroundColor(Color.BLACK);
            bannerAd.setAdUnitId(bannerID);
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(interstitialID);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest ad = builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            interstitialAd.loadAd(ad);
        } else {
            bannerAd = new AdView(context);
            bannerAd.setVisibility(View.INVISIBLE);
            bannerAd.setBackgroundColor(Color.BLACK);
            bannerAd.setAdUnitId(bannerID);
            bannerAd.setAdSize(AdSize.SMART_BANNER);
            interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(interstitialID);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest ad = builder.build();
            interstitialAd.loadAd(ad);
        }
    }

    public AdView getAdView() {
        return bannerAd;
    }

    public void createBanner(LinearLayout llView) {
        // A view can have only one parent, so the banner is detached from its old parent first;
        // otherwise addView throws IllegalStateException.
        ViewGroup vg = (ViewGroup)getAdView().getParent();
        if(vg!=null)
            vg.removeView(getAdView());
        llView.addView(getAdView());
        showBannerAd();
    }
    /**
     * Wraps the banner in a new full-width, wrap-height RelativeLayout that is aligned to the top
     * or bottom of the given layout. A wrapper from an earlier call is removed only from the
     * layout passed in now, which stops repeated calls on one layout from stacking wrappers.
     */
    public void createBanner(RelativeLayout relativeLayout, int positionTOPorBOTTOM) {
        if(layout != null) {
            layout.removeView(bannerAd);
            relativeLayout.removeView(layout);
        }
        ViewGroup vg = (ViewGroup)getAdView().getParent();
        if(vg!=null)
            vg.removeView(getAdView());
        layout = new RelativeLayout(relativeLayout.getContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(positionTOPorBOTTOM==BANNER_TOP)
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        else
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(bannerAd, params);
        relativeLayout.addView(layout);
        showBannerAd();
    }

    public boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // This is true only when the Wi-Fi network info exists and is connected; mobile data alone
        // gives false.
        return ni != null && ni.isConnected();
    }

    public void reloadInterstitial() {
        // This is a plain request with no test device, whether or not debug is on; it is also used
        // after each close.
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest ad = builder.build();
        interstitialAd.loadAd(ad);
    }


    public interface OnInterstitial {
        public void onAdClosed();
        public void onAdFailedToLoad(int errorCode);
        public void onAdLeftApplication();
        public void onAdLoaded();
        public void onAdOpened();
    }

    @Override
    public void showInterstitialAd(final OnInterstitial onInterstitial) {
        Activity ac = (Activity) context;
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // The reload comes before the callback, so a new ad is already loading
                        // when the caller reacts to the close.
                        reloadInterstitial();
                        onInterstitial.onAdClosed();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onInterstitial.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        onInterstitial.onAdLeftApplication();
                    }

                    @Override
                    public void onAdOpened() {
                        onInterstitial.onAdOpened();
                    }

                    @Override
                    public void onAdLoaded() {
                        onInterstitial.onAdLoaded();
                    }
                });
                interstitialAd.show();
            }
        });
    }

    @Override
    public void showBannerAd() {
        Activity ac = (Activity) context;
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.VISIBLE);
                AdRequest.Builder builder = new AdRequest.Builder();
                AdRequest ad = builder.build();
                bannerAd.loadAd(ad);
            }
        });
    }

    @Override
    public void hideBannerAd() {
        Activity ac = (Activity) context;
        ac.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.INVISIBLE);
            }
        });
    }
}
