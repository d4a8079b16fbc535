/*
 * Backs Datagram with one java.net.DatagramPacket and converts between Address2 and InetAddress on
 * the way in and out. The rest of the state is passed to the packet unchanged. The accessors are
 * synchronized on this object, while getHandle hands out the packet itself so an endpoint can send
 * from it or receive into it directly.
 */
package com.ixravik.cache;

import java.net.DatagramPacket;
import java.net.InetAddress;

class DatagramImpl extends Datagram
{
    DatagramPacket packet = null;
    
    DatagramImpl(byte[] data, int length, Address2 address, int port)
    {
    	InetAddress myAddress = null;
    	
    	// When Flags.active is set, the Address2 is cast straight to InetAddress. Otherwise a null
    	// address stays null, and the packet has no destination until setAddress is called.
    	if (Flags.active)
    	{
    		myAddress = (InetAddress)(Object)address;
    	}
    	else if (address != null)
    	{
    		myAddress = (InetAddress)address.getHandle();
    	}
    	
        this.packet = new DatagramPacket(data, length, myAddress, port);
    }
    
    synchronized Address2 getAddress()
    {
        // Builds a new IpAddress around the packet's current address on every call, so two calls
        // never return the same object.
        return new IpAddress(this.packet.getAddress());
    }
    
	synchronized byte[] getData()
	{
		return this.packet.getData();
	}

	synchronized int getLength()
	{
		return this.packet.getLength();
	}

    synchronized int getPort()
    {
        return this.packet.getPort();
    }

    Object getHandle()
    {
        return this.packet;
    }

    synchronized void setAddress(Address2 address)
    {
    	InetAddress myAddress = null;
    	
        if (Flags.active)
        {
            myAddress = (InetAddress)(Object)address;
        }
        else if (address != null)
        {
            myAddress = (InetAddress)address.getHandle();
        }

        this.packet.setAddress(myAddress);
    }
    
	synchronized void setData(byte[] data)
	{
		this.packet.setData(data);
	}

    synchronized void setLength(int length)
    {
        this.packet.setLength(length);
    }

    synchronized void setPort(int port)
    {
        this.packet.setPort(port);
    }
}
