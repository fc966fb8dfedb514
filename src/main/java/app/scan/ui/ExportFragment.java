/*
 * Writes the current scan results to a CSV file in a new folder under the scan directory and lists
 * that directory's folders. The host passes data in through setScanResults and setConnectInfo. The
 * button calls saveScan, which writes the file, has the connection info save itself into the same
 * folder, then refreshes the list. A tapped name is joined back onto the scan directory, and its
 * absolute path goes to PreviewActivity under KEY_FOLDER_PATH_SCAN_RESULT.
 */
package app.scan.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.util.FileUtils;
import app.util.LogUtils;
import app.util.WifiUtils;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;
import net.i.akihiro.simplewifianalyzer.data.MyScanResult;
import net.i.akihiro.simplewifianalyzer.scan.PreviewActivity;

/**
 * Export log page: saves the current scan into a new folder under the scan directory
 * (ScanResultList.csv and the connection info) and lists the saved folders; a tap opens one in
 * PreviewActivity.
 */
public class ExportFragment extends Fragment
{
    /**
     * A raw list set by the host. Each element is cast to MyScanResult when written, so the list
     * must hold only MyScanResult objects.
     */
    private List scanResults = null;
    private MyConnectInfo connectInfo = null;
    /**
     * Set in onCreateView; refreshList, and so saveScan, need it.
     */
    private ListView listView = null;

    public static ExportFragment newInstance(int pageNum)
    {
        ExportFragment fragment = new ExportFragment();
        Bundle args = new Bundle();
        // The page number is only stored in the arguments.
        args.putInt("page", pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    public void setScanResults(List results)
    {
        scanResults = results;
    }

    public void setConnectInfo(MyConnectInfo connectInfo)
    {
        this.connectInfo = connectInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(LayoutIds.fragmentExport, container, false);
        rootView.findViewById(ViewIds.exportButton).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                saveScan();
            }
        });
        listView = (ListView) rootView.findViewById(ViewIds.exportList);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item text is a folder name, so the full path is rebuilt from the scan
                // directory.
                File folder = new File(FileUtils.getScanDir(getActivity()), (String) parent.getItemAtPosition(position));
                Intent intent = new Intent(getActivity(), PreviewActivity.class);
                intent.putExtra("KEY_FOLDER_PATH_SCAN_RESULT", folder.getAbsolutePath());
                startActivity(intent);
            }
        });
        refreshList();
        return rootView;
    }

    /**
     * The folder is named by the time of saving, for example 20260801120000. Without scan results
     * nothing is written.
     */
    private void saveScan()
    {
        if (scanResults == null || scanResults.isEmpty())
        {
            Toast.makeText(getActivity(), getString(StringIds.exportNoResults), Toast.LENGTH_SHORT).show();
            return;
        }
        // The pattern is fixed-width digits, so names sort in time order. Two saves in the same
        // second reuse one folder, and the second replaces ScanResultList.csv.
        String name = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        File folder = new File(FileUtils.getScanDir(getActivity()), name);
        folder.mkdirs();
        // try-with-resources closes the writer and the file under it even when a write fails;
        // UTF-8 is named explicitly.
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(new File(folder, "ScanResultList.csv")), "UTF-8"))
        {
            writer.write(WifiUtils.getCsvHeader() + "\n");
            for (Object result : scanResults)
            {
                writer.write(WifiUtils.toCsvLine((MyScanResult) result) + "\n");
            }
        }
        catch (IOException e)
        {
            // A failed write is only logged. The connection info is still saved and the list
            // refreshed, so a folder can appear with a partial CSV.
            LogUtils.logError("ExportFragment", "Save: " + e.getLocalizedMessage());
        }
        if (connectInfo != null)
        {
            connectInfo.saveToExternal(getActivity(), folder.getPath());
        }
        refreshList();
    }

    private void refreshList()
    {
        String[] names = FileUtils.getScanDir(getActivity()).list();
        // list() returns null when the scan directory does not exist or cannot be read; an empty
        // array then gives an empty list.
        if (names == null)
        {
            names = new String[0];
        }
        // A plain string sort; with the timestamp names, the oldest folder comes first.
        Arrays.sort(names);
        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
    }
}
