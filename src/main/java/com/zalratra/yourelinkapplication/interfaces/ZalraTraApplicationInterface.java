package com.zalratra.yourelinkapplication.interfaces;

import android.content.Context;

import com.zalratra.yourelinkapplication.classes.YELAdmob;

public interface ZalraTraApplicationInterface {
  /**
   * Returns a YELAdmob for the given context, with test ads when isDebug is true.
   */
  YELAdmob createAdsController(Context context, boolean isDebug);
}
