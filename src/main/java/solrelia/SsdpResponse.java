/*
 * Parses one SSDP search reply from a UDP packet into the sender's IP and a map of its header
 * lines, and exposes LOCATION, SERVER and USN from that map. loadName then fetches the device
 * description XML at LOCATION over HTTP and fills the name, vendor, model, firmware, description
 * and icon URL from it. Until loadName is called, or when it returns early, those getters return
 * null. getUuid derives the UUID from the USN header.
 */
package solrelia;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * One reply to an SSDP search: its header lines, and after loadName the device description that its
 * LOCATION points to.
 */
public class SsdpResponse {
    private final String ip;
    private final Map<String, String> headers = new HashMap<>();

    private String name = null;
    private String vendor = null;
    private String model = null;
    private String firmware = null;
    private String deviceDescription = null;
    private String imageUrl = null;

    public SsdpResponse(DatagramPacket packet) {
        ip = packet.getAddress().getHostAddress();
        // Decodes only the packet's own offset and length, not the rest of its backing buffer.
        String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
        // Header names are case-insensitive; the status line has no colon before its first space.
        for (String line : text.split("\r?\n")) {
            int colon = line.indexOf(':');
            // Splits at the first colon, so a value holding a URL with a port keeps its later
            // colons. Lines with no colon, or starting with one, are dropped, and a repeated
            // header keeps its last value.
            if (colon > 0) {
                headers.put(line.substring(0, colon).trim().toUpperCase(), line.substring(colon + 1).trim());
            }
        }
    }

    /**
     * Fetches the device description at LOCATION and returns its friendly name, or null when there is
     * no LOCATION or no name in it.
     */
    public String loadName() throws Exception {
        String location = getLocation();
        if (location == null) {
            return null;
        }
        URL url = new URL(location);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // Connecting and reading each time out after 5 seconds, and the timeout is thrown to the
        // caller instead of blocking.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        Document document;
        try (InputStream in = connection.getInputStream()) {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } finally {
            // Disconnects even when reading or parsing throws.
            connection.disconnect();
        }
        Element root = document.getDocumentElement();
        name = firstText(root, "friendlyName");
        vendor = firstText(root, "manufacturer");
        model = firstText(root, "modelName");
        // The firmware field takes the modelNumber element.
        firmware = firstText(root, "modelNumber");
        deviceDescription = firstText(root, "modelDescription");
        NodeList icons = root.getElementsByTagName("icon");
        if (icons.getLength() > 0) {
            String iconUrl = firstText((Element) icons.item(0), "url");
            if (iconUrl != null) {
                // A relative icon path is resolved against the description's URL, so the stored
                // imageUrl is absolute.
                imageUrl = new URL(url, iconUrl).toString();
            }
        }
        return name;
    }

    private static String firstText(Element parent, String tag) {
        NodeList nodes = parent.getElementsByTagName(tag);
        // Takes the first matching element at any depth, in document order, and trims it; returns
        // null only when there is no match.
        return nodes.getLength() > 0 ? nodes.item(0).getTextContent().trim() : null;
    }

    public String getIp() {
        return ip;
    }

    public String getLocation() {
        return headers.get("LOCATION");
    }

    public String getServer() {
        return headers.get("SERVER");
    }

    public String getUsn() {
        return headers.get("USN");
    }

    /**
     * The UUID part of the USN: "uuid:1234::upnp:rootdevice" gives "1234".
     */
    public String getUuid() {
        String usn = getUsn();
        if (usn == null || !usn.startsWith("uuid:")) {
            return null;
        }
        int end = usn.indexOf("::");
        // Five skips the "uuid:" prefix; without "::" the rest is taken, so "uuid:abcd" gives
        // "abcd".
        return end < 0 ? usn.substring(5) : usn.substring(5, end);
    }

    public String getName() {
        return name;
    }

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getFirmware() {
        return firmware;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "SsdpResponse{ip=" + ip + ", location=" + getLocation() + ", server=" + getServer()
                + ", usn=" + getUsn() + ", name=" + name + '}';
    }
}
