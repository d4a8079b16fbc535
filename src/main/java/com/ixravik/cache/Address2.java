package com.ixravik.cache;

import java.net.UnknownHostException;

/**
 * Represents a network address. It abstracts the differences among implementations.
 */
public abstract class Address2
{
    /**
     * The IP address type.
     */
    final static int TYPE_INET = 1;

    /**
     * Creates a new address.
     */
    Address2()
    {

    }

    /**
     * Returns a high level network address.
     * @param family the address type.
     * @param host a string representation of the address.
     * @return a new instance of this class.
     * @throws UnknownHostException if the address could not be resolved.
     */
    public static Address2 ofHost(int family, String host) throws UnknownHostException
    {
        if (family == Address2.TYPE_INET)
        {
            return IpAddress.resolve(host);
        }

        throw new IllegalArgumentException(Address2.decrypt(""));
    }

    /**
     * Returns the address family.
     * @return the address family.
     */
    public abstract int getType();

    /**
     * Returns the host name.
     * @return the host name.
     */
    abstract String getName();

    /**
     * Returns the underlying handle.
     * @return the underlying handle.
     */
    public abstract Object getHandle();

    /**
     * Returns an array containing a raw IP address.
     * @return an array with a raw IP address.
     */
    abstract byte[] getRawAddress();

    /**
     * Returns the IP address representation.
     * @return the IP address representation
     */
    public abstract String toString();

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
                mask = 92;
                break;
            case 1:
                mask = 94;
                break;
            case 2:
                mask = 65;
                break;
            case 3:
                mask = 95;
                break;
            default:
                mask = 60;
            }

            s[i] = (char)((char)s[i]^mask);
            small = false;
        }

        return new String(s);
    }
}
