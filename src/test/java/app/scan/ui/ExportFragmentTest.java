/*
 * Robolectric tests of the export page in MainActivity. They cover saving the current scan to a
 * folder, listing that folder and opening it in PreviewActivity, and the toast shown when there is
 * nothing to save. openExportPage moves the pager to its last page and runs a fake drag so that
 * the page receives the data it saves.
 */
package app.scan.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.FileUtils;

import net.i.akihiro.simplewifianalyzer.MainActivity;
import net.i.akihiro.simplewifianalyzer.TestSupport;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;
import net.i.akihiro.simplewifianalyzer.scan.PreviewActivity;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExportFragmentTest {

    /**
     * Opens the export page with a swipe, which hands it the scan and the connection.
     */
    private static MainActivity openExportPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(app.res.ViewIds.view_pager);
        // The export page is the last one; passing false jumps there without a smooth scroll.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Lets the pager create the page before the drag.
        shadowOf(Looper.getMainLooper()).idle();
        pager.beginFakeDrag();
        pager.endFakeDrag();
        return activity;
    }

    @Test
    public void savedScanOpensInThePreviewWithTheSameRowsAndConnection() throws Exception {
        TestSupport.connect(-50,
                TestSupport.scanResult("Home", TestSupport.BSSID, -50, 2437, 0, 0),
                TestSupport.scanResult("", "00:50:f2:00:00:05", -40, 5180, 1, 5190));
        MainActivity activity = openExportPage();
        activity.findViewById(ViewIds.exportButton).performClick();

        File[] folders = FileUtils.getScanDir(activity).listFiles();
        // One save makes exactly one folder, and that folder holds ScanResultList.csv.
        assertEquals(1, folders.length);
        assertTrue(new File(folders[0], "ScanResultList.csv").exists());
        ListView saved = activity.findViewById(ViewIds.exportList);
        assertEquals(folders[0].getName(), saved.getAdapter().getItem(0));

        shadowOf(saved).performItemClick(0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The folder's absolute path is handed to the preview through this extra.
        assertEquals(folders[0].getAbsolutePath(), intent.getStringExtra("KEY_FOLDER_PATH_SCAN_RESULT"));

        PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, intent).setup().get();
        assertEquals(folders[0].getName(), preview.getTitle().toString());
        assertEquals("\"Home\"", ((TextView) preview.findViewById(ViewIds.ssidText)).getText().toString());
        ViewPager pager = preview.findViewById(ViewIds.viewPager);
        assertEquals("List", pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1));
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        ListView rows = preview.findViewById(ViewIds.scanList);
        // The preview also lists the network with the empty SSID.
        assertEquals(2, rows.getAdapter().getCount());
        // Row 0 is the network with the empty SSID, the one at -40 dBm, and its channel width 1
        // survives the save and reload.
        assertEquals("", ((MyScanResult) rows.getAdapter().getItem(0)).SSID);
        assertEquals(1, ((MyScanResult) rows.getAdapter().getItem(0)).channelWidth);
    }

    @Test
    public void savingWithoutResultsSaysSoAndWritesNothing() {
        MainActivity activity = openExportPage();
        activity.findViewById(ViewIds.exportButton).performClick();
        assertEquals("No scan results to save", ShadowToast.getTextOfLatestToast());
        // The scan folder must exist and hold no entries, since list() returns null for a missing
        // folder.
        String[] names = FileUtils.getScanDir(activity).list();
        assertEquals(0, names.length);
    }
}
