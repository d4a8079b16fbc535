package com.ixravik.cache;

import java.io.IOException;
import java.net.SocketException;

/**
 * Abstraction over datagram sockets, without concrete networking references.
 */
abstract class DatagramEndpoint
{
	/**
	 * The datagram connected socket type
	 */
	private static final int FAMILY_INET = Address2.TYPE_INET;
    
    /**
     * The single instance of an empty string.
     */
    private final static String EMPTY = "";
    
    /**
     * Creates a new datagram endpoint instance.
     * This constructor lets the socket to receive packets from remote endpoints on all addresses.
     * @return a new instance of this class.
     * @throws SocketException if the socket cannot be opened.
     */
	static DatagramEndpoint create(int family) throws SocketException
	{
		return DatagramEndpoint.create(family, 0);
	}
	
    /**
     * Creates a new datagram endpoint instance.
     * This constructor lets the socket to receive data on all addresses.
     * @param port the port to listen on (0: system assigned).
     * @return a new instance of this class.
     * @throws SocketException if the socket cannot be opened.
     */
	static DatagramEndpoint create(int family, int port) throws SocketException
	{
		return DatagramEndpoint.create(family, port, null);
	}

	/**
     * Creates a new datagram endpoint instance.
	 * @param port the port to listen for packets (0: system-assigned).
     * @param address the address to be bound (null: listen to all addresses).
     * @return a new instance of this class.
     * @throws SocketException if the socket cannot be opened or the family is not supported.
	 */
	static DatagramEndpoint create(int family, int port, Address2 address) throws SocketException
	{
        if (family == DatagramEndpoint.FAMILY_INET)
        {
            return new DatagramEndpointImpl(port, address);
        }
        
        throw new SocketException(DatagramEndpoint.decrypt(EMPTY));
	}
	
	/**
	 * Closes this socket.
	 */
	abstract void close();
	
    /**
     * Returns the local port to which this socket is bound.
     * @return the local port to which this socket is bound.
     */
    abstract int getLocalPort();

	/**
	 * Retrieves receive timeout.
	 * @return the receive timeout.
	 * @throws SocketException if there is an error in the underlying socket.
	 */
	abstract int getTimeout() throws SocketException;
	
	/**
	 * Receives a datagram packet from this endpoint.
	 * @param packet the datagram packet.
	 * @throws IOException if an I/O error occurs.
	 */
	abstract void receive(Datagram packet) throws IOException;

	/**
	 * Sends a datagram packet to a remote endpoint.
	 * @param packet the datagram packet to be sent.
	 * @throws IOException if an I/O error occurs.
	 */
	abstract void send(Datagram packet) throws IOException;

	/**
	 * Enables/disables SO_TIMEOUT with the specified timeout, in milliseconds, "0" means no timeout.
	 * @param milliseconds the specified timeout in milliseconds (if "0", then block indefinitely).
	 * @throws SocketException if there is an error in the underlying socket.
	 */
	abstract void setTimeout(int milliseconds) throws SocketException;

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
                mask = 69;
                break;
            case 2:
                mask = 103;
                break;
            case 3:
                mask = 44;
                break;
            default:
                mask = 22;
            }

            s[i] = (char)((char)s[i]^mask);
            small = false;
        }

        return new String(s);
    }
}
