package solrelia;

public interface PingListener {

    /**
     * Called after an actual ping command has been performed.
     */
    boolean onPingResult(String address, PingResult result);

    /**
     * Called after all ping commands have been completed.
     */
    boolean onPingFinished(int result);

    /**
     * Called instead of onPingFinished when the scan is cancelled.
     */
    boolean onPingCancelled();

}
