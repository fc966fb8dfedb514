/*
 * Exposes string resource ids of the app's R class as static fields, so callers read the ids
 * through this class. The fields are not final; each takes its value when the class is first
 * initialized.
 */
package app.res;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * String ids read by the main screen, its charts and dialogs.
 */
public abstract class StringIds {
    public static int column_axis_x = R.string.column_axis_x;
    public static int column_axis_y = R.string.column_axis_y;
    public static int connected = R.string.connected;
    public static int dialog_input_title = R.string.dialog_input_title;
    public static int dialog_two_field_title = R.string.dialog_two_field_title;
    public static int line_axis_x = R.string.line_axis_x;
    public static int line_axis_y = R.string.line_axis_y;
    public static int tab_24g = R.string.tab_24g;
    public static int tab_5g_w52_w53 = R.string.tab_5g_w52_w53;
    public static int tab_5g_w56 = R.string.tab_5g_w56;
    public static int tab_5g_w58 = R.string.tab_5g_w58;
    /**
     * tab_connect and tab_list keep their resource names here, while res.StringIds holds the same
     * ids as tabConnectInfo and tabScanList.
     */
    public static int tab_connect = R.string.tab_connect;
    public static int tab_export_log = R.string.tab_export_log;
    public static int tab_list = R.string.tab_list;
    public static int title_main = R.string.title_main;
    public static int wall_not_found = R.string.wall_not_found;
    public static int wifivisualizer_action_apselect = R.string.wifivisualizer_action_apselect;
}
