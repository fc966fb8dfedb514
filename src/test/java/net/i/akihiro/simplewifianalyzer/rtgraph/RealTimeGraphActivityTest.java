/*
 * Checks the live signal graph: with the connection shadowed at -62 dBm the first sample must plot
 * at -62 and the header must show the quoted SSID and BSSID. Choosing the 120 window from the menu
 * must, once a newer sample arrives, give a viewport 120 wide whose right edge equals the number
 * of points.
 */
package net.i.akihiro.simplewifianalyzer.rtgraph;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import net.i.akihiro.simplewifianalyzer.TestSupport;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RealTimeGraphActivityTest {

    @Test
    public void plotsSamplesAndTheMenuSetsTheWindow() throws Exception {
        TestSupport.connect(-62);
        ActivityController<RealTimeGraphActivity> controller = Robolectric.buildActivity(RealTimeGraphActivity.class).setup();
        RealTimeGraphActivity activity = controller.get();
        LineChartView chart = activity.findViewById(ViewIds.lineChart);
        try {
            TestSupport.idleUntil(() -> activity.points.size() >= 1);
            assertEquals(-62f, ((PointValue) activity.points.get(0)).getY(), 0f);
            assertEquals("\"Home\" (" + TestSupport.BSSID + ")", ((TextView) activity.findViewById(ViewIds.connectionText)).getText().toString());

            shadowOf(activity).clickMenuItem(ViewIds.window120);
            int seen = activity.points.size();
            // Waits for one more sample after the menu click so the viewport has been recomputed
            // with the new window.
            TestSupport.idleUntil(() -> activity.points.size() > seen);
            Viewport viewport = chart.getCurrentViewport();
            assertEquals(120f, viewport.width(), 0f);
            assertEquals(activity.points.size(), viewport.right, 0f);
        } finally {
            // Destroyed in finally so sampling stops even when an assertion fails.
            controller.destroy();
        }
    }
}
