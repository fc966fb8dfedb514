package strings;

import net.i.akihiro.simplewifianalyzer.R;

/**
 * String ids read by the Wi-Fi helpers.
 */
public abstract class StringIds {
    /**
     * The field name and the resource name differ: this reads R.string.wifi_disabled.
     */
    public static int wifiNotEnabled = R.string.wifi_disabled;
}
