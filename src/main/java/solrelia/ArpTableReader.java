/*
 * Reads the kernel neighbour table as text and turns each row other than the header into an
 * ArpInfo holding its six columns.
 */
package solrelia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the entries of the kernel ARP table.
 */
public abstract class ArpTableReader {

    public static List readArpTable() throws IOException {
        List allEntries = new ArrayList();
        // The path defaults to /proc/net/arp and can be replaced through the system property by
        // another file with the same column layout. The reader is closed on every path.
        try (BufferedReader br = new BufferedReader(new FileReader(new File(System.getProperty("simplewifianalyzer.arp.table", "/proc/net/arp"))))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Columns are separated by runs of spaces, so six fields are expected in this
                // order: IP, hardware type, flags, MAC, mask, device.
                String[] splitted = line.split("[ ]+");

                // skip the header line
                boolean parseLine = !splitted[0].matches("IP");
                if (parseLine) {
                    ArpInfo entry = new ArpInfo();
                    entry.ipAddr = splitted[0];
                    entry.hwType = splitted[1];
                    entry.flags = splitted[2];
                    entry.macAddr = splitted[3];
                    entry.mask = splitted[4];
                    entry.device = splitted[5];

                    allEntries.add(entry);
                }
            }
        }

        return allEntries;
    }

}
