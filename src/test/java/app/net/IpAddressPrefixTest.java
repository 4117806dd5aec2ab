package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IpAddressPrefixTest {
    @Test
    public void netmaskGivesPrefixAndMaskClearsHostBits() {
        IpAddressPrefix route = new IpAddressPrefix("10.1.2.3", "255.255.255.0");
        assertEquals(24, route.size);
        assertTrue(route.applyMask());
        assertEquals("10.1.2.0/24", route.toString());
        assertFalse(route.applyMask());
        assertEquals(32, IpAddressPrefix.prefixLength("255.0.255.0"));
    }
}
