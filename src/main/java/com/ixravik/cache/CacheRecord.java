package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Message;

/** Something that takes the datagrams the dispatcher delivers. */
public interface CacheRecord {
    /** Receives a datagram together with its decoded message. */
    void receive(Datagram datagram, Message message);
}
