/*
 * Serializable copy of the fields of an Android ScanResult. It can be kept in lists and passed
 * around without holding the framework object.
 */
package net.i.akihiro.simplewifianalyzer.data;

import android.net.wifi.ScanResult;
import android.os.Build;

import java.io.Serializable;

public class MyScanResult implements Serializable, Cloneable {
    static final long serialVersionUID = 227566175074960454L;

    public String SSID;
    public String BSSID;
    public String capabilities;
    public int level;
    public int frequency;
    /// IEEE802.11ac以降
    public int channelWidth = -1;
    public int centerFreq0 = -1;
    public int centerFreq1 = -1;

    /**
     * Leaves the strings null and the other ints at 0, apart from the -1 defaults above.
     */
    public MyScanResult() {
    }

    /**
     * Copies the values from s. The channel width fields are copied only on API 23 and later.
     */
    public MyScanResult(ScanResult s) {
        SSID            = s.SSID;
        BSSID           = s.BSSID;
        capabilities    = s.capabilities;
        level           = s.level;
        frequency       = s.frequency;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            channelWidth = s.channelWidth;
            centerFreq0 = s.centerFreq0;
            centerFreq1 = s.centerFreq1;
        }
    }
}
