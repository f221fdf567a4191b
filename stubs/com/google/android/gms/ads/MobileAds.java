// Stand-in for the ad service's SDK (not served here). It reaches no network: a load with a
// non-empty ad unit id succeeds and one with an empty id fails with code 1, reported on the main
// looper as the real service answers later.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** Every stand-in load ends here. */
    static void load(String adUnitId, Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        post(() -> {
            if (adUnitId != null && !adUnitId.isEmpty()) {
                onLoaded.run();
            } else {
                onFailed.accept(new LoadAdError(1, "No ad unit id", "com.google.android.gms.ads"));
            }
        });
    }
}
