/*
 * Maps the first six hex digits of a MAC address to a vendor name read from the bundled asset
 * oui.csv. getInstance creates the single instance on its first call and fills its table with
 * loadVendors, which keys each line's first field in lower case. The value is the rest of the line
 * after the first comma. getVendor normalizes a MAC the same way before looking it up, and
 * isLocallyAdministered reads a flag bit from the first octet.
 */
package app.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class OuiLookup {
    private static OuiLookup instance = null;

    /**
     * Lower-cased prefixes mapped to vendor strings; getInstance replaces this empty map with the
     * loaded one.
     */
    Map vendors = new HashMap();

    private OuiLookup() {
    }

    public static OuiLookup getInstance(Context context) {
        if (instance == null) {
            instance = new OuiLookup();
            // The table is loaded only once; later calls return the same instance whatever context
            // they pass.
            instance.vendors = loadVendors(context);
        }
        return instance;
    }

    public static Map loadVendors(Context context) {
        AssetManager assetManager = context.getResources().getAssets();
        Map ret = new HashMap();

        try (InputStream input = assetManager.open("oui.csv");
             BufferedReader br = new BufferedReader(new InputStreamReader(input, "UTF-8"))) {
            String line;
            while ((line = br.readLine()) != null) {
                // The limit of 2 keeps commas in the vendor name: 00AABB,x,y gives key 00aabb and
                // value x,y.
                String[] values = line.split(",", 2);
                if (values.length == 2) {
                    ret.put(values[0].toLowerCase(), values[1]);
                } else if (values.length == 1) {
                    ret.put(values[0].toLowerCase(), "");
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }

    public String getVendor(String mac) {
        return getVendor(mac, "Unknown");
    }

    public String getVendor(String mac, String defaultValue) {
        if (mac == null) {
            return defaultValue;
        }
        mac = mac.replaceAll(":", "");
        if (mac.length() < 6) {
            return defaultValue;
        }
        // 00:1A:2B:33:44:55 becomes 001a2b, so keys in the file match only if written as six hex
        // digits without separators.
        String ouiStr = mac.substring(0, 6);
        ouiStr = ouiStr.toLowerCase();
        if (! vendors.containsKey(ouiStr)) {
            return defaultValue;
        }
        return (String)vendors.get(ouiStr);
    }

    public boolean isLocallyAdministered(String mac) {
        if (mac == null || mac.length() < 2) {
            return false;
        }
        // For example 3A gives 58, whose 0x02 bit is set, so the result is true; 00 gives false.
        int firstOctet = Integer.parseInt(mac.substring(0, 2), 16);
        // Tests bit 0x02 of the first octet, the locally administered bit. The first two
        // characters must be hex, or parseInt throws.
        return (firstOctet & 0x02) > 0;
    }

}
