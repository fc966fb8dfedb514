package wifi;

/**
 * A network that a WPS session added, and whether it is the one now connected.
 */
public class WpsNetwork {
    /**
     * Public mutable fields, read again by the adapter at every getView.
     */
    public String ssid;
    public boolean connected;

    public WpsNetwork(String ssid, boolean connected) {
        this.ssid = ssid;
        this.connected = connected;
    }
}
