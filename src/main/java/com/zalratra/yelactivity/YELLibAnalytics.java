package com.zalratra.yelactivity;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for an analytics service, which is not served here: it keeps the tracking id and writes
 * each event to the log under it.
 */
public class YELLibAnalytics {

    private static final String TAG = "YELLibAnalytics";
    private final String mTrackingId;

    public YELLibAnalytics(Context context, String trackingId) {
        mTrackingId = trackingId;
    }

    public void trackEvent(String category, String action, String label) {
        Log.i(TAG, mTrackingId + ": " + category + " / " + action + " / " + label);
    }
}
