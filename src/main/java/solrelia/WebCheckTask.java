/*
 * Checks internet access once in the background by requesting a URL that answers with an empty 204
 * response. The resulting status code, or -1 on an I/O error, goes to the listener on the UI
 * thread. checkConnection makes the request, onPostExecute forwards its code through reportResult,
 * and cancellation is reported through onCheckCancelled.
 */
package solrelia;

import android.os.AsyncTask;

import app.util.LogUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Async task for checking HTTP connectivity.
 */
public class WebCheckTask extends AsyncTask<Integer, Integer, Integer> {

    WebCheckListener listener;
    URL url;

    public WebCheckTask(WebCheckListener listener) {
        this.listener = listener;

        try {
            // The literal is a well-formed URL, so the catch does not run and url is always set.
            this.url = new URL("http://connectivitycheck.gstatic.com/generate_204");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    protected Integer checkConnection(Integer... params) {
        Integer responseCode = -1;
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Redirects are not followed, so a network that redirects the request, for example to
            // a login page, yields a 3xx code instead of the target page's code.
            connection.setInstanceFollowRedirects(false);
            // Connecting and reading each give up after 5 seconds and throw an IOException, which
            // becomes -1.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/52.0.2743.82 Safari/537.36");
            connection.connect();
            responseCode = connection.getResponseCode();
            // A 200 with a Content-Length of zero is reported as 204, the same as an empty reply.
            if (responseCode == 200 && connection.getContentLength() == 0) {
                responseCode = 204;
            }
        } catch (IOException e) {
            // -1 reports an I/O error
            responseCode = -1;
        } finally {
            if (connection != null) {
                // disconnect runs on every path once a connection object exists.
                connection.disconnect();
            }
        }

        return responseCode;
    }

    protected void reportProgress(Integer... params) {

    }

    protected void reportResult(Integer integer) {
        LogUtils.logNoop("CheckHttpConnection", "onPostExecute");
        // The same url is always passed, together with the status code or -1.
        listener.onCheckResult(url, integer);
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return checkConnection(params);
    }

    @Override
    protected void onCancelled() {
        LogUtils.logNoop("CheckHttpConnection", "onCancelled()");
        listener.onCheckCancelled();
    }

    @Override
    protected void onPostExecute(Integer integer) {
        reportResult(integer);
    }

    @Override
    protected void onPreExecute() {
        LogUtils.logNoop("CheckHttpConnection", "onPreExecute");
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        reportProgress(values);
    }
}
