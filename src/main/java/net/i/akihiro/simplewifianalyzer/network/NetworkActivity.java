/*
 * Lists the devices and checks found on the current Wi-Fi network as rows in a ListView backed by
 * a shared EntryStore list. onResume binds to Wi-Fi, rebuilds the adapter and reads fresh
 * connection info. When connected, it seeds fixed rows and starts four async tasks (device search,
 * subnet host scan, web connectivity check, ping) whose results go through upsertEntry; onPause
 * unbinds and cancels them all. Rows are keyed by MAC, so a result carrying a seeded MAC
 * overwrites that seeded row instead of adding a new one. The action-bar reload repeats the resume
 * sequence, and tapping certain row types opens a browser or the captive portal login screen.
 */
package net.i.akihiro.simplewifianalyzer.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import res.StringIds;

import solrelia.NetworkEntry;
import solrelia.EntryAdapter;
import solrelia.EntryStore;
import solrelia.WebCheckListener;
import solrelia.DeviceSearchListener;
import solrelia.PingListener;
import solrelia.PingResult;
import solrelia.DeviceSearchTask;
import solrelia.HostScanTask;
import solrelia.WebCheckTask;

import host.ActivityHost;

import res.LayoutIds;
import res.ViewIds;
import res.DrawableIds;
import res.MenuIds;

import app.util.LogUtils;
import app.util.WifiUtils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;

public class NetworkActivity extends AppCompatActivity implements ActivityHost{
    /**
     * Held so the anonymous listener classes can pass the activity as a Context to the adapter,
     * toasts and intents.
     */
    private Context context = this;
    ListView listView = null;
    private TextView statusView = null;

    /**
     * entryStore comes from EntryStore.getInstance() in onResume, so its list outlives this
     * activity instance until back, home or reload clears it. connectInfo is re-created on each
     * resume or reload and must be set before any upsert, which compares against its gateway.
     */
    EntryStore           entryStore   = null;
    EntryAdapter         entryAdapter = null;
    MyConnectInfo        connectInfo  = null;

    /**
     * Each task field holds the most recent run. A start method cancels the previous run before
     * replacing it, and the cancel methods also null the field so a later cancel does nothing.
     */
    private DeviceSearchTask	deviceSearchTask    = null;
    private HostScanTask        hostScanTask        = null;
    private WebCheckTask        webCheckTask        = null;
    private HostScanTask        pingTask            = null;

    /**
     * Seeds three rows in a fixed order: the web site row (type 1, keyed "DUMMY_MAC_WEB_SITE"),
     * the connectivity-check placeholder (type 4, keyed "DUMMY_WEB_CONNECT") and this device (type
     * 3, keyed by its own MAC). Ping and web-check results later reuse the first two keys, so
     * upsertEntry updates these rows in place. Callers seed only when the list is empty, which
     * keeps the rows from being duplicated across resumes.
     */
    private synchronized void addDummyEntries() {
        // ダミー項目をセット
        {
            final NetworkEntry targetEntry = new NetworkEntry();
            targetEntry.setType(1);
            targetEntry.setName(getString(StringIds.web_site_name));
            targetEntry.setIp("");
            targetEntry.setMac("DUMMY_MAC_WEB_SITE");
            entryStore.entries.add(targetEntry);
        }
        {
            final NetworkEntry targetEntry = new NetworkEntry();
            targetEntry.setType(4);
            targetEntry.setName(getString(StringIds.web_connect_checking));
            targetEntry.setIp("connectivitycheck.gstatic.com/generate_204");
            targetEntry.setMac("DUMMY_WEB_CONNECT");
            entryStore.entries.add(targetEntry);
        }
        {
            final NetworkEntry targetEntry = new NetworkEntry();
            targetEntry.setType(3);
            targetEntry.setName(getString(StringIds.this_device_name));
            // The this-device row takes its IP and MAC from connectInfo, so connectInfo must
            // already be created.
            targetEntry.setIp(connectInfo.getIpAddress());
            targetEntry.setMac(connectInfo.getMacAddress());
            entryStore.entries.add(targetEntry);
        }
    }

