/*
 * Pings a list of hosts one after another on a background thread and reports each result to a
 * PingListener on the UI thread. Each host goes through PingUtil.ping. The host string and its
 * PingResult, which may be null, are published together and unpacked by reportProgress. When all
 * hosts are done the listener gets onPingFinished, or onPingCancelled if the task was cancelled.
 */
package solrelia;

import android.os.AsyncTask;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class HostScanTask extends AsyncTask<Integer, Object, Integer> {
    List hosts = new ArrayList();
    int pingCount;
    int packetSize;
    double timeout;
    PingListener listener;

    /**
     * The hosts are copied into this task's own list, so later changes to the caller's list do not
     * affect the scan. Each element must be a String.
     */
    public HostScanTask(List hosts, int pingCount, int packetSize, double timeout, PingListener listener) {
        this.listener = listener;
        this.hosts.clear();
        for (int i = 0; i < hosts.size(); i++)
            this.hosts.add(hosts.get(i));

        this.pingCount = pingCount;
        this.packetSize = packetSize;
        this.timeout = timeout;
    }

    public HostScanTask(List hosts, PingListener listener) {
        this.listener = listener;
        this.hosts.clear();
        for (int i = 0; i < hosts.size(); i++)
            this.hosts.add(hosts.get(i));

        // Defaults: 5 echo requests of 64 data bytes, with a timeout of 5 passed to ping's -w
        // option.
        this.pingCount = 5;
        this.packetSize = 64;
        this.timeout = 5;
    }

    /**
     * Always returns 0. Cancellation is checked after each host has been pinged and published, so
     * the loop stops before the next host.
     */
    protected Integer pingHosts(Integer... integers) {
        Integer result = 0;
        for (int i = 0; i < hosts.size(); i++) {
            PingResult pingResult = PingUtil.ping((String) hosts.get(i), pingCount, packetSize, timeout);
            // Host and result travel as one Object array. reportProgress depends on this order and
            // casts each element.
            publishProgress(hosts.get(i), pingResult);
            if (isCancelled()) {
                return result;
            }
        }
        return result;
    }

    protected void reportProgress(Object... params) {
        LogUtils.logNoop("SendPingAsyncTask", "onProgressUpdate");
        String host = (String) params[0];
        PingResult r = (PingResult) params[1];
        // r can be null when the ping failed or printed no summary line.
        listener.onPingResult(host, r);
    }

    protected void reportFinished(Integer integer) {
        LogUtils.logNoop("SendPingAsyncTask", "onPostExecute");
        listener.onPingFinished(integer);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return pingHosts(params);
    }

    @Override
    protected void onCancelled() {
        LogUtils.logNoop("SendPingAsyncTask", "onCancelled()");
        listener.onPingCancelled();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        reportFinished(integer);
    }

    @Override
    protected void onPreExecute() {
        LogUtils.logNoop("SendPingAsyncTask", "onPreExecute");
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        reportProgress(values);
    }
}
