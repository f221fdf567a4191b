/*
 * A base activity that loads a banner into any view with the id adView each time it resumes, and
 * creates analytics and my-apps helpers on first use. The ad request and both helpers are held in
 * static fields. Every instance of this class and its subclasses therefore shares the first ones
 * built, and each helper is tied to whichever activity first asked for it. The exit and launcher
 * screens extend it and call getAnalytics and the rate-us and my-apps wrappers.
 */
package com.zalratra.yelactivity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.zalratra.yellibmyapps.YELLibMyApps;

public class YELActivity extends AppCompatActivity {

    public boolean showAdsOnResume = false;
    private AdView mAdView;
    static AdRequest mAdRequest;

    private static YELLibAnalytics mAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This looks in the current content view, so it finds the view only after a subclass has
        // called setContentView; layouts without an adView load nothing.
        mAdView = findViewById(R.id.adView);
        if (mAdView != null) {
            // The request is built once and then reused on every resume, by every instance.
            if(mAdRequest == null) {
                mAdRequest = new AdRequest.Builder().build();
            }

            mAdView.loadAd(mAdRequest);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    private void initialize() {

    }

    public YELLibAnalytics getAnalytics() {
        // The analytics helper is built with the resource id and the activity that first asks, and
        // later calls return that same object.
        if (mAnalytics ==  null)
            mAnalytics = new YELLibAnalytics(this, getResources().getString(R.string.analyticsID));

        return mAnalytics;
    }

    private static YELLibMyApps mMyApps;

    private YELLibMyApps getMyApps() {
        // All the wrappers below go through this getter, so the helper is created the first time
        // any of them is called.
        if (mMyApps  == null)
            mMyApps = new YELLibMyApps(this);

        return mMyApps;
    }

    public void showMyApps() { getMyApps().showMyApps(); }

    public void resetRateUsLaunchCount() {
        getMyApps().resetRateUsLaunchCount();
    }

    public void setDontShowRateUs(boolean dontShow) {
        getMyApps().setDontShowRateUs(dontShow);
    }

    public void showRateUs(String appName, String appID) {
        getMyApps().showRateUs(appName, appID);
    }

    public void showRateUsReminder(String appName, String appID, YELLibMyApps.OnRateUsReminderResponse onRateUsReminderResponse) {
        getMyApps().showRateUsReminder(appName, appID, onRateUsReminderResponse);
    }

    private static YELAdController mAdController;
}