    /**
     * Inserts or updates one row and refreshes the adapter only when something was added or
     * changed. It is synchronized on the activity, as is addDummyEntries, so the two do not change
     * the list at the same time.
     */
    private synchronized void upsertEntry(final NetworkEntry newEntry) {
        // Any incoming result means there is something to show, so the status message is hidden.
        statusView.setVisibility(View.GONE);

        // type 2 marks the gateway
        if ( newEntry.getIp().equals(connectInfo.getGateway())) {
            newEntry.setType(2);
        }

        int		    targetIndex = 0;
        boolean     find = false;
        NetworkEntry targetEntry;
        // Linear search for the first row whose non-null, non-empty MAC equals the new entry's
        // MAC. Rows without a MAC never match, so a new entry with an empty MAC is always added as
        // a new row.
        for (int index=0; index < entryStore.entries.size(); index++) {
            targetEntry = entryStore.entries.get(index);

            if ( (targetEntry.getMac() != null) &&   !(targetEntry.getMac().isEmpty()) &&
                 (targetEntry.getMac().equals(newEntry.getMac())) ) {
                find        = true;
                targetIndex = index;
                break;
            }
        }
        if ( !find ) {
            final NetworkEntry item = new NetworkEntry();
            // updateFrom copies the new entry's fields into a fresh item, and that item, not
            // newEntry, is what goes into the list.
            item.updateFrom(newEntry, false, false);
            int             insertIndex = 0;
            // A gateway goes before the first row of type 0 or type 3. With the seeded order 1, 4,
            // 3, the loop skips indexes 0 and 1 and stops at 2, so the gateway lands just above
            // this device. The loop needs such a row to exist, and the seeded this-device row
            // provides one.
            if ( newEntry.getType() == 2 ) {
                if (entryStore.entries.size() > 0) {
                    while ( (entryStore.entries.get(insertIndex).getType() != 0)  &&
                            (entryStore.entries.get(insertIndex).getType() != 3) ) {
                        insertIndex++;
                    }
                }
                entryStore.entries.add(insertIndex, item);
            } else {
                // All other new rows are appended at the end of the list.
                insertIndex = entryStore.entries.size();
                entryStore.entries.add(insertIndex, item);
            }
            LogUtils.logNoop("NetworkActivity", "Add(New): " + item.toString());
            entryAdapter.notifyDataSetChanged();
        } else {
            final NetworkEntry targetEntryItem = entryStore.entries.get(targetIndex);
            // updateFrom's boolean result decides whether anything happens; when it reports no
            // change, neither the list nor the log is touched.
            if ( targetEntryItem.updateFrom( newEntry, false, false ) ) {
                if ( newEntry.getType() == 2 ) {
                    // A changed gateway row is cloned, removed and reinserted using the same type
                    // 0/type 3 search as above. The removal comes first, so the search runs over
                    // the list without the old gateway row.
                    final NetworkEntry modifyItem = targetEntryItem.clone();
                    entryStore.entries.remove(targetIndex);
                    int             insertIndex = 0;
                    if (entryStore.entries.size() > 0) {
                        final NetworkEntry item = entryStore.entries.get( 0 );
                        while ( (entryStore.entries.get(insertIndex).getType() != 0)  &&
                                (entryStore.entries.get(insertIndex).getType() != 3) ) {
                                insertIndex++;
                        }
                    }
                    entryStore.entries.add(insertIndex, modifyItem);
                }
                entryAdapter.notifyDataSetChanged();
                LogUtils.logNoop("NetworkActivity", "Update(New): " + targetEntryItem.toString());
            }
        }
    }

    private void setupAdapter() {
        entryAdapter = new EntryAdapter(context, entryStore.entries);
        listView.setAdapter(entryAdapter);
    }

    private void clearEntries() {
        if ( entryStore != null )  {
            entryStore.entries.clear();
        }
    }

    /**
     * Sets the title to the network type name and SSID when the active network is a connected
     * Wi-Fi one, and to the not-Wi-Fi text otherwise, then picks the status message from
     * connectInfo. The title is set before the null checks, so it updates even when statusView is
     * missing.
     */
    private void updateStatus() {
        String title;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI) {
            WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = manager.getConnectionInfo();
            title = info.getTypeName() + ": " + wifiInfo.getSSID();
        } else {
            title = getString(StringIds.title_not_wifi);
        }
        setTitle(title);

