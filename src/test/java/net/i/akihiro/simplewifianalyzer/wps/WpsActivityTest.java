/*
 * Robolectric tests of WpsActivity that read its status text and drive its WPS callback by hand.
 * They cover failure messages, cancelling on pause, restarting from the start button, the
 * airplane-mode dialog, and the list of networks shown after a success. Helpers read the status
 * view and add saved configurations through the Wi-Fi manager that TestSupport provides.
 */
package net.i.akihiro.simplewifianalyzer.wps;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import net.i.akihiro.simplewifianalyzer.TestSupport;

import resources.ViewIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WpsActivityTest {

    /**
     * Returns the status line as a String so it can be compared with equals.
     */
    private static String status(WpsActivity activity) {
        return ((TextView) activity.findViewById(ViewIds.STATUS_TEXT)).getText().toString();
    }

    private static void configure(String ssid) {
        WifiConfiguration config = new WifiConfiguration();
        // The SSID is wrapped in double quotes, the form WifiConfiguration uses for an SSID given
        // as text.
        config.SSID = "\"" + ssid + "\"";
        TestSupport.wifiManager().addNetwork(config);
    }

    @Test
    public void failuresAreNamedAndPauseCancelsAndStartRestarts() throws Exception {
        ActivityController<WpsActivity> controller = Robolectric.buildActivity(WpsActivity.class).setup();
        WpsActivity activity = controller.get();
        // This platform answers a WPS request at once with the generic error.
        assertEquals("Wi-Fi is not turned on", status(activity));
        assertEquals("WPS failed.", ((TextView) activity.findViewById(ViewIds.DETAIL_TEXT)).getText().toString());
        // Each named failure code maps to its own status line.
        activity.wpsCallback.onFailed(WifiManager.WPS_OVERLAP_ERROR);
        assertEquals("Another WPS session is running nearby", status(activity));
        activity.wpsCallback.onFailed(WifiManager.WPS_TIMED_OUT);
        assertEquals("WPS timed out", status(activity));
        // 42 is not a named code, so it falls through to a generic message that carries the
        // number, "WPS error 42".
        activity.wpsCallback.onFailed(42);
        assertEquals("WPS error 42", status(activity));

        controller.pause();
        // Cancellation is not checked at once; the test idles until the status reads "WPS
        // cancelled".
        TestSupport.idleUntil(() -> status(activity).equals("WPS cancelled"));
        controller.resume();

        // The old callback is kept to prove that the start button builds a new one.
        WifiManager.WpsCallback before = activity.wpsCallback;
        activity.findViewById(ViewIds.START_BUTTON).performClick();
        // Both conditions must hold: a new callback is in place and the restarting flag has
        // cleared, so a restart still in progress does not count.
        TestSupport.idleUntil(() -> activity.wpsCallback != before && !activity.restarting);
        assertNotSame(before, activity.wpsCallback);
    }

    @Test
    public void airplaneModeAsksToOpenTheWirelessSettings() {
        // Airplane mode is switched on before the activity is built, so it never issues a WPS
        // request, as the null callback below shows.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
        WpsActivity activity = Robolectric.buildActivity(WpsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.wpsCallback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Airplane mode", shadowOf(dialog).getTitle().toString());
        // Pressing the positive button must start an intent for the wireless settings screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void successListsTheNetworksAddedDuringTheSession() throws Exception {
        // Home is configured before the session starts, so it must not appear among the new
        // networks.
        configure("Home");
        WpsActivity activity = Robolectric.buildActivity(WpsActivity.class).setup().get();
        // onStarted marks the start of the session. Networks configured after this call count as
        // added by it.
        activity.wpsCallback.onStarted(null);
        configure("Office");
        // The connection's SSID is set to Office, so the row for Office should be marked
        // connected.
        TestSupport.connect(-50);
        shadowOf(TestSupport.wifiManager().getConnectionInfo()).setSSID("Office");
        // The success comes on the main thread, which the wait for the connection does not hold.
        long start = System.currentTimeMillis();
        activity.wpsCallback.onSucceeded();
        // The call must return within a second, which shows that onSucceeded does not block while
        // it waits for the connection.
        assertTrue(System.currentTimeMillis() - start < 1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("WPS succeeded", status(activity));
        // The list is filled after the success status is shown, so the test waits for "New
        // networks found".
        TestSupport.idleUntil(() -> status(activity).equals("New networks found"));

        ListView list = activity.findViewById(ViewIds.NETWORK_LIST);
        // Only Office is listed, because Home existed before onStarted.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Office", ((TextView) row.findViewById(ViewIds.NETWORK_SSID)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.NETWORK_CONNECTED).getVisibility());
    }
}
