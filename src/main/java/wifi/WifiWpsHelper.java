package wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WpsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the configured networks and the connected one for the WPS screen. SSIDs are given without
 * the quotes the system puts around them.
 */
public class WifiWpsHelper {
    /**
     * One shared instance. init must run first, or the other methods throw on the null manager.
     */
    private static final WifiWpsHelper instance = new WifiWpsHelper();

    private WifiManager wifiManager = null;

    public static WifiWpsHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The application context keeps the manager from holding on to an activity.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * A push-button configuration: the user presses the WPS button on the router.
     */
    public static WpsInfo createWpsInfo() {
        WpsInfo info = new WpsInfo();
        info.setup = WpsInfo.PBC;
        return info;
    }

    public List<String> getSsidList() {
        List<String> ssids = new ArrayList<String>();
        // getConfiguredNetworks may return null, and the list is then empty.
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            for (WifiConfiguration config : configs) {
                ssids.add(unquote(config.SSID));
            }
        }
        return ssids;
    }

    public String getConnectedSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        // With no connection info this returns "". Otherwise the SSID is unquoted.
        return info == null ? "" : unquote(info.getSSID());
    }

    private static String unquote(String ssid) {
        // Only a matching pair is removed: "\"Home\"" gives Home. A single quote, or one on just
        // one side, stays.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
