/*
 * Plots live signal-strength samples for the current Wi-Fi connection as a scrolling line chart.
 * onCreate builds a two-line chart, with the blue sample line at index 0 and the red filled
 * threshold line at index 1, sets an initial viewport and starts a RealTimeRssiCheckTask. Each
 * sample callback appends a point to the shared points list, rebuilds both lines and both axes,
 * then slides the viewport so its right edge sits at the current point count. windowSize, chosen
 * from the options menu, sets how many samples are visible. The task is cancelled in onDestroy, or
 * when startScan replaces it.
 */
package net.i.akihiro.simplewifianalyzer.rtgraph;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import res.DrawableIds;
import res.LayoutIds;
import res.MenuIds;
import res.StringIds;
import res.ViewIds;

import rssi.RealTimeRssiCheckTask;
import rssi.RssiSampleListener;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

public class RealTimeGraphActivity extends AppCompatActivity {

    LineChartView chartView;
    /**
     * Every sample received so far, in arrival order. A point's x is the index the task reports,
     * but the viewport and threshold line are placed by this list's size, not by those indices.
     */
    List points = new ArrayList();
    /**
     * Number of samples visible at once: 60 by default, or 60 to 300 from the menu.
     */
    private int windowSize;
    private static int defaultWindowSeconds = 60;
    private TextView statusView = null;
    private RealTimeRssiCheckTask scanTask = null;
    private int lastSampleIndex = 0;

    public RealTimeGraphActivity() {
        windowSize = defaultWindowSeconds;
    }

    private void lockOrientation() {
        // SCREEN_ORIENTATION_LOCKED
        setRequestedOrientation(14);
    }

    /**
     * Frames the empty chart before any sample arrives: x from -windowSize to 0 (with the default,
     * -60 to 0) and y from -100 to -10. Setting both the maximum and the current viewport, with
     * automatic calculation off, keeps the chart from rescaling itself to the data.
     */
    private synchronized void resetViewport() {
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        viewport.bottom = -100F;
        viewport.top = -10F;
        viewport.right = 0.0F;
        viewport.left = -windowSize;
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
        chartView.setViewportCalculationEnabled(false);
    }

    /**
     * Slides the window so it ends at the newest point. With 75 points and windowSize 60, x runs
     * from 15 to 75. The y range is fixed the same way as in resetViewport.
     */
    private synchronized void updateViewport() {
        Viewport viewport = new Viewport(chartView.getMaximumViewport());
        float num = points.size();
        viewport.bottom = -100F;
        viewport.top = -10F;
        viewport.right = num;
        viewport.left = num - (float) windowSize;
        chartView.setMaximumViewport(viewport);
        chartView.setCurrentViewport(viewport);
        chartView.setViewportCalculationEnabled(false);
    }

