/*
 * Checks that ArpTableReader reads a table file laid out like the Linux ARP table from the path in
 * a system property. Each data row must become one entry that keeps every column, including mask
 * and device.
 */
package solrelia;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ArpTableReaderTest {

    @Test
    public void eachRowKeepsItsMaskAndDevice() throws Exception {
        File arp = File.createTempFile("arp", ".txt");
        Files.writeString(arp.toPath(), "IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.2        0x1         0x2         00:50:f2:00:00:09     *        wlan0\n");
        // The property points the reader at the temp file. It is cleared in finally so it does not
        // leak into other tests.
        System.setProperty("simplewifianalyzer.arp.table", arp.getPath());
        try {
            // The header line is not counted, so one data row gives one entry.
            List rows = ArpTableReader.readArpTable();
            assertEquals(1, rows.size());
            assertEquals("ArpInfo{ipAddr=127.0.0.2, macAddr='00:50:f2:00:00:09', hwType='0x1', flags='0x2', device='wlan0', mask='*'}",
                    rows.get(0).toString());
        } finally {
            System.clearProperty("simplewifianalyzer.arp.table");
        }
    }
}
