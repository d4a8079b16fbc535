/*
 * Keeps buckets in a Hashtable under keys made from byte arrays by IntKeyBucket.bytesToKey. Each
 * bucket's items list stays ordered because add inserts at the right place. findBucket uses the
 * same conversion, so the two always agree on the key.
 */
package com.ixravik.card.file;

/**
 * A SeriesDataset is an index to the buckets of access records that
 * share a key (a view name).
 */
public class SeriesDataset
   {
    java.util.Hashtable index = null;

    /**
     * Construct a SeriesDataset instance.
     */
    SeriesDataset()
       {
        index = new java.util.Hashtable();
       }

    /**
     * Add an access record to the bucket with the given key; the longest
     * subtree comes first (the lexicographically larger at equal length),
     * so the most specific family that matches decides.
     */
    public void add( AccessRecord it, byte[] key)
       {
        // The first add for a key creates the bucket and stores it under the converted key.
        IntKeyBucket b = findBucket( key);
        if( b == null)
           {
            b = new IntKeyBucket( key);
            index.put( IntKeyBucket.bytesToKey( key), b);
           }
        // Scans for the first record the new one outranks: a record with fewer values, or one of
        // equal length whose compareWith against the new values is negative. Example: existing
        // lengths 5 and 3 with a new length of 4 stop at index 1. An equal record does not stop
        // the scan, so the new one goes after it.
        int i = 0;
        while( i < b.items.size())
           {
            AccessRecord r = (AccessRecord) b.items.elementAt( i);
            if( r.values.length < it.values.length
                || r.values.length == it.values.length && r.compareWith( it.values) < 0)
                break;
            i++;
           }
        b.items.insertElementAt( it, i);
       }

    /**
     * Find the bucket with the given key.
     */
    public IntKeyBucket findBucket( byte[] key)
       {
        // null when nothing was ever added under this key.
        return (IntKeyBucket) index.get( IntKeyBucket.bytesToKey( key));
       }
   }