    private void startScan() {
        // Labels for the ten y-axis ticks at -100, -90 … -10. The first and last are blank, so
        // only -90 through -20 are printed.
        String[] axisValueName = {"", "-90", "-80", "-70", "-60", "-50", "-40", "-30", "-20", ""};
        // Cancels any running task first, so the old one stops adding points before the new one
        // starts.
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = new RealTimeRssiCheckTask(this, new RssiSampleListener() {
            @Override
            public boolean onSample(int sampleIndex, String scanSSID, String bssid, int rssi) {
                float value;
                if (scanSSID != null && bssid != null && rssi < 0) {
                    if (statusView != null) {
                        statusView.setText(scanSSID + " (" + bssid + ")");
                    }
                    value = (float) rssi;
                } else {
                    if (statusView != null) {
                        statusView.setText(getString(StringIds.notConnected));
                    }
                    // below the visible range, so the sample is drawn off-chart
                    value = -200.0F;
                }
                lastSampleIndex = sampleIndex;
                LineChartData lineChartData = chartView.getLineChartData();
                points.add(new PointValue(sampleIndex, value));
                Line line = lineChartData.getLines().get(0);
                int lineColor = line.getColor();
                // The point colour is the line colour at alpha 96 of 255, and the radius is set to
                // 0.
                line.setPointColor(Color.argb(96, Color.red(lineColor), Color.green(lineColor), Color.blue(lineColor)));
                line.setPointRadius(0);
                // Passes a copy, so the line keeps a snapshot and later additions to points do not
                // change it in place.
                line.setValues(new ArrayList(points));
                Line thresholdLine = lineChartData.getLines().get(1);
                int thresholdColor = thresholdLine.getColor();
                thresholdLine.setPointColor(Color.argb(96, Color.red(thresholdColor), Color.green(thresholdColor), Color.blue(thresholdColor)));
                thresholdLine.setPointRadius(0);
                // marker line at -80 across the visible window, labelled in the middle
                List points = new ArrayList();
                // The threshold line spans the same x range as the viewport. With 75 points and
                // windowSize 60, its points sit at x 15, 45 (labelled, since 60 / 2 = 30) and 75.
                points.add(new PointValue(RealTimeGraphActivity.this.points.size() - windowSize, -80f)
                        .setLabel(""));
                points.add(new PointValue(RealTimeGraphActivity.this.points.size() - windowSize / 2, -80f)
                        .setLabel(getString(StringIds.thresholdLabel)));
                points.add(new PointValue(RealTimeGraphActivity.this.points.size(), -80f)
                        .setLabel(""));
                thresholdLine.setValues(new ArrayList(points));
                List axisValues = new ArrayList();
                float tickValue = -100f;
                for (int i = 0; i < 10; i++) {
                    axisValues.add(new AxisValue(tickValue).setLabel(axisValueName[i]));
                    tickValue += 10.0F;
                }
                Axis axisX = new Axis().setTextColor(Color.BLACK);
                Axis axisY = new Axis().setHasLines(true).setValues(axisValues).setTextColor(Color.BLACK);
                axisX.setName(getString(StringIds.axisXName));
                axisY.setName(getString(StringIds.axisYName));
                lineChartData.setAxisXBottom(axisX);
                lineChartData.setAxisYLeft(axisY);
                chartView.setLineChartData(lineChartData);
                // Runs after the new point is added, so the window includes it.
                RealTimeGraphActivity.this.updateViewport();
                return true;
            }
        });
        // Uses the thread-pool executor, so this long-running task does not wait behind other
        // AsyncTasks on the default serial executor.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Clears the reference after cancelling, so repeated calls do nothing.
     */
    public void stopScan() {
        if (scanTask != null) {
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityRealTimeGraph);
        lockOrientation();
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.navigationIcon);
        setSupportActionBar(toolbar);
        statusView = (TextView) findViewById(ViewIds.connectionText);
        chartView = (LineChartView) findViewById(ViewIds.lineChart);
        chartView.setInteractive(true);
        chartView.setZoomEnabled(false);
        chartView.setScrollEnabled(false);
        List lines = new ArrayList();
        Line line1 = new Line();
        line1.setHasLines(true);
        line1.setHasPoints(true);
        line1.setColor(Color.BLUE);
        lines.add(line1);
        Line line2 = new Line();
        line2.setHasLines(true);
        line2.setHasPoints(true);
        line2.setHasLabels(true);
        line2.setColor(Color.RED);
        line2.setFilled(true);
        lines.add(line2);
        LineChartData data = new LineChartData(lines);
        Axis axisX = new Axis().setName(getString(StringIds.axisXName));
        Axis axisY = new Axis().setHasLines(true).setName(getString(StringIds.axisYName));
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        // The red line's fill reaches down to this base value, so the area under -80 is shaded to
        // the bottom of the chart.
        data.setBaseValue(Float.NEGATIVE_INFINITY);
        data.setValueLabelsTextColor(Color.BLACK);
        chartView.setLineChartData(data);
        resetViewport();
        startScan();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.realTimeGraphMenu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopScan();
    }

    /**
     * The local windowSize shadows the field until it is stored. The new width is only applied
     * when the next sample calls updateViewport.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int windowSize;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == ViewIds.window60) {
            windowSize = 60;
        } else if (id == ViewIds.window120) {
            windowSize = 120;
        } else if (id == ViewIds.window180) {
            windowSize = 180;
        } else if (id == ViewIds.window240) {
            windowSize = 240;
        } else if (id == ViewIds.window300) {
            windowSize = 300;
        } else {
            return super.onOptionsItemSelected(item);
        }
        this.windowSize = windowSize;
        return true;
    }

    /**
     * Only forwards to the superclass. The sampling task keeps running while paused and is stopped
     * only in onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
