/*
 * Draws Wi‑Fi scan results as two charts over a fixed channel range. The line chart shows each
 * access point as a hump from its lowest to its highest covered channel, peaking at its signal
 * level. The column chart counts how many access points cover each channel. The range comes from
 * frequencyType, which onCreate reads from the arguments before onCreateView fixes both viewports.
 * Results arrive through setScanResults: if the views exist, the charts are reset and rebuilt at
 * once; otherwise the list is kept and drawn when onCreateView runs.
 */
package app.scan.ui;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.res.LayoutIds;
import app.res.StringIds;
import app.res.ViewIds;

import app.util.WifiUtils;

import host.ActivityHost;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.listener.LineChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;

public class ChannelChartFragment extends Fragment
{
    private Context context=null;
    /**
     * Raw list whose elements are cast to MyScanResult on every read; it is null until
     * setScanResults, which is why onCreateView draws only when it is set.
     */
    List scanResults=null;
    /**
     * Read by updateLineChart to mark the entry whose BSSID equals the connected one; while it is
     * null, no entry gets the highlight band.
     */
    MyConnectInfo connectInfo=null;
    boolean showConnected=false;
    private LineChartView lineChartView;
    private ColumnChartView columnChartView;
    private LineChartData lineChartData;
    private ColumnChartData columnChartData;
    /**
     * Selects the channel range: 0 shows channels -1 to 15, 2 shows 28 to 72, 3 shows 92 to 148
     * and 4 shows 141 to 173. The same value picks the viewport, the column layout and the axis
     * labels, so all of these branches must change together.
     */
    private int frequencyType=0;
    private boolean viewportChanged=false;
    /**
     * Display flags read whenever chart data is rebuilt; resetCharts restores these defaults
     * before each redraw from setScanResults.
     */
    private boolean showAxes=true;
    private boolean showAxisNames=true;
    private boolean showLines=true;
    private boolean showPoints=true;
    private ValueShape pointShape=ValueShape.CIRCLE;
    private boolean filled=true;
    private boolean showLabels=true;
    private boolean cubic=true;
    private boolean labelsOnlySelected=false;
    private ActivityHost listener;

