/*
 * Checks that the Robolectric application object and a LookALikeActivity built for each test hand
 * out the same shared objects, and that each choice screen started through CIntents writes the
 * tapped row onto the application's person. pickEntry makes one round trip: launch from the host,
 * rebuild the started screen from its recorded intent, click a list row, then confirm the screen
 * finished with RESULT_OK. The person is read once and then checked after every pick, so the
 * checks rely on each screen changing that same object.
 */
package com.zalratra.lookalike.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalratra.lookalike.activity.LookALikeActivity;
import com.zalratra.lookalike.classes.CFaceDetection;
import com.zalratra.lookalike.classes.CIntents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class LookALikeApplicationTest {
    private final LookALikeApplication app = (LookALikeApplication) RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * host.
     */
    private final LookALikeActivity host = Robolectric.buildActivity(LookALikeActivity.class).setup().get();

    @Test
    public void applicationSharesItsAdsControllerImageLoaderPersonAndFont() {
        assertNotNull(app.getAdsController());
        assertSame(app.getAdsController(), host.getAdsController());
        assertTrue(host.getImageLoader().isInited());
        assertSame(app.getPerson(), host.getPerson());
        assertNotNull(app.getMenuFont());
    }

    @SuppressWarnings("unchecked")
    private void pickEntry(Consumer<Context> showScreen, int position) throws Exception {
        showScreen.accept(host);
        // The screen is not started on its own; the intent recorded by the shadow is taken and its
        // class resolved by name, so pickEntry works for any screen CIntents starts for result.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        Class<Activity> screenClass = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        // Assumes the first child of the content view is the ListView; any other root view fails
        // here with a ClassCastException.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, position, position);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void eachChoiceScreenStoresThePickedEntryOnTheSharedPerson() throws Exception {
        CFaceDetection.CPerson person = app.getPerson();
        // Row 3 of the country screen is expected to store the string "Canada".
        pickEntry(CIntents::showCountryScreen, 3);
        assertEquals("Canada", person.country);
        pickEntry(CIntents::showEthnicScreen, 2);
        assertEquals(2, person.color);
        // Gender row 1 is expected to store 3, so on this screen the stored value is not the row
        // index.
        pickEntry(CIntents::showGenderScreen, 1);
        assertEquals(3, person.gender);
        pickEntry(CIntents::showAgeScreen, 4);
        assertEquals(4, person.ageRange);
        // The ethnic screen and the palette screen both write person.color: the earlier pick
        // stored 2, and this pick overwrites it with 5.
        pickEntry(CIntents::showColorPaletteScreen, 5);
        assertEquals(5, person.color);
    }
}
