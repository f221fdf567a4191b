/*
 * Ethnic-group choice screen: it lists R.array.ethnic_groups and writes the picked position into
 * the same color field that ColorPaletteActivity sets, so whichever is chosen last wins.
 */
package com.zalratra.lookalike.activity;

import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;

public class EthnicActivity extends ChoiceListActivity {

    @Override
    protected int getEntries() {
        return R.array.ethnic_groups;
    }

    /**
     * Stores the group's index as the person's colour.
     */
    @Override
    protected void onChoice(CFaceDetection.CPerson person, int index, String entry) {
        person.color = index;
    }
}
