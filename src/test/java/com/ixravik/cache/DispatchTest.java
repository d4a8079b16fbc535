/*
 * Checks the UDP transport and the dispatching thread together. A BER-encoded integer goes from
 * one DatagramEndpoint to another on the loopback address, and the received Datagram is handed to
 * a DispatchThread, which calls back into a CacheRecord or CacheListener on its own thread.
 * Callbacks report through a blocking queue that the test polls with a timeout. Further tests
 * check that the worker's wait does not miss work or a shutdown queued before it, and how
 * StreamChannel closes, sends and listens over loopback TCP sockets.
 */
package com.ixravik.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixravik.extt.pub.cache.Message;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** The datagram transport (DatagramEndpoint, Datagram) and the dispatcher that hands datagrams and tasks on. */
public class DispatchTest {

    @Test
    public void datagramIsSentReceivedAndDispatched() throws Exception {
        Address2 local = Address2.ofHost(1, "127.0.0.1");
        // Port 0 lets the system choose a free port, and getLocalPort gives the port actually
        // bound, which serves as the destination below.
        DatagramEndpoint receiver = DatagramEndpoint.create(1, 0, local);
        DatagramEndpoint sender = DatagramEndpoint.create(1);
        // Two seconds, so a lost datagram makes receive fail instead of blocking the test.
        receiver.setTimeout(2000);
        byte[] payload = ByteCodec.toByteArray(new IntValue(42));
        sender.send(Datagram.create(1, payload, payload.length, local, receiver.getLocalPort()));
        // A 64-byte buffer holds the few payload bytes; after receive, getLength reports the bytes
        // received, not the buffer size.
        Datagram inbound = Datagram.create(1, new byte[64], 64);
        receiver.receive(inbound);
        sender.close();
        receiver.close();
        assertEquals(payload.length, inbound.getLength());
        assertEquals("42", BerBuffer.parse(inbound.getData()).toString());

        // Filled from the dispatcher's thread. poll returns null after two seconds if nothing
        // arrives, and the assertions that follow then fail.
        final BlockingQueue<Object[]> seen = new ArrayBlockingQueue<Object[]>(4);
        CacheRecord record = new CacheRecord() {
            public void receive(Datagram datagram, Message message) {
                seen.add(new Object[] {datagram, message});
            }
        };
        CacheListener listener = new CacheListener() {
            public void handle(CacheRecord r, Message message, int index) {
                seen.add(new Object[] {r, message, Integer.valueOf(index)});
            }
        };
        Message message = new Message((byte) -96, new Vector(), new byte[0], null);
        DispatchThread dispatcher = new DispatchThread();
        dispatcher.start();
        // A message entry must reach record.receive with the very same datagram and message
        // objects.
        dispatcher.enqueueMessage(inbound, record, message);
        Object[] delivered = seen.poll(2, TimeUnit.SECONDS);
        assertSame(inbound, delivered[0]);
        assertSame(message, delivered[1]);

        // A task entry must reach listener.handle with the record, message and index unchanged.
        dispatcher.enqueueTask(listener, record, message, 7);
        Object[] handled = seen.poll(2, TimeUnit.SECONDS);
        assertSame(record, handled[0]);
        assertSame(message, handled[1]);
        assertEquals(7, handled[2]);
        dispatcher.shutdown();
        dispatcher.join(2000);
    }

    @Test(timeout = 5000)
    public void workOrShutdownBeforeTheWaitIsNotMissed() throws Exception {
        CacheListener listener = new CacheListener() {
            public void handle(CacheRecord r, Message message, int index) {
            }
        };
        DispatchThread queued = new DispatchThread();
        // The worker thread is never started, so awaitWork runs on the test thread. It must return
        // at once because a task is already queued; a missed signal would hang until the
        // five-second timeout.
        queued.enqueueTask(listener, null, null, 1); // arrives after the worker found the queues empty
        queued.awaitWork();
        DispatchThread stopping = new DispatchThread();
        // A shutdown requested before the wait must likewise end the wait at once.
        stopping.shutdown();
        stopping.awaitWork();
    }

    @Test
    public void closingTheStreamChannelClosesTheSocketsSendOpened() throws Exception {
        ServerSocket bound = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket other = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        StreamChannel channel = new StreamChannel();
        channel.bind(new Endpoint("127.0.0.1", bound.getLocalPort(), 0, null));
        // send opens its own connection to a different server than the bound one.
        channel.send(new Envelope(new byte[] {1}, new Endpoint("127.0.0.1", other.getLocalPort(), 0, null)));
        Socket peer = other.accept();
        peer.setSoTimeout(2000);
        assertEquals(1, peer.getInputStream().read());
        // This call is expected to close the channel. The peer then reads -1, end of stream, which
        // shows that the socket send opened was closed too.
        channel.connect();
        assertEquals(-1, peer.getInputStream().read());
        peer.close();
        bound.close();
        other.close();
    }

    @Test
    public void aChannelStillSendsAfterAnotherChannelClosed() throws Exception {
        ServerSocket server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        StreamChannel closed = new StreamChannel();
        StreamChannel open = new StreamChannel();
        closed.bind(new Endpoint("127.0.0.1", server.getLocalPort(), 0, null));
        closed.connect();
        open.send(new Envelope(new byte[] {7}, new Endpoint("127.0.0.1", server.getLocalPort(), 0, null)));
        // bind opened a connection of its own, which is accepted and dropped first.
        server.accept().close(); // the closed channel's connection
        Socket peer = server.accept();
        peer.setSoTimeout(2000);
        // The other channel's byte must still arrive after the first channel was closed.
        assertEquals(7, peer.getInputStream().read());
        peer.close();
        server.close();
    }

    @Test
    public void aChannelBoundAfterAnotherClosedListensOnItsLocalPort() throws Exception {
        ServerSocket remote = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ServerSocket free = new ServerSocket(0);
        // Two free local ports are found by opening and closing server sockets on port 0.
        int firstPort = free.getLocalPort();
        free.close();
        free = new ServerSocket(0);
        int secondPort = free.getLocalPort();
        free.close();
        StreamChannel first = new StreamChannel();
        first.bind(new Endpoint("127.0.0.1", remote.getLocalPort(), firstPort, null));
        first.connect();
        StreamChannel second = new StreamChannel();
        second.bind(new Endpoint("127.0.0.1", remote.getLocalPort(), secondPort, null));
        // Succeeds only if the second channel listens on its local port. Otherwise the connection
        // is refused and the test throws.
        new Socket("127.0.0.1", secondPort).close(); // refused when no listener was started
        second.connect();
        remote.close();
    }
}
