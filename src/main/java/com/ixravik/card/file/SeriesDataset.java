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
     * Add an access record to the bucket with the given key; records
     * keep the order in which they are added.
     */
    public void add( AccessRecord it, byte[] key)
       {
        IntKeyBucket b = findBucket( key);
        if( b == null)
           {
            b = new IntKeyBucket( key);
            index.put( IntKeyBucket.bytesToKey( key), b);
           }
        b.addItem( it);
       }

    /**
     * Find the bucket with the given key.
     */
    public IntKeyBucket findBucket( byte[] key)
       {
        return (IntKeyBucket) index.get( IntKeyBucket.bytesToKey( key));
       }
   }
