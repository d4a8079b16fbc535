package com.ixravik.cache;

/** something that supplies a label string. */
public interface Labeled {

    /**
     * Implementations return the text used to label them.
     */
    public String getLabel();
    
}
