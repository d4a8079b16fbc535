/*
 * Tests DateCode in both directions. Eight octets become text and then the same octets again.
 * Out-of-range octets and formatted text are each refused, with different exception types.
 */
package com.ixravik.applet.loader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** DateAndTime coding: octets to text (DateCode(byte[])); text to octets stops on the hidden separators. */
public class DateCodeTest {

    @Test
    public void octetsBecomeText() {
        // The year is two big-endian bytes, 0x07e6 = 7*256 + 230 = 2022, followed by month 12, day
        // 15, hour 10, minute 30, second 45 and a last field of 5.
        byte[] octets = {0x07, (byte) 0xe6, 12, 15, 10, 30, 45, 5};
        DateCode code = new DateCode(octets);
        // the separators between the fields are hidden strings, so the fields run together
        assertEquals("2022" + "12" + "15" + "10" + "30" + "45" + "5", code.toString());
        assertArrayEquals(octets, code.getBytes());
    }

    @Test
    public void invalidFieldsAreRefused() {
        try {
            // Month 13 is out of range, so the octet constructor throws.
            new DateCode(new byte[] {0x07, (byte) 0xe6, 13, 15, 10, 30, 45, 5});
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The text path fails with NumberFormatException, a narrower type than the one the
            // octet path is caught as.
            new DateCode("2022-12-15,10:30:45.5");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
