package com.zalratra.yourelinkapplication.interfaces;

import android.content.Context;

import com.zalratra.yourelinkapplication.classes.YELAdmob;

public interface ZalraTraApplicationInterface {
  /**
   * Returns a YELAdmob for the given context; implementations decide what the type flag selects.
   */
  YELAdmob createAdsController(Context context, boolean type);
}
