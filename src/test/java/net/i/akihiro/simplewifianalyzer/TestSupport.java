package net.i.akihiro.simplewifianalyzer;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the tests: a Wi-Fi connection on loopback addresses, scan results, and HTTP
 * answers from a server on loopback.
 */
public final class TestSupport {
    /**
     * Shared with scan results so that a result can carry the same BSSID as the connection.
     */
    public static final String BSSID = "00:1a:11:00:00:01";

    public static WifiManager wifiManager() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * Connected to "Home" at 127.0.0.1 through BSSID, gateway and DHCP server 127.0.0.2, DNS
     * 127.0.0.3 and 127.0.0.4; the scan holds the given results.
     */
    public static void connect(int rssi, ScanResult... results) throws Exception {
        // With no results given, the scan is empty.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setBSSID(BSSID);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifiManager()).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = ip(2);
        dhcp.serverAddress = ip(2);
        dhcp.dns1 = ip(3);
        dhcp.dns2 = ip(4);
        shadowOf(wifiManager()).setDhcpInfo(dhcp);
        shadowOf(wifiManager()).setScanResults(Arrays.asList(results));
    }

    /**
     * 127.0.0.last as WifiInfo and DhcpInfo hold it: the first octet in the lowest byte.
     */
    public static int ip(int last) {
        // 127 sits in the lowest byte and the last octet in the highest: ip(2) is 127 + (2 << 24)
        // = 33554559.
        return 127 | (last << 24);
    }

    public static ScanResult scanResult(String ssid, String bssid, int level, int frequency, int width, int centerFreq0) {
        ScanResult result = ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP][WPS][ESS]", level, frequency);
        result.channelWidth = width;
        result.centerFreq0 = centerFreq0;
        return result;
    }

    /**
     * Runs the main looper until the condition holds, while background tasks go on; fails after
     * 15 s.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline is checked only after the condition, so a condition that holds on the last
        // pass still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping gives time to background threads, and the next idle then delivers what they
            // posted.
            Thread.sleep(20);
        }
    }

    /**
     * A server on 127.0.0.1 that answers every request with the status, and no body; it is also set
     * as the HTTP proxy, so the connectivity check's request reaches it and nothing else.
     */
    public static HttpServer serveAsProxy(IntSupplier status) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the headers with no body.
            exchange.sendResponseHeaders(status.getAsInt(), -1);
            exchange.close();
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    public static void stop(HttpServer server) {
        // The proxy properties are JVM-wide, so they must be cleared or later HTTP requests still
        // go to this stopped server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private TestSupport() {
    }
}
