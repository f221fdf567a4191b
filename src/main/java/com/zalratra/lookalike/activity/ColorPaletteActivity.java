/*
 * Colour choice screen: it lists R.array.colors and stores the position of the picked entry, not
 * its text, in the shared person's color field.
 */
package com.zalratra.lookalike.activity;

import com.zalratra.lookalike.R;
import com.zalratra.lookalike.classes.CFaceDetection;

public class ColorPaletteActivity extends ChoiceListActivity {

    @Override
    protected int getEntries() {
        return R.array.colors;
    }

    /**
     * Stores the colour's index.
     */
    @Override
    protected void onChoice(CFaceDetection.CPerson person, int index, String entry) {
        person.color = index;
    }
}
