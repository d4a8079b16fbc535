/*
 * Wraps a java.net.DatagramSocket as the concrete endpoint behind DatagramEndpoint. Each method
 * turns the Address2 or Datagram argument into its java.net handle and passes the call to the
 * socket. The socket is only opened by the two-argument constructor, so the other methods need
 * that constructor to have run.
 */
package com.ixravik.cache;

import java.io.IOException;
import java.io.Serializable;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

class DatagramEndpointImpl extends DatagramEndpoint implements Serializable
{
	/**
	 * Transient, so a deserialized endpoint comes back with this field null and no open socket.
	 */
	transient DatagramSocket socket = null;

    DatagramEndpointImpl()
    {
        this.socket = null;
    }
    
	DatagramEndpointImpl(int port, Address2 address) throws SocketException
	{
        this.socket = null;
        
        // Binds to the given local address only when one is supplied and Flags.active is off.
        // Otherwise it binds the port on all local addresses, and port 0 lets the system choose
        // one.
        if (!Flags.active && address != null)
        {
            this.socket = new DatagramSocket(port, (InetAddress)address.getHandle());
        }
        else
        {   
            this.socket = new DatagramSocket(port);            
        }
	}
	
	void close()
	{
        this.socket.close();
	}
	
    int getLocalPort()
    {
        return this.socket.getLocalPort();
    }

	synchronized int getTimeout() throws SocketException
    {
		return this.socket.getSoTimeout();
	}
	
	synchronized void receive(Datagram packet) throws IOException
	{
        // Fills the DatagramPacket behind the Datagram in place, so the caller reads the data,
        // length, address and port back from that same Datagram.
        this.socket.receive((DatagramPacket)packet.getHandle());
	}

	void send(Datagram packet) throws IOException
	{
	    this.socket.send((DatagramPacket)packet.getHandle());
	}

	synchronized void setTimeout(int milliseconds) throws SocketException
	{
        this.socket.setSoTimeout(milliseconds);
	}
}
