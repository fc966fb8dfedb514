/*
 * Maps the app's generated view and menu item resource ids to static fields, so the screens, the
 * scan list and the tests reach views through this class rather than through R. Each field is
 * copied from R once, when the class is first loaded. The fields are not final, so an assignment
 * anywhere changes what every reader sees.
 */
package res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * View and menu item ids read by the screens and the scan list.
 */
public abstract class ViewIds {
    /**
     * Button under the internet check message; the tests expect it hidden when the internet is
     * reachable, and otherwise labelled either to open the gateway or to log in.
     */
    public static int actionButton = R.id.action_button;
    public static int actionNoop = R.id.action_noop;
    public static int action_reload = R.id.action_reload;
    public static int bssidText = R.id.bssid_text;
    public static int button_save = R.id.button_save;
    public static int capabilitiesText = R.id.capabilities_text;
    /**
     * Shows each center frequency with its channel, for example "42ch (5210MHz)"; an 80+80 MHz
     * network shows two of these, separated by a comma.
     */
    public static int centerFreqText = R.id.center_freq_text;
    public static int channelText = R.id.channel_text;
    public static int channelWidthText = R.id.channel_width_text;
    /**
     * Holds the connected-network fields; the tests expect it GONE when no network is connected.
     */
    public static int connectedLayout = R.id.connected_layout;
    public static int connectionText = R.id.connection_text;
    public static int contentLayout = R.id.content_layout;
    public static int dhcpText = R.id.dhcp_text;
    public static int dns1Text = R.id.dns1_text;
    public static int dns2Text = R.id.dns2_text;
    public static int edittext_heatmap_file_name = R.id.edittext_heatmap_file_name;
    public static int gatewayText = R.id.gateway_text;
    public static int gradient_level_max_val = R.id.gradient_level_max_val;
    public static int gradient_level_min_val = R.id.gradient_level_min_val;
    public static int heatmapLayoutView = R.id.heatmap_layout_view;
    public static int heatmap_editor_controls = R.id.heatmap_editor_controls;
    public static int heatmap_gradient_level_legend = R.id.heatmap_gradient_level_legend;
    public static int imageview_level = R.id.imageview_level;
    public static int ipText = R.id.ip_text;
    public static int lineChart = R.id.line_chart;
    public static int linkSpeedText = R.id.link_speed_text;
    public static int list_view = R.id.list_view;
    public static int macText = R.id.mac_text;
    public static int menu_item_heatmode_link_speed = R.id.menu_item_heatmode_link_speed;
    public static int menu_item_heatmode_wifi_strength = R.id.menu_item_heatmode_wifi_strength;
    public static int menu_item_level_edit = R.id.menu_item_level_edit;
    public static int menu_item_load_floor_image = R.id.menu_item_load_floor_image;
    /**
     * Shows the outcome of the internet check, such as "Internet is reachable".
     */
    public static int messageText = R.id.message_text;
    public static int netPrefixText = R.id.net_prefix_text;
    public static int radius_seek_bar = R.id.radius_seek_bar;
    public static int rssiText = R.id.rssi_text;
    public static int signalIcon = R.id.signal_icon;
    public static int ssidText = R.id.ssid_text;
    /**
     * statusText and status_text hold the same id, so either name finds the same view.
     */
    public static int statusText = R.id.status_text;
    public static int status_text = R.id.status_text;
    public static int tabLayout = R.id.tab_layout;
    public static int textview_channel = R.id.textview_channel;
    public static int textview_rssi = R.id.textview_rssi;
    public static int textview_security = R.id.textview_security;
    public static int textview_ssid = R.id.textview_ssid;
    public static int textview_vendor = R.id.textview_vendor;
    public static int toolbar = R.id.toolbar;
    public static int vendorText = R.id.vendor_text;
    public static int viewPager = R.id.view_pager;
    public static int window120 = R.id.window_120;
    public static int window180 = R.id.window_180;
    public static int window240 = R.id.window_240;
    public static int window300 = R.id.window_300;
    public static int window60 = R.id.window_60;
    /**
     * List of scan rows on the preview's last page; it also lists networks whose SSID is empty.
     */
    public static int scanList = R.id.scan_list;
    public static int exportButton = R.id.export_button;
    public static int exportList = R.id.export_list;
    public static int webView = R.id.web_view;
}
