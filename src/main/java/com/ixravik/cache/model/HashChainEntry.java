/*
 * Links a cached hash code, descriptor and index into a singly linked chain.
 */
package com.ixravik.cache.model;

final class HashChainEntry {
    int hashCode = 0;
    MibTypeDescriptor descriptor = null;
    int index = 0;
    HashChainEntry next = null;
}
