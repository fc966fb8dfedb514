/*
 * Shows a saved scan, read from a folder named in the launching intent, as tabs: connection info,
 * one channel chart per enabled frequency band, and a scan list. onCreate loads scanResults from
 * ScanResultList.csv and connectInfo from the same folder, then builds the list of tab titles from
 * preferences. A FragmentPagerAdapter maps each title back to a fragment type. Fragments receive
 * the shared scanResults and connectInfo when they are created, again on every page change, and
 * once through pushResultsToFragments and pushInfoToFragments after the pager is set up.
 */
package net.i.akihiro.simplewifianalyzer.scan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.scan.ui.ChannelChartFragment;
import app.scan.ui.ConnectInfoFragment;
import app.scan.ui.ExportFragment;
import app.scan.ui.ScanListFragment;
import app.util.PrefUtils;
import app.util.WifiUtils;

import res.DrawableIds;
import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import host.ActivityHost;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;

public class PreviewActivity extends AppCompatActivity implements ActivityHost {

    /**
     * Kept so the anonymous adapter and listener can pass the activity where `this` would mean the
     * inner object.
     */
    private Context context = this;
    public List scanResults = null;
    public MyConnectInfo connectInfo = null;
    public FragmentPagerAdapter pagerAdapter = null;

    /**
     * Hands connectInfo to every attached ConnectInfoFragment and ScanListFragment. When it is
     * null, those fragments keep whatever they already had. Returns true in every case.
     */
    public boolean pushInfoToFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ConnectInfoFragment) {
                    ConnectInfoFragment connectInfoFragment = (ConnectInfoFragment) fragment;
                    if (connectInfo != null)
                        connectInfoFragment.setConnectInfo(connectInfo);
                }
                if (fragment instanceof ScanListFragment) {
                    ScanListFragment scanListFragment = (ScanListFragment) fragment;
                    if (connectInfo != null) {
                        scanListFragment.setConnectInfo(connectInfo);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same pattern for scan data: channel charts get both fields, and scan lists get the results.
     * Each value is passed only when non-null, so a missing CSV never clears earlier data.
     */
    public boolean pushResultsToFragments() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof ChannelChartFragment) {
                    ChannelChartFragment channelChartFragment = (ChannelChartFragment) fragment;
                    if (connectInfo != null)
                        channelChartFragment.setConnectInfo(connectInfo);
                    if (scanResults != null)
                        channelChartFragment.setScanResults(scanResults);
                }
                if (fragment instanceof ScanListFragment) {
                    ScanListFragment scanListFragment = (ScanListFragment) fragment;
                    if (scanResults != null)
                        scanListFragment.setScanResults(scanResults);
                }
            }
        }
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityPreview);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        toolbar.setNavigationIcon(DrawableIds.navigationIcon);
        setSupportActionBar(toolbar);
        Intent intent = getIntent();
        if (intent != null) {
            // The intent must carry this extra, since File throws NullPointerException for a null
            // path. The folder's last path segment becomes the title, and both the CSV and the
            // connection info are read from inside it.
            String folderPath = intent.getStringExtra("KEY_FOLDER_PATH_SCAN_RESULT");
            File dirFile = new File(folderPath);
            setTitle(dirFile.getName());
            scanResults = WifiUtils.readScanResultsFromFile(new File(folderPath, "ScanResultList.csv"));
            connectInfo = MyConnectInfo.createFromExternal(this, folderPath);
        }
        TabLayout tabLayout = (TabLayout) findViewById(ViewIds.tabLayout);
        ViewPager pager = (ViewPager) findViewById(ViewIds.viewPager);
        final String connectInfoTitle = getString(StringIds.tabConnectInfo);
        final String band24Title = getString(StringIds.tab24g);
        final String band5W52Title = getString(StringIds.tab5gW52W53);
        final String band5W56Title = getString(StringIds.tab5gW56);
        final String band5W58Title = getString(StringIds.tab5gW58);
        final String scanListTitle = getString(StringIds.tabScanList);

        // Tab order is connection info (only if the folder supplied it), then each enabled band (a
        // missing preference counts as enabled), then the scan list. For example, with info loaded
        // and only 2.4 GHz and W56 enabled, the tabs are info, 2.4, W56, list.
        List<String> tabTitles = new ArrayList<>();
        if (connectInfo != null)
            tabTitles.add(connectInfoTitle);
        if (PrefUtils.getBoolean(this, "key_use_frequency_24g", Boolean.TRUE))
            tabTitles.add(band24Title);
        if (PrefUtils.getBoolean(this, "key_use_frequency_5g_w52_w53", Boolean.TRUE)) {
            tabTitles.add(band5W52Title);
        }
        if (PrefUtils.getBoolean(this, "key_use_frequency_5g_w56", Boolean.TRUE)) {
            tabTitles.add(band5W56Title);
        }
        if (PrefUtils.getBoolean(this, "key_use_frequency_5g_w58", Boolean.TRUE)) {
            tabTitles.add(band5W58Title);
        }
        // The scan-list tab appears only when at least one band is enabled.
        if (PrefUtils.getBoolean(this, "key_use_frequency_24g", Boolean.TRUE)
                || PrefUtils.getBoolean(this, "key_use_frequency_5g_w52_w53", Boolean.TRUE)
                || PrefUtils.getBoolean(this, "key_use_frequency_5g_w56", Boolean.TRUE)
                || PrefUtils.getBoolean(this, "key_use_frequency_5g_w58", Boolean.TRUE)) {
            tabTitles.add(scanListTitle);
        }

        // The pager calls getItem when a page's fragment is first needed, and position indexes
        // straight into tabTitles.
        pagerAdapter =
                new FragmentPagerAdapter(this.getSupportFragmentManager()) {
                    @Override
                    public int getCount() {
                        return tabTitles.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return tabTitles.get(position);
                    }

                    @Override
                    public Fragment getItem(int position) {
                        Fragment fragment;

                        // Each page's kind is recovered by comparing its title, so the six title
                        // strings must differ from one another for the branches to pick correctly.
                        if (tabTitles.get(position).equals(connectInfoTitle)) {
                            // The fragment receives a 1-based position.
                            fragment = ConnectInfoFragment.newInstance(
                                    position + 1);
                            ((ConnectInfoFragment) fragment).setActionsHidden(true);
                            // Falls back to a freshly created MyConnectInfo, and stores it in the
                            // shared field that the later pushes also read.
                            if (connectInfo == null) {
                                connectInfo = MyConnectInfo
                                        .newCreate(context);
                            }
                            if (connectInfo != null)
                                ((ConnectInfoFragment) fragment).setConnectInfo(connectInfo);
                        } else if (tabTitles.get(position).equals(band24Title)
                                || tabTitles.get(position).equals(band5W52Title)
                                || tabTitles.get(position).equals(band5W56Title)
                                || tabTitles.get(position).equals(band5W58Title)) {

                            Bundle args = new Bundle();
                            // Band code by title: 2.4 GHz gives 0, W52/W53 gives 2, W56 gives 3,
                            // and any other title reaching this branch (W58) gives 4.
                            args.putInt("ARG_PARAM_FREQ_TYPE", tabTitles.get(position).equals(band24Title) ? 0 :
                                    (tabTitles.get(position).equals(band5W52Title) ? 2 : (
                                            tabTitles.get(position).equals(band5W56Title) ? 3 : 4))
                            );
                            fragment = ChannelChartFragment
                                    .newInstance(args);
                            ((ChannelChartFragment) fragment)
                                    .setShowConnected(true);
                            if (connectInfo != null)
                                ((ChannelChartFragment) fragment)
                                    .setConnectInfo(connectInfo);
                            if (scanResults != null)
                                ((ChannelChartFragment) fragment)
                                    .setScanResults(scanResults);

                        } else {
                            // Only the scan-list title reaches here. Its data is not set at
                            // creation; it comes from the pushes and the page-change listener.
                            fragment = ScanListFragment.newInstance(new Bundle());
                            ((ScanListFragment) fragment).setShowHidden(true);
                        }
                        return fragment;
                    }
                };
        pager.setAdapter(pagerAdapter);

        // On every page selection, resends the shared data to all fragments the manager holds.
        // Each fragment type receives only the fields it accepts, and ConnectInfoFragment also
        // triggers the newCreate fallback when connectInfo is still null.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                List<Fragment> fragments = getSupportFragmentManager().getFragments();
                for (Fragment fragment : fragments) {
                    if (fragment instanceof ChannelChartFragment) {
                        ChannelChartFragment channelChartFragment = (ChannelChartFragment) fragment;
                        if (connectInfo != null)
                            channelChartFragment.setConnectInfo(connectInfo);
                        if (scanResults != null)
                            channelChartFragment.setScanResults(scanResults);
                    }
                    if (fragment instanceof ExportFragment) {
                        ExportFragment exportFragment = (ExportFragment) fragment;
                        if (scanResults != null)
                            exportFragment.setScanResults(scanResults);
                        if (connectInfo != null)
                            exportFragment.setConnectInfo(connectInfo);
                    }
                    if (fragment instanceof ConnectInfoFragment) {
                        ConnectInfoFragment connectInfoFragment = (ConnectInfoFragment) fragment;
                        if (connectInfo == null) {
                            connectInfo = MyConnectInfo
                                    .newCreate(context);
                        }
                        if (connectInfo != null)
                            connectInfoFragment.setConnectInfo(connectInfo);
                    }
                    if (fragment instanceof ScanListFragment) {
                        ScanListFragment scanListFragment = (ScanListFragment) fragment;
                        if (connectInfo != null)
                            scanListFragment.setConnectInfo(connectInfo);
                        if (scanResults != null)
                            scanListFragment.setScanResults(scanResults);
                    }
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Called after setAdapter, so the tabs take their labels from getPageTitle.
        tabLayout.setupWithViewPager(pager);
        // These pushes reach only fragments the manager already holds at this point. Pages created
        // later get their data in getItem or on page selection.
        pushResultsToFragments();
        pushInfoToFragments();
    }

    /**
     * actionNoop is consumed without doing anything, and home closes the preview. Any other item
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == ViewIds.actionNoop) {
            return true;
        }

        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
