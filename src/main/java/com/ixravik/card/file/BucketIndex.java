package com.ixravik.card.file;

/**
 * A BucketIndex is an index to buckets that are each associated
 * with a particular key.
 */

public class BucketIndex
   {
    java.util.Hashtable index = null;

    /**
     * Construct a BucketIndex instance.
     */
    BucketIndex()
       {
        index = new java.util.Hashtable();
       }

    /**
     * Add an item to the index.
     */
    public boolean add( FileInfo it, byte[] key)
       {
        KeyBucket b = getBucket( key);

        if( b == null)
           {
            b = new KeyBucket( key);
            b.addItem( it);
            Object keyObj = KeyBucket.bytesToKey( key);
            index.put( keyObj, b);
            return true;
           }

        return insertItem( b, it);
       }

    /**
     * Insert an item into a bucket, ordered by type and rank.
     * Returns false if an equal item is already present.
     */
    private boolean insertItem( KeyBucket b, FileInfo it)
       {
        boolean found = false;
        for( java.util.Enumeration e = b.items.elements(); e.hasMoreElements();)
           {
            FileInfo bit = (FileInfo) e.nextElement();

            if( bit.sameAs( it))
               {
                return false;
               }

            if( it.type == bit.type)
               {
                int i = bit.rankAgainst( it);
                if( i == 0)
                   {
                    i = b.items.indexOf( bit);
                    b.items.insertElementAt( it, i);
                    found = true;
                    break;
                   }
               }

            if( bit.type < it.type)
               {
                int i = b.items.indexOf( bit);
                b.items.insertElementAt( it, i);
                found = true;
                break;
               }
           }

        if( !found)
           {
            b.addItem( it);
           }

        return true;
       }

    /**
     * Restore the index from a stream.
     */
    public void readIndex( java.io.ObjectInputStream ois)
       {
        try
           {
            index = (java.util.Hashtable) ois.readObject();
           }

        catch( Exception ex)
           {
            System.err.println( "" + ex.toString());
           }
       }

    /**
     * Find the bucket with the given key.
     */
    public KeyBucket getBucket( byte[] key)
       {
        Object keyObj = KeyBucket.bytesToKey( key);
        return (KeyBucket) index.get( keyObj);
       }

    /**
     * Get an enumeration of all the buckets in this index.
     */
    public java.util.Enumeration elements()
       {
        if( index == null)
           {
            index = new java.util.Hashtable();
           }

        return index.elements();
       }

    /**
     * Clear all the entries in this index table.
     */
    public void clear()
       {
        index.clear();
       }

    /**
     * Remove an item from the bucket with the given key,
     * dropping the bucket once it is empty.
     */
    public void remove( FileInfo it, byte[] key)
       {
        KeyBucket b = getBucket( key);
        for( java.util.Enumeration e = b.items.elements(); e.hasMoreElements();)
           {
            FileInfo bit = (FileInfo) e.nextElement();
            if( it.sameAs( bit))
               {
                b.items.removeElement( bit);

                if( b.items.size() == 0)
                    index.remove( KeyBucket.bytesToKey( key));
                break;
               }
           }
       }

    /**
     * Write this index out to an object stream.
     */
    public void writeIndex( java.io.ObjectOutputStream oos)
       {
        try
           {
            oos.writeObject( index);
           }

        catch( java.io.IOException ex)
           {
            System.err.println( "" + ex.toString());
           }
       }
   }
