/*
 * Keeps one ads controller for the whole process in a static field. createAdsController builds a
 * YELAdmob and replaces any earlier one. getAdsController returns it, or null until it has been
 * created.
 */
package com.zalratra.yourelinkapplication;

import android.app.Application;
import android.content.Context;

import com.zalratra.yourelinkapplication.classes.YELAdmob;
import com.zalratra.yourelinkapplication.interfaces.ZalraTraApplicationInterface;

public class ZalraTraApplication extends Application implements ZalraTraApplicationInterface {

    private static YELAdmob adController;

    @Override
    public YELAdmob createAdsController(Context context, boolean Debug) {
        adController = new YELAdmob(context,Debug);
        return adController;
    }

    public YELAdmob getAdsController() {
        return adController;
    }
}
