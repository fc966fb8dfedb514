/*
 * Exposes string resource ids of the app's R class as static fields. Several strings sit under two
 * field names with the same id: launchFailed and launch_failed, notConnected and
 * not_connected_message, and wifiDisabled and wifi_disabled_message. Tab titles use camel case
 * names over snake case resources; for example, tab5gW52W53 holds R.string.tab_5g_w52_w53.
 */
package res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * String ids read by the screens.
 */
public abstract class StringIds {
    public static int axisXName = R.string.axis_x_name;
    public static int axisYName = R.string.axis_y_name;
    public static int cancel = R.string.cancel;
    public static int connected_message = R.string.connected_message;
    public static int heatmap_editmode_name = R.string.heatmap_editmode_name;
    public static int heatmap_newmode_name = R.string.heatmap_newmode_name;
    public static int heatmap_normal_name = R.string.heatmap_normal_name;
    public static int heatmap_save_load_name = R.string.heatmap_save_load_name;
    public static int internet_available = R.string.internet_available;
    public static int internet_unavailable = R.string.internet_unavailable;
    public static int launchFailed = R.string.launch_failed;
    public static int launch_failed = R.string.launch_failed;
    public static int login_required = R.string.login_required;
    /**
     * not_connected_message reads R.string.not_connected rather than a resource of its own name;
     * the same holds for wifi_disabled_message.
     */
    public static int notConnected = R.string.not_connected;
    public static int not_connected_message = R.string.not_connected;
    public static int ok = R.string.ok;
    public static int openGateway = R.string.open_gateway;
    public static int portalChecking = R.string.portal_checking;
    public static int portalLogin = R.string.portal_login;
    public static int portalLoginRequired = R.string.portal_login_required;
    public static int portalNoResponse = R.string.portal_no_response;
    public static int portalOnline = R.string.portal_online;
    public static int status_error = R.string.status_error;
    public static int strings_delete = R.string.strings_delete;
    public static int tab24g = R.string.tab_24g;
    public static int tab5gW52W53 = R.string.tab_5g_w52_w53;
    public static int tab5gW56 = R.string.tab_5g_w56;
    public static int tab5gW58 = R.string.tab_5g_w58;
    /**
     * tabConnectInfo and tabScanList map to tab_connect and tab_list, the same ids that
     * app.res.StringIds holds under those resource names.
     */
    public static int tabConnectInfo = R.string.tab_connect;
    public static int tabScanList = R.string.tab_list;
    public static int text_are_you_sure = R.string.text_are_you_sure;
    public static int text_dlg_loading = R.string.text_dlg_loading;
    public static int text_failed_to_call_app = R.string.text_failed_to_call_app;
    public static int this_device_name = R.string.this_device_name;
    public static int thresholdLabel = R.string.threshold_label;
    public static int title_not_wifi = R.string.title_not_wifi;
    public static int unsupported = R.string.unsupported;
    public static int web_connect_checking = R.string.web_connect_checking;
    public static int web_site_name = R.string.web_site_name;
    public static int wifiDisabled = R.string.wifi_disabled;
    public static int wifi_disabled_message = R.string.wifi_disabled;
    /**
     * The toast text ExportFragment shows when saveScan has no results to write.
     */
    public static int exportNoResults = R.string.export_no_results;
}
