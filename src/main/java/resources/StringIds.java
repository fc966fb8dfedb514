/*
 * Maps the WPS screen's string resource ids to static fields that are copied from R when the class
 * first loads. By their names they form groups: the airplane-mode and cancel dialogs, session
 * detail lines, status lines, and error messages.
 */
package resources;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * String ids read by the WPS screen.
 */
public abstract class StringIds {
    public static int AIRPLANE_MESSAGE = R.string.wps_airplane_message;
    public static int AIRPLANE_TITLE = R.string.wps_airplane_title;
    public static int CANCEL = R.string.cancel;
    public static int DETAIL_CANCELLED = R.string.wps_detail_cancelled;
    public static int DETAIL_FAILED = R.string.wps_detail_failed;
    public static int DETAIL_RESULT = R.string.wps_detail_result;
    public static int DETAIL_START = R.string.wps_detail_start;
    public static int DETAIL_SUCCEEDED = R.string.wps_detail_succeeded;
    /**
     * The ERR_ fields, down to ERR_WIFI_DISABLED, each hold the message for one way a WPS session
     * can fail.
     */
    public static int ERR_AUTH_FAILURE = R.string.wps_err_auth_failure;
    public static int ERR_OVERLAP = R.string.wps_err_overlap;
    public static int ERR_TIMED_OUT = R.string.wps_err_timed_out;
    public static int ERR_TKIP_PROHIBITED = R.string.wps_err_tkip_prohibited;
    public static int ERR_UNKNOWN = R.string.wps_err_unknown;
    public static int ERR_WEP_PROHIBITED = R.string.wps_err_wep_prohibited;
    public static int ERR_WIFI_DISABLED = R.string.wps_err_wifi_disabled;
    public static int OK = R.string.ok;
    /**
     * The STATUS_ fields hold the lines for a session's progress, from its start to a
     * found-networks or no-networks outcome.
     */
    public static int STATUS_CANCELLED = R.string.wps_status_cancelled;
    public static int STATUS_FOUND_NETWORKS = R.string.wps_status_found_networks;
    public static int STATUS_NO_NETWORKS = R.string.wps_status_no_networks;
    public static int STATUS_START = R.string.wps_status_start;
    public static int STATUS_SUCCEEDED = R.string.wps_status_succeeded;
    public static int WPS_CANCEL_MESSAGE = R.string.wps_cancel_message;
    public static int WPS_CANCEL_TITLE = R.string.wps_cancel_title;
}
