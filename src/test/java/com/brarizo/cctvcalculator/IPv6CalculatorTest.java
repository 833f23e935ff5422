/*
 * Checks the IPv6 screen under Robolectric: each case opens a fresh screen, picks a prefix length,
 * types an address and calculates, then reads the network, range, count, information text or field
 * error.
 */
package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.click;
import static com.brarizo.cctvcalculator.Screens.error;
import static com.brarizo.cctvcalculator.Screens.open;
import static com.brarizo.cctvcalculator.Screens.select;
import static com.brarizo.cctvcalculator.Screens.text;
import static com.brarizo.cctvcalculator.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IPv6CalculatorTest {
    @Test
    public void networkRangeAndCountOfAnAddressInASlash64() {
        // For 2001:db8::1 at /64 the network has its host bits zeroed, and the range ends with
        // them all set.
        IPv6CalculatorActivity screen = calculate("2001:db8::1");
        assertNull(error(screen, R.id.txtIPAddress));
        assertEquals("2001:db8:0:0:0:0:0:0", text(screen, R.id.txtNetworkAddress));
        assertEquals("2001:db8:0:0:0:0:0:0 - 2001:db8:0:0:ffff:ffff:ffff:ffff",
                text(screen, R.id.txtUsableIpRange));
        // A /64 leaves 64 host bits, 2^64 = 18446744073709551616 addresses; /128 leaves none, so
        // the count is 1.
        assertEquals("18446744073709551616", text(screen, R.id.txtTotalAddress));
        assertEquals("", text(screen, R.id.txtInformation));
        assertEquals("1", text(calculate("2001:db8::1", 128), R.id.txtTotalAddress));
    }

    @Test
    public void propertiesOfMulticastLoopbackAndMappedAddresses() {
        // The information text lists every property found for the address, joined by commas.
        assertEquals("Link-local multicast, Multicast address, All nodes",
                text(calculate("ff02::1"), R.id.txtInformation));
        assertEquals("Loopback address", text(calculate("::1"), R.id.txtInformation));
        assertEquals("IPv4-mapped address", text(calculate("::ffff:192.0.2.1"), R.id.txtInformation));
    }

    @Test
    public void acceptsEmbeddedIPv4AndPlainIPv4Texts() {
        // A text with an IPv4 tail is read as IPv6; its /64 network keeps the first four groups.
        assertEquals("64:ff9b:0:0:0:0:0:0", text(calculate("64:ff9b::192.0.2.1"), R.id.txtNetworkAddress));
        assertNull(error(calculate("192.0.2.1"), R.id.txtIPAddress));
    }

    @Test
    public void anIPv4AddressIsTakenInItsMappedIPv6Form() {
        // The mapped text and the plain IPv4 text give the same IPv4-style output: /120 of the
        // 128-bit form frees the last 8 bits, 256 addresses from .0 to .255.
        for (String address : new String[] {"::ffff:192.0.2.1", "192.0.2.1"}) {
            IPv6CalculatorActivity screen = calculate(address, 120);
            assertEquals("192.0.2.0", text(screen, R.id.txtNetworkAddress));
            assertEquals("192.0.2.0 - 192.0.2.255", text(screen, R.id.txtUsableIpRange));
        }
    }

    @Test
    public void anEmptyAddressIsRequiredAndAnUnreadableOneIsChecked() {
        IPv6CalculatorActivity empty = calculate("");
        assertEquals(empty.getString(R.string.required), error(empty, R.id.txtIPAddress));
        IPv6CalculatorActivity unreadable = calculate("zz::1");
        assertEquals(unreadable.getString(R.string.checkip), error(unreadable, R.id.txtIPAddress));
        // An unreadable address gets the checkip message and leaves the results empty.
        assertEquals("", text(unreadable, R.id.txtNetworkAddress));
    }

    private static IPv6CalculatorActivity calculate(String address) {
        return calculate(address, 64);
    }

    /** Calculates the address at the prefix length, whose spinner position is one less. */
    private static IPv6CalculatorActivity calculate(String address, int prefix) {
        IPv6CalculatorActivity screen = open(IPv6CalculatorActivity.class);
        // Spinner positions are prefix lengths less one, so /64 is position 63 and /128 position
        // 127.
        select(screen, R.id.static_spinner, prefix - 1);
        type(screen, R.id.txtIPAddress, address);
        click(screen, R.id.btnCalculate);
        return screen;
    }
}
