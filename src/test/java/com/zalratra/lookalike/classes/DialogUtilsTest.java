/*
 * Checks the DialogUtils factory methods against a bare Robolectric activity. Each dialog's title,
 * message and button labels are read back through shown, buttons are pressed through click, and
 * every callback appends to events so that the whole order can be checked at the end. The events
 * list and the initialized field belong to the test instance and are shared by a test's dialogs;
 * the string entry dialog is reached only through the AlertDialog passed to OnInitializeView.
 */
package com.zalratra.lookalike.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalratra.lookalike.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    /**
     * Set from OnInitializeView; the custom dialog's OnNegative reads it, and the string entry
     * dialog is found through it.
     */
    private AlertDialog initialized;

    /** Title, message and the two buttons' labels ("-" for a hidden button). */
    private static String shown(AlertDialog dialog) {
        // Title and message come from the shadow, which records what was passed to the dialog.
        StringBuilder text = new StringBuilder(shadowOf(dialog).getTitle() + "|" + shadowOf(dialog).getMessage());
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            text.append("|").append(button.getVisibility() == View.VISIBLE ? button.getText() : "-");
        }
        return text.toString();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button handlers run through main-looper messages, so without idling the callbacks and
        // the dismiss would not have happened when the next assertion runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void customLayoutAndStringEntryDialogsCallBackWithTheViewAndTheTypedText() {
        AlertDialog custom = DialogUtils.showCustomLayoutDialog(activity, R.layout.dialog_string_entry, "Title", "Message", "Yes", "No", new DialogUtils.OnCustomLayoutDialog() {
            public void OnInitializeView(View view, AlertDialog alertDialog) {
                initialized = alertDialog;
                // Records whether the inflated layout really contains edtEntry, which the string
                // entry dialog also relies on.
                events.add("view " + (view.findViewById(R.id.edtEntry) != null));
            }

            public void OnPositive() {
                events.add("positive");
            }

            public void OnNegative() {
                // Logs isShowing at the moment of the callback; the expected "false" means the
                // dialog is dismissed before OnNegative runs.
                events.add("negative, showing " + initialized.isShowing());
            }
        });
        assertEquals("Title|Message|Yes|No", shown(custom));
        click(custom, DialogInterface.BUTTON_NEGATIVE);

        DialogUtils.showStringEntryDialog(activity, "Name", "Your name", "Default", "Hint", "OK", "Cancel", new DialogUtils.OnStringEntryDialog() {
            public void OnInitializeView(View view, AlertDialog alertDialog) {
                initialized = alertDialog;
            }

            public void OnPositive(String value) {
                events.add("entered " + value);
            }

            public void OnNegative() {
                events.add("cancelled");
            }
        });
        // The dialog is taken from initialized rather than from a return value, since
        // OnInitializeView is the only place it is handed out.
        assertEquals("Name|Your name|OK|Cancel", shown(initialized));
        EditText entry = initialized.findViewById(R.id.edtEntry);
        assertEquals("Default|Hint", entry.getText() + "|" + entry.getHint());
        // Typing replaces the default text, so OnPositive receives "Ann" rather than "Default".
        entry.setText("Ann");
        click(initialized, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("view true", "negative, showing false", "entered Ann"), events);
    }

    @Test
    public void messageAndTwoButtonDialogsCallBackOnTheirButtons() {
        AlertDialog message = DialogUtils.ShowMessageDialog(activity, "Saved", "Done", (dialog, id) -> events.add("ok"));
        // Only the positive button is visible, and its "OK" label comes from the method itself,
        // not from the caller.
        assertEquals("Saved|Done|OK|-", shown(message));
        click(message, DialogInterface.BUTTON_POSITIVE);
        DialogUtils.OnDialogWithCustomButtonLabel twoButtons = new DialogUtils.OnDialogWithCustomButtonLabel() {
            public void onButton1Clicked() {
                events.add("button 1");
            }

            public void onButton2Clicked() {
                events.add("button 2");
            }
        };
        // A fresh dialog is shown for each button: positive is expected to call onButton1Clicked
        // and negative onButton2Clicked.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            DialogUtils.ShowDialogWithCustomButtonLabel(activity, "Rate", "Now?", "Rate now", "Later", twoButtons);
            // The method's return value is not used, so the dialog just shown is fetched from the
            // shadow.
            assertEquals("Rate|Now?|Rate now|Later", shown(ShadowAlertDialog.getLatestAlertDialog()));
            click(ShadowAlertDialog.getLatestAlertDialog(), which);
        }
        assertEquals(Arrays.asList("ok", "button 1", "button 2"), events);
    }

    @Test
    public void progressDialogsReportTheirCancel() {
        ProgressDialog progress = DialogUtils.ShowProgressDialog(activity, "Wait", "Loading", dialog -> events.add("cancelled"));
        // A plain progress dialog has neither button visible.
        assertEquals("Wait|Loading|-|-", shown(progress));
        progress.cancel();
        // The cancel listener is delivered through the main looper, so it has to be idled before
        // "cancelled" is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog withCancel = DialogUtils.ShowProgressWithCancelDialog(activity, "Wait", "Saving", dialog -> events.add("cancel button"));
        assertEquals("Wait|Saving|-|Cancel", shown(withCancel));
        // Not cancelable, so the Cancel button is the only way out, and its listener records
        // "cancel button".
        assertFalse(shadowOf(withCancel).isCancelable());
        click(withCancel, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("cancelled", "cancel button"), events);
    }
}
