/*
 * Unit tests for three plain-Java parsers: CSV lines, IPv4 netmask and address formatting, and
 * ping output. None of them needs Android, so no Robolectric runner is used.
 */
package app.util;

import org.junit.Test;

import solrelia.PingResult;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ParsersTest {

    @Test
    public void csvKeepsCommasInQuotesAndTrailingEmptyColumns() {
        // A comma inside quotes stays in the field, and the trailing comma yields a final empty
        // column, so there are three fields.
        assertArrayEquals(new String[]{"a", "b,c", ""}, CsvParser.parseCsvLine("a,\"b,c\","));
        // Doubled quotes inside a quoted field become one quote. The unquoted " x " is trimmed to
        // "x".
        assertArrayEquals(new String[]{"say \"hi\"", "x"}, CsvParser.parseCsvLine("\"say \"\"hi\"\"\", x "));
    }

    @Test
    public void netmaskAndAddressConversions() {
        assertEquals("255.255.255.0", NetworkUtils.prefixToNetmask(24));
        // A prefix of 20 gives 8+8+4 ones, so the third octet is 11110000, which is 240.
        assertEquals("255.255.240.0", NetworkUtils.prefixToNetmask(20));
        assertEquals("255.255.255.255", NetworkUtils.prefixToNetmask(32));
        // The lowest byte is the first octet. So 127 | 2<<24 prints as 127.0.0.2.
        assertEquals("127.0.0.2", NetworkUtils.intToHostAddress(127 | (2 << 24)));
        assertEquals("192.168.1.10", NetworkUtils.intToHostAddress(192 | (168 << 8) | (1 << 16) | (10 << 24)));
    }

    @Test
    public void pingSummaryGivesTheAverage() {
        PingResult result = PingResult.parseOutput(new String[]{
                "PING 127.0.0.1 (127.0.0.1) 56(84) bytes of data.",
                "5 packets transmitted, 5 received, 0% packet loss, time 4005ms",
                "rtt min/avg/max/mdev = 0.041/0.052/0.071/0.010 ms"});
        // The average is the second of the min/avg/max/mdev numbers.
        assertEquals(0.052, result.getAverage(), 1e-9);
        // Zero packets received yields no result at all.
        assertNull(PingResult.parseOutput(new String[]{"ping: unknown host", "2 packets transmitted, 0 received"}));
        // The "round-trip" form is not read, only lines that start with "rtt".
        assertNull(PingResult.parseRttLine("round-trip min/avg/max = 1.0/2.0/3.0 ms"));
        // An "rtt" line with no numbers still gives a result, but its average is NaN.
        assertTrue(Double.isNaN(PingResult.parseRttLine("rtt ").getAverage()));
    }
}