        if ( !connectInfo.getIsWifiEnabled() ) {
            if ( statusView == null ) {
                return;
            }
            statusView.setText(getString(StringIds.wifi_disabled_message));
            statusView.setVisibility(View.VISIBLE);
        } else if ( connectInfo.getIsConnected() ) {
            if ( statusView == null ) {
                return;
            }
            statusView.setText(getString(StringIds.connected_message));
            // When connected, the message is hidden only once rows exist; with no rows, its
            // visibility is left as it was.
            if ( entryStore != null && entryStore.entries.size() > 0 ) {
                statusView.setVisibility(View.GONE);
            }
        } else {
            if ( statusView == null ) {
                return;
            }
            statusView.setText(getString(StringIds.not_connected_message));
            statusView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any running web check with a new one. Its result row reuses the "DUMMY_WEB_CONNECT"
     * key, so it overwrites the type 4 placeholder seeded by addDummyEntries.
     */
    public void startWebCheck() {
        if ( webCheckTask != null )
            webCheckTask.cancel( true );

        webCheckTask = new WebCheckTask(new WebCheckListener() {
            @Override
            public boolean onCheckCancelled() {
                return false;
            }

            @Override
            public boolean onCheckResult(URL url, int status) {
                final NetworkEntry newEntry = new NetworkEntry();
                newEntry.setMac("DUMMY_WEB_CONNECT");
                // Status 204 maps to type 5, -1 to type 6, and any other code to type 7. For
                // example, a 302 becomes a type 7 row reading "Status: 302
                // (connectivitycheck.gstatic.com/generate_204)", and tapping a type 7 row opens
                // CaptivePortalLoginActivity.
                if ( status == 204 ) {
                    newEntry.setIp("Status: " + String.valueOf(status)
                            + " (connectivitycheck.gstatic.com/generate_204)");
                    newEntry.setName(getString(StringIds.internet_available));
                    newEntry.setType(5);
                } else if ( status == -1 ) {
                    newEntry.setIp("Status: " + getString(StringIds.status_error)
                            + " (connectivitycheck.gstatic.com/generate_204)");
                    newEntry.setName(getString(StringIds.internet_unavailable));
                    newEntry.setType(6);
                } else {
                    newEntry.setIp("Status: " + String.valueOf(status)
                            + " (connectivitycheck.gstatic.com/generate_204)");
                    newEntry.setName(getString(StringIds.login_required));
                    newEntry.setType(7);
                }
                upsertEntry(newEntry);
                return false;
            }
        });
        webCheckTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startDeviceSearch() {
        if ( deviceSearchTask != null )
            deviceSearchTask.cancel( true );

        deviceSearchTask = new DeviceSearchTask(this, new DeviceSearchListener() {
            // Every found device goes through upsertEntry, so a device reported again with the
            // same MAC updates its row rather than adding one.
            @Override
            public boolean onDeviceFound(NetworkEntry newEntry) {
                upsertEntry( newEntry );
                return true;
            }
        });
        deviceSearchTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startHostScan() {
        final List<String> hosts = new ArrayList<>();

        if ( hostScanTask != null )
            hostScanTask.cancel( true );

        String hostIp = connectInfo.getIpAddress();

        int index = ( hostIp != null ) ? hostIp.lastIndexOf(".") : -1;
        if ( index >= 0 ) {
            String prefix = hostIp.substring( 0, index+1 );
            for (int addrIndex = 1; addrIndex < 256; addrIndex++) {
                hosts.add(prefix + String.valueOf(addrIndex));
            }
            // The scan listener ignores every callback, so rows for discovered hosts come only
            // through the device search's onDeviceFound.
            hostScanTask = new HostScanTask(hosts, 1, 56, 0.01, new PingListener() {
                @Override
                public boolean onPingCancelled() {
                    return false;
                }

                @Override
                public boolean onPingFinished(int i) {
                    return false;
                }

                @Override
                public boolean onPingResult(String s, PingResult pingResult) {
                    return false;
                }
            });
            hostScanTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Pings one host, taken from the "simplewifianalyzer.ping.host" system property or
     * "google.com" when it is unset, and writes the average into the seeded web site row.
     */
    public void startPing() {
        if ( pingTask != null )
            pingTask.cancel( true );

        final List<String> hosts = new ArrayList<>();
        hosts.add( System.getProperty( "simplewifianalyzer.ping.host", "google.com" ) );
        pingTask = new HostScanTask(hosts, new PingListener() {
            @Override
            public boolean onPingCancelled() {
                return false;
            }

            @Override
            public boolean onPingFinished(int step) {
                return false;
            }

            @Override
            public boolean onPingResult(String targetHost, final PingResult pingResult) {
                // A null result leaves the row unchanged.
                if ( pingResult == null ) return false;

                final NetworkEntry newEntry = new NetworkEntry();
                newEntry.setType(1);
                // For an average of 23 against google.com, the row's IP field reads "Ping: 23ms
                // (google.com)". The "DUMMY_MAC_WEB_SITE" key makes upsertEntry update the type 1
                // row added by addDummyEntries.
                newEntry.setIp("Ping: " + pingResult.getAverage() + "ms" + " (" + targetHost + ")");
                newEntry.setMac("DUMMY_MAC_WEB_SITE");
                upsertEntry( newEntry );
                return false;
            }
        });
        pingTask.executeOnExecutor( AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Requests cancellation with cancel(true) and drops the reference, so calling it again, or
     * before any start, does nothing. The three cancel methods below follow the same pattern.
     */
    public void cancelWebCheck() {
        if ( webCheckTask != null ) {
            webCheckTask.cancel( true );
            webCheckTask = null;
        }
    }

    public void cancelDeviceSearch() {
        if ( deviceSearchTask != null ) {
            deviceSearchTask.cancel( true );
            deviceSearchTask = null;
        }
    }

    public void cancelHostScan() {
        if ( hostScanTask != null ) {
            hostScanTask.cancel( true );
            hostScanTask = null;
        }
    }

    public void cancelPing() {
        if ( pingTask != null ) {
            pingTask.cancel( true );
            pingTask = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set ui object pointer
        setContentView(LayoutIds.activity_network);

        final Toolbar toolbar = (Toolbar) findViewById( ViewIds.toolbar );
        toolbar.setNavigationIcon(DrawableIds.ic_navigation);
        getIntent();
        setSupportActionBar(toolbar);

        // Each tap reads its row from the adapter by position. Only types 0, 2 and 7 react; every
        // other type is ignored.
        listView = (ListView) findViewById(ViewIds.list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView av, View v, int pos, long id) {
                final android.widget.ListView listView = (android.widget.ListView) av;
                final NetworkEntry entry = (NetworkEntry) listView.getItemAtPosition(pos);

                if ( (entry.getType() == 2) ||
                     (entry.getType() == 0) ) {
                    try {
                        Uri uri = Uri.parse("http://" + entry.getIp());
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.logNoop("NetworkActivity", "LaunchApp: " + e.getLocalizedMessage());
                        Toast.makeText(context, getString(StringIds.launch_failed), Toast.LENGTH_SHORT).show();
                    }
                } else if ( entry.getType() == 7 ) {
                    try {
                        Intent intent = new Intent( context, CaptivePortalLoginActivity.class );
                        startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.logNoop("NetworkActivity", "LaunchApp: " + e.getLocalizedMessage());
                        Toast.makeText(context, getString(StringIds.launch_failed), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        statusView = (TextView) findViewById(ViewIds.status_text);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.menu_network, menu);
        return true;
    }

    /**
     * Back empties the shared list before the default handling, so the next onResume finds it
     * empty and seeds the fixed rows again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ( keyCode == KeyEvent.KEYCODE_BACK ){
            clearEntries();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int selectedItemId = item.getItemId();
        // Home clears the shared list and closes the activity, like back.
        if (selectedItemId == android.R.id.home) {
            clearEntries();
            finish();
            return true;
        } else if (selectedItemId == ViewIds.action_reload) {
            entryStore.entries.clear();
            setupAdapter();
            connectInfo = MyConnectInfo.newCreate( this );
            if( connectInfo.getIsConnected() ) {
                if ( entryStore.entries.size() == 0 ) {
                    addDummyEntries();
                }
                startDeviceSearch();
                startHostScan();
                startWebCheck();
                startPing();
            } else {
                entryStore.entries.clear();
            }
            updateStatus();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Leaving the screen unbinds the process from Wi-Fi and requests cancellation of all four
     * tasks.
     */
    @Override
    public void onPause() {
        WifiUtils.unbindProcessNetwork(this);
        cancelDeviceSearch();
        cancelHostScan();
        cancelWebCheck();
        cancelPing();
        super.onPause();
    }

    /**
     * Binds to Wi-Fi before any task starts, then builds a new adapter over the shared list.
     * connectInfo is created before the tasks because addDummyEntries and upsertEntry read it.
     * When not connected, the list is emptied so stale rows from an earlier session are not shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        WifiUtils.bindToWifiNetwork(this);
        entryStore = EntryStore.getInstance();
        setupAdapter();
        connectInfo = MyConnectInfo.newCreate( this );
        if( connectInfo.getIsConnected() ) {
            if ( entryStore.entries.size() == 0 ) {
                addDummyEntries();
            }
            startDeviceSearch();
            startHostScan();
            startWebCheck();
            startPing();
        } else {
            entryStore.entries.clear();
        }

        updateStatus();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
