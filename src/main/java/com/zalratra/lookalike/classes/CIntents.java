/*
 * Starts each of the app's selection screens for a result from the calling activity. Each method
 * uses its own request code, so the caller's onActivityResult can tell which screen has returned.
 */
package com.zalratra.lookalike.classes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalratra.lookalike.activity.AgeActivity;
import com.zalratra.lookalike.activity.ColorPaletteActivity;
import com.zalratra.lookalike.activity.CountryActivity;
import com.zalratra.lookalike.activity.EthnicActivity;
import com.zalratra.lookalike.activity.GenderActivity;
import com.zalratra.lookalike.activity.ScanFaceActivity;

public class CIntents {

    public static final int SHOW_SPLASH_SCREEN = 0;

    /**
     * ctx must be an Activity, because it is cast for startActivityForResult; any other Context
     * throws ClassCastException. Country results come back with request code 300.
     */
    static public void showCountryScreen(Context ctx) {
        Intent nextActivity = new Intent(ctx, CountryActivity.class);
        ((Activity) ctx).startActivityForResult(nextActivity, 300);
    }


    static public void showEthnicScreen(Context ctx) {
        Intent nextActivity = new Intent(ctx, EthnicActivity.class);
        ((Activity) ctx).startActivityForResult(nextActivity, 400);
    }

    /**
     * Uses the request code declared by ScanFaceActivity itself, so that activity and its callers
     * agree on the value.
     */
    static public void showScanFaceScreen(Context ctx) {
        Intent nextActivity = new Intent(ctx, ScanFaceActivity.class);
        ((Activity) ctx).startActivityForResult(nextActivity, ScanFaceActivity.SHOW_SCAN_FACE_SCREEN);
    }

    static public void showGenderScreen(Context ctx) {
        Intent nextActivity = new Intent(ctx, GenderActivity.class);
        ((Activity) ctx).startActivityForResult(nextActivity, 705);
    }


    static public void showAgeScreen(Context ctx) {
        Intent nextActivity = new Intent(ctx, AgeActivity.class);
        ((Activity) ctx).startActivityForResult(nextActivity, 601);
    }

    static public void showColorPaletteScreen(Context ctx) {
        Intent nextActivity = new Intent(ctx, ColorPaletteActivity.class);
        ((Activity) ctx).startActivityForResult(nextActivity, 7305);
    }


}
