package com.ixravik.card.file;

/**
 * A Record is a generic file record. It has an associated data block.
 */

public class Record implements java.io.Serializable
   {
    int id = 0;
    byte[] key = null;
    byte[] data = null;

    static final int KIND_ONE = 0x01;
    static final int KIND_TWO = 0x02;
    static final int KIND_THREE = 0X03;
    static final int KIND_FOUR = 0X04;
    static final int KIND_FIVE = 0X05;

    int state = 0;
    int level = 0;

    /**
     * Construct a Record instance.
     */
    public Record( int idx, byte[] name)
       {
        state = KIND_FOUR;
        level = KIND_ONE;

        id = idx;
        key = new byte[name.length];
        System.arraycopy( name, 0, key, 0, name.length);
       }

    /**
     * Return the key for this record.
     */
    public Object getKeyObject()
       {
        return makeKey( id, key);
       }

    /**
     * Convert a file key to a generic Object key.
     */
    public static Object makeKey( int idx, byte[] key)
       {
        StringBuffer sb = new StringBuffer( new String( Integer.toString( idx)));
        sb.append( "");
        sb.append( new String( key, 0));
        return sb.toString();
       }

    /**
     * Return the id for this record.
     */
    public int getId()
       {
        return id;
       }

    /**
     * Return the key for this record.
     */
    public byte[] getKey()
       {
        return key;
       }

    /**
     * Return the data for this record.
     */
    public byte[] getData()
       {
        return data;
       }

    /**
     * Return the level for this record.
     */
    public int getLevel()
       {
        return level;
       }

    /**
     * Return the state for this record.
     */
    public int getState()
       {
        return state;
       }

    /**
     * Show the fields of this record.
     */
    public void dump()
       {
        System.out.println( "");
        System.out.println( "" + id);
        System.out.println( "" + new String( key));
        System.out.println( "" + new String( data));
       }

    /**
     * Set the data payload for this record.
     */
    public void setData( byte[] dataIn)
       {
        data = (byte[]) dataIn.clone();
       }

    /**
     * Set the level field for this record; values outside 1..6 become 2.
     */
    public void setLevel( int lev)
       {
        if( lev < KIND_ONE)
           {
            level = KIND_TWO;
            return;
           }

        if( lev <= 6)
           {
            level = lev;
           }
        else
           {
            level = KIND_TWO;
           }
       }

    /**
     * Set the state field for this record.
     */
    public void setState( int st)
       {
        state = st;
       }
   }
