/*
 * Holds a remote host and port together with the local port and host to use; getLabel() joins host
 * and port, so host "agent" with port 161 gives "agent:161".
 */
package com.ixravik.cache;

/** A remote host and port, with the local port and host used to reach it. */
public class Endpoint implements Labeled {
    String host= null;
    int port= 0;
    int localPort= 0;
    String localHost= null;

    public Endpoint(String host, int port, int localPort, String localHost) {
        this.host= host;
        this.port= port;
        this.localPort= localPort;
        this.localHost= localHost;
    }

    public String getHost() { return host; }

    public int getPort() { return port; }

    public int getLocalPort() { return localPort; }

    public String getLabel() { return host+ ":"+ port; }
}
