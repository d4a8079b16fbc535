/*
 * Serializes an AlertEvent and reads it into a second one. The test checks that every field set
 * survives, that the unset subtitle stays null, and that the timestamp comes from the PeerEvent.
 * Derived values follow from these fields: level 2 gives orange, and the timestamp prints as its
 * number.
 */
package com.ixravik.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixravik.extt.pub.events.PeerEvent;
import java.awt.Color;
import org.junit.Test;

/** Editor events: an AlertEvent written by serialize() reads back the same through readFrom(). */
public class AlertEventTest {

    @Test
    public void serializedEventReadsBack() throws Exception {
        AlertEvent sent = new AlertEvent(new PeerEvent(123456L));
        sent.type = 4;
        sent.title = "link down";
        sent.detail = "ifIndex 2";
        sent.origin = "10.0.0.1";
        sent.level = 2;
        sent.label = "core";

        // Built with timestamp 0, so the 123456 below can only come from the serialized data.
        AlertEvent received = new AlertEvent(new PeerEvent(0L));
        received.readFrom(sent.serialize());

        assertEquals(4, received.type);
        assertEquals("link down", received.title);
        assertNull(received.subtitle);
        assertEquals("ifIndex 2", received.detail);
        assertEquals("10.0.0.1", received.origin);
        assertEquals(2, received.getLevel());
        assertEquals(123456L, received.getTimestamp());
        assertEquals("core", received.getLabel());
        assertEquals(Color.orange, received.getColor());
        assertEquals("123456", received.getTimestampString());
    }

    @Test
    public void eventWithoutTitleShowsEmptyText() {
        // With no title, toString gives an empty string rather than null.
        assertEquals("", new AlertEvent(new PeerEvent(0L)).toString());
    }
}
