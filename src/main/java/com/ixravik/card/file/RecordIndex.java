package com.ixravik.card.file;

/**
 * A RecordIndex is an index to records keyed by their id and key.
 */

public class RecordIndex
   {
    java.util.Hashtable index = null;

    /**
     * Construct an RecordIndex instance.
     */
    RecordIndex()
       {
        index = new java.util.Hashtable();
       }

    /**
     * Add a record to the index.
     */
    public boolean add( Record it)
       {
        Object key = it.getKeyObject();
        Object rec = index.get( key);
        if( rec != null)
           {
            return false;
           }
        index.put( key, it);
        return true;
       }

    /**
     * Restore a record index from a stream.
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
     * Find the record with the given id and key.
     */
    public Record get( int idx, byte[] key)
       {
        Object keyObj = Record.makeKey( idx, key);
        return (Record) index.get( keyObj);
       }

    /**
     * Get an enumeration of all the records in this index.
     */
    public java.util.Enumeration elements()
       {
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
     * Remove the record with the given id and key.
     */
    public void removeByKey( int id, byte[] key)
       {
        Object keyObj = Record.makeKey( id, key);
        index.remove( keyObj);
       }

    /**
     * Remove the given record from this index.
     */
    public void remove( Record it)
       {
        Object key = it.getKeyObject();
        index.remove( key);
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
