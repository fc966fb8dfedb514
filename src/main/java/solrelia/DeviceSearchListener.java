package solrelia;

/**
 * Callback interface for DeviceSearchTask results.
 */
public interface DeviceSearchListener {

    /**
     * Called for each device found by a search pass.
     */
    boolean onDeviceFound(NetworkEntry device);

}
