/*
 * Tests the UDP bridge the game uses: bytes go in as Base64 text, and readPackets gives the
 * received datagrams as comma-joined Base64, or null. The bridge's socket opens asynchronously, so
 * each test retries an action until a packet shows up. Every test ends by closing the bridge,
 * whose methods are static, so a socket left open can't feed the next test. The last test drives
 * UDPSocketClient directly to show that one client object can be closed and created again.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UdpSocketJsBridgeTest {
    private static final InetAddress LOOPBACK = InetAddress.getLoopbackAddress();

    @After
    public void close() {
        // Runs after a failed test too, so the next test never finds the bridge still open.
        UdpSocketJsBridge.close(true);
    }

    private static String base64(String text) {
        // NO_WRAP keeps the Base64 on one line, so no line break ends up in the text passed to
        // send.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    private static String text(String packets) {
        // DEFAULT decoding also accepts line breaks, whichever form readPackets uses.
        return new String(Base64.decode(packets, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /** Starts a peer on 127.0.0.1 that sends every datagram back to its sender. */
    private static DatagramSocket echoPeer() throws Exception {
        // Port 0 lets the system pick a free port; the tests read it back with getLocalPort.
        final DatagramSocket peer = new DatagramSocket(0, LOOPBACK);
        Thread echo = new Thread(() -> {
            byte[] buffer = new byte[256];
            try {
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    peer.receive(packet);
                    // Sends back only the bytes received, using the packet's length rather than
                    // the whole buffer; a datagram longer than 256 bytes is cut to 256.
                    peer.send(new DatagramPacket(buffer, packet.getLength(), packet.getSocketAddress()));
                }
            } catch (Exception closed) {
                // the test closed the peer
            }
        });
        // As a daemon thread it can't keep the JVM alive; it ends when receive throws after the
        // peer is closed.
        echo.setDaemon(true);
        echo.start();
        return peer;
    }

    /** Repeats an action until a packet arrives, since the socket opens asynchronously. */
    private static String awaitPackets(Runnable action) throws Exception {
        // Up to 50 tries, 100 ms apart (about 5 seconds), before giving up with null.
        for (int i = 0; i < 50; i++) {
            action.run();
            Thread.sleep(100);
            String packets = UdpSocketJsBridge.readPackets();
            if (packets != null) {
                // Only the first packet counts, since repeated sends can bring several echoes back
                // at once.
                return packets.split(",")[0];
            }
        }
        return null;
    }

    @Test
    public void createSendsToThePeerAndReadsItsAnswer() throws Exception {
        try (DatagramSocket peer = echoPeer()) {
            // The bridge is created toward the peer, so whatever the peer echoes comes back to the
            // bridge's socket.
            UdpSocketJsBridge.create("127.0.0.1", peer.getLocalPort());

            // The send is repeated each round because the socket may not be open yet on the first
            // tries.
            String packets = awaitPackets(() -> UdpSocketJsBridge.send(base64("hello"), null, 0));

            assertEquals("hello", text(packets));
            UdpSocketJsBridge.close(true);
            // After close there is nothing left to read.
            assertNull(UdpSocketJsBridge.readPackets());
        }
    }

    @Test
    public void readBufferSizeCutsLongerDatagrams() throws Exception {
        try (DatagramSocket peer = echoPeer()) {
            // With a 4-byte read buffer, the 6-byte echo of "abcdef" arrives as "abcd".
            UdpSocketJsBridge.setReadBuffer(4);
            UdpSocketJsBridge.setWriteBuffer(64);
            UdpSocketJsBridge.create("127.0.0.1", peer.getLocalPort());

            assertEquals("abcd", text(awaitPackets(() -> UdpSocketJsBridge.send(base64("abcdef"), null, 0))));
        }
    }

    @Test
    public void bindReceivesDatagramsSentToTheLocalPort() throws Exception {
        int port;
        // Opens and closes a socket only to learn a free port, which the bridge then binds.
        try (DatagramSocket probe = new DatagramSocket(0, LOOPBACK)) {
            port = probe.getLocalPort();
        }
        // Bound rather than created, the bridge only listens; the packets come from a separate
        // sender socket.
        UdpSocketJsBridge.bind("127.0.0.1", port);

        try (DatagramSocket sender = new DatagramSocket()) {
            byte[] ping = "ping".getBytes(StandardCharsets.UTF_8);
            String packets = awaitPackets(() -> {
                try {
                    // Wrapped because Runnable can't throw checked exceptions.
                    sender.send(new DatagramPacket(ping, ping.length, LOOPBACK, port));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            assertEquals("ping", text(packets));
        }
    }

    @Test
    public void aClientClosedAndCreatedAgainReceivesAgain() throws Exception {
        final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
        // One client with one callback, registered once, serves both rounds; the callback must
        // still fire after close and a later create.
        UDPSocketClient client = new UDPSocketClient();
        client.setReceiveCallback(new UDPSocketClient.ReceiveCallback() {
            @Override
            public void onReceived(DatagramPacket data) {
                // Uses the packet's offset and length, since its byte array may be larger than the
                // datagram.
                received.offer(new String(data.getData(), data.getOffset(), data.getLength(), StandardCharsets.UTF_8));
            }
        });
        try (DatagramSocket peer = echoPeer()) {
            for (String text : new String[] {"one", "two"}) {
                client.create("127.0.0.1", peer.getLocalPort());
                String answer = null;
                // Same retry as awaitPackets: up to 50 sends, each waiting 100 ms for an answer.
                for (int i = 0; i < 50 && answer == null; i++) {
                    client.send(text.getBytes(StandardCharsets.UTF_8));
                    answer = received.poll(100, TimeUnit.MILLISECONDS);
                }
                assertEquals(text, answer);
                client.close(true);
                // the worker loops see the close and end
                Thread.sleep(2000);
                // Drops any late echo of this round so it can't be taken for the next round's
                // answer.
                received.clear();
            }
        }
    }
}
