package solrelia;

/**
 * One entry of the ARP table.
 */
public class ArpInfo {
    // ip address
    public String ipAddr = null;
    // hardware type
    public String hwType = null;
    // flags
    public String flags = null;
    // mac address
    public String macAddr = null;
    // mask
    public String mask = null;
    // Device
    public String device = null;

    @Override
    public String toString() {
        // Null fields print as the word null. Only ipAddr is printed without quotes.
        return "ArpInfo{" +
                "ipAddr=" + ipAddr +
                ", macAddr='" + macAddr + '\'' +
                ", hwType='" + hwType + '\'' +
                ", flags='" + flags + '\'' +
                ", device='" + device + '\'' +
                ", mask='" + mask + '\'' +
                '}';
    }
}
