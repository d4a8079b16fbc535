package com.ixravik.card.file;

/**
 * The KeyBucket holds a collection of FileInfo instances with a common key.
 */

public class KeyBucket implements java.io.Serializable
   {
    byte[] key = null;

    java.util.Vector items = null;

    /**
     * Construct a KeyBucket with the given key.
     */
    KeyBucket( byte[] key)
       {
        this.key = (byte[]) key.clone();
        items = new java.util.Vector();
       }

    /**
     * Add an item to this bucket.
     */
    void addItem( FileInfo it)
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
     * Find the first item with this type (or type 0) whose name
     * either equals the given name (state 1) or is a prefix of it
     * (state 2), and whose flags value is <= the given flags.
     */
    FileInfo findItem( int typex, byte flags, byte[] nam)
       {
        for( java.util.Enumeration e = items.elements(); e.hasMoreElements();)
           {
            FileInfo it = (FileInfo) e.nextElement();

            if( ((it.type == typex) || (it.type == 0))
                && (   ((it.state == 1) && new String( it.name).equals( new String( nam)))
                    || ((it.state == 2)
                        && new String( nam).startsWith( new String( it.name))))
                && (it.flags <= flags))
               {
                return it;
               }
           }

        return null;
       }
   }
