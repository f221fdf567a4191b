/*
 * Base activity that keeps the screen on, hands subclasses the application's ads controller,
 * launches the splash screen for a result and routes runtime permission checks. checkPermissions
 * stores the callback in mOnCheckPermission before asking YELPermissions. YELPermissions either
 * requests the missing permissions or feeds a result straight back into
 * onRequestPermissionsResult. That method then passes the raw arrays and an all-granted flag to
 * the stored callback, so the callback must be set before any result with REQ_PERMISSION arrives.
 */
package com.zalratra.yourelinkapplication.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zalratra.yourelinkapplication.ZalraTraApplication;
import com.zalratra.yourelinkapplication.classes.YELAdmob;
import com.zalratra.yourelinkapplication.classes.YELPermissions;

import java.util.ArrayList;

public class ZalraTraActivity extends AppCompatActivity {

    /**
     * Set by the latest checkPermissions call and replaced by the next one, so only one check's
     * callback is live at a time.
     */
    protected YELPermissions.OnCheckPermission mOnCheckPermission;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the display on while a subclass is in front, and turns it on when the activity
        // comes up.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    public YELAdmob getAdsController() {
        // This cast needs the manifest application to be ZalraTraApplication, or it throws
        // ClassCastException.
        return ((ZalraTraApplication) getApplicationContext()).getAdsController();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results carrying YELPermissions' code reach the callback. Other codes stop after
        // the super call.
        if (requestCode == YELPermissions.REQ_PERMISSION) {
            // The raw arrays are forwarded first, then the all-granted summary follows.
            mOnCheckPermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An interrupted request gives an empty grantResults, which grants nothing.
            boolean allPermitted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermitted = false;
                    break;
                }
            }
            // A grantResults of {0, -1} holds a denied entry (PERMISSION_DENIED is -1), so the
            // callback gets false, while {0, 0} gives true.
            if (allPermitted) {
                mOnCheckPermission.onRequestAllPermissionGrantedResult(true);
            } else {
                mOnCheckPermission.onRequestAllPermissionGrantedResult(false);
            }
        }
    }

    public void showSplashScreen(String AppName) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra(SplashScreenActivity.EXTRAS_APP_NAME, AppName);
        // The delay is fixed at 5000 ms, five ticks of the splash timer. No interstitial id is
        // set, so the splash always takes the timer path.
        intent.putExtra(SplashScreenActivity.EXTRAS_LOADING_DELAY_IN_MILLI, 5000);
        startActivityForResult(intent, SplashScreenActivity.REQ_CODE);
    }

    public void showSplashScreen(String AppName,int loadingDelayInMilli) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra(SplashScreenActivity.EXTRAS_APP_NAME, AppName);
        intent.putExtra(SplashScreenActivity.EXTRAS_LOADING_DELAY_IN_MILLI, loadingDelayInMilli);
        startActivityForResult(intent, SplashScreenActivity.REQ_CODE);
    }

    /**
     * Only this overload passes an interstitial id, the one way the splash can try the ad path.
     */
    public void showSplashScreen(String AppName, String InitialiseInterstitialID,int loadingDelayInMilli) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra(SplashScreenActivity.EXTRAS_APP_NAME, AppName);
        intent.putExtra(SplashScreenActivity.EXTRAS_LOADING_DELAY_IN_MILLI, loadingDelayInMilli);
        intent.putExtra(SplashScreenActivity.EXTRAS_INTERSTITIAL_ID, InitialiseInterstitialID);

        startActivityForResult(intent, SplashScreenActivity.REQ_CODE);
    }

    public void checkPermissions(YELPermissions.OnCheckPermission onCheckPermission, String... permissions) {
        mOnCheckPermission = onCheckPermission;
        YELPermissions.checkPermissions(this, permissions);
    }

    public void checkPermissions(YELPermissions.OnCheckPermission onCheckPermission, ArrayList<String> permissions) {
        mOnCheckPermission = onCheckPermission;
        // Copies the list into an array so both overloads share the varargs path.
        String[] permission = new String[permissions.size()];
        for (int i = 0; i < permissions.size(); i++) {
            permission[i] = permissions.get(i);
        }
        YELPermissions.checkPermissions(this, permission);
    }
}
