/*
 * Tests the main screen through Robolectric. It covers the first-run preference defaults for a
 * Japanese locale and the tabs they produce, and that turning every band off leaves one tab. It
 * checks a refresh that picks up a faked connection, and the drawer items that start other
 * screens. It also checks that back closes an open drawer before anything else. Tab titles are
 * read from the view pager's adapter, and started activities come from the shadow's queue.
 */
package net.i.akihiro.simplewifianalyzer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.res.ViewIds;

import net.i.akihiro.simplewifianalyzer.heatmap.HeatmapSaveLoadActivity;
import net.i.akihiro.simplewifianalyzer.network.NetworkActivity;
import net.i.akihiro.simplewifianalyzer.rtgraph.RealTimeGraphActivity;
import net.i.akihiro.simplewifianalyzer.settings.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Collects each page title in adapter order, so the tests can compare the tab layout as one
     * list.
     */
    static List<String> tabTitles(MainActivity activity) {
        ViewPager pager = activity.findViewById(ViewIds.view_pager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(pager.getAdapter().getPageTitle(i).toString());
        }
        return titles;
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void firstRunWritesTheLocaleDefaultsAndTheTabsFollowThem() {
        // On the first run, the activity writes locale defaults: the first-run flag becomes false,
        // link speed max "300", W56 on and W58 off.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertFalse(prefs.getBoolean("key_is_first_run", true));
        assertEquals("300", prefs.getString("key_linkspeed_max", null));
        assertTrue(prefs.getBoolean("key_use_frequency_5g_w56", false));
        assertFalse(prefs.getBoolean("key_use_frequency_5g_w58", true));
        // With W58 off by default, the band tabs are 2.4 GHz, W52/W53 and W56, between Connection
        // and the two fixed tabs.
        assertEquals(List.of("Connection", "2.4 GHz", "5 GHz W52/W53", "5 GHz W56", "List", "Export log"), tabTitles(activity));
    }

    @Test
    public void withEveryBandOffOnlyTheConnectionTabIsLeft() {
        // The first-run flag is set to false together with the band flags, since the first run
        // writes its own band defaults, as the previous test shows.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_is_first_run", false)
                .putBoolean("key_use_frequency_24g", false).putBoolean("key_use_frequency_5g_w52_w53", false)
                .putBoolean("key_use_frequency_5g_w56", false).putBoolean("key_use_frequency_5g_w58", false).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With all four bands off, the band tabs disappear, and List and Export log go with them.
        assertEquals(List.of("Connection"), tabTitles(activity));
    }

    @Test
    public void refreshReadsTheConnectionAndTheScanAgain() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Before any connection is faked, the status text reads "Not connected".
        assertEquals("Not connected", ((TextView) activity.findViewById(res.ViewIds.statusText)).getText().toString());

        // The faked connection is only picked up after the refresh menu item is clicked.
        TestSupport.connect(-55, TestSupport.scanResult("Home", TestSupport.BSSID, -55, 2437, 0, 0));
        shadowOf(activity).clickMenuItem(ViewIds.action_refresh);

        // The SSID is shown with its quotes, as the connection reports it.
        assertEquals("\"Home\"", ((TextView) activity.findViewById(res.ViewIds.ssidText)).getText().toString());
        assertEquals(1, activity.scanResults.size());
    }

    @Test
    public void drawerItemsStartTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = activity.findViewById(ViewIds.nav_view);
        // These two arrays run in parallel. A null entry means the item should start the system
        // Wi-Fi settings action instead of an app class.
        int[] items = {ViewIds.nav_heatmap, ViewIds.nav_network, ViewIds.nav_realtime_graph, ViewIds.nav_wifi_settings};
        String[] started = {HeatmapSaveLoadActivity.class.getName(), NetworkActivity.class.getName(), RealTimeGraphActivity.class.getName(), null};
        for (int i = 0; i < items.length; i++) {
            // Selecting an item through the menu runs the drawer's selection handler just as a tap
            // would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (started[i] == null) {
                assertEquals(android.provider.Settings.ACTION_WIFI_SETTINGS, intent.getAction());
            } else {
                assertEquals(started[i], intent.getComponent().getClassName());
            }
        }
        // The four items above start their screens but leave the main screen running.
        assertFalse(activity.isFinishing());

        // Settings is the item whose start also finishes the main screen.
        nav.getMenu().performIdentifierAction(ViewIds.nav_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs the drawer's slide to its end, a frame at a time.
     */
    private static void settle(DrawerLayout drawer) {
        // 50 steps of 20 ms advance the clock by one second. computeScroll moves the drawer's
        // slide on by one frame each step.
        for (int i = 0; i < 50; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home button opens the drawer, which then needs settling before it reports open.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        DrawerLayout drawer = activity.findViewById(ViewIds.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Back with the drawer open closes the drawer and leaves the activity running.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing());
    }
}
