// Stand-in for the ad service's SDK (not served here): a plain view that loads as MobileAds does.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdListener adListener = new AdListener() { };

    public AdView(Context context) {
        super(context);
    }

    /** From a layout, which gives the ad unit id as ads:adUnitId="@string/...". */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int unitId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "adUnitId", 0);
        if (unitId != 0) {
            adUnitId = context.getString(unitId);
        }
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.load(adUnitId, () -> adListener.onAdLoaded(), error -> adListener.onAdFailedToLoad(error));
    }
}
