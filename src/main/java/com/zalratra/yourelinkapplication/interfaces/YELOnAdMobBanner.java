/*
 * Callbacks for a banner ad's lifecycle: loaded, opened, closed, clicked, user left the app, or
 * load failure.
 */
package com.zalratra.yourelinkapplication.interfaces;

import com.google.android.gms.ads.LoadAdError;

public interface YELOnAdMobBanner {
  void onAdLoaded();
  void onAdOpened();
  void onAdClosed();
  void onAdFailedToLoad(LoadAdError adError);
  void onAdLeftApplication();
  void onAdClicked();
}
