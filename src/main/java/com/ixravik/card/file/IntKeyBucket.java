package com.ixravik.card.file;

/**
 * An IntKeyBucket holds a collection of AccessRecord instances
 * with a common key.
 */

public class IntKeyBucket implements java.io.Serializable
   {
    byte[] key = null;

    java.util.Vector items = null;

    /**
     * Construct an IntKeyBucket with the given key.
     */
    IntKeyBucket( byte[] key)
       {
        this.key = (byte[]) key.clone();
        items = new java.util.Vector();
       }

    /**
     * Add an item to this bucket.
     */
    void addItem( AccessRecord it)
       {
        items.addElement( it);
       }

    /**
     * Return the items in this bucket.
     */
    public java.util.Vector getItems()
       {
        return items;
       }

    /**
     * Return the key for this bucket.
     */
    public byte[] getKey()
       {
        return key;
       }

    /**
     * Return the key for this bucket as a generic Object.
     */
    public Object getKeyObject()
       {
        return bytesToKey( key);
       }

    /**
     * Convert a file key to a generic Object key.
     */
    public static Object bytesToKey( byte[] k)
       {
        return new String( k);
       }

    /**
     * Check each item in this bucket against the response list.
     * Returns true at the first matching item; a non-matching
     * terminal item ends the search with false.
     */
    boolean matches( int[] responses)
       {
        for( java.util.Enumeration e = items.elements(); e.hasMoreElements();)
           {
            AccessRecord rec = (AccessRecord) e.nextElement();
            if( rec.check( responses))
               {
                return true;
               }
            if( rec.matched)
               {
                return false;
               }
           }

        return false;
       }
   }
