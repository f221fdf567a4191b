package com.zalratra.lookalike.activity;

import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;

public class GenderActivity extends ChoiceListActivity {

    @Override
    protected int getEntries() {
        return R.array.genders;
    }

    /**
     * Stores the codes that ScanFaceActivity maps: 2 for male, 3 for female.
     */
    @Override
    protected void onChoice(CFaceDetection.CPerson person, int index, String entry) {
        person.gender = index + 2;
    }
}
