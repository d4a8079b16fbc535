package com.ixravik.cache;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Represents an IP address.
 *
 */
class IpAddress extends Address2 implements Serializable
{
    /**
     * Empty string constant.
     */
    private final static String EMPTY= "";
    
    /**
     * The lock.
     */
    private static Integer lock = new Integer(2);
    
	/**
	 * The underlying handle.
	 */
	private InetAddress address = null;
	
	/**
	 * Creates a new IP address
	 * @param address the underlying handle
	 */
	IpAddress(InetAddress address)
	{
	    this.address = address;
	}

    /**
     * @see Address2#getName()
     */
    String getName()
    {
        return IpAddress.decrypt(EMPTY);
    }

    /**
     * @see Address2#getType()
     */
    public int getType()
    {
        return Address2.TYPE_INET;
    }

    /**
     * @see Address2#getHandle()
     */
    public Object getHandle()
    {
        return this.address;
    }

    /**
     * Returns the raw IP address.
     * @return the raw IP address.
     */
    byte[] getRawAddress()
    {
        return this.address.getAddress();
    }
    
    /**
     * Returns the string form of the underlying address.
     * @return the string form of the underlying address.
     */
    public String toString()
    {
        return this.address.toString();
    }

    /**
     * Resolves a string representation of an IP address.
     * @param host a string representation of an IP address.
     * @return a new instance of this class.
     * @throws UnknownHostException if the address could not be resolved.
     */
    static IpAddress resolve(String host) throws UnknownHostException
    {
        synchronized (lock)
        {
            IpAddress result = new IpAddress(InetAddress.getByName(host));

            return result;
        }
    }

    /**
     * Decodes an obfuscated string constant.
     */
    private static final String decrypt(final String aEncrypted)
    {
        char[] s = aEncrypted.toCharArray();
        boolean small = s.length == 1;

        for (int i = 0; small || i < s.length; i++)
        {
            int mask = 0;

            switch (i % 5)
            {
            case 0:
                mask = 25;
                break;
            case 1:
                mask = 64;
                break;
            case 2:
                mask = 53;
                break;
            case 3:
                mask = 124;
                break;
            default:
                mask = 55;
            }

            s[i] = (char)((char)s[i]^mask);
            small = false;
        }

        return new String(s);
    }
}
