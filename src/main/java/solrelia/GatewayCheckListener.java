package solrelia;

/**
 * Callback interface for GatewayCheckTask results.
 */
public interface GatewayCheckListener {

    /**
     * Called for each device found by a search pass.
     */
    boolean onDeviceFound(NetworkEntry device);

}
