package resources;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * Layout ids read by the WPS screen and the device list.
 */
public abstract class LayoutIds {
    /**
     * These ids are copied at class load, and the fields are not final.
     */
    public static int NETWORK_ITEM = R.layout.wps_network_item;
    public static int WPS_ACTIVITY = R.layout.activity_wps;
    public static int deviceListItem = R.layout.device_list_item;
}
