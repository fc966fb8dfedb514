package solrelia;

import java.net.URL;

/**
 * Callback interface for WebCheckTask results.
 */
public interface WebCheckListener {

    /**
     * Called after an actual HTTP connection has been performed.
     *
     * @param url         the tested address
     * @param responseCode the HTTP return code. -1 for I/O error.
     */
    boolean onCheckResult(URL url, int responseCode);

    /**
     * Called on the UI thread when the task is cancelled, in place of onCheckResult.
     */
    boolean onCheckCancelled();

}
