/*
 * Maps the view ids used by the WPS screen, its network rows and the device list rows to static
 * fields, copied from R when the class loads. It shares the ip_text, mac_text, status_text and
 * toolbar ids with res.ViewIds.
 */
package resources;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * View ids read by the WPS screen and the device list.
 */
public abstract class ViewIds {
    public static int DETAIL_TEXT = R.id.detail_text;
    public static int NETWORK_LIST = R.id.network_list;
    public static int PROGRESS_BAR = R.id.progress_bar;
    public static int START_BUTTON = R.id.start_button;
    public static int STATUS_TEXT = R.id.status_text;
    public static int TOOLBAR = R.id.toolbar;
    /**
     * The two NETWORK_ ids are looked up in each WpsResultAdapter row.
     */
    public static int NETWORK_SSID = R.id.network_ssid;
    public static int NETWORK_CONNECTED = R.id.network_connected;
    public static int ipText = R.id.ip_text;
    public static int macText = R.id.mac_text;
    public static int modelText = R.id.model_text;
    public static int nameText = R.id.name_text;
    public static int statusIcon = R.id.status_icon;
    public static int typeIcon = R.id.type_icon;
}
