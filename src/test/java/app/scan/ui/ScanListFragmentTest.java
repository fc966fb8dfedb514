/*
 * Checks that the scan list shows only networks with a name, sorted by signal strength. A fake
 * connection and scan are set up first. Then the real main screen is opened, moved to its list
 * page and refreshed. Finally the test reads the rows from the list's adapter.
 */
package app.scan.ui;

import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.i.akihiro.simplewifianalyzer.MainActivity;
import net.i.akihiro.simplewifianalyzer.TestSupport;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanListFragmentTest {

    @Test
    public void listsNamedNetworksStrongestFirst() throws Exception {
        // There are three results, and the strongest (-40) has an empty SSID, so it is the one the
        // list is expected to leave out.
        TestSupport.connect(-50,
                TestSupport.scanResult("Cafe", "00:50:f2:00:00:03", -80, 2412, 0, 0),
                TestSupport.scanResult("", "00:50:f2:00:00:05", -40, 2462, 0, 0),
                TestSupport.scanResult("Home", TestSupport.BSSID, -50, 2437, 0, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(app.res.ViewIds.view_pager);
        // Count minus two picks the page just before the last one. The scan list is looked up
        // there, and the move is made without animation.
        pager.setCurrentItem(pager.getAdapter().getCount() - 2, false);
        shadowOf(activity).clickMenuItem(app.res.ViewIds.action_refresh);

        ListView list = activity.findViewById(ViewIds.scanList);
        // Three results come in, but only two rows remain once the unnamed network is dropped.
        assertEquals(2, list.getAdapter().getCount());
        // Home at -50 comes before Cafe at -80, which shows the stronger level is listed first.
        assertEquals("Home", ((MyScanResult) list.getAdapter().getItem(0)).SSID);
        assertEquals("Cafe", ((MyScanResult) list.getAdapter().getItem(1)).SSID);
    }
}
