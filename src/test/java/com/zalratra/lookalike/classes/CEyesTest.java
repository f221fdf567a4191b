/*
 * Runs CEyes.generateRandomEyeCharacteristics 200 times, checking each score's range, that the
 * overall score is the mean of the five numbers, and that a CEyes built from the map converts back
 * to an equal map. It then checks the null-URI case and that set replaces an object's values with
 * another map's.
 */
package com.zalratra.lookalike.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CEyesTest {

    @Test
    public void randomEyeCharacteristicsStayInTheirRangesAndRoundTripThroughTheMap() {
        for (int i = 0; i < 200; i++) {
            HashMap<String, Object> data = CEyes.generateRandomEyeCharacteristics(Uri.parse("file:///eyes.png"));
            double distance = (Double) data.get("eyesDistance");
            double sum = distance;
            // Distance lies in [50, 80) while the four other scores lie in [80, 99).
            assertTrue(distance >= 50 && distance < 80);
            for (String key : new String[]{"eyesTantalizing", "eyesColor", "eyesAppearance", "eyesBeauty"}) {
                double score = (Double) data.get(key);
                assertTrue(key, score >= 80 && score < 99);
                sum += score;
            }
            // Worked example: distance 60 and four scores of 90 give (60 + 360) / 5 = 84; the 1e-9
            // tolerance absorbs floating-point rounding.
            assertEquals(sum / 5.0, (Double) data.get("eyesAllScore"), 1e-9);
            assertEquals("file:///eyes.png", data.get("eyesURI"));
            assertEquals(data, new CEyes(data).toHashMap());
        }
        HashMap<String, Object> first = CEyes.generateRandomEyeCharacteristics(null);
        HashMap<String, Object> second = CEyes.generateRandomEyeCharacteristics(null);
        assertEquals("no_eyes", first.get("eyesURI"));
        // Two draws in a row are expected to get different eyesID values.
        assertNotEquals(first.get("eyesID"), second.get("eyesID"));
        CEyes eyes = new CEyes(first);
        eyes.set(second);
        // After set(second) the map equals second, so no field of first survives.
        assertEquals(second, eyes.toHashMap());
    }
}
