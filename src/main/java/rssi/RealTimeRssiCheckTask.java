/*
 * Runs a background loop that builds a fresh MyConnectInfo from the activity about once a second
 * and hands each sample to a RssiSampleListener on the UI thread. doInBackground runs pollRssi
 * until the task is cancelled or the activity is null. Each sample goes out through
 * publishProgress, and onProgressUpdate unpacks the four values in the same order and calls the
 * listener.
 */
package rssi;

import android.app.Activity;
import android.os.AsyncTask;

import app.util.LogUtils;

import net.i.akihiro.simplewifianalyzer.data.MyConnectInfo;

/**
 * Polls the current connection about once per second and reports each sample to the listener.
 */
public class RealTimeRssiCheckTask
    extends
        AsyncTask
{
Activity activity;
RssiSampleListener listener;


public RealTimeRssiCheckTask(Activity activity, RssiSampleListener listener)
    {
    this.activity = activity;
    this.listener = listener;
    }

protected Integer pollRssi(Integer... params)
    {
    long lastTs = 0;
    int sampleCount=0;
    while (!isCancelled())
        {
        long now = System.currentTimeMillis();
        // The wait is the part of one second not yet used since lastTs; for example, 300 ms
        // elapsed gives a 700 ms sleep. A non-positive value, as on the first pass where lastTs is
        // 0, samples at once.
        long msToWait = 1000-(now - lastTs);
        if (msToWait > 0)// anchor our loop
            {
            try
                {
                Thread.sleep(msToWait);
                LogUtils.logNoop("RealTimeRssiCheckAsyncTask", "sleep " + String.valueOf(msToWait));
                }
            catch (InterruptedException e)
                {
                // An interrupted sleep is only printed, and the pass goes on to take its sample;
                // the cancel flag is checked at the top of the next pass.
                e.printStackTrace();
                }
            }
        if (activity==null)
            break;
        MyConnectInfo ci = MyConnectInfo.newCreate(activity);
        // publish results to UI thread
        publishProgress(
            sampleCount,
            ci.getSSID(),
            ci.getBSSID(),
            ci.getRssi()
            );
        sampleCount++;
        lastTs = now;
        }
    return 0;
    }

protected void handleResult(Integer result)
    {
    LogUtils.logNoop("RealTimeRssiCheckAsyncTask", "onPostExecute");
    }

@Override
protected Object doInBackground(Object[] params)
    {
    return pollRssi();
    }

@Override
protected void onCancelled()
    {
    LogUtils.logNoop("RealTimeRssiCheckAsyncTask","onCancelled()");
    }

@Override
protected void onPostExecute(Object msg)
    {
    handleResult((Integer) msg);
    }

@Override
protected void onPreExecute()
    {
    LogUtils.logNoop("RealTimeRssiCheckAsyncTask", "onPreExecute");
    }

@Override
protected void onProgressUpdate(Object... values)
    {
    // The casts depend on the order and types given to publishProgress: index, SSID, BSSID, RSSI,
    // with the ints boxed as Integer.
    int sampleIndex = (int) values[0];
    String ssid = (String)values[1];
    String bssid = (String)values[2];
    int rssi = (int) values[3];
    listener.onSample(sampleIndex, ssid, bssid, rssi);
    }


}
