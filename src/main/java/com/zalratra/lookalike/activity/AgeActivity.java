/*
 * Age choice screen: it lists R.array.age_ranges and keeps the position of the picked entry, not
 * its text, as the shared person's ageRange.
 */
package com.zalratra.lookalike.activity;

import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;

public class AgeActivity extends ChoiceListActivity {

    @Override
    protected int getEntries() {
        return R.array.age_ranges;
    }

    /**
     * Stores the range's index.
     */
    @Override
    protected void onChoice(CFaceDetection.CPerson person, int index, String entry) {
        person.ageRange = index;
    }
}
