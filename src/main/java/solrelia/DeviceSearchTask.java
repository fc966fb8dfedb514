/*
 * Repeatedly discovers devices on the local network in the background until the task is cancelled.
 * Each pass sends an SSDP search, reads the ARP table and joins the two by IP address. Every ARP
 * row with a usable MAC becomes a NetworkEntry, filled from the matching SSDP reply or else with
 * only its IP and MAC. Entries go to publishProgress, so onProgressUpdate and reportDevices hand
 * them to the listener on the UI thread one at a time. Passes start at least five seconds apart,
 * except that the second pass follows the first at once.
 */
package solrelia;

import android.app.Activity;
import android.os.AsyncTask;

import app.util.LogUtils;

import java.util.Iterator;
import java.util.List;

public class DeviceSearchTask extends AsyncTask<Integer, NetworkEntry, Integer> {

    Activity activity;
    DeviceSearchListener listener;


    public DeviceSearchTask(Activity activity, DeviceSearchListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The loop does not end on its own. It returns 0 only when it sees cancellation at the top of
     * a pass.
     */
    protected Integer searchLoop(Integer... params) {
        final int waitMs = 5000;
        long beforeTime = 0;
        boolean isFirst = true;
        while (true) {
            if (isCancelled())
                return 0;

            // currentTime is taken before any sleep and becomes beforeTime when the pass ends, so
            // the gap is measured from the previous pass's check. Example: the previous check ran
            // at t=1000 ms and this one runs at t=3500 ms, giving 2500 ms, so the thread sleeps
            // 2500 ms more.
            long currentTime = System.currentTimeMillis();
            long sleepTime = currentTime - beforeTime;

            if (sleepTime < waitMs) {
                sleepTime = waitMs - sleepTime;
                try {
                    Thread.sleep(sleepTime);
                    LogUtils.logNoop("SearchNetworkDevice", "sleep " + String.valueOf(sleepTime));
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


            List responses = null;
            List arpEntries = null;
            try {
                // The first pass uses the plain search, which keeps every reply. Later passes use
                // discoverDevices, which keeps only replies whose name loads. Setting currentTime
                // to 0 makes beforeTime 0, so the second pass sees a gap far above 5000 ms and
                // does not sleep.
                if (isFirst) {
                    responses = SsdpUtil.sendSearch();
                    currentTime = 0;
                    isFirst = false;
                } else {
                    responses = SsdpUtil.discoverDevices();
                }

                arpEntries = ArpTableReader.readArpTable();

                // continue still runs the finally block, so the timing is updated even for a
                // skipped pass.
                if (responses == null || arpEntries == null) {
                    continue;
                }

                Iterator arpEntryIte = arpEntries.iterator();
                while (arpEntryIte.hasNext()) {
                    ArpInfo arpEntry = (ArpInfo) arpEntryIte.next();

                    // ARP rows with no MAC, or with a MAC made only of zeros once the colons are
                    // removed, are not reported.
                    if (arpEntry.macAddr == null || arpEntry.macAddr.isEmpty()
                            || arpEntry.macAddr.replaceAll(":", "").equals("000000000000")) {
                        continue;
                    }

                    NetworkEntry newDeviceInfo = new NetworkEntry();

                    boolean matched = false;

                    // The first reply whose non-empty IP equals the ARP row's IP is used. The MAC
                    // still comes from the ARP row.
                    Iterator responseIte = responses.iterator();
                    while (responseIte.hasNext()) {
                        SsdpResponse response = (SsdpResponse) responseIte.next();
                        if (!response.getIp().isEmpty() &&
                                response.getIp().equals(arpEntry.ipAddr)) {
                            matched = true;
                            newDeviceInfo.setName(response.getName());
                            newDeviceInfo.setImageUrl(response.getImageUrl());
                            newDeviceInfo.setIp(response.getIp());
                            newDeviceInfo.setMac(arpEntry.macAddr);


                            newDeviceInfo.setVendor(response.getVendor());
                            newDeviceInfo.setModel(response.getModel());
                            newDeviceInfo.setFirmware(response.getFirmware());
                            newDeviceInfo.setLocation(response.getLocation());
                            newDeviceInfo.setUsn(response.getUsn());
                            newDeviceInfo.setUuid(response.getUuid());
                            newDeviceInfo.setDeviceDescription(response.getDeviceDescription());
                            newDeviceInfo.setServer(response.getServer());

                            break;
                        }
                    }

                    // Without a matching reply, only IP and MAC are set. The other fields are set
                    // to null, which is already their value on a new entry.
                    if (!matched) {
                        newDeviceInfo.setName(null);
                        newDeviceInfo.setImageUrl(null);

                        newDeviceInfo.setIp(arpEntry.ipAddr);
                        newDeviceInfo.setMac(arpEntry.macAddr);

                        newDeviceInfo.setVendor(null);
                        newDeviceInfo.setModel(null);
                        newDeviceInfo.setFirmware(null);
                        newDeviceInfo.setLocation(null);
                        newDeviceInfo.setUsn(null);
                        newDeviceInfo.setUuid(null);
                        newDeviceInfo.setDeviceDescription(null);
                        newDeviceInfo.setServer(null);
                    }

                    // Each call publishes a single entry, which is why reportDevices reads only
                    // params[0].
                    publishProgress(newDeviceInfo);
                }

            } catch (Exception e) {
                // Any failure in a pass, such as an I/O error from the socket or the ARP file, is
                // printed, and the loop goes on to the next pass.
                e.printStackTrace();
            } finally {
                // the next pass waits relative to the start of this one
                beforeTime = currentTime;
            }

        }
    }

    protected void reportDevices(NetworkEntry... params) {
        // Runs on the UI thread. The listener's boolean result is not used.
        listener.onDeviceFound(params[0]);
    }

    protected void onSearchFinished(Integer integer) {
        LogUtils.logNoop("SearchNetworkDevice", "onPostExecute");
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        // The loop returns only after isCancelled() is true, and AsyncTask then calls onCancelled
        // rather than onPostExecute.
        return searchLoop(params);
    }

    @Override
    protected void onCancelled() {
        LogUtils.logNoop("SearchNetworkDevice", "onCancelled()");
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onSearchFinished(integer);
    }

    @Override
    protected void onPreExecute() {
        LogUtils.logNoop("SearchNetworkDevice", "onPreExecute");
    }

    @Override
    protected void onProgressUpdate(NetworkEntry... values) {
        reportDevices(values);
    }
}
