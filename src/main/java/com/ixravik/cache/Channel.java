/*
 * Abstracts a transport: implementations bind to a Labeled endpoint, connect, and send or receive
 * Envelopes, with receive() returning an int; every call may throw IOException.
 */
package com.ixravik.cache;

import java.io.IOException;

/** A transport that binds to an endpoint and moves envelopes. */
public interface Channel {
    void bind(Labeled endpoint) throws IOException;

    int receive(Envelope envelope) throws IOException;

    void send(Envelope envelope) throws IOException;

    void connect() throws IOException;
}
