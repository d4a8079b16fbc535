package com.ixravik.cache;

/**
 * Abstraction over datagram packets, without concrete networking references.
 */
abstract class Datagram
{
    /**
     * The datagram default type.
     */
    private final static int TYPE_DEFAULT = 1;
    
    /**
     * The single instance of an empty string.
     */
    private final static String EMPTY = "";
    
    /**
     * Creates a new datagram.
     * @param data the datagram data.
     * @param length the length of the data to handle.
     * @return a new instance of this class.
     */
	static Datagram create(int type, byte[] data, int length)
	{
		return Datagram.create(type, data, length, null, 0);
	}
	
    /**
     * Creates a new datagram specifying the remote socket address.
     * @param data the datagram data.
     * @param prefix the length of the data to handle.
     * @param address the remote address.
     * @param port the remote port.
     * @return a new instance of this class.
     */
    static Datagram create(int type, byte[] data, int prefix, Address2 address, int port)
    {
        if (type == Datagram.TYPE_DEFAULT)
        {
            return new DatagramImpl(data, prefix, address, port);
        }
        
        throw new IllegalArgumentException(Datagram.decrypt(EMPTY));
    }
    
    /**
     * Returns the address of the remote host to which this datagram is being sent,
     * or from which this datagram was received.
     * @return the remote address of the socket.
     */
    abstract Address2 getAddress();
    
	/**
	 * Returns the data buffer. The data received or the data to be sent starts from the offset in the buffer,
	 * and runs for length long. This method may return a reference to the internal array held by this instance,
	 * so modifications on the retrieved data will affect this object as well.
	 * @return the data buffer.
	 */
	abstract byte[] getData();

	/**
	 * Returns the length of the data to be sent or the length of the data received.
	 * @return the length of the data to send or the length of the received data.
	 */
	abstract int getLength();

	/**
     * Returns the remote port number.
     * @return the remote port number.
     */
    abstract int getPort();

    /**
     * Returns the underlying handle.
     * @return the underlying handle.
     */
    abstract Object getHandle();

    /**
	 * Sets the address of the remote host.
	 * @param anAddress the IP address of the machine to which this datagram is being sent.
	 */
	abstract void setAddress(Address2 anAddress);
	
	/**
	 * Sets the datagram data.
	 * @param aData the new data to associate.
	 */
	abstract void setData(byte[] aData);
	
    /**
     * Sets the length of this datagram.
     * @param aLength the length to set (must be <= data length).
     */
    abstract void setLength(int aLength);
	
    /**
     * Sets the remote port number.
     * @param aPort the port to set.
     */
    abstract void setPort(int aPort);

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
                mask = 114;
                break;
            case 1:
                mask = 38;
                break;
            case 2:
                mask = 5;
                break;
            case 3:
                mask = 79;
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
