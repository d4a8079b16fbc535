/*
 * Holds one long timestamp, given to the constructor and exposed only through a getter.
 */
package com.ixravik.extt.pub.events;

/**
 * An event reported by a peer, stamped with the time it happened.
 */
public class PeerEvent {
    long timestamp;

    public PeerEvent(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
