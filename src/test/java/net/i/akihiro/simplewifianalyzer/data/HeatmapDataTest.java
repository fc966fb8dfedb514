/*
 * Checks the heatmap data classes without the activity: how a placed point scales between area
 * sizes, how the renderer turns signal levels into gradient colours, and how the point list, the
 * settings and the connection info are written to XML files in a folder and read back. The list
 * and settings are singletons from getInstance, so each test sets the fields it asserts on rather
 * than relying on a fresh object. The last test writes hand-made files whose XML names other types
 * and expects every loader to refuse them.
 */
package net.i.akihiro.simplewifianalyzer.data;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.util.HeatmapRenderer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HeatmapDataTest {

    /**
     * Builds a point for the "Home" connection at (x, y) inside a square area whose width and
     * height are both area, with the given RSSI; 7 is passed through unchanged as the
     * constructor's first argument.
     */
    private static HeatmapItem item(int x, int y, int area, int rssi) {
        MyConnectInfo info = new MyConnectInfo();
        info.setRssi(rssi);
        info.setSSID("Home");
        return new HeatmapItem(7, x, y, area, area, info);
    }

    @Test
    public void itemsFitToANewAreaAndNormaliseTo500() {
        // In a 400-wide area, x 100 normalises to 100 * 500 / 400 = 125 and y 300 to 300 * 500 /
        // 400 = 375.
        HeatmapItem item = item(100, 300, 400, -60);
        assertEquals(125, item.getNormalizationXValue());
        assertEquals(375, item.getNormalizationYValue());
        // Doubling the area doubles the raw coordinates (100 to 200, 300 to 600), while the
        // normalised value stays 125 because the point keeps its place relative to the area.
        item.fitXYToArea(800, 800);
        assertEquals(200, item.getXValue());
        assertEquals(600, item.getYValue());
        assertEquals(125, item.getNormalizationXValue());
    }

    @Test
    public void rendererColoursByIntensityWithinTheArea() {
        // Four steps from green towards red, excluding red itself: step i takes i/4 of the way,
        // and the fractional channel values are dropped, so step 1 is 255 / 4 = 63.75 -> 63 red
        // and 191 green.
        int[] colors = HeatmapRenderer.interpolateColors(Color.GREEN, Color.RED, 4);
        assertArrayEquals(new int[]{Color.rgb(0, 255, 0), Color.rgb(63, 191, 0), Color.rgb(127, 127, 0), Color.rgb(191, 63, 0)}, colors);

        int[] gradient = HeatmapRenderer.defaultGradient();
        List<HeatmapItem> items = new ArrayList<>();
        items.add(item(50, 50, 100, -40));
        // The strongest level (-40, the top of the -80..-40 range) gets the first gradient entry
        // at the point's centre; a corner pixel far from the point stays 0, fully transparent.
        Bitmap strong = HeatmapRenderer.renderHeatmap(100, 100, 100, 0.1f, items, gradient, 1, -80, -40);
        assertEquals(gradient[0], strong.getPixel(50, 50));
        assertEquals(0, strong.getPixel(5, 95));
        items.set(0, item(50, 50, 100, -90));
        // -90 lies below the -80 floor, yet the centre still gets the last gradient entry,
        // gradient[255], so levels under the range end up at the weak end.
        Bitmap weak = HeatmapRenderer.renderHeatmap(100, 100, 100, 0.1f, items, gradient, 1, -80, -40);
        assertEquals(gradient[255], weak.getPixel(50, 50));

        // A zero first dimension and a null item list each make the renderer return null instead
        // of a bitmap.
        assertNull(HeatmapRenderer.renderHeatmap(0, 100, 100, 0.1f, items, gradient, 1, -80, -40));
        assertNull(HeatmapRenderer.renderHeatmap(100, 100, 100, 0.1f, null, gradient, 1, -80, -40));
        // A point at the edge stays inside the bitmap.
        items.set(0, item(99, 0, 100, -60));
        // A point at x 99 of a 100-wide area, drawn with the larger 0.5 radius rate, still yields
        // a 100-wide bitmap.
        assertEquals(100, HeatmapRenderer.renderHeatmap(100, 100, 100, 0.5f, items, gradient, 1, -80, -40).getWidth());
    }

    @Test
    public void listSettingsAndConnectionRoundTripThroughXml() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "floor");
        folder.mkdirs();
        HeatmapItemList list = HeatmapItemList.getInstance();
        // Two points with different RSSI values, so the second one's -62 proves its order and
        // contents survive the round trip.
        list.heatmapItems = new ArrayList<>(List.of(item(1, 2, 100, -61), item(3, 4, 100, -62)));
        assertTrue(list.saveToExternal(folder.getPath()));
        HeatmapSettings settings = HeatmapSettings.getInstance();
        settings.setRadiusRate(0.4f);
        assertTrue(settings.saveToExternal(folder.getPath()));
        // Takes the connection info built for a throwaway point so that its SSID, "Home", can be
        // checked after reading.
        MyConnectInfo info = item(0, 0, 1, -63).getConnectInfo();
        assertTrue(info.saveToExternal(RuntimeEnvironment.getApplication(), folder.getPath()));

        // Clears the list and changes the radius in memory before loading, so the asserts can only
        // pass if the values come from the files.
        list.heatmapItems = new ArrayList<>();
        settings.setRadiusRate(0.75f);
        assertTrue(list.initializeFromExternal(RuntimeEnvironment.getApplication(), folder.getPath()));
        assertEquals(2, list.heatmapItems.size());
        assertEquals(-62, list.heatmapItems.get(1).getConnectInfo().getRssi());
        assertTrue(settings.initializeFromExternal(RuntimeEnvironment.getApplication(), folder.getPath()));
        assertEquals(0.4f, settings.getRadiusRate(), 0f);
        assertEquals("Home", MyConnectInfo.createFromExternal(RuntimeEnvironment.getApplication(), folder.getPath()).getSSID());
    }

    @Test
    public void aFileNamingAnotherTypeDoesNotLoad() throws Exception {
        // Its own folder, so files from the round-trip test never mix with the hand-written ones.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bad");
        folder.mkdirs();
        // The root names the list class, but its heatmapItems element asks for a HashSet.
        Files.writeString(new File(folder, "HeatMapData.xml").toPath(),
                "<net.i.akihiro.simplewifianalyzer.data.HeatmapItemList><heatmapItems class=\"java.util.HashSet\"/>"
                        + "</net.i.akihiro.simplewifianalyzer.data.HeatmapItemList>");
        // The settings file's root names java.io.File instead of the settings class.
        Files.writeString(new File(folder, "HeatMapSettings.xml").toPath(), "<java.io.File><path>/</path></java.io.File>");
        assertFalse(HeatmapItemList.getInstance().initializeFromExternal(RuntimeEnvironment.getApplication(), folder.getPath()));
        assertFalse(HeatmapSettings.getInstance().initializeFromExternal(RuntimeEnvironment.getApplication(), folder.getPath()));
        // Nothing in this folder was written for the connection, so reading it yields null instead
        // of an object.
        assertNull(MyConnectInfo.createFromExternal(RuntimeEnvironment.getApplication(), folder.getPath()));
    }
}
