/*
 * Robolectric tests of the connection page in MainActivity. One test fakes a connection through
 * TestSupport and checks every text field. Others cover the 80+80 MHz centers, an address with
 * prefix zero, the not-connected and Wi-Fi-off states, and three outcomes of the internet check.
 * The check's result comes later, so those tests idle until the message appears, then inspect the
 * action button and the activity it starts. Where a local HttpServer answers the check, it is
 * stopped in finally so it does not outlive the test.
 */
package app.scan.ui;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;

import net.i.akihiro.simplewifianalyzer.MainActivity;
import net.i.akihiro.simplewifianalyzer.TestSupport;
import net.i.akihiro.simplewifianalyzer.network.CaptivePortalLoginActivity;

import res.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectInfoFragmentTest {

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The check runs again once the connection page has its views: a result that comes before that
     * is only shown after a page change.
     */
    private static MainActivity startWithConnectPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(app.res.ViewIds.action_refresh);
        return activity;
    }

    @Test
    public void showsEveryFieldOfTheConnectedNetwork() throws Exception {
        TestSupport.connect(-55, TestSupport.scanResult("Home", TestSupport.BSSID, -55, 5180, ScanResult.CHANNEL_WIDTH_80MHZ, 5210));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.connectedLayout).getVisibility());
        // The SSID is shown with the quotes the system keeps around it.
        assertEquals("\"Home\"", text(activity, ViewIds.ssidText));
        assertEquals(TestSupport.BSSID, text(activity, ViewIds.bssidText));
        assertEquals("Google", text(activity, ViewIds.vendorText));
        // 5180 MHz maps to channel (5180 - 5000) / 5 = 36, and the 5210 MHz center likewise to 42.
        assertEquals("36ch (5180MHz)", text(activity, ViewIds.channelText));
        assertEquals("127.0.0.1", text(activity, ViewIds.ipText));
        assertEquals("144Mbps", text(activity, ViewIds.linkSpeedText));
        assertEquals("-55dBm", text(activity, ViewIds.rssiText));
        assertEquals("127.0.0.2", text(activity, ViewIds.dhcpText));
        assertEquals("127.0.0.3", text(activity, ViewIds.dns1Text));
        assertEquals("127.0.0.4", text(activity, ViewIds.dns2Text));
        assertEquals("127.0.0.2", text(activity, ViewIds.gatewayText));
        // A prefix of 8 bits gives the mask 255.0.0.0.
        assertEquals("8 (255.0.0.0)", text(activity, ViewIds.netPrefixText));
        assertEquals("WPA2-PSK-CCMP", text(activity, ViewIds.capabilitiesText));
        assertEquals("80MHz", text(activity, ViewIds.channelWidthText));
        assertEquals("42ch (5210MHz)", text(activity, ViewIds.centerFreqText));
    }

    @Test
    public void eightyPlusEightyShowsBothCenters() throws Exception {
        ScanResult result = TestSupport.scanResult("Home", TestSupport.BSSID, -55, 5180, ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ, 5210);
        // The second center is set before connect, so the faked connection reports it.
        result.centerFreq1 = 5530;
        TestSupport.connect(-55, result);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("80MHz + 80MHz", text(activity, ViewIds.channelWidthText));
        // 5530 MHz is channel 106, listed after the first center.
        assertEquals("42ch (5210MHz), 106ch (5530MHz)", text(activity, ViewIds.centerFreqText));
    }

    @Test
    public void addressOnNoInterfaceShowsPrefixZero() throws Exception {
        TestSupport.connect(-55);
        shadowOf(TestSupport.wifiManager().getConnectionInfo()).setInetAddress(InetAddress.getByName("127.0.0.9"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals("127.0.0.9", text(activity, ViewIds.ipText));
        // For this address both the prefix length and the mask come out as zero.
        assertEquals("0 (0.0.0.0)", text(activity, ViewIds.netPrefixText));
    }

    @Test
    public void showsWifiOffAndNotConnected() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without TestSupport.connect the page starts in the not-connected state.
        assertEquals("Not connected", text(activity, ViewIds.statusText));
        assertEquals(View.GONE, activity.findViewById(ViewIds.connectedLayout).getVisibility());

        TestSupport.wifiManager().setWifiEnabled(false);
        // Refreshing runs the check again, and it now sees Wi-Fi disabled.
        shadowOf(activity).clickMenuItem(app.res.ViewIds.action_refresh);
        assertEquals("Wi-Fi is turned off", text(activity, ViewIds.statusText));
    }

    @Test
    public void internetReachableHidesTheButton() throws Exception {
        // A local server answers the check with 204, which the page treats as reachable.
        HttpServer server = TestSupport.serveAsProxy(() -> 204);
        try {
            TestSupport.connect(-55);
            MainActivity activity = startWithConnectPage();
            // The result arrives later, so the looper is idled until the message changes.
            TestSupport.idleUntil(() -> text(activity, ViewIds.messageText).equals("Internet is reachable"));
            assertEquals(View.GONE, activity.findViewById(ViewIds.actionButton).getVisibility());
        } finally {
            TestSupport.stop(server);
        }
    }

    @Test
    public void noResponseOffersTheGateway() throws Exception {
        // No server is started here, so the check gets no response.
        TestSupport.connect(-55);
        MainActivity activity = startWithConnectPage();
        TestSupport.idleUntil(() -> text(activity, ViewIds.messageText).equals("No response from the internet"));
        Button button = activity.findViewById(ViewIds.actionButton);
        assertEquals("Open the gateway", button.getText().toString());
        button.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The gateway opened here is the same address the first test shows as the DHCP server and
        // gateway.
        assertEquals("http://127.0.0.2", intent.getDataString());
    }

    @Test
    public void anotherCodeOffersThePortalLogin() throws Exception {
        // A 302 answer is treated as a network that asks for a login.
        HttpServer server = TestSupport.serveAsProxy(() -> 302);
        try {
            TestSupport.connect(-55);
            MainActivity activity = startWithConnectPage();
            TestSupport.idleUntil(() -> text(activity, ViewIds.messageText).equals("This network asks for a login"));
            Button button = activity.findViewById(ViewIds.actionButton);
            assertEquals("Log in", button.getText().toString());
            button.performClick();
            assertEquals(CaptivePortalLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            TestSupport.stop(server);
        }
    }
}
