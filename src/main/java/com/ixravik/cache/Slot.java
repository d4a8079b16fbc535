/*
 * Groups a Datagram owner, a CacheRecord stored in value and a Message stored in handler, all set
 * by the constructor.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Message;

class Slot {
    Datagram owner = (null);
    CacheRecord value = (null);
    Message handler = (null);
    
    public Slot(Datagram owner, CacheRecord handler, Message value) {
        this.owner = owner;
        this.value = handler;
        this.handler = value;
    }
}
