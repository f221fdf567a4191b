/*
 * Declares the ad actions the controller offers: showing and hiding the banner, and showing an
 * interstitial with callbacks.
 */
package com.zalratra.yelactivity;

public interface YELAdInterface {
    public void showBannerAd();
    public void hideBannerAd();
    void showInterstitialAd(YELAdController.OnInterstitial onInterstitial);
}
