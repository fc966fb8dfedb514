/*
 * Checks vendor lookup by hardware address and the locally administered bit on the shared lookup
 * instance. It covers prefix case, unknown and short input, and null with a fallback.
 */
package app.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OuiLookupTest {

    @Test
    public void vendorsComeFromTheFirstSixDigitsAndLocalAddressesAreTold() {
        OuiLookup lookup = OuiLookup.getInstance(RuntimeEnvironment.getApplication());
        // The prefix is given in upper case, so matching the first six hex digits ignores case.
        assertEquals("Google", lookup.getVendor("00:1A:11:22:33:44"));
        assertEquals("Unknown", lookup.getVendor("12:34:56:78:9a:bc"));
        // A string shorter than a full prefix gets the default "Unknown", not an error.
        assertEquals("Unknown", lookup.getVendor("00:1a"));
        assertEquals("-", lookup.getVendor(null, "-"));
        // 0x02 and 0xda both have the second-lowest bit of the first octet set, which marks them
        // locally administered. 0x00 does not.
        assertTrue(lookup.isLocallyAdministered("02:00:00:00:00:00"));
        assertTrue(lookup.isLocallyAdministered("da:a1:19:00:00:00"));
        assertFalse(lookup.isLocallyAdministered("00:1a:11:00:00:00"));
    }
}
