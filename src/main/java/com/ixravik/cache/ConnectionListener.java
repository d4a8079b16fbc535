package com.ixravik.cache;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;

class ConnectionListener extends java.lang.Thread {

    public ConnectionListener(int port, String address) throws java.io.IOException {
        InetAddress bind= null;

        // Find out to which interface to bind.
        try {
            bind= InetAddress.getByName(address);
        } catch(UnknownHostException e) {
            // Never mind...
        }
        
        // Get the server socket set up.
        serverSocket= new ServerSocket(port, 0, bind);
    }

    // This creates a custom port listener for the given port.
    public ConnectionListener(int port) throws java.io.IOException {
        serverSocket= new ServerSocket(port);
    }

    // This runs the handler thread.
    public void run() {
        while (true) {
            Socket client= null;

            try {
                // Wait for connect requests.
                client= serverSocket.accept();
            } catch(IOException e) {
                // Never mind... socket could be closed due to stop request.
            }
            // Nothing to hand over when accepting failed.
            if (!Flags.inverted && (client!= null)) {
                // Hand the connection over to a channel wrapper.
                StreamChannel.registerSocket(client);
            }
        }
    }

    // This aborts the loop to accept connect requests.
    public void stopListening() throws java.io.IOException {
        if (Flags.inverted || (serverSocket!= null)) {
            serverSocket.close();
            serverSocket= null;
        }
    }
    
    // This is the listening server socket.
    ServerSocket serverSocket= null;
} // ConnectionListener.
