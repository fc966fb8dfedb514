/*
 * Runs the main screen of a Wi-Fi analyzer. It gathers the current connection info and the scan
 * results filtered by enabled band into shared fields, then pushes them into tab fragments shown
 * in a ViewPager. The tabs themselves depend on the band preferences. A background web check
 * reports a URL and an HTTP response code, which the connect tab shows as portal status. onCreate
 * builds the UI and requests permissions, and the permission callback triggers the first refresh
 * and check. onResume restarts the check, onPause stops it, and onSaveInstanceState carries both
 * data sets across recreation.
 */
package net.i.akihiro.simplewifianalyzer;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.MenuIds;
import app.res.StringIds;
import app.res.ViewIds;

import solrelia.WebCheckListener;
import solrelia.WebCheckTask;

import app.scan.ui.ChannelChartFragment;
import app.scan.ui.ConnectInfoFragment;
import app.scan.ui.ExportFragment;
import app.scan.ui.ScanListFragment;

import app.util.PrefUtils;
import app.util.WifiUtils;

import host.ActivityHost;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.maru.mrd.astawall.MrdAstaWallActivity;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;
import net.i.akihiro.simplewifianalyzer.data.MyScanResultListSerializable;
import net.i.akihiro.simplewifianalyzer.heatmap.HeatmapSaveLoadActivity;
import net.i.akihiro.simplewifianalyzer.network.NetworkActivity;
import net.i.akihiro.simplewifianalyzer.rtgraph.RealTimeGraphActivity;
import net.i.akihiro.simplewifianalyzer.settings.SettingsActivity;

public class MainActivity extends AppCompatActivity implements ActivityHost
{
    /**
     * Kept as a field so the anonymous listeners and the adapter can pass this activity as a
     * Context without qualifying it.
     */
    private Context context = this;
    /**
     * Raw list of results from WifiUtils.toMyScanResults. It is replaced on each refresh rather
     * than edited in place, and every update method pushes the whole list to the fragments.
     */
    public List scanResults = new ArrayList<>();
    /**
     * Stays null until the first refresh or state restore. Many fragment pushes are skipped while
     * it is null.
     */
    public MyConnectInfo connectInfo = null;
    public FragmentPagerAdapter pagerAdapter = null;
    public DrawerLayout drawerLayout = null;
    public NavigationView navigationView = null;

    /**
     * The single web check in flight, or null after stopScan. startScan cancels any earlier task
     * before replacing it.
     */
    private WebCheckTask scanTask = null;
    private URL lastUrl = null;
    /**
     * Sentinel -1 means no check has reported yet. onPageScrollStateChanged relies on this to hold
     * back the portal status.
     */
    private int lastResponseCode = -1;

