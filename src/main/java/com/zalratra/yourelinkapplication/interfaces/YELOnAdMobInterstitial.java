/*
 * Callbacks for a full-screen ad: shown, dismissed, or failed to show with an AdError.
 */
package com.zalratra.yourelinkapplication.interfaces;

import com.google.android.gms.ads.AdError;

public interface YELOnAdMobInterstitial {
  void onAdShowedFullScreenContent();
  void onAdFailedToShowFullScreenContent(AdError adError);
  void onAdDismissedFullScreenContent();
}