    /**
     * The Bundle should carry ARG_PARAM_FREQ_TYPE as an int, which onCreate reads into
     * frequencyType.
     */
    public static ChannelChartFragment newInstance(Bundle params)
    {
        ChannelChartFragment fragment = new ChannelChartFragment();  fragment.setArguments(params);  return fragment;
    }
    /**
     * The empty public constructor lets the framework recreate the fragment; arguments set by
     * newInstance are kept across that recreation.
     */
    public ChannelChartFragment(){}
    
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        setHasOptionsMenu(true);
        View view= inflater.inflate(LayoutIds.fragment_channel_chart, container, false);
        // Disable viewport recalculations.
        lineChartView = (LineChartView) view.findViewById(ViewIds.line_chart);
        lineChartView.setOnValueTouchListener(new LineSelectListener());
        // Zoom and scroll are off, so touch cannot move the fixed channel window set below.
        lineChartView.setZoomEnabled(false);
        lineChartView.setScrollEnabled(false);
        lineChartView.setViewportCalculationEnabled(false);
        columnChartView = (ColumnChartView) view.findViewById(ViewIds.column_chart);
        columnChartView.setOnValueTouchListener(new ColumnSelectListener());
        columnChartView.setZoomEnabled(false);
        columnChartView.setScrollEnabled(false);
        // Both viewports depend on frequencyType, which onCreate has already read by this point in
        // the lifecycle.
        setLineViewport();
        setColumnViewport();
        // Results handed in before the view existed are drawn here; later ones are drawn by
        // setScanResults.
        if(scanResults != null)
        {
            updateLineChart(scanResults);
            updateColumnChart(scanResults);
        }
        return view;
    }
    /**
     * Restores every display flag to its default and re-applies both fixed viewports. It touches
     * both chart views, so it may run only after onCreateView; setScanResults checks this through
     * lineChartView.
     */
    private void resetCharts()
    {
        showAxes = true;
        showAxisNames = true;
        showLines = true;
        showPoints = true;
        pointShape = ValueShape.CIRCLE;
        filled = true;
        showLabels = true;
        cubic = true;
        labelsOnlySelected = false;
        viewportChanged = false;
        lineChartView.setValueSelectionEnabled(false);
        setLineViewport();
        // labelsOnlySelected was just set to false, so both charts end with value selection off.
        columnChartView.setValueSelectionEnabled(labelsOnlySelected);
        setColumnViewport();
    }
    /**
     * Fixes the column chart window to heights 0 to 30, and x from 0 to the last column index.
     * That is 16 for the 17 columns of type 0, and 11, 14 and 8 for the 12, 15 and 9 columns of
     * types 2, 3 and 4. Column x positions are indexes, not channel numbers.
     */
    private void setColumnViewport()
    {
        // Starts from a copy of the current maximum viewport, so a frequencyType without a branch
        // keeps that viewport's left and right edges.
        Viewport v = new Viewport(columnChartView.getMaximumViewport());
        v.bottom = 0.0f;
        v.top = 30.0f;
        if (frequencyType == 0)
        {
            v.left = 0.0f;
            v.right = 16.0f;
        }
        else if (frequencyType == 2)
        {
            v.left = 0.0f;
            v.right = 11.0f;
        }
        else if (frequencyType == 3)
        {
            v.left = 0.0f;
            v.right = 14.0f;
        }
        else if (frequencyType == 4)
        {
            v.left = 0.0f;
            v.right = 8.0f;
        }

        // The maximum is set first because the library clamps the current viewport to the maximum;
        // setting both to v pins the window.
        columnChartView.setMaximumViewport(v);
        columnChartView.setCurrentViewport(v);
        // With calculation off, later setColumnChartData calls leave this window in place instead
        // of fitting it to the data.
        columnChartView.setViewportCalculationEnabled(false);
    }
    /**
     * Fixes the line chart window to levels -100 to -20, and x to real channel numbers with a
     * margin: -1 to 15, 28 to 72, 92 to 148 or 141 to 173. These match the x-axis ticks built in
     * updateLineChart.
     */
    private void setLineViewport()
    {
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.bottom = -100.0f;
        v.top = -20.0f;
        if (frequencyType == 0)
        {
            v.left = -1.0f;
            v.right = 15.0f;
        }
        else if (frequencyType == 2)
        {
            v.left = 28.0f;
            v.right = 72.0f;
        }
        else if (frequencyType == 3)
        {
            v.left = 92.0f;
            v.right = 148.0f;
        }
        else if (frequencyType == 4)
        {
            v.left = 141.0f;
            v.right = 173.0f;
        }

        lineChartView.setMaximumViewport(v);
        lineChartView.setCurrentViewport(v);
        lineChartView.setViewportCalculationEnabled(false);
    }
    /**
     * The first pass fills map from channel number to the number of results covering it. The
     * second pass walks the slots of the current range and turns each count into one column. Slots
     * outside the labelled channels always show zero.
     */
    private void updateColumnChart(List scanResults)
    {
        int channel,channelValue,level,width;
        int minChannel,maxChannel,centerFreq0,centerFreq1;
        float previousCount;
        HashMap <Integer,Float> map = new HashMap<Integer,Float>();
        for(int x=0; x < scanResults.size(); x++) 
        {
            // channel is the primary channel. minChannel and maxChannel default to two either
            // side, which is also what any width not matched by the switch keeps.
            channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);
            level=((MyScanResult)scanResults.get(x)).level;
            minChannel=channel-2;
            maxChannel=channel+2;
            width=((MyScanResult)scanResults.get(x)).channelWidth;
            switch(width)
            {
                case ScanResult.CHANNEL_WIDTH_20MHZ:
                    minChannel = channel - 2;
                    maxChannel = channel + 2;
                    break;
                case ScanResult.CHANNEL_WIDTH_40MHZ:
                    //if centerFreq0 is not valid, use the primary channel.
                    if(((MyScanResult)scanResults.get(x)).centerFreq0<0){centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);}
                    else{centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);}
                    // Four channel numbers either side of the center, so center 38 gives a span of
                    // 34 to 42.
                    minChannel = centerFreq0 - 4;
                    maxChannel = centerFreq0 + 4;
                    break;
                case ScanResult.CHANNEL_WIDTH_80MHZ:
                    // Create a column for each 20 MHz channel in 80 MHz range
                    if(((MyScanResult)scanResults.get(x)).centerFreq0<0){centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);}
                    else{centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);}
                    // Eight either side, so center 42 gives 34 to 50.
                    minChannel = centerFreq0 - 8;
                    maxChannel = centerFreq0 + 8;
                    break;
                case ScanResult.CHANNEL_WIDTH_160MHZ:
                    // Create a column for each 20 MHz channel in 160 MHz range
                    if(((MyScanResult)scanResults.get(x)).centerFreq0<0){centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);}
                    else{centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);}
                    // Sixteen either side, so center 50 gives 34 to 66.
                    minChannel = centerFreq0 - 16;
                    maxChannel = centerFreq0 + 16;
                    break;
                case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                    // Create a column for each 20 MHz channel in both 80 MHz segments
                    centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);
                    centerFreq1 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq1);
                    minChannel = centerFreq0 - 8;
                    maxChannel = centerFreq1 + 8;
                    break;
            }
            // Type 0 adds one to every channel number in the span, step 1; a 20 MHz result on
            // channel 6 adds to channels 4 through 8.
            if(frequencyType==0)
            {
                for(int i=minChannel;i <= maxChannel;i++)
                {
                    if(map.containsKey(i))
                    {
                        previousCount=map.get(i);
                        map.put(i,previousCount + 1);
                    }
                    else
                    {
                        map.put(i,1f);
                    }
                }
            }
            else
            {
                //20 MHz or unknown width: count only the primary channel.
                if(width==0 || width<0)
                {
                    if(map.containsKey(channel))
                    {
                        previousCount=map.get(channel);
                        map.put(channel,previousCount + 1);
                    }
                    else
                    {
                        map.put(channel,1f);
                    }
                }
                else
                {
                    // Wider 5 GHz spans count each 20 MHz channel they cover: the channel numbers
                    // in the span that lie a multiple of 4 from the primary channel.
                    for(int i=minChannel + Math.floorMod(channel - minChannel, 4); i <= maxChannel; i += 4)
                    {
                        if(map.containsKey(i))
                        {
                            previousCount=map.get(i);
                            map.put(i, previousCount + 1);
                        }
                        else
                        {
                            map.put(i, 1f);
                        }
                    }
                }
            }
        }
        int numValues=17;
        List columnList = new ArrayList<Column>();
        List<SubcolumnValue> values = null;
        if (frequencyType == 0)
        {
            channelValue = -1;
            // Column i stands for channel i - 1, so indexes 0 and 1 are channels -1 and 0, which
            // is why the x labels below start with two blanks.
            for(int i=0; i < numValues; ++i)
            {
                if (map.containsKey(channelValue))
                {
                    if(channelValue >= 1 && channelValue <= 13)
                    {
                        //the column for the channel 14 is needed to be turned off, since most of device does not support this channel
                        //You need to rewrite these lines for other regional Wifi channel schemes. Remember setLabel() at the end.
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(map.get(channelValue),ChartUtils.COLOR_BLUE));
                    }
                    else
                    {
                        values = new ArrayList<SubcolumnValue>();
                        // The zero-height placeholder with an empty label keeps the slot, so
                        // column indexes stay aligned with the x labels.
                        values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));
                    }
                }
                else
                {
                    values = new ArrayList<SubcolumnValue>();
                    values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));                
                }
                Column column = new Column(values);
                column.setHasLabels(showLabels);
                column.setHasLabelsOnlyForSelected(labelsOnlySelected);
                columnList.add(column);
                ++channelValue;
            }
        }
        else if(frequencyType==2)
        {
            // Column i stands for channel 28 + 4i. Only 36 to 64 show counts; 28, 32, 68 and 72
            // stay empty.
            channelValue = 28;
            for(int i=0; i < 12; ++i)
            {
                if (map.containsKey(channelValue))
                {
                    if(channelValue >= 36 && channelValue <= 64)
                    {
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(map.get(channelValue),ChartUtils.COLOR_BLUE));
                    }
                    else
                    {
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));
                    }
                }
                else
                {
                    values = new ArrayList<SubcolumnValue>();
                    values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));                
                }
                Column column = new Column(values);
                column.setHasLabels(showLabels);
                column.setHasLabelsOnlyForSelected(labelsOnlySelected);
                columnList.add(column);
                channelValue += 4;
            }
        }
        else if(frequencyType==3)
        {
            // Column i stands for channel 92 + 4i. Only 100 to 140 show counts; 92, 96, 144 and
            // 148 stay empty.
            channelValue = 92;
            for(int i=0; i < 15; ++i)
            {
                if (map.containsKey(channelValue))
                {
                    if(channelValue >= 100 && channelValue <= 140)
                    {
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(map.get(channelValue),ChartUtils.COLOR_BLUE));
                    }
                    else
                    {
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));
                    }
                }
                else
                {
                    values = new ArrayList<SubcolumnValue>();
                    values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));                
                }
                Column column = new Column(values);
                column.setHasLabels(showLabels);
                column.setHasLabelsOnlyForSelected(labelsOnlySelected);
                columnList.add(column);
                channelValue += 4;
            }
        }
        else if(frequencyType==4)
        {
            // Column i stands for channel 141 + 4i. Only 149 to 165 show counts; 141, 145, 169 and
            // 173 stay empty.
            channelValue = 141;
            for(int i=0; i < 9; ++i)
            {
                if (map.containsKey(channelValue))
                {
                    if(channelValue >= 149 && channelValue <= 165)
                    {
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(map.get(channelValue),ChartUtils.COLOR_BLUE));
                    }
                    else
                    {
                        values = new ArrayList<SubcolumnValue>();
                        values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));
                    }
                }
                else
                {
                    values = new ArrayList<SubcolumnValue>();
                    values.add(new SubcolumnValue(0,ChartUtils.pickColor()).setLabel(""));                
                }
                Column column = new Column(values);
                column.setHasLabels(showLabels);
                column.setHasLabelsOnlyForSelected(labelsOnlySelected);
                columnList.add(column);
                channelValue += 4;
            }
        }
        // A frequencyType with no branch above leaves columnList empty.
        columnChartData = new ColumnChartData(columnList);
        if(showAxes)
        {
            List axisValues = new ArrayList<AxisValue>();
            // Y ticks sit at 0, 10, 20 and 30, with the top one unlabelled, matching the 0 to 30
            // viewport.
            String[] axisLabelY = {"0","10","20",""};
            float tick = 0;
            for(int i=0;i < 4;i++)
            {
                axisValues.add(new AxisValue(tick).setLabel(axisLabelY[i]));
                tick += 10;
            }
            List xAxisValues = new ArrayList<AxisValue>();
            // X ticks sit at column indexes 0, 1, 2 and so on, one per column. Each label array
            // must have exactly as many entries as the matching column loop has columns.
            if(frequencyType==0)
            {
                String[] axisLabelX = {"","","1","2","3","4","5","6","7","8","9","10","11","12","13","",""};
                int tockX = 0;
                for(int i=0;i < 17;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 1;
                }
            }
            else if(frequencyType==2)
            {
                String[] axisLabelX = {"","","36","40","44","48","52","56","60","64","",""};
                float tockX = 0;
                for(int i=0;i < 12;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 1;
                }
            }
            else if(frequencyType==3)
            {
                String[] axisLabelX = {"","","100","104","108","112","116","120","124","128","132","136","140","",""};
                float tockX = 0;
                for(int i=0;i < 15;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 1;
                }
            }
            else
            {
                // Any type other than 0, 2 and 3 gets the type 4 labels here.
                String[] axisLabelX = {"","","149","153","157","161","165","",""};
                float tockX = 0;
                for(int i=0;i < 9;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 1;
                }
            }
            Axis axisX = new Axis().setValues(xAxisValues).setTextColor(Color.BLACK);
            Axis axisY = new Axis().setHasLines(true).setValues(axisValues).setTextColor(Color.BLACK);
            if (showAxisNames)
            {
                axisX.setName(getString(StringIds.column_axis_x));
                axisY.setName(getString(StringIds.column_axis_y));
            }
            columnChartData.setAxisXBottom(axisX);
            columnChartData.setAxisYLeft(axisY);
            columnChartData.setValueLabelsTextColor(Color.BLACK);
        }
        else
        {
            columnChartData.setAxisXBottom(null);
            columnChartData.setAxisYLeft(null);
        }
        columnChartView.setColumnChartData(columnChartData);
    }
    /**
     * Builds one line per scan result, plus a highlight line for the connected one, and replaces
     * the chart data. Line x values are channel numbers, unlike the column chart's indexes.
     */
    private void updateLineChart(List scanResults)
    {

        int channel,level,width;
        int minChannel,maxChannel,centerFreq0,centerFreq1;
        List<Line> lines = new ArrayList<Line>();
        boolean connected;
        for(int x=0; x < scanResults.size(); x++) 
        {
            connected=false;
            List<PointValue> values = new ArrayList<PointValue>();
            //BSSID may be null, so check it before comparing.
            if(connectInfo != null && (connectInfo.getBSSID() != null && connectInfo.getBSSID().equals(((MyScanResult)scanResults.get(x)).BSSID)))
            {connected=true;}
            // channel doubles as the peak's x position. The 40, 80 and 160 MHz cases overwrite it
            // with the center channel, so a wide network peaks over the middle of its span; for
            // 80+80 it stays the primary channel.
            channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);
            level = ((MyScanResult)scanResults.get(x)).level;
            minChannel = channel - 2;
            maxChannel = channel + 2;
            width = ((MyScanResult)scanResults.get(x)).channelWidth;
            switch(width)
            {
                case ScanResult.CHANNEL_WIDTH_20MHZ:
                    minChannel = channel - 2;
                    maxChannel = channel + 2;
                    break;
                case ScanResult.CHANNEL_WIDTH_40MHZ:
                    //if centerFreq0 is not valid, use the primary channel.
                    if(((MyScanResult)scanResults.get(x)).centerFreq0<0){channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);}
                    else{channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);}
                    // With center 38 the hump runs from 34 to 42 and peaks at 38.
                    minChannel = channel - 4;
                    maxChannel = channel + 4;
                    break;
                case ScanResult.CHANNEL_WIDTH_80MHZ:
                    if(((MyScanResult)scanResults.get(x)).centerFreq0<0){channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);}
                    else{channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);}
                    minChannel = channel - 8;
                    maxChannel = channel + 8;
                    break;
                case ScanResult.CHANNEL_WIDTH_160MHZ:
                    if(((MyScanResult)scanResults.get(x)).centerFreq0<0){channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).frequency);}
                    else{channel = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);}
                    minChannel = channel - 16;
                    maxChannel = channel + 16;
                    break;
                case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                    centerFreq0 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq0);
                    centerFreq1 = WifiUtils.frequencyToChannel(((MyScanResult)scanResults.get(x)).centerFreq1);
                    minChannel = centerFreq0 - 8;
                    maxChannel = centerFreq1 + 8;
                    break;
            }
            // Three points form each hump: the two span edges at -100, the bottom of the viewport,
            // and the peak at the result's level, labelled with its SSID. With cubic on, the
            // library draws them as a smooth curve.
            values.add(new PointValue(minChannel,-100).setLabel(""));
            values.add(new PointValue(channel,level).setLabel(((MyScanResult)scanResults.get(x)).SSID));
            values.add(new PointValue(maxChannel,-100).setLabel(""));
            Line line = new Line(values);
            // The index modulo 5 means colors repeat every five results, so the sixth result
            // shares the first one's color.
            line.setColor(ChartUtils.COLORS[x % 5]);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(cubic);
            line.setFilled(filled);
            line.setHasLabels(showLabels);
            line.setHasLabelsOnlyForSelected(labelsOnlySelected);
            line.setHasLines(showLines);
            line.setHasPoints(showPoints);
            int color=line.getColor();
            line.setPointColor(Color.argb(96, Color.red(color), Color.green(color), Color.blue(color)));
            line.setPointRadius(0);
            lines.add(line);
            // The connected entry gets a second, flat-topped line across the same span, rising
            // from -100 to -20. It is translucent light gray at alpha 48 and carries the connected
            // label at its center.
            if(connected)
            {
                List<PointValue> values0 = new ArrayList<PointValue>();
                values0.add(new PointValue(minChannel,-100).setLabel(""));
                values0.add(new PointValue(minChannel,-20).setLabel(""));
                values0.add(new PointValue(channel,-20).setLabel(getString(StringIds.connected)));
                values0.add(new PointValue(maxChannel,-20).setLabel(""));
                values0.add(new PointValue(maxChannel,-100).setLabel(""));
                Line line0 = new Line(values0);
                line0.setColor(Color.argb(48, Color.red(Color.LTGRAY), Color.green(Color.LTGRAY), Color.blue(Color.LTGRAY)));
                line0.setShape(ValueShape.CIRCLE);
                // Not cubic, so the band keeps square corners; its labels show whatever
                // labelsOnlySelected is.
                line0.setCubic(false);
                line0.setFilled(filled);
                line0.setHasLabels(true);
                line0.setHasLabelsOnlyForSelected(false);
                line0.setHasLines(true);
                line0.setHasPoints(true);
                line0.setPointRadius(0);
                lines.add(line0);
            }
        }
        lineChartData = new LineChartData(lines);
        if(showAxes)
        {
            List axisValues = new ArrayList<AxisValue>();
            // Y ticks run from -100 to -20 in steps of 10, blank at both ends, matching the -100
            // to -20 viewport.
            String[] axisLabelY = {"","-90","-80","-70","-60","-50","-40","-30",""};
            float tick = -100;
            for(int i=0;i < 9;i++)
            {
                axisValues.add(new AxisValue(tick).setLabel(axisLabelY[i]));
                tick += 10;
            }
            List xAxisValues = new ArrayList<AxisValue>();
            // Type 0 ticks run from channel -1 to 15 in steps of 1, the same range as its
            // viewport.
            if(frequencyType==0)
            {
                String[] axisLabelX = {"","","1","2","3","4","5","6","7","8","9","10","11","12","13","",""};
                float tockX = -1;
                for(int i=0;i < 17;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 1;
                }
                Axis axisX = new Axis().setValues(xAxisValues).setTextColor(Color.BLACK);
                Axis axisY = new Axis().setHasLines(true).setValues(axisValues).setTextColor(Color.BLACK);
                if (showAxisNames)
                {
                    axisX.setName(getString(StringIds.line_axis_x));
                    axisY.setName(getString(StringIds.line_axis_y));
                }
                lineChartData.setAxisXBottom(axisX);
                lineChartData.setAxisYLeft(axisY);
                lineChartData.setValueLabelsTextColor(Color.BLACK);
            }
            else if(frequencyType==2)
            {
                String[] axisLabelX = {"","","36","40","44","48","52","56","60","64","",""};
                // Ticks at 28, 32 and so on up to 72: the same slots as the column chart, but
                // placed at real channel numbers.
                float tockX = 28;
                for(int i=0;i < 12;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 4;
                }
            }
            else if(frequencyType==3)
            {
                String[] axisLabelX = {"","","100","104","108","112","116","120","124","128","132","136","140","",""};
                float tockX = 92;
                for(int i=0;i < 15;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 4;
                }
            }
            else if(frequencyType==4)
            {
                String[] axisLabelX = {"","","149","153","157","161","165","",""};
                float tockX = 141;
                for(int i=0;i < 9;i++)
                {
                    xAxisValues.add(new AxisValue(tockX).setLabel(axisLabelX[i]));
                    tockX += 4;
                }
            }
            Axis axisX = new Axis().setValues(xAxisValues).setTextColor(Color.BLACK);
            Axis axisY = new Axis().setHasLines(true).setValues(axisValues).setTextColor(Color.BLACK);
            if (showAxisNames)
            {
                axisX.setName(getString(StringIds.line_axis_x));
                axisY.setName(getString(StringIds.line_axis_y));
            }
            lineChartData.setAxisXBottom(axisX);
            lineChartData.setAxisYLeft(axisY);
            lineChartData.setValueLabelsTextColor(Color.BLACK);
        }
        else
        {
            lineChartData.setAxisXBottom(null);
            lineChartData.setAxisYLeft(null);
        }
        // Negative infinity is clamped to the viewport, so filled areas reach down to its -100
        // bottom edge rather than toward 0, which lies above the -20 top.
        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        lineChartView.setLineChartData(lineChartData);
    }
    /**
     * Drops the host reference taken in onAttach, so the detached fragment no longer holds the
     * activity.
     */
    @Override public void onDetach()
    {
        super.onDetach();
        listener = null;
    }
    /**
     * Only stores the value, which takes effect on the next rebuild; call it before setScanResults
     * for the highlight to appear.
     */
    public void setConnectInfo(MyConnectInfo connectInfo)
    {
        this.connectInfo=connectInfo;
    }
    /**
     * Stores the list and, once onCreateView has run, resets the display flags and viewports and
     * redraws both charts. Before that, onCreateView draws the stored list. It touches views, so
     * it must run on the main thread.
     */
    public void setScanResults(List results)
    {
        scanResults = results;
        if(lineChartView != null)
        {
            resetCharts();
            updateLineChart(scanResults);
            updateColumnChart(scanResults);
        }
    }
    public void setShowConnected(boolean bool)
    {
        showConnected = bool;
    }
    /**
     * The host must implement ActivityHost; any other context throws when the fragment is
     * attached.
     */
    @Override public void onAttach(Context context)
    {
        super.onAttach(context);
        if (context instanceof ActivityHost)
        {
            listener = (ActivityHost) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments frequencyType keeps 0, and a Bundle lacking the key also yields 0 from
        // getInt.
        if (getArguments() != null)
        {
            frequencyType = getArguments().getInt("ARG_PARAM_FREQ_TYPE");
        }
        context=getActivity();
    }
    /**
     * Registered on the line chart in onCreateView; both callbacks are empty, so touching a point
     * changes no state in this fragment.
     */
    private class LineSelectListener implements LineChartOnValueSelectListener
    {
        @Override public void onValueDeselected(){}
        @Override public void onValueSelected(int lineIndex, int pointIndex, PointValue value){}
    }
    /**
     * Registered on the column chart in onCreateView; its callbacks are empty as well.
     */
    private class ColumnSelectListener implements ColumnChartOnValueSelectListener 
    {
        @Override public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value){}
        @Override public void onValueDeselected(){}
    }

}
