package com.ixravik.cache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Uses TCP communication.
 */
public class StreamChannel implements Channel
{
    InputStream input = null;

    int bytesRead = 0;
    static Socket currentSocket = null;
    static ConnectionListener readerThread = null;
    static Hashtable sockets = null;
    Socket socket = null;

    /**
     * Constructs the channel.
     */
    public StreamChannel()
    {
        super();

        bytesRead = -1;

        if (StreamChannel.sockets == null && !Flags.active)
        {
            sockets = new Hashtable();
        }
    }

    /**
     * Starts listening for incoming connections if needed and connects to the endpoint.
     * @param endpoint the endpoint of this channel.
     */
    public void bind(Labeled endpoint) throws IOException
    {
        int serverPort = 0;

        if (StreamChannel.readerThread == null)
        {
            serverPort = ((Endpoint)endpoint).getLocalPort();

            if (!Flags.active)
            {
                if (serverPort != 0)
                {
                    StreamChannel.readerThread = new ConnectionListener(((Endpoint)endpoint).getLocalPort());
                    StreamChannel.readerThread.start();
                }

                serverPort = ((Endpoint)endpoint).getPort();
            }
        }
        else
        {
            serverPort = ((Endpoint)endpoint).getPort();
        }

        if (serverPort != 0)
        {
            StreamChannel.currentSocket = new Socket(((Endpoint)endpoint).getHost(), ((Endpoint)endpoint).getPort());

            String key = ((Endpoint)endpoint).getHost()+ ((Endpoint)endpoint).getPort();

            StreamChannel.sockets.put(key, StreamChannel.currentSocket);
        }
    }

    /**
     * Receives data from remote endpoints.
     *
     * @param envelope the empty envelope to be filled with the incoming data
     * @return the number of bytes read, or -1 if there is no socket.
     * @throws IOException if an I/O error occurs reading from the socket.
     */
    public int receive(Envelope envelope) throws IOException
    {
        Enumeration e = StreamChannel.sockets.elements();

        while (e.hasMoreElements())
        {
            this.socket = (Socket)e.nextElement();

            envelope.setEndpoint(new Endpoint(this.socket.getInetAddress().getHostName(), this.socket.getPort(), this.socket.getLocalPort(), this.socket.getLocalAddress().getHostName()));

            this.socket.setSoTimeout(2000);

            this.input = this.socket.getInputStream();

            if (!Flags.active && this.input != null)
            {
                try
                {
                    Thread.sleep(50);

                    this.bytesRead = this.input.read(envelope.payload);
                }
                catch (IOException ie)
                {
                    //Invalid socket, so keep iterating
                    continue;
                }
                catch (InterruptedException e1)
                {

                }
                catch (NullPointerException npe)
                {
                    if (Flags.active)
                    {
                        return this.bytesRead;
                    }
                    else
                    {
                        continue;
                    }
                }
            }

            return this.bytesRead;
        }

        return -1;
    }

    /**
     * Sends an envelope to a remote endpoint.
     *
     * @param envelope the envelope to send.
     * @throws IOException if an I/O error occurs writing into the socket.
     */
    public void send(Envelope envelope) throws IOException
    {
        String key = ((Endpoint)envelope.endpoint).getHost() + ((Endpoint)envelope.endpoint).getPort();

        if ((!Flags.active && !StreamChannel.sockets.containsKey(key)))
        {
            Socket newSocket = new Socket(((Endpoint)envelope.endpoint).getHost(), ((Endpoint)envelope.endpoint).getPort());

            StreamChannel.sockets.put(key, newSocket);

            OutputStream output = newSocket.getOutputStream();

            if (Flags.active || output != null)
            {
                output.write(envelope.getPayload());
            }
        }
        else
        {
            OutputStream output = ((Socket)StreamChannel.sockets.get(key)).getOutputStream();

            if (Flags.active || output != null)
            {
                output.write(envelope.getPayload());
            }
        }
    }

    /**
     * Closes this channel
     *
     * @throws IOException if an I/O error has occurred.
     */
    public void connect() throws IOException
    {
        if (!Flags.active && StreamChannel.currentSocket != null)
        {
            StreamChannel.currentSocket.close();

            Enumeration e = StreamChannel.sockets.elements();

            while (e.hasMoreElements())
            {
                ((Socket)e.nextElement()).close();
            }

            StreamChannel.currentSocket = null;
            StreamChannel.sockets = new Hashtable();
        }

        if (Flags.active)
        {
            StreamChannel.currentSocket.close();

            this.socket = null;
        }
        else if (this.socket != null)
        {
            this.socket.close();

            this.socket = null;
        }

        if (Flags.active || StreamChannel.readerThread != null)
        {
            StreamChannel.readerThread.stopListening();
            StreamChannel.readerThread = null;
        }
    }

    /**
     * Registers a remote socket under its host and port.
     * @param socket the socket to register.
     */
    static void registerSocket(Socket socket)
    {
        StreamChannel.currentSocket = socket;

        String key = StreamChannel.currentSocket.getInetAddress().getHostName() + StreamChannel.currentSocket.getPort();

        if (Flags.active || !StreamChannel.sockets.containsKey(key))
        {
            StreamChannel.sockets.put(key, StreamChannel.currentSocket);
        }
    }
}
