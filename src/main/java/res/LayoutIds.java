/*
 * Exposes layout resource ids of the app's R class as static fields, each set when the class is
 * first initialized. Names mix camel case with the resources' own snake case.
 */
package res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Layout ids read by the screens and the scan list.
 */
public abstract class LayoutIds {
    public static int activityPreview = R.layout.activity_preview;
    public static int activityRealTimeGraph = R.layout.activity_real_time_graph;
    public static int activity_heatmap_saveload = R.layout.activity_heatmap_saveload;
    public static int activity_network = R.layout.activity_network;
    public static int contentConnected = R.layout.content_connected;
    public static int heatmap_editor = R.layout.heatmap_editor;
    public static int scan_result_item = R.layout.scan_result_item;
    /**
     * fragmentScanList and fragmentExport are the layouts inflated by ScanListFragment and
     * ExportFragment.
     */
    public static int fragmentScanList = R.layout.fragment_scan_list;
    public static int fragmentExport = R.layout.fragment_export;
    public static int activityCaptivePortalLogin = R.layout.activity_captive_portal_login;
}
