/*
 * Finds UPnP devices by SSDP. One M-SEARCH datagram is sent to the multicast group, and every
 * reply that arrives until the socket stays silent for 2 seconds becomes an SsdpResponse.
 * sendSearch returns all replies. discoverDevices also asks each reply to load its name and drops
 * those that give none or fail.
 */
package solrelia;

import app.util.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

public abstract class SsdpUtil {

    // collects responses until the socket times out
    private static List receiveResponses(DatagramSocket socket) throws IOException {
        List responses = new LinkedList();
        try {
            while (true) {
                // Each reply gets a new 2048-byte buffer because each SsdpResponse is built from
                // its own packet. Longer datagrams are cut to this size.
                byte[] receiveData = new byte[2048];
                DatagramPacket responsePacket = new DatagramPacket(receiveData, receiveData.length);
                // Blocks until a reply arrives or the timeout passes. Any I/O error other than the
                // timeout propagates to the caller.
                socket.receive(responsePacket);
                SsdpResponse response = new SsdpResponse(responsePacket);
                responses.add(response);
            }
        } catch (SocketTimeoutException e) {
            // no more replies; sendSearch, which opened the socket, closes it
        }
        return responses;
    }

    private static DatagramPacket buildSearchPacket() throws UnknownHostException {
        // MX:2 lets devices wait up to 2 seconds before answering. The 2000 ms receive timeout in
        // sendSearch gives such late answers time to arrive.
        String searchMessage = "M-SEARCH * HTTP/1.1\r\n"
                + "MAN:\"ssdp:discover\"\r\n"
                + "HOST:239.255.255.250:1900\r\n"
                + "ST:upnp:rootdevice\r\n"
                + "MX:2\r\n"
                + "\r\n";

        byte[] requestMessage = searchMessage.getBytes();

        // The destination is the standard SSDP multicast address on port 1900 unless the system
        // property names another host.
        final InetAddress destination = InetAddress.getByName(System.getProperty("simplewifianalyzer.ssdp.address", "239.255.255.250"));

        return new DatagramPacket(requestMessage, requestMessage.length, destination, 1900);
    }


    public static List sendSearch() throws IOException {

        DatagramSocket socket = new DatagramSocket();
        // closed here on every path, also when the send or a receive fails
        try {
            DatagramPacket packet = buildSearchPacket();

            socket.send(packet);

            // The timeout is set before receiving, so receiveResponses ends once 2 seconds pass
            // without a new reply, not after a fixed total time.
            socket.setSoTimeout(2000);

            return receiveResponses(socket);
        } finally {
            socket.close();
        }
    }

    public static List discoverDevices() throws IOException {
        final List responses = sendSearch();

        // Walks backwards so that remove(i) only shifts entries already visited.
        for (int i = responses.size() - 1; i >= 0; i--) {
            SsdpResponse device = (SsdpResponse) responses.get(i);
            try {
                String name;

                LogUtils.logNoop("SSDPUtil", "found: " + device.toString());
                name = device.loadName();

                // A reply whose name cannot be loaded, through a null or any exception, is
                // dropped.
                if (name == null) {
                    LogUtils.logNoop("SSDPUtil", "remove1: " + ((SsdpResponse) responses.get(i)).toString());
                    responses.remove(i);
                }
            } catch (Exception e) {
                System.err.println(e);
                LogUtils.logNoop("SSDPUtil", "remove2: " + ((SsdpResponse) responses.get(i)).toString());
                responses.remove(i);
            }
        }


        return responses;

    }


}
