/*
 * Pairs a payload with its endpoint in public fields. The constructor takes any Labeled, while
 * setEndpoint() accepts only an Endpoint, and the payload is held without a copy.
 */
package com.ixravik.cache;

/** The data of one transfer and the endpoint it goes to or came from. */
public class Envelope {
    public byte[] payload= null;
    public Labeled endpoint= null;

    public Envelope(byte[] payload, Labeled endpoint) {
        this.payload= payload;
        this.endpoint= endpoint;
    }

    public void setEndpoint(Endpoint endpoint) { this.endpoint= endpoint; }

    public byte[] getPayload() { return payload; }
}
