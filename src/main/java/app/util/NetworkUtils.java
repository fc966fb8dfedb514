/*
 * Looks up interface details for a local IP address and converts numbers to dotted IPv4 text.
 * getMacAddress and getPrefixLength both resolve the address, find its NetworkInterface and scan
 * that interface's addresses for one whose string form matches. Lookup failures, including an
 * address on no interface, are printed and give a fallback value. intToHostAddress and
 * prefixToNetmask only convert and need no interface.
 */
package app.util;

import android.util.Log;

import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteOrder;

public abstract class NetworkUtils {

    public static String getMacAddress(String ip) {
        // Returned unchanged when no interface address matches or the interface reports no
        // hardware address.
        String ret = "02:00:00:00:00:00";

        try {
            InetAddress addr = InetAddress.getByName(ip);
            // getByInetAddress returns null when no interface has the address; the loop then
            // throws NullPointerException, which is caught and leaves the default.
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(addr);

            for (InterfaceAddress interfaceAddress: networkInterface.getInterfaceAddresses()) {
                if (interfaceAddress.getAddress().toString().equals(addr.toString())) {
                    byte[] macAddress = networkInterface.getHardwareAddress();
                    if (macAddress != null) {
                        ret = formatMac(macAddress);
                    }
                }
            }
        } catch (UnknownHostException | SocketException | NullPointerException e) {
            e.printStackTrace();
        }

        return ret;
    }

    private static String formatMac(byte[] mac) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mac.length; index++) {
            byte b = mac[index];
            // The formatter treats a negative byte as unsigned, so bytes 0x0A and (byte) 0xBC give
            // 0A:BC.
            sb.append(String.format("%02x", b).toUpperCase());
            if (index != mac.length - 1) {
                sb.append(":");
            }
        }
        return sb.toString();
    }

    public static short getPrefixLength(String ip) {
        try {
            InetAddress addr = InetAddress.getByName(ip);
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(addr);

            for (InterfaceAddress interfaceAddress: networkInterface.getInterfaceAddresses()) {
                if (interfaceAddress.getAddress().toString().equals(addr.toString())) {
                    // The first matching entry's prefix is returned, for example 24 for a /24
                    // network.
                    return interfaceAddress.getNetworkPrefixLength();
                }
            }
        } catch (UnknownHostException | SocketException | NullPointerException e) {
            e.printStackTrace();
        }

        // 0 means no matching interface address was found, also when the address is on no
        // interface.
        return (short)0;
    }

    public static String intToHostAddress(int ipv4) {
        String ret = null;
        // On a little-endian host the bytes are reversed first, so the lowest-order byte of ipv4
        // becomes the first octet.
        byte[] quads = BigInteger
                .valueOf((ByteOrder.nativeOrder().equals(ByteOrder.LITTLE_ENDIAN))? Integer.reverseBytes(ipv4) : ipv4)
                .toByteArray();
        try {
            ret = InetAddress.getByAddress(quads).getHostAddress();
        } catch (UnknownHostException ex) {
            // When getByAddress rejects the byte array, the error is logged and null is returned.
            Log.e("WIFIIP", "Unable to get host address.");
        }

        return ret;
    }

    public static String prefixToNetmask(int prefixLength) {
        String ret;

        // For example, a prefix of 24 gives ffffff00, which formats as 255.255.255.0. The shift is
        // done on a long, so a prefix of 0 shifts all ones out and gives 0.0.0.0.
        int mask = (int) (0xffffffffL << (32 - prefixLength));
        byte[] bytes = new byte[]{
                (byte)(mask >>> 24), (byte)(mask >> 16 & 0xff), (byte)(mask >> 8 & 0xff), (byte)(mask & 0xff)
        };

        StringBuilder netmask = new StringBuilder();
        for (byte item : bytes) {
            // & 0xFF prints each byte as 0..255 instead of a negative number.
            netmask.append(item & 0xFF);
            netmask.append(".");
        }

        // Drops the trailing dot left by the loop.
        ret = netmask.substring(0, netmask.length() - 1);

        return ret;
    }
}
