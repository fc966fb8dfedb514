/*
 * Shows scan results in a ListView, filtered and sorted again whenever the data, the
 * hidden-network flag or the view changes. setScanResults and setShowHidden can run before or
 * after onCreateView. updateList waits until both the view and the results exist, then builds a
 * fresh adapter.
 */
package app.scan.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.util.WifiUtils;

import res.LayoutIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;
import net.i.akihiro.simplewifianalyzer.data.MyScanResultAdapter;

/**
 * Scan results as a list, strongest first. Networks with an empty SSID are listed only when
 * setShowHidden(true) was called.
 */
public class ScanListFragment extends Fragment
{
    /**
     * Each element must be a MyScanResult, since updateList casts every one.
     */
    private List scanResults = null;
    /**
     * Stored only; nothing in the list reads it.
     */
    private MyConnectInfo connectInfo = null;
    private boolean showHidden = false;
    private ListView listView = null;

    public static ScanListFragment newInstance(Bundle params)
    {
        ScanListFragment fragment = new ScanListFragment();
        // The given bundle is used as the arguments unchanged.
        fragment.setArguments(params);
        return fragment;
    }

    /**
     * Results that arrive before the view exists are kept and listed in onCreateView.
     */
    public void setScanResults(List results)
    {
        scanResults = results;
        updateList();
    }

    public void setConnectInfo(MyConnectInfo connectInfo)
    {
        this.connectInfo = connectInfo;
    }

    public void setShowHidden(boolean showHidden)
    {
        this.showHidden = showHidden;
        updateList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated layout root is itself the ListView.
        listView = (ListView) inflater.inflate(LayoutIds.fragmentScanList, container, false);
        updateList();
        return listView;
    }

    private void updateList()
    {
        if (listView == null || scanResults == null)
        {
            return;
        }
        // A new list is filtered and sorted, so the host's list keeps its own order.
        List<MyScanResult> shown = new ArrayList<MyScanResult>();
        for (Object result : scanResults)
        {
            MyScanResult scanResult = (MyScanResult) result;
            // A null SSID counts as empty.
            if (showHidden || (scanResult.SSID != null && !scanResult.SSID.isEmpty()))
            {
                shown.add(scanResult);
            }
        }
        // The order comes from WifiUtils.LevelComparator.
        Collections.sort(shown, new WifiUtils.LevelComparator());
        // The adapter is replaced on every update rather than refreshed in place.
        listView.setAdapter(new MyScanResultAdapter(getActivity(), shown));
    }
}
