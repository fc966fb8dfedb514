/*
 * Robolectric tests that fake a Wi-Fi connection and scan list, start MainActivity, and read the
 * column and line charts of the channel chart fragments. chart finds a fragment by its
 * frequency-type argument; as the assertions use them, 0 is 2.4 GHz, 2 is W52/W53 and 3 is W56.
 * counts takes the first value of each column. The tests check how many networks each channel
 * column counts for several channel widths, and that the connected network is labelled on the line
 * chart.
 */
package app.scan.ui;

import android.net.wifi.ScanResult;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import net.i.akihiro.simplewifianalyzer.MainActivity;
import net.i.akihiro.simplewifianalyzer.TestSupport;

import app.res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChannelChartFragmentTest {

    private static ChannelChartFragment chart(MainActivity activity, int freqType) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChannelChartFragment && fragment.getArguments().getInt("ARG_PARAM_FREQ_TYPE") == freqType) {
                return (ChannelChartFragment) fragment;
            }
        }
        // Fails the test when the pager has not created the page for that frequency type.
        throw new AssertionError("no chart for " + freqType);
    }

    private static List<Float> counts(ChannelChartFragment fragment) {
        List<Float> counts = new ArrayList<>();
        ColumnChartView view = fragment.getView().findViewById(ViewIds.column_chart);
        for (Column column : view.getColumnChartData().getColumns()) {
            counts.add(column.getValues().get(0).getValue());
        }
        return counts;
    }

    @Test
    public void columnsCountNetworksPerChannelAndTheConnectedNetworkIsMarked() throws Exception {
        TestSupport.connect(-50,
                TestSupport.scanResult("Home", TestSupport.BSSID, -50, 2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0),
                TestSupport.scanResult("Next door", "00:50:f2:00:00:02", -70, 2437, ScanResult.CHANNEL_WIDTH_20MHZ, 0),
                TestSupport.scanResult("Cafe", "00:50:f2:00:00:03", -80, 2412, ScanResult.CHANNEL_WIDTH_20MHZ, 0),
                TestSupport.scanResult("Office", "00:50:f2:00:00:04", -60, 5200, ScanResult.CHANNEL_WIDTH_20MHZ, 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bring the 5 GHz page next to the current one, so that the pager creates it.
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(ViewIds.view_pager)).setCurrentItem(1, false);
        // Runs the pending fragment work so the newly adjacent page exists before it is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // 2.4 GHz: column i is channel i - 1, and a 20 MHz network counts on its channel +-2.
        List<Float> band24 = counts(chart(activity, 0));
        // Seventeen columns cover channels -1 to 15.
        assertEquals(17, band24.size());
        assertEquals(1f, band24.get(2), 0f);   // channel 1: Cafe
        assertEquals(1f, band24.get(4), 0f);   // channel 3: Cafe
        // 2437 MHz is channel 6, which counts on channels 4 to 8 (columns 5 to 9) for both Home
        // and Next door; Cafe at 2412 MHz covers channels -1 to 3 (columns 0 to 4).
        assertEquals(2f, band24.get(5), 0f);   // channel 4: both on channel 6
        assertEquals(2f, band24.get(7), 0f);   // channel 6
        assertEquals(0f, band24.get(10), 0f);  // channel 9

        // W52/W53: column i is channel 28 + 4i; a 20 MHz network counts on its own channel only.
        List<Float> w52 = counts(chart(activity, 2));
        assertEquals(12, w52.size());
        // 5200 MHz is channel 40, which is column (40 - 28) / 4 = 3.
        assertEquals(1f, w52.get(3), 0f);      // channel 40
        assertEquals(0f, w52.get(2), 0f);      // channel 36

        LineChartView lines = chart(activity, 0).getView().findViewById(ViewIds.line_chart);
        List<Line> drawn = lines.getLineChartData().getLines();
        assertEquals(4 + 1, drawn.size());
        boolean marked = false;
        for (PointValue value : drawn.get(1).getValues()) {
            marked |= "Connected".equals(new String(value.getLabelAsChars()));
        }
        assertTrue(marked);
    }

    @Test
    public void wider5GhzNetworksCountOnEachChannelTheyCover() throws Exception {
        TestSupport.connect(-50,
                TestSupport.scanResult("Home", TestSupport.BSSID, -50, 5180, ScanResult.CHANNEL_WIDTH_40MHZ, 5190),
                TestSupport.scanResult("Office", "00:50:f2:00:00:04", -60, 5200, ScanResult.CHANNEL_WIDTH_20MHZ, 0),
                TestSupport.scanResult("Lab", "00:50:f2:00:00:05", -70, 5500, ScanResult.CHANNEL_WIDTH_80MHZ, 5530));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Bring the W56 page next to the current one, so that the pager creates it.
        ((androidx.viewpager.widget.ViewPager) activity.findViewById(ViewIds.view_pager)).setCurrentItem(2, false);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // W52/W53, channels 28 to 44: the 40 MHz network on 36 and 40, where the 20 MHz one is too.
        assertEquals(Arrays.asList(0f, 0f, 1f, 2f, 0f), counts(chart(activity, 2)).subList(0, 5));
        // W56, channels 92 to 116: the 80 MHz network on 100, 104, 108 and 112.
        assertEquals(Arrays.asList(0f, 0f, 1f, 1f, 1f, 1f, 0f), counts(chart(activity, 3)).subList(0, 7));
    }
}
