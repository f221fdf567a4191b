package com.zalratra.lookalike.activity;

import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;

public class CountryActivity extends ChoiceListActivity {

    @Override
    protected int getEntries() {
        return R.array.countries;
    }

    /**
     * Stores the country's name; ScanFaceActivity picks the faces' folder by it.
     */
    @Override
    protected void onChoice(CFaceDetection.CPerson person, int index, String entry) {
        person.country = entry;
    }
}
