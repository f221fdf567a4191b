/*
 * Builds the Retrofit client for the requests in APIInterface, and offers a connectivity check for
 * callers to use.
 */
package com.zalratra.yellibmyapps.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalratra.yellibbaselibrary.YELTools;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class APIHelper {

    public static final String BASE_URL = "http://www.myapps.example/yellibmyapps/";

    /**
     * Bodies come as plain strings, and callbacks run on the main looper.
     */
    public static Retrofit getClient() {
        // A new client is built on every call, with nothing cached. Relative paths such as
        // featured.txt resolve against BASE_URL, which ends in a slash as Retrofit requires.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static boolean isConnectedToInternet(Context context) {
        // Returns whether the context's active network is connected, as YELTools reports it.
        return new YELTools(context).isNetworkAvailable();
    }
}
