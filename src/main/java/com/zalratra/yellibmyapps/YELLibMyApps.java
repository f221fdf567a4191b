/*
 * The app list is fetched as text through APIManager, parsed into parallel name and package lists,
 * and shown as a dialog whose items open store pages. The rate-us flow keeps a launch counter and
 * a stop flag in one private preferences file. showRateUsReminder reads and updates both, while
 * the dialog's Rate now button, setDontShowRateUs and resetRateUsLaunchCount write them directly.
 */
package com.zalratra.yellibmyapps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zalratra.lookalike.classes.DialogUtils;
import com.zalratra.yellibmyapps.api.APIManager;
import com.zalratra.yellibmyapps.api.Interfaces;

import java.util.ArrayList;
import java.util.List;

/**
 * The maker's other apps, and the rate-us dialog with its launch-count reminder.
 */
public class YELLibMyApps {

    public interface OnRateUsReminderResponse {
        void onRateNow();
        void onLater();
    }

    /**
     * This is the name of the preferences file that holds the counter and the stop flag for this
     * class alone.
     */
    private static final String PREFERENCES = "YELLibMyApps";
    /**
     * The number of launches counted so far, which showRateUsReminder compares against
     * RATE_US_EVERY_LAUNCHES.
     */
    private static final String KEY_LAUNCH_COUNT = "rate_us_launch_count";
    /**
     * When this flag is true, reminders neither count launches nor show.
     */
    private static final String KEY_DONT_SHOW_RATE_US = "dont_show_rate_us";
    /**
     * The reminder shows on every fifth launch.
     */
    private static final int RATE_US_EVERY_LAUNCHES = 5;

    private final Context mContext;
    private final SharedPreferences mPreferences;

    public YELLibMyApps(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Lists the featured apps by name (the server sends a line an app: name, tab, package);
     * choosing one opens its store page. An error is shown with its message.
     */
    public void showMyApps() {
        APIManager.extractFeatured(mContext, new Interfaces.MyAppsResponse() {
            @Override
            public void onSuccess(String result) {
                final List<String> names = new ArrayList<>();
                final List<String> packages = new ArrayList<>();
                // Each line is one app; lines without exactly one tab are skipped below.
                for (String line : result.split("\n")) {
                    String[] app = line.split("\t");
                    // Only lines with exactly two fields are kept, so names and packages stay the
                    // same length and index for index.
                    if (app.length == 2) {
                        names.add(app[0]);
                        // The trim removes surrounding whitespace, such as a trailing carriage
                        // return left by a line ending in \r\n.
                        packages.add(app[1].trim());
                    }
                }
                // The dialog is built only once the list has arrived. Its items are in the same
                // order as packages.
                new AlertDialog.Builder(mContext)
                        .setTitle("My apps")
                        .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped item's position, and it indexes the parallel
                                // packages list.
                                openStorePage(packages.get(which));
                            }
                        })
                        .show();
            }

            @Override
            public void onError(Exception e) {
                // With a null listener, the dialog only shows the error message.
                DialogUtils.ShowMessageDialog(mContext, "My apps", e.getMessage(), null);
            }
        });
    }

    private void openStorePage(String appID) {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appID)));
    }

    public void showRateUs(String appName, String appID) {
        // Without a listener, only the store page and the stop flag come from a tap.
        showRateUs(appName, appID, null);
    }

    /**
     * Rate now opens the store page and stops later reminders; Later just closes.
     */
    private void showRateUs(String appName, final String appID, final OnRateUsReminderResponse onRateUsReminderResponse) {
        DialogUtils.ShowDialogWithCustomButtonLabel(mContext, "Rate " + appName,
                "If you enjoy " + appName + ", please take a moment to rate it.", "Rate now", "Later",
                new DialogUtils.OnDialogWithCustomButtonLabel() {
                    @Override
                    public void onButton1Clicked() {
                        // Rate now sets the stop flag first, so showRateUsReminder returns at once
                        // from then on.
                        setDontShowRateUs(true);
                        openStorePage(appID);
                        if (onRateUsReminderResponse != null) {
                            onRateUsReminderResponse.onRateNow();
                        }
                    }

                    @Override
                    public void onButton2Clicked() {
                        // Later leaves the counter as it is, so the next reminder comes at the
                        // next multiple of five.
                        if (onRateUsReminderResponse != null) {
                            onRateUsReminderResponse.onLater();
                        }
                    }
                });
    }

    /**
     * Counts this launch and, unless reminders are stopped, shows the rate-us dialog on every
     * fifth launch.
     */
    public void showRateUsReminder(String appName, String appID, OnRateUsReminderResponse onRateUsReminderResponse) {
        // Once stopped, launches are not even counted.
        if (mPreferences.getBoolean(KEY_DONT_SHOW_RATE_US, false)) {
            return;
        }
        // The count is incremented and saved before it is tested. For example, launches 1 to 4
        // show nothing, launch 5 shows the dialog, and launch 10 shows it again.
        int launchCount = mPreferences.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        mPreferences.edit().putInt(KEY_LAUNCH_COUNT, launchCount).apply();
        // For example, if the counter was reset to 0 on launch 7, the next dialog shows 5 launches
        // later.
        if (launchCount % RATE_US_EVERY_LAUNCHES == 0) {
            showRateUs(appName, appID, onRateUsReminderResponse);
        }
    }

    public void resetRateUsLaunchCount() {
        mPreferences.edit().putInt(KEY_LAUNCH_COUNT, 0).apply();
    }

    public void setDontShowRateUs(boolean dontShow) {
        mPreferences.edit().putBoolean(KEY_DONT_SHOW_RATE_US, dontShow).apply();
    }
}
