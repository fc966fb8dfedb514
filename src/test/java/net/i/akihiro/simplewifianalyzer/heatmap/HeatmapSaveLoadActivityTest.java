/*
 * Checks the screen that lists saved heatmap folders: naming and saving starts the editor for a
 * new timestamped folder, a tap opens an existing folder for viewing, and a long press offers
 * delete and rename dialogs. Each test creates a folder under the app's heatmap directory before
 * building the activity, so the list shows that folder at position 0.
 */
package net.i.akihiro.simplewifianalyzer.heatmap;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.util.FileUtils;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeatmapSaveLoadActivityTest {

    /**
     * The folder is made before the activity is built so it is in the list when the activity fills
     * it.
     */
    private static HeatmapSaveLoadActivity startWithFolder(String name) {
        new File(FileUtils.getHeatmapDir(RuntimeEnvironment.getApplication()), name).mkdirs();
        return Robolectric.buildActivity(HeatmapSaveLoadActivity.class).setup().get();
    }

    private static void longClick(ListView list, int position) {
        // Calls the long-click listener directly; the row view is passed as null.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, 0);
    }

    @Test
    public void newStartsAnEditorForANamedFolderAndATapOpensASavedOne() {
        HeatmapSaveLoadActivity activity = startWithFolder("floor1");
        ((EditText) activity.findViewById(ViewIds.edittext_heatmap_file_name)).setText("office");
        activity.findViewById(ViewIds.button_save).performClick();
        Intent created = shadowOf(activity).getNextStartedActivity();
        assertTrue(created.getBooleanExtra("KEY_IS_NEW", false));
        // The new folder's name is the typed name, an underscore and fourteen digits.
        assertTrue(new File(created.getStringExtra("KEY_FILE_PATH_HEATMAP_ITEMS")).getName().matches("office_\\d{14}"));

        // A tap on the saved folder opens it with KEY_IS_NEW false and its own path.
        shadowOf((ListView) activity.findViewById(ViewIds.list_view)).performItemClick(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertFalse(opened.getBooleanExtra("KEY_IS_NEW", true));
        assertEquals("floor1", new File(opened.getStringExtra("KEY_FILE_PATH_HEATMAP_ITEMS")).getName());
    }

    @Test
    public void renameAsksForANameWithOkDisabledWhileEmpty() {
        HeatmapSaveLoadActivity activity = startWithFolder("floor1");
        ListView list = activity.findViewById(ViewIds.list_view);
        longClick(list, 0);
        // Item 1 of the long-press menu is rename; it opens a second dialog with the current name
        // filled in.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        EditText name = input.findViewById(app.res.ViewIds.input_value);
        assertEquals("floor1", name.getText().toString());
        name.setText("");
        // OK is disabled while the field is empty and enabled again once a name is typed.
        assertFalse(input.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        name.setText("floor2");
        assertTrue(input.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(new File(FileUtils.getHeatmapDir(activity), "floor2").isDirectory());
        // After the rename the folder exists under the new name and the list's first row shows it.
        assertEquals("floor2", list.getAdapter().getItem(0));
    }

    @Test
    public void deleteRemovesTheFolderAfterConfirmation() {
        HeatmapSaveLoadActivity activity = startWithFolder("floor1");
        new File(FileUtils.getHeatmapDir(activity), "floor1/HeatMapData.xml").getParentFile().mkdirs();
        ListView list = activity.findViewById(ViewIds.list_view);
        longClick(list, 0);
        // Item 0 of the long-press menu is delete, which asks for confirmation first.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);

        // The confirmation is an androidx AlertDialog rather than a framework one, so it is
        // fetched as the latest dialog and cast.
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(FileUtils.getHeatmapDir(activity), "floor1").exists());
        // Once confirmed the folder is gone and the list is empty.
        assertEquals(0, list.getAdapter().getCount());
    }
}
