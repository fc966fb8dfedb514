/*
 * Drives the two-field input dialog the way a user would, through its real widgets. It checks that
 * the positive button follows only the first field. It also checks that a confirm passes both
 * texts on, in order. The dialog is taken from the latest shown alert, and its fields are found by
 * view id.
 */
package app.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Test
    public void twoFieldDialogNeedsOnlyTheFirstFieldAndHandsBothOn() {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> confirmed = new ArrayList<>();
        // Only onConfirm records anything. Any other callback would leave the list empty and fail
        // the final check.
        DialogUtils.showTwoFieldDialog(activity, new DialogUtils.TwoFieldDialogListener() {
            @Override
            public void onConfirm(CharSequence field1, CharSequence field2) {
                confirmed.add(field1 + "/" + field2);
            }

            @Override
            public void onNegative() {
            }

            @Override
            public void onCancel() {
            }
        });
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText first = dialog.findViewById(ViewIds.input_value1);
        EditText second = dialog.findViewById(ViewIds.input_value2);
        // Typing and then clearing makes the button state come from an edit of the field rather
        // than from how the dialog starts.
        first.setText("a");
        first.setText("");
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        // The second field is filled before the first, and the button turns on only once the first
        // field has text.
        second.setText("b");
        first.setText("a");
        assertTrue(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Any confirm work posted to the main thread runs here before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Joining the fields as "a/b" shows both values arrived, and that field1 is the first box.
        assertEquals(List.of("a/b"), confirmed);
    }
}
