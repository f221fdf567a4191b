/*
 * Splash screen that shows the app name and version, locks rotation to the current orientation,
 * and waits for the launcher's interstitial before returning RESULT_OK. It clears the launcher's
 * static isAdLoaded flag and then checks it once a second through chained CountDownTimers. As soon
 * as the flag is true, or after 10 checks, a final 3-second timer sets the result, finishes and
 * unlocks rotation. Only one timer runs at a time, and it is held in mCountDownTimer so that
 * onDestroy can cancel it.
 */
package com.zalratra.yelactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

public class YELSplashScreen extends Activity {

    CountDownTimer mCountDownTimer;
    /**
     * Counts the one-second waits that have finished; at 10 the waiting stops whether or not the
     * ad has loaded.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yelsplash_screen);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // A splash closed early, such as with back, stops waiting.
        mCountDownTimer.cancel();
        super.onDestroy();
    }

    private void lockScreenRotation(Context context) {
        // Orientation values other than portrait and landscape leave the requested orientation
        // unchanged.
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }


    private void unlockScreenRotation(Context context) {
        ((Activity)context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // Waits in one-second steps (at most 10) for the interstitial to load, then closes after 3 more seconds.
    private void doWait() {

        // For example, if the ad loads 2.5 s in, the check at 3 s (counter 3) sees it and the
        // splash closes about 6 s after start. With no ad it closes after about 10 + 3 = 13 s.
        if (!YELLauncherActivity.isAdLoaded && counter < 10) {
            mCountDownTimer = new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    counter++;
                    doWait();
                }
            }.start();
        } else {
            mCountDownTimer = new CountDownTimer(3000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    setResult(RESULT_OK, new Intent());
                    finish();
                    unlockScreenRotation(YELSplashScreen.this);
                }
            }.start();
        }
    }

    private void initialize() {
        lockScreenRotation(this);

        TextView tvAppName = findViewById(R.id.tvAppName);
        tvAppName.setText(getResources().getString(R.string.app_name));

        TextView tvVersion = findViewById(R.id.tvVersion);
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {

        }
        tvVersion.setText("Ver " + pInfo.versionName);

        // The flag is static, so it is reset here; a true value left from an earlier load would
        // otherwise end the wait at once.
        YELLauncherActivity.isAdLoaded = false;
        doWait();
    }
}
