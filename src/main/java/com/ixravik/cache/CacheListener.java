package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Message;

/** Something that handles the tasks the dispatcher delivers. */
public interface CacheListener {
    /** Handles a task for the given record, with its message and index. */
    void handle(CacheRecord record, Message message, int index);
}
