/*
 * Groups a CacheListener owner, a CacheRecord kept in value, a Message kept in handler and an int
 * index taken from the constructor's size argument.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Message;

class SlotWithIndex {
    CacheListener owner = (null);
    CacheRecord value = (null);
    Message handler = (null);
    int index = 0;
    
    public SlotWithIndex(CacheListener owner, CacheRecord handler, Message value,
                         int size) {
        this.owner = owner;
        this.value = handler;
        this.handler = value;
        this.index = size;
    }
}
