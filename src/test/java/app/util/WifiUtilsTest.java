/*
 * Tests the Wi-Fi helpers: frequency to channel and its label round trip, writing and reading CSV
 * scan results, and band filtering of a faked scan. The filter test combines a stored band
 * preference with the flags passed in. It uses TestSupport.connect to supply the scan that the
 * filter reads.
 */
package app.util;

import android.net.wifi.ScanResult;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.TestSupport;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class WifiUtilsTest {

    @Test
    public void frequencyToChannelKeepsToTheTwoBandsAndTheirSteps() {
        // In 2.4 GHz the channel is (f - 2407) / 5. So 2412 gives 1 and 2472 gives 13.
        assertEquals(1, WifiUtils.frequencyToChannel(2412));
        assertEquals(13, WifiUtils.frequencyToChannel(2472));
        // 2414 is off the 5 MHz grid, and 2484 is outside the accepted 2.4 GHz channels, so both
        // give -1.
        assertEquals(-1, WifiUtils.frequencyToChannel(2414));
        assertEquals(-1, WifiUtils.frequencyToChannel(2484));
        // In 5 GHz the channel is (f - 5000) / 5. So 5180 gives 36 and 5825 gives 165, while 5170
        // is below the range and gives -1.
        assertEquals(36, WifiUtils.frequencyToChannel(5180));
        assertEquals(165, WifiUtils.frequencyToChannel(5825));
        assertEquals(-1, WifiUtils.frequencyToChannel(5170));
        assertEquals(-1, WifiUtils.frequencyToChannel(0));
        assertEquals("6ch (2437)(2.4G)", WifiUtils.formatChannelInfo(2437));
        // Parsing a label gets back the frequency in the first parentheses. An empty label gives
        // -1.
        assertEquals(2437, WifiUtils.parseChannelLabel("6ch (2437)(2.4G)"));
        assertEquals(-1, WifiUtils.parseChannelLabel(""));
    }

    @Test
    public void csvLinesReadBackIntoTheSameResults() throws Exception {
        // The SSID holds a comma so that the CSV writer must quote it, and the reader must keep it
        // whole.
        MyScanResult wide = new MyScanResult();
        wide.SSID = "Cafe, upstairs";
        wide.BSSID = "00:50:f2:00:00:03";
        wide.capabilities = "[WPA2-PSK-CCMP]";
        wide.frequency = 5180;
        wide.level = -67;
        wide.channelWidth = ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ;
        wide.centerFreq0 = 5210;
        wide.centerFreq1 = 5290;
        // The width and center frequencies are never set here, which lets the test check how unset
        // fields come back.
        MyScanResult narrow = new MyScanResult();
        narrow.SSID = "";
        narrow.BSSID = "00:50:f2:00:00:04";
        narrow.capabilities = "[ESS]";
        narrow.frequency = 2412;
        narrow.level = -80;

        File file = File.createTempFile("scan", ".csv");
        // A header, two real rows and a short "broken,line" row are written. The short row must be
        // skipped, not read as a result.
        Files.writeString(file.toPath(), WifiUtils.getCsvHeader() + "\n" + WifiUtils.toCsvLine(wide) + "\n"
                + WifiUtils.toCsvLine(narrow) + "\nbroken,line\n");
        List<MyScanResult> read = WifiUtils.readScanResultsFromFile(file);

        // Two results come back, so the header and the malformed row are both dropped.
        assertEquals(2, read.size());
        MyScanResult first = read.get(0);
        assertEquals("Cafe, upstairs", first.SSID);
        assertEquals("00:50:f2:00:00:03", first.BSSID);
        assertEquals("[WPA2-PSK-CCMP]", first.capabilities);
        assertEquals(5180, first.frequency);
        assertEquals(-67, first.level);
        assertEquals(ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ, first.channelWidth);
        assertEquals(5210, first.centerFreq0);
        assertEquals(5290, first.centerFreq1);
        assertEquals("", read.get(1).SSID);
        // Fields that were never set on narrow read back as -1.
        assertEquals(-1, read.get(1).channelWidth);
        assertEquals(-1, read.get(1).centerFreq0);
    }

    @Test
    public void bandFilterDropsDisabledBandsAndUnknownChannels() throws Exception {
        // Turning W56 off in the default preferences should remove 5500 MHz. This holds even
        // though every flag passed to the filter below is true.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_use_frequency_5g_w56", false).commit();
        // a sits in 2.4 GHz, b at 5500 in the disabled W56 group, c at 5745 in W58, and d at 2484,
        // which has no channel. Only a and c should survive, in scan order.
        TestSupport.connect(-50,
                TestSupport.scanResult("a", "00:00:00:00:00:01", -50, 2437, 0, 0),
                TestSupport.scanResult("b", "00:00:00:00:00:02", -50, 5500, 0, 0),
                TestSupport.scanResult("c", "00:00:00:00:00:03", -50, 5745, 0, 0),
                TestSupport.scanResult("d", "00:00:00:00:00:04", -50, 2484, 0, 0));
        List<ScanResult> kept = WifiUtils.filterByEnabledBands(RuntimeEnvironment.getApplication(), true, true, true, true);
        assertEquals(2, kept.size());
        assertEquals("a", kept.get(0).SSID);
        assertEquals("c", kept.get(1).SSID);

        TestSupport.connect(-50, TestSupport.scanResult("b", "00:00:00:00:00:02", -50, 5500, 0, 0));
        // When every result is filtered out, the method returns null rather than an empty list.
        assertNull(WifiUtils.filterByEnabledBands(RuntimeEnvironment.getApplication(), true, true, true, true));
    }
}
