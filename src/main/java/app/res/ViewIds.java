/*
 * Exposes view and menu item ids of the app's R class as static fields; each takes its value when
 * the class is first initialized. Most field names match the resource names.
 */
package app.res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * View and menu item ids read by the main screen, its charts, dialogs and heatmap cards.
 */
public abstract class ViewIds {
    /**
     * action_refresh is read from R.id like the view ids, because menu item ids share the R.id
     * namespace.
     */
    public static int action_refresh = R.id.action_refresh;
    public static int bssid = R.id.bssid;
    public static int column_chart = R.id.column_chart;
    public static int drawer_layout = R.id.drawer_layout;
    public static int fab = R.id.fab;
    public static int icon = R.id.icon;
    public static int input_value = R.id.input_value;
    public static int input_value1 = R.id.input_value1;
    public static int input_value2 = R.id.input_value2;
    public static int line_chart = R.id.line_chart;
    /**
     * The one field whose name differs from its resource: linkSpeed holds R.id.link_speed.
     */
    public static int linkSpeed = R.id.link_speed;
    public static int nav_heatmap = R.id.nav_heatmap;
    public static int nav_main = R.id.nav_main;
    public static int nav_network = R.id.nav_network;
    public static int nav_realtime_graph = R.id.nav_realtime_graph;
    public static int nav_settings = R.id.nav_settings;
    public static int nav_view = R.id.nav_view;
    public static int nav_wifi_settings = R.id.nav_wifi_settings;
    public static int rssi = R.id.rssi;
    public static int ssid = R.id.ssid;
    public static int tabs = R.id.tabs;
    public static int toolbar = R.id.toolbar;
    public static int view_pager = R.id.view_pager;
}
