/*
 * Static Wi-Fi helpers for scanning, band filtering, channel arithmetic, CSV export and import,
 * sorting scan results, and binding the process to a network. filterByEnabledBands calls
 * scanWifiResults and keeps results by per-band preferences, and toMyScanResults wraps platform
 * results as MyScanResult. getCsvHeader and buildCsvLine write the eight-column format that
 * readScanResultsFromFile parses back. parseChannelLabel recovers the number that
 * formatChannelInfo put in parentheses. bindToWifiNetwork routes the process over the Wi-Fi
 * network found by findWifiNetwork, and unbindProcessNetwork clears that binding.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import strings.StringIds;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;

public abstract class WifiUtils {
    public static boolean bindToWifiNetwork(Context context) {
        // Below API 21 nothing is bound and true is returned. API 23 and up use
        // bindProcessToNetwork, while 21 and 22 use the static setProcessDefaultNetwork.
        if (Build.VERSION.SDK_INT < 21) return true;
        Network wifiNetwork = findWifiNetwork(context);
        // No Wi-Fi network among the connected networks gives false with nothing bound.
        if (wifiNetwork == null) return false;
        if (Build.VERSION.SDK_INT >= 23) {
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(wifiNetwork);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return ConnectivityManager.setProcessDefaultNetwork(wifiNetwork);
        }
        return true;
    }

    public static List<MyScanResult> toMyScanResults(List<ScanResult> scanResults) {
        // A null input gives null back, so the null that scanWifiResults returns can be passed
        // straight through.
        if (scanResults == null) return null;
        ArrayList<MyScanResult> outputs = new ArrayList<>();
        for (int i = 0; i < scanResults.size(); i++) {
            outputs.add(new MyScanResult(scanResults.get(i)));
        }
        return outputs;
    }

    /**
     * Returns -1 for unknown or off-grid frequencies. For 2.4 GHz, 2437 gives (2437-2412)/5+1 = 6.
     * Only 2412–2472 is covered, so 2484 gives -1.
     */
    public static int frequencyToChannel(int freq) {
        if (freq <= 0) return -1;
        if (freq >= 2412 && freq <= 2472) {
            // A frequency such as 2414 leaves remainder 2 and is rejected as off-grid.
            int rem = (freq - 2412) % 5;
            int ch = ((freq - 2412) / 5) + 1;
            return (ch <= 0 || rem != 0) ? -1 : ch;
        }
        // The 5 GHz channel is (freq-5000)/5, so 5180 gives 36 and 5825 gives 165.
        if (freq < 5180 || freq > 5825) return -1;
        int rem2 = (freq - 5000) % 5;
        int ch2 = (freq - 5000) / 5;
        return (ch2 <= 0 || rem2 != 0) ? -1 : ch2;
    }

    /**
     * For example, 2437 gives "6ch (2437)(2.4G)", and 3000 gives "- (3000)(-)". A non-positive
     * frequency gives an empty string, which leaves empty CSV fields for unset center frequencies.
     */
    public static String formatChannelInfo(int freq) {
        if (freq <= 0) return "";
        String freqStr = String.valueOf(freq);
        String band = "-";
        String channel = "-";
        if (freq >= 2412 && freq <= 2472) {
            int ch = frequencyToChannel(freq);
            if (ch > 0 && (freq - 2412) % 5 == 0) {
                channel = String.valueOf(ch) + "ch";
            }
            band = "2.4G";
        } else if (freq >= 5180 && freq <= 5825) {
            int ch2 = frequencyToChannel(freq);
            if (ch2 > 0 && (freq - 5000) % 5 == 0) {
                channel = String.valueOf(ch2) + "ch";
            }
            band = "5G";
        }
        return channel + " (" + freqStr + ")" + "(" + band + ")";
    }

    /**
     * Parses the text between the first "(" and the first ")", so "6ch (2437)(2.4G)" gives 2437.
     * Text without parentheses, including an empty field, gives -1. Non-numeric text between them
     * throws NumberFormatException.
     */
    public static int parseChannelLabel(String str) {
        int from = str.indexOf("(");
        int to = str.indexOf(")");
        if (from < 0 || to < from) return -1;
        return Integer.parseInt(str.substring(from + 1, to));
    }

    public static class BssidComparator implements Comparator<MyScanResult> {
        public int compareByBssid(MyScanResult myScanResult, MyScanResult myScanResult2) {
            // Compares BSSIDs ignoring case.
            return myScanResult.BSSID.compareToIgnoreCase(myScanResult2.BSSID);
        }

        @Override
        public int compare(MyScanResult myScanResult, MyScanResult myScanResult2) {
            return compareByBssid(myScanResult, myScanResult2);
        }
    }

    public static String getCsvHeader() {
        // Eight columns, matching both buildCsvLine's output and the column count
        // readScanResultsFromFile requires.
        return "SSID,BSSID,Capabilities,frequency,level,channelWidth,centerFreq0,centerFreq1";
    }

    public static Network findWifiNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network[] networks = cm.getAllNetworks();
        // Returns the first network whose type is TYPE_WIFI, or null if there is none.
        for (Network network : networks) {
            if (cm.getNetworkInfo(network).getType() == ConnectivityManager.TYPE_WIFI) {
                return network;
            }
        }
        return null;
    }

    public static boolean isWifiConnected(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A negative network id is treated as not connected.
        return wifiInfo != null && wifiInfo.getNetworkId() >= 0;
    }

    /**
     * Maps a level linearly between minRss and maxRss to a percentage. With minRss -100 and maxRss
     * -50, level -75 gives 25/50*100 = 50. Anything above maxRss gives 100, and anything at or
     * below minRss gives 0.
     */
    public static int levelToPercent(int numLevels, int minRss, int maxRss) {
        if (numLevels > maxRss) {
            return 100;
        }
        int percent = (int) ((((float) (numLevels - minRss)) / ((float) (maxRss - minRss))) * 100.0f);
        if (percent <= 0) {
            return 0;
        }
        return percent;
    }

    public static List<MyScanResult> readScanResultsFromFile(File file) {
        ArrayList<MyScanResult> dto = new ArrayList<>();
        // Read as UTF-8. The reader and stream are closed by try-with-resources even when reading
        // fails.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), "UTF-8");
             BufferedReader reader = new BufferedReader(in)) {
            // the first line is the CSV header
            boolean isFirst = true;
            while (true) {
                String buf = reader.readLine();
                if (buf == null) {
                    break;
                }
                // The first line is skipped whatever it contains.
                if (isFirst) {
                    isFirst = false;
                } else {
                    String[] cols = CsvParser.parseCsvLine(buf);
                    // Rows that do not split into exactly eight columns are skipped without
                    // notice.
                    if (cols.length == 8) {
                        MyScanResult myScanResult = new MyScanResult();
                        myScanResult.SSID = cols[0];
                        myScanResult.BSSID = cols[1];
                        myScanResult.capabilities = cols[2];
                        // The frequency column holds formatChannelInfo text, so "6ch (2437)(2.4G)"
                        // yields 2437.
                        myScanResult.frequency = parseChannelLabel(cols[3]);
                        // A non-numeric level throws NumberFormatException, which is not an
                        // IOException.
                        myScanResult.level = Integer.parseInt(cols[4]);
                        // empty or unrecognized width text maps to -1
                        int channelWidth = -1;
                        // Codes 0–4 mirror the switch in buildCsvLine.
                        if (!cols[5].isEmpty()) {
                            if (cols[5].equals("20MHz")) {
                                channelWidth = 0;
                            }
                            if (cols[5].equals("40MHz")) {
                                channelWidth = 1;
                            }
                            if (cols[5].equals("80MHz")) {
                                channelWidth = 2;
                            }
                            if (cols[5].equals("160MHz")) {
                                channelWidth = 3;
                            }
                            if (cols[5].equals("80MHz + 80MHz")) {
                                channelWidth = 4;
                            }
                        }
                        myScanResult.channelWidth = channelWidth;
                        // Empty center-frequency fields parse to -1.
                        myScanResult.centerFreq0 = parseChannelLabel(cols[6]);
                        myScanResult.centerFreq1 = parseChannelLabel(cols[7]);
                        dto.add(myScanResult);
                    }
                }
            }
        } catch (IOException e) {
            // On an IOException, including a missing file, the rows read so far are returned,
            // possibly none.
            e.printStackTrace();
        }
        return dto;
    }

    /**
     * Same mapping and bounds as levelToPercent.
     */
    public static int rssiToPercent(int numLevels, int minRss, int maxRss) {
        if (numLevels > maxRss) {
            return 100;
        }
        int percent = (int) ((((float) (numLevels - minRss)) / ((float) (maxRss - minRss))) * 100.0f);
        if (percent <= 0) {
            return 0;
        }
        return percent;
    }

    public static List<ScanResult> scanWifiResults(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            // startScan only requests a scan, and getScanResults returns whatever results are
            // currently held.
            wifiManager.startScan();
            return wifiManager.getScanResults();
        }
        // Any state other than enabled, such as enabling, shows a toast and returns null.
        Toast.makeText(context, context.getString(StringIds.wifiNotEnabled), Toast.LENGTH_SHORT).show();
        return null;
    }

    public static List<ScanResult> filterByEnabledBands(Context context, boolean no24ghz, boolean no5ghzW52W53, boolean no5ghzW56, boolean no5ghzW58) {
        List<ScanResult> outputs = new ArrayList<>();
        List<ScanResult> scanResults = scanWifiResults(context);
        if (scanResults == null) {
            return null;
        }
        for (ScanResult scanResult : scanResults) {
            // Each result is kept only if its band's preference is on, with true as the default.
            // For example, 5500 MHz gives channel 100, which is read under the W56 key.
            int ch = frequencyToChannel(scanResult.frequency);
            boolean enabled;
            if (ch >= 1 && ch <= 14) {
                enabled = PrefUtils.getBoolean(context, "key_use_frequency_24g", true);
            } else if (ch >= 36 && ch <= 64) {
                enabled = PrefUtils.getBoolean(context, "key_use_frequency_5g_w52_w53", true);
            } else if (ch >= 100 && ch <= 140) {
                enabled = PrefUtils.getBoolean(context, "key_use_frequency_5g_w56", true);
            } else if (ch >= 149 && ch <= 165) {
                enabled = PrefUtils.getBoolean(context, "key_use_frequency_5g_w58", true);
            } else {
                // Channels outside the four ranges, such as -1 or 144, are always dropped.
                enabled = false;
            }
            if (enabled) {
                outputs.add(scanResult);
            }
        }
        // Returns null rather than an empty list when nothing passes, the same as when scanning
        // fails.
        if (outputs.size() == 0) {
            return null;
        }
        return outputs;
    }

    public static class SsidComparator implements Comparator<MyScanResult> {
        public int compareBySsid(MyScanResult myScanResult, MyScanResult myScanResult2) {
            // Compares SSIDs ignoring case.
            return myScanResult.SSID.compareToIgnoreCase(myScanResult2.SSID);
        }

        @Override
        public int compare(MyScanResult myScanResult, MyScanResult myScanResult2) {
            return compareBySsid(myScanResult, myScanResult2);
        }
    }

    public static String toCsvLine(MyScanResult myScanResult) {
        return buildCsvLine(myScanResult);
    }

    public static String buildCsvLine(MyScanResult myScanResult) {
        // The SSID is wrapped in quotes, and the frequency column holds formatChannelInfo text
        // rather than a bare number.
        String line = "\"" + myScanResult.SSID + "\"," + myScanResult.BSSID + "," + myScanResult.capabilities
                + "," + formatChannelInfo(myScanResult.frequency) + "," + myScanResult.level + ",";
        // Below API 23 the width and center-frequency fields are left empty. A width code outside
        // 0–4 also writes an empty field.
        if (Build.VERSION.SDK_INT >= 23) {
            switch (myScanResult.channelWidth) {
                case 0:
                    line += "20MHz";
                    break;
                case 1:
                    line += "40MHz";
                    break;
                case 2:
                    line += "80MHz";
                    break;
                case 3:
                    line += "160MHz";
                    break;
                case 4:
                    line += "80MHz + 80MHz";
                    break;
            }
        }
        // Commas are always appended, so every line has eight fields even when some are empty.
        line += ",";
        if (Build.VERSION.SDK_INT >= 23) {
            // A center frequency of 0 or less writes an empty field, which parseChannelLabel reads
            // back as -1.
            line += formatChannelInfo(myScanResult.centerFreq0);
        }
        line += ",";
        if (Build.VERSION.SDK_INT >= 23) {
            line += formatChannelInfo(myScanResult.centerFreq1);
        }
        return line;
    }

    public static boolean unbindProcessNetwork(Context context) {
        if (Build.VERSION.SDK_INT < 21) return true;
        if (Build.VERSION.SDK_INT >= 23) {
            // Passing null clears the process binding. Below API 21 true is returned with nothing
            // to clear.
            return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).bindProcessToNetwork(null);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            return ConnectivityManager.setProcessDefaultNetwork(null);
        }
        return true;
    }

    public static class LevelComparator implements Comparator<MyScanResult> {
        /**
         * Sorts stronger levels first, so -40 comes before -70. Equal levels are ordered by SSID
         * ignoring case.
         */
        public int compareByLevel(MyScanResult myScanResult, MyScanResult myScanResult2) {
            if (myScanResult.level < myScanResult2.level) {
                return 1;
            }
            if (myScanResult.level == myScanResult2.level) {
                return myScanResult.SSID.compareToIgnoreCase(myScanResult2.SSID);
            }
            return -1;
        }

        @Override
        public int compare(MyScanResult myScanResult, MyScanResult myScanResult2) {
            return compareByLevel(myScanResult, myScanResult2);
        }
    }
}
