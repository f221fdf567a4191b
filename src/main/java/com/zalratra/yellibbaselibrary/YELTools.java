/*
 * These are a connectivity check bound to a context and a generator for random unique id strings.
 */
package com.zalratra.yellibbaselibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.UUID;

public class YELTools {

    private final Context mContext;

    public YELTools(Context context) {
        mContext = context;
    }

    /**
     * True when the active network is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo returns null, which counts as
        // unavailable here.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String GenerateUniqueUID() {
        // Each call returns a fresh random UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }
}
