/*
 * Base for a check with an on/off switch: subclasses implement execute(), which takes a message
 * and a name and returns an int, and the enabled flag.
 */
package com.ixravik.cache;

import com.ixravik.extt.pub.cache.Message;
import com.ixravik.extt.pub.cache.Name;

/** A check that is run on a message for a name, when enabled. */
public abstract class CacheTask {
    public CacheTask() {
    }

    public abstract int execute(Message message, Name name);

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean value);
}
