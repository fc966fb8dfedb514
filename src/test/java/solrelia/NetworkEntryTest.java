/*
 * Tests NetworkEntry.updateFrom, which merges another entry into this one and returns whether
 * anything changed. The first flag makes it store the other's resolved display name. The second
 * overwrites fields even where the other holds null.
 */
package solrelia;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkEntryTest {

    private static NetworkEntry entry(String name, String ip, String mac, int type) {
        NetworkEntry entry = new NetworkEntry();
        entry.setName(name);
        entry.setIp(ip);
        entry.setMac(mac);
        entry.setType(type);
        return entry;
    }

    @Test
    public void updateKeepsWhatTheOtherLacksUnlessEverythingIsOverwritten() {
        NetworkEntry row = entry("Web site", "", "DUMMY_MAC_WEB_SITE", 1);
        NetworkEntry ping = entry(null, "Ping: 3.0ms (127.0.0.1)", "DUMMY_MAC_WEB_SITE", 1);
        // Without flags a null name in the other keeps "Web site", while its ip replaces the empty
        // one.
        assertTrue(row.updateFrom(ping, false, false));
        assertEquals("Web site", row.getName());
        assertEquals("Ping: 3.0ms (127.0.0.1)", row.getIp());
        // Repeating the same merge changes nothing, so it returns false.
        assertFalse(row.updateFrom(ping, false, false));

        // An other with only nulls and type 0 still counts as a change: type 0 replaces 1, so the
        // type is copied even when zero.
        assertTrue(row.updateFrom(entry(null, null, null, 0), false, false));
        assertEquals(0, row.getType());

        assertTrue(row.updateFrom(ping, false, true));
        assertNull(row.getName());
        // With the name overwritten to null, the display name falls back to the mac.
        assertEquals("DUMMY_MAC_WEB_SITE", row.getDisplayNameOrDefault());
    }

    @Test
    public void extendedUpdateStoresTheOthersResolvedDisplayName() {
        NetworkEntry row = entry("old", null, null, 0);
        // The name stays "old", but the display name becomes the other's resolved display name,
        // which here is its mac.
        assertTrue(row.updateFrom(entry(null, "127.0.0.5", "00:1a:11:00:00:07", 0), true, false));
        assertEquals("00:1a:11:00:00:07", row.getDisplayNameOrDefault());
        assertEquals("old", row.getName());
    }
}
