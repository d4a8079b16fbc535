/*
 * Pairs a name with a long timestamp, settable after construction.
 */
package com.ixravik.cache.model;

class NameTimestamp {

    String name;
    long timestamp;

    public NameTimestamp() {
        name = null;
        timestamp = 0;
    }

    public NameTimestamp(String name, long timestamp) {
        this.name = name;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes an int that is widened to long, so values beyond the int range cannot be set through
     * this method.
     */
    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
