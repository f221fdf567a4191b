// Stand-in for the ad service's SDK (not served here): the new API's interstitial, wrapping the
// old API's one. Showing it reports it showed, then dismissed as if the user closed it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Forwards a wrapped old-API interstitial's events, first to the load callback, then, once show
 * swaps listeners, to the full-screen callback. Show ignores its activity, unlike the real SDK.
 */
public class InterstitialAd {
    private final com.google.android.gms.ads.InterstitialAd ad;
    private FullScreenContentCallback callback = new FullScreenContentCallback() { };

    private InterstitialAd(com.google.android.gms.ads.InterstitialAd ad) {
        this.ad = ad;
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        com.google.android.gms.ads.InterstitialAd ad = new com.google.android.gms.ads.InterstitialAd(context);
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loadCallback.onAdLoaded(new InterstitialAd(ad));
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                loadCallback.onAdFailedToLoad(adError);
            }
        });
        ad.loadAd(adRequest);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                callback.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdClosed() {
                callback.onAdDismissedFullScreenContent();
            }
        });
        ad.show();
    }
}
