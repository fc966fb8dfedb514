/*
 * Checks the network screen's list against a fixed set of loopback services: after the background
 * checks finish it must hold five rows, in order the web-site ping, the internet check, the
 * gateway, this device and the device named by its UPnP description. Rows are read by building
 * each adapter view and joining its name and address text. The test then changes the check
 * server's answer, reloads and expects the internet row to follow, and also checks which screen
 * each row tap opens. A second test turns Wi-Fi off and expects a message with no rows.
 */
package net.i.akihiro.simplewifianalyzer.network;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.i.akihiro.simplewifianalyzer.TestSupport;

import res.ViewIds;

import solrelia.EntryStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The network screen on loopback: the gateway at 127.0.0.2, a UPnP device at 127.0.0.5 that answers
 * the SSDP search and serves its description, an ARP table file naming both, and a server that
 * answers the connectivity check; the web-site row pings 127.0.0.1 through stubs/bin/ping.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkActivityTest {
    /**
     * Read by the check server's thread on every request and changed by the test thread, hence
     * atomic; 204 is the answer for a working connection.
     */
    private final AtomicInteger checkStatus = new AtomicInteger(204);
    private HttpServer checkServer;
    private HttpServer descriptionServer;
    private DatagramSocket ssdpResponder;
    /**
     * Volatile so the responder thread sees the change made in tearDown.
     */
    private volatile boolean running = true;

    @Before
    public void setUp() throws Exception {
        // The entry store is a singleton shared across tests, so it is emptied before each one.
        EntryStore.getInstance().entries.clear();
        TestSupport.connect(-55);

        File arp = File.createTempFile("arp", ".txt");
        Files.writeString(arp.toPath(), "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         00:50:f2:00:00:09     *        wlan0\n"
                + "127.0.0.6        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "127.0.0.5        0x1         0x2         00:1a:11:00:00:07     *        wlan0\n");
        System.setProperty("simplewifianalyzer.arp.table", arp.getPath());

        descriptionServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        descriptionServer.createContext("/desc.xml", exchange -> {
            byte[] body = ("<root><device><friendlyName>Living room TV</friendlyName><manufacturer>Google</manufacturer>"
                    + "<modelName>X1</modelName><iconList><icon><url>/icon.png</url></icon></iconList></device></root>")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        descriptionServer.start();
        String location = "http://127.0.0.1:" + descriptionServer.getAddress().getPort() + "/desc.xml";

        ssdpResponder = new DatagramSocket(new InetSocketAddress("127.0.0.5", 1900));
        // The 200 ms receive timeout wakes the loop regularly so it can notice running turning
        // false.
        ssdpResponder.setSoTimeout(200);
        System.setProperty("simplewifianalyzer.ssdp.address", "127.0.0.5");
        Thread responder = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (running) {
                try {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    ssdpResponder.receive(search);
                    byte[] reply = ("HTTP/1.1 200 OK\r\nLOCATION: " + location + "\r\nSERVER: Linux UPnP/1.0\r\n"
                            + "USN: uuid:1234::upnp:rootdevice\r\nST: upnp:rootdevice\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                    // Each search gets one reply sent back to the sender's address, whose LOCATION
                    // points at the description server.
                    ssdpResponder.send(new DatagramPacket(reply, reply.length, search.getSocketAddress()));
                } catch (SocketTimeoutException e) {
                    // keep listening
                } catch (Exception e) {
                    // Any other error, such as the socket being closed in tearDown, ends the
                    // thread.
                    return;
                }
            }
        });
        // Daemon so a responder that is still running cannot keep the JVM alive.
        responder.setDaemon(true);
        responder.start();

        // Also sets the JVM's HTTP proxy properties so the connectivity check reaches this server.
        checkServer = TestSupport.serveAsProxy(checkStatus::get);
    }

    @After
    public void tearDown() {
        running = false;
        ssdpResponder.close();
        descriptionServer.stop(0);
        TestSupport.stop(checkServer);
        System.clearProperty("simplewifianalyzer.arp.table");
        System.setProperty("simplewifianalyzer.ssdp.address", "127.0.0.1");
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(resources.ViewIds.nameText)).getText() + " | "
                    + ((TextView) row.findViewById(resources.ViewIds.ipText)).getText());
        }
        return rows;
    }

    @Test
    public void listsFixedRowsTheGatewayAndNamedDevicesThenChecksAgainOnReload() throws Exception {
        ActivityController<NetworkActivity> controller = Robolectric.buildActivity(NetworkActivity.class).setup();
        NetworkActivity activity = controller.get();
        ListView list = activity.findViewById(ViewIds.list_view);
        try {
            // Polls until all five rows are present, the UPnP name has arrived from the
            // description and the ping row shows a time in ms.
            TestSupport.idleUntil(() -> rows(list).size() == 5 && rows(list).get(4).startsWith("Living room TV")
                    && rows(list).get(0).matches("Web site \\| Ping: \\d+\\.\\d+ms \\(127\\.0\\.0\\.1\\)"));
            List<String> rows = rows(list);
            assertEquals("Internet available | Status: 204 (connectivitycheck.gstatic.com/generate_204)", rows.get(1));
            // The gateway row has no friendly name, so its hardware address from the ARP file
            // stands as the name.
            assertEquals("00:50:f2:00:00:09 | 127.0.0.2", rows.get(2));
            assertTrue(rows.get(3).startsWith("This device | 127.0.0.1"));
            assertEquals("Living room TV | 127.0.0.5", rows.get(4));

            shadowOf(list).performItemClick(2);
            Intent gateway = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, gateway.getAction());
            // Tapping the gateway row opens its address in a browser.
            assertEquals("http://127.0.0.2", gateway.getDataString());

            // A 302 answer marks the network as needing a login, and tapping that row starts the
            // captive-portal screen.
            checkStatus.set(302);
            shadowOf(activity).clickMenuItem(ViewIds.action_reload);
            TestSupport.idleUntil(() -> rows(list).get(1).startsWith("Login required"));
            assertEquals("Status: 302 (connectivitycheck.gstatic.com/generate_204)", rows(list).get(1).split(" \\| ")[1]);
            shadowOf(list).performItemClick(1);
            assertEquals(CaptivePortalLoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

            // With the server stopped and the proxy properties cleared, the check fails and the
            // status shows Error.
            TestSupport.stop(checkServer);
            shadowOf(activity).clickMenuItem(ViewIds.action_reload);
            TestSupport.idleUntil(() -> rows(list).get(1).startsWith("Internet unavailable"));
            assertEquals("Status: Error (connectivitycheck.gstatic.com/generate_204)", rows(list).get(1).split(" \\| ")[1]);

            activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Going back leaves the entry store empty.
            assertEquals(0, EntryStore.getInstance().entries.size());
        } finally {
            // Pausing in finally runs even when an assertion fails.
            controller.pause();
        }
    }

    @Test
    public void notConnectedShowsTheMessageAndNoRows() {
        EntryStore.getInstance().entries.clear();
        // Turning Wi-Fi off before building the activity means no background checks ever add rows.
        TestSupport.wifiManager().setWifiEnabled(false);
        NetworkActivity activity = Robolectric.buildActivity(NetworkActivity.class).setup().get();
        assertEquals("Wi-Fi is turned off", ((TextView) activity.findViewById(ViewIds.status_text)).getText().toString());
        assertEquals(0, ((ListView) activity.findViewById(ViewIds.list_view)).getAdapter().getCount());
    }
}
