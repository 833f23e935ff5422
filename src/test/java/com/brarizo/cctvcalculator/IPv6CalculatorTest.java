package com.brarizo.cctvcalculator;

import static com.brarizo.cctvcalculator.Screens.click;
import static com.brarizo.cctvcalculator.Screens.error;
import static com.brarizo.cctvcalculator.Screens.open;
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
        IPv6CalculatorActivity screen = calculate("2001:db8::1");
        assertNull(error(screen, R.id.txtIPAddress));
        assertEquals("2001:db8:0:0:0:0:0:0", text(screen, R.id.txtNetworkAddress));
        assertEquals("2001:db8:0:0:0:0:0:0 - 2001:db8:0:0:ffff:ffff:ffff:ffff",
                text(screen, R.id.txtUsableIpRange));
        assertEquals("18446744073709551614", text(screen, R.id.txtTotalAddress));
        assertEquals("", text(screen, R.id.txtInformation));
    }

    @Test
    public void propertiesOfMulticastLoopbackAndMappedAddresses() {
        assertEquals("Link-local multicast, Multicast address, All nodes",
                text(calculate("ff02::1"), R.id.txtInformation));
        assertEquals("Loopback address", text(calculate("::1"), R.id.txtInformation));
        assertEquals("IPv4-mapped address", text(calculate("::ffff:192.0.2.1"), R.id.txtInformation));
    }

    @Test
    public void acceptsEmbeddedIPv4AndPlainIPv4Texts() {
        assertEquals("64:ff9b:0:0:0:0:0:0", text(calculate("64:ff9b::192.0.2.1"), R.id.txtNetworkAddress));
        assertNull(error(calculate("192.0.2.1"), R.id.txtIPAddress));
    }

    @Test
    public void anEmptyAddressIsRequiredAndAnUnreadableOneIsChecked() {
        IPv6CalculatorActivity empty = calculate("");
        assertEquals(empty.getString(R.string.required), error(empty, R.id.txtIPAddress));
        IPv6CalculatorActivity unreadable = calculate("zz::1");
        assertEquals(unreadable.getString(R.string.checkip), error(unreadable, R.id.txtIPAddress));
        assertEquals("", text(unreadable, R.id.txtNetworkAddress));
    }

    private static IPv6CalculatorActivity calculate(String address) {
        IPv6CalculatorActivity screen = open(IPv6CalculatorActivity.class);
        type(screen, R.id.txtIPAddress, address);
        click(screen, R.id.btnCalculate);
        return screen;
    }
}