    /**
     * Runs when the permission dialog returns, whatever the user chose. The map is read only on
     * API 24 and above, because getOrDefault needs that level. The refresh and startScan calls
     * always run, so scanning is attempted even without location access.
     */
    private void handlePermissionResult(Map<String, Boolean> permissionsResult) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // To scan Wifi host
            Boolean fineLocationGranted = permissionsResult.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false);
            Boolean coarseLocationGranted = permissionsResult.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false);
            if (fineLocationGranted != null && fineLocationGranted) {
                // Precise location access granted.
            } else if (coarseLocationGranted != null && coarseLocationGranted) {
                // Only approximate location access granted.
            } else {
                // No location access granted.
            }

            // To export result to file
            Boolean rgranted = permissionsResult.getOrDefault(Manifest.permission.READ_EXTERNAL_STORAGE, false);
            Boolean wgranted = permissionsResult.getOrDefault(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        }

        // In any case, try to scan
        refreshConnectInfo();
        // Refreshing scan results after the connect info lets the chart and list fragments receive
        // the new connectInfo in the same pass.
        refreshScanResults();
        // init and start
        startScan();
    }

    // Iterate FragmentManager and find ConnectInfoFragment
    public boolean updateConnectInfoFragments() {
        // Only fragments already attached to the support fragment manager receive data. Pages the
        // pager has not created yet get their data in getItem or later in
        // onPageScrollStateChanged.
        List<Fragment> currentFragmentList = getSupportFragmentManager().getFragments();
        if (null != currentFragmentList) {
            for (Fragment fragment: currentFragmentList) {
                if (fragment instanceof ConnectInfoFragment) {
                    // Set only non-null
                    if (null != connectInfo) {
                        ((ConnectInfoFragment) fragment).setConnectInfo(connectInfo);
                    }
                }
                // The scan list also shows connection details, so it receives connectInfo next to
                // the connect tab.
                if (fragment instanceof ScanListFragment) {
                    // Set only non-null
                    if (null != connectInfo) {
                        ((ScanListFragment) fragment).setConnectInfo(connectInfo);
                    }
                }
            }
        }
        // Always returns true. Callers such as refreshConnectInfo just pass that value on.
        return true;
    }

    /**
     * Sends the latest check result to the connect tab. Nothing is sent while connectInfo is null,
     * so a result that arrives before the first connection read is kept in lastUrl and
     * lastResponseCode and shown later on a page scroll.
     */
    public boolean updateFragmentsUrl() {
        List<Fragment> currentFragmentList = getSupportFragmentManager().getFragments();
        if (null != currentFragmentList) {
            for (Fragment fragment: currentFragmentList) {
                if (fragment instanceof ConnectInfoFragment) {
                    if (null != connectInfo) {
                        ((ConnectInfoFragment) fragment).showPortalStatus(lastUrl, lastResponseCode);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Clears any portal status on the connect tab before a new check starts, so a result from an
     * earlier check is not left on screen. Like the other walkers, it does nothing while
     * connectInfo is null.
     */
    public boolean resetFragmentsScan() {
        List<Fragment> currentFragmentList = getSupportFragmentManager().getFragments();
        if (null != currentFragmentList) {
            for (Fragment fragment: currentFragmentList) {
                if (fragment instanceof ConnectInfoFragment) {
                    if (null != connectInfo) {
                        ((ConnectInfoFragment) fragment).clearPortalStatus();
                    }
                }
            }
        }
        return true;
    }

    /**
     * Pushes scan results to chart, export and list fragments. The export fragment receives only
     * the results here, and it gets connectInfo only in onPageScrollStateChanged.
     */
    public boolean updateFragmentsScanResults() {
        // Iterate FragmentManager and find fragments to inject table data
        List<Fragment> currentFragmentList = getSupportFragmentManager().getFragments();
        if (null != currentFragmentList) {
            for (Fragment fragment: currentFragmentList) {
                if (fragment instanceof ChannelChartFragment) {
                    // Set only non-null
                    if (null != connectInfo) {
                        ((ChannelChartFragment) fragment).setConnectInfo(connectInfo);
                    }
                    if (null != scanResults) {
                        ((ChannelChartFragment) fragment).setScanResults(scanResults);
                    }
                }
                if (fragment instanceof ExportFragment) {
                    // Set only non-null
                    if (null != scanResults) {
                        ((ExportFragment) fragment).setScanResults(scanResults);
                    }
                }
                if (fragment instanceof ScanListFragment) {
                    // Set only non-null
                    if (null != scanResults) {
                        ((ScanListFragment) fragment).setScanResults(scanResults);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Writes defaults once, guarded by key_is_first_run, which reads as true when unset and is set
     * to false at the end. The link speed maximum is stored as the string "300". A Japanese,
     * Turkish or South African locale turns W52/W53 and W56 on and W58 off. A Chinese or Korean
     * locale turns W56 off and W58 on. Any other country writes no 5 GHz keys. For a US locale,
     * all three later reads fall back to their default of true.
     */
    public void initFirstRunSettings() {
        // Setup default settings on the first run
        if (true == PrefUtils.getBoolean(MainActivity.this, "key_is_first_run", true)) {
            PrefUtils.putString(MainActivity.this, "key_linkspeed_max", String.valueOf(300));
            PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_24g", true);

            // The country comes from the resources configuration locale, so the defaults follow
            // the device language region at first launch. The country can be empty when the locale
            // has none, and then neither branch matches.
            String cc = getResources().getConfiguration().locale.getCountry();
            if (true == cc.equals(Locale.JAPAN.getCountry()) ||
                    true == cc.equals("TR") ||
                    true == cc.equals("ZA")) {
                PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_5g_w52_w53", true);
                PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_5g_w56", true);
                PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_5g_w58", false);
            } else if (true == cc.equals(Locale.CHINA.getCountry()) ||
                    true == cc.equals(Locale.KOREA.getCountry())) {
                PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_5g_w52_w53", true);
                PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_5g_w56", false);
                PrefUtils.putBoolean(MainActivity.this, "key_use_frequency_5g_w58", true);
            }
            PrefUtils.putBoolean(MainActivity.this, "key_is_first_run", false);
        }
    }

    /**
     * Any running check is cancelled before a new one is created, so only one task at a time can
     * write lastUrl and lastResponseCode.
     */
    public void startScan() {
        // Cancelling with interrupt permitted stops an older check, so a stale result cannot
        // overwrite a newer one.
        if (null != scanTask) {
            scanTask.cancel(true);
        }
        resetFragmentsScan();
        // The listener writes the activity fields directly, and updateFragmentsUrl then shows the
        // result on the connect tab.
        scanTask = new WebCheckTask(new WebCheckListener() {
            @Override
            public boolean onCheckCancelled() {
                // The listener never cancels the task
                return false;
            }

            @Override
            public boolean onCheckResult(URL url, int responseCode) {
                // Both values are stored even when no fragment is attached yet.
                // onPageScrollStateChanged replays them once the connect tab exists.
                lastUrl = url;
                lastResponseCode = responseCode;
                return updateFragmentsUrl();
            }
        });
        // Runs on the shared thread pool rather than the default serial executor, so this check
        // does not wait behind other AsyncTasks.
        scanTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Setting the field to null after cancelling lets startScan know no task is pending. A second
     * call is then a no-op.
     */
    public void stopScan() {
        if (null != scanTask) {
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    /**
     * Replaces connectInfo with a fresh reading, which can be null, and returns the result of the
     * fragment push.
     */
    public boolean refreshConnectInfo() {
        connectInfo = MyConnectInfo.newCreate(context);
        return updateConnectInfoFragments();
    }

    /**
     * Each band flag defaults to true when unset, matching initFirstRunSettings and the tab
     * selection in onCreate. A band switched off in preferences is therefore dropped both from the
     * results and from the tabs.
     */
    public boolean refreshScanResults() {
        scanResults = WifiUtils.toMyScanResults(               WifiUtils.filterByEnabledBands(context,
                    PrefUtils.getBoolean(
                            MainActivity.this, "key_use_frequency_24g", true),
                    PrefUtils.getBoolean(
                            MainActivity.this, "key_use_frequency_5g_w52_w53", true),
                    PrefUtils.getBoolean(
                            MainActivity.this, "key_use_frequency_5g_w56", true),
                    PrefUtils.getBoolean(
                            MainActivity.this, "key_use_frequency_5g_w58", true)
                            ));
        return updateFragmentsScanResults();
    }

    // Show the ad wall on clicking button
    public void onClickWall(View view) {
        // The media id is passed as the "id" extra to the wall activity.
        Intent intent = new Intent(this, MrdAstaWallActivity.class);
        intent.putExtra("id", "YOUR_ASTA_WALL_MEDIA_ID");

        // If the wall activity cannot be resolved, a short toast shows the wall_not_found string
        // instead of the app crashing.
        try{
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    getString(StringIds.wall_not_found),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        // The toolbar navigation icon produces android.R.id.home clicks, which
        // onOptionsItemSelected turns into opening the drawer.
        toolbar.setNavigationIcon(DrawableIds.ic_navigation);
        setSupportActionBar(toolbar);
        setTitle(getString(StringIds.title_main));

        // Create the permission launcher
        ActivityResultLauncher<String[]> rpl = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                permissionsResult -> {
                    handlePermissionResult(permissionsResult);
                });

        /* *******************
         * First Run, init some settings
         * *******************/
        initFirstRunSettings();

        /* *******************
         * Launch permission (FINE and COARSE LOCATION, READ and WRITE storage)
         * *******************/
        rpl.launch(new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        });

        /* *******************
         * Just a place holder
         * *******************/
        FloatingActionButton fab = (FloatingActionButton) findViewById(ViewIds.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action label has a null listener, so tapping it only dismisses the snackbar.
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG).setAction("Action", null).show();
            }
        });

        /* ***********
         * Connect to Settings from NavigationDrawer
         * ***********/
        drawerLayout = findViewById(ViewIds.drawer_layout);

        navigationView = findViewById(ViewIds.nav_view);
        // Each branch closes the drawer first. Every launch is wrapped so a missing target
        // activity shows a toast instead of crashing.
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Handle navigation view item clicks here.
                drawerLayout.closeDrawers();

                int id = item.getItemId();
                if (id == ViewIds.nav_main) {
                    // Already on the main screen
                    return true;
                } else if (id == ViewIds.nav_heatmap) {
                    Intent intent = new Intent(MainActivity.this.context, HeatmapSaveLoadActivity.class);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The heatmap screen opens on top of this one, and back returns here with
                        // its state intact.
                        Toast.makeText(context, "Failed to call heatmap", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (id == ViewIds.nav_settings) {
                    Intent intent = new Intent(MainActivity.this.context, SettingsActivity.class);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Failed to call settings", Toast.LENGTH_SHORT).show();
                    }
                    // This activity finishes after opening settings. Tab titles are computed only
                    // in onCreate, so band changes made in settings take effect only in a newly
                    // created instance.
                    finish();
                    return true;
                } else if (id == ViewIds.nav_network) {
                    Intent intent = new Intent(MainActivity.this.context, NetworkActivity.class);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Failed to call network", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (id == ViewIds.nav_wifi_settings) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
                    // NEW_TASK opens the system Wi-Fi settings in their own task instead of
                    // stacking them on this app's task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Failed to call wifi network", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                } else if (id == ViewIds.nav_realtime_graph) {
                    Intent intent = new Intent(MainActivity.this.context, RealTimeGraphActivity.class);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // After this launch, control falls through to the final return true, the
                        // same as the other branches.
                        Toast.makeText(context, "Failed to call RealTimeGraph", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Not implemented yet
                    Toast.makeText(getApplicationContext(), "TBD", Toast.LENGTH_SHORT).show();
                }

                // Returning true marks the item as handled, including for unknown ids after the
                // toast.
                return true;
            }
        });


        /* *******************
         * Connect Graph and List
         * *******************/
        TabLayout tabLayout = (TabLayout) findViewById(ViewIds.tabs);
        ViewPager viewPager = (ViewPager)findViewById(ViewIds.view_pager);

        String connectTitle =  getString(StringIds.tab_connect);
        String frequency24gTitle = getString(StringIds.tab_24g);
        String frequency5gW52Title = getString(StringIds.tab_5g_w52_w53);
        String frequency5gW56Title = getString(StringIds.tab_5g_w56);
        String frequency5gW58Title = getString(StringIds.tab_5g_w58);
        String list =  getString(StringIds.tab_list);
        String exportLog =  getString(StringIds.tab_export_log);
        // Builds the page list in order, and the order decides the tab positions. The connect tab
        // is always first. Band tabs appear only when their preference is on, and list and export
        // appear only if at least one band is on. With only 2.4 GHz enabled the titles are
        // connect, 2.4G, list and export, so there are four pages.
        final List<String> titles = new ArrayList<>();
        {
            titles.add(connectTitle);
            if (true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_24g", true)) {
                titles.add(frequency24gTitle);
            }
            if (true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_5g_w52_w53", true))
            {
                titles.add(frequency5gW52Title);
            }
            if (true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_5g_w56", true))
            {
                titles.add(frequency5gW56Title);
            }
            if (true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_5g_w58", true))
            {
                titles.add(frequency5gW58Title);
            }
            if (true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_24g", true) ||
                true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_5g_w52_w53", true) ||
                true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_5g_w56", true) ||
                true == PrefUtils.getBoolean(MainActivity.this, "key_use_frequency_5g_w58", true)) {
                titles.add(list);
                titles.add(exportLog);
            }
        }

        // getItem is called only when the pager has no fragment yet for a position. Fragments
        // created here stay alive afterwards, so later data reaches them only through the update
        // walkers and the scroll listener.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = null;
                // Pages are identified by comparing title strings, so equal strings in two tab
                // resources would send both positions to the first matching branch.
                if (titles.get(position).equals(connectTitle)) {
                    // For the connect tab the argument is position + 1, which is 1 because this
                    // tab is always first.
                    fragment = ConnectInfoFragment.newInstance(position + 1);
                    if (null == connectInfo) {
                        // Reads the connection lazily if no refresh has filled connectInfo yet,
                        // because the pager can ask for this page before the refresh at the end of
                        // onCreate.
                        connectInfo = MyConnectInfo.newCreate(context);
                    }
                    if (null != connectInfo) {
                        // Set only non-null
                        ((ConnectInfoFragment) fragment).setConnectInfo(connectInfo);
                    }
                } else if (titles.get(position).equals(frequency24gTitle) ||
                            titles.get(position).equals(frequency5gW52Title) ||
                            titles.get(position).equals(frequency5gW56Title) ||
                            titles.get(position).equals(frequency5gW58Title)) {
                    Bundle args = new Bundle();
                    // Each band tab gets a code: 0 for 2.4 GHz, 2 for W52/W53, 3 for W56, and 4
                    // otherwise, which is the W58 tab here. The chart fragment reads it from
                    // ARG_PARAM_FREQ_TYPE.
                    int freqType = 0;
                    if (titles.get(position).equals(frequency24gTitle)) {
                        freqType = 0;
                    } else if (titles.get(position).equals(frequency5gW52Title)) {
                        freqType = 2;
                    } else if (titles.get(position).equals(frequency5gW56Title)) {
                        freqType = 3;
                    } else {
                        freqType = 4;
                    }
                    args.putInt("ARG_PARAM_FREQ_TYPE", freqType);
                    fragment = ChannelChartFragment.newInstance(args);
                    if (null != connectInfo) {
                        // Set only non-null
                        ((ChannelChartFragment) fragment).setConnectInfo(connectInfo);
                    }
                    if (null != scanResults) {
                        ((ChannelChartFragment) fragment).setScanResults(scanResults);
                    }
                } else if (titles.get(position).equals(list)) {
                    Bundle args = new Bundle();
                    // The list fragment is created with empty arguments and no data. It receives
                    // connectInfo and results through the update walkers or on the next page
                    // scroll.
                    fragment = ScanListFragment.newInstance(args);
                } else {
                    // The only title left is the export tab, which receives its position + 1.
                    fragment = ExportFragment.newInstance(position + 1);
                }
                return fragment;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {}
            @Override
            public void onPageSelected(int position) {}
            @Override
            public void onPageScrollStateChanged(int state) {
                List<Fragment> currentFragmentList = getSupportFragmentManager().getFragments();
                // Unlike the other walkers, this loop has no null check on the fragment list.
                for (Fragment fragment : currentFragmentList) {
                    if (fragment instanceof ChannelChartFragment) {
                        // Set only non-null
                        if (null != connectInfo) {
                            ((ChannelChartFragment) fragment).setConnectInfo(connectInfo);
                        }
                        if (null != scanResults) {
                            ((ChannelChartFragment) fragment).setScanResults(scanResults);
                        }
                    }
                    if (fragment instanceof ExportFragment) {
                        // Set only non-null
                        if (null != scanResults) {
                            ((ExportFragment) fragment).setScanResults(scanResults);
                        }
                        if (null != connectInfo) {
                            ((ExportFragment) fragment).setConnectInfo(connectInfo);
                        }

                    }
                    if (fragment instanceof ConnectInfoFragment) {
                        if (null == connectInfo) {
                            // Reads the connection lazily here as well, so the connect tab is not
                            // left empty if no refresh has run yet.
                            connectInfo = MyConnectInfo.newCreate(context);
                        }
                        if (null != connectInfo) {
                            // Set only non-null
                            ((ConnectInfoFragment) fragment).setConnectInfo(connectInfo);
                        }
                        // lastResponseCode stays at -1 until the first check reports back, so no
                        // portal status is shown before that.
                        if (null != lastUrl && lastResponseCode != -1) {
                            ((ConnectInfoFragment) fragment).showPortalStatus(lastUrl, lastResponseCode);
                        }
                    }
                    if (fragment instanceof ScanListFragment) {
                        // Set only non-null
                        if (null != connectInfo) {
                            ((ScanListFragment) fragment).setConnectInfo(connectInfo);
                        }
                        if (null != scanResults) {
                            ((ScanListFragment) fragment).setScanResults(scanResults);
                        }
                    }
                }
            }
        });
        // Tabs take their labels from getPageTitle, so they follow the same ordered titles list.
        tabLayout.setupWithViewPager(viewPager);

        // On a fresh start the data is read from the system. On recreation it is restored from the
        // keys written in onSaveInstanceState, without rescanning.
        if (null == savedInstanceState) {
            refreshScanResults();
            refreshConnectInfo();
        } else {
            // The serializable wrapper is converted back to the list form that the fragments
            // expect.
            scanResults = MyScanResultListSerializable.convertToArrayData(
                    (MyScanResultListSerializable)savedInstanceState.getSerializable("BUNDLE_KEY_SCAN_RESULT_LIST"));
            connectInfo = (MyConnectInfo)savedInstanceState.getSerializable("BUNDLE_KEY_MY_CONNECT_INFO");
            updateFragmentsScanResults();
            updateConnectInfoFragments();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(MenuIds.menu_main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch(keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back while the drawer is open closes the drawer and returns false without
                // calling super. Otherwise the case falls through to default and super handles the
                // key.
                if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.START)) {
                    drawerLayout.closeDrawer(Gravity.START);
                    return false;
                }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();
        // Refresh rereads the connection, then the filtered results, then restarts the web check,
        // which clears the old portal status first.
        if (id == ViewIds.action_refresh) {
            // Refresh
            refreshConnectInfo();
            refreshScanResults();
            startScan();
            return true;
        } else if (id == android.R.id.home) {
            // Open Drawer
            if (null != drawerLayout) {
                drawerLayout.openDrawer(Gravity.START);
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Unbinding the process network and stopping the check here mirrors the binding and
        // startScan in onResume, so no check runs while the screen is paused.
        WifiUtils.unbindProcessNetwork(this);
        stopScan();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The process is bound to the Wi-Fi network before the check starts, so the web check can
        // run over Wi-Fi.
        WifiUtils.bindToWifiNetwork(this);
        startScan();

        MyConnectInfo newConnectInfo = MyConnectInfo.newCreate(context);
        // Replaces and pushes connectInfo when there was none, when the new reading or its BSSID
        // is null, or when the BSSID changed. The null check on this.connectInfo comes first, so
        // getBSSID is never called on a null old value. The same access point keeps the old
        // object.
        if (this.connectInfo == null || newConnectInfo == null ||
            newConnectInfo.getBSSID() == null ||
            false == newConnectInfo.getBSSID().equals(this.connectInfo.getBSSID()) ) {
            this.connectInfo = newConnectInfo;
            updateConnectInfoFragments();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate. A scanResults field of null is passed
        // straight to the conversion helper.
        outState.putSerializable("BUNDLE_KEY_SCAN_RESULT_LIST",
                MyScanResultListSerializable.convertToSerializableeData(scanResults));
        outState.putSerializable("BUNDLE_KEY_MY_CONNECT_INFO", connectInfo);
    }
}
