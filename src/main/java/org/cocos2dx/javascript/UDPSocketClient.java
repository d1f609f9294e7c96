/*
 * UDP client that runs three loops on a shared cached thread pool. The send loop drains sendQueue
 * into the socket. The receive loop fills pooled packets and puts them on receiveQueue. The
 * dispatch loop hands each received packet to the registered callback and then returns it to the
 * pool. create connects and bind binds; both work asynchronously, close any existing socket first,
 * and start the loops only when taskThreadRunning is false. send only enqueues a packet, and close
 * clears runFlag so all three loops finish.
 */
package org.cocos2dx.javascript;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class UDPSocketClient
{
    /**
     * These sizes set the buffers of newly created receive packets and the socket buffer sizes.
     * Packets and sockets that already exist keep their old sizes.
     */
    private int readBufferSize = 1024;
    private int writeBufferSize = 1024;

    /**
     * Replaced by create and bind, and set to null by close. The loops re-read it on every pass
     * and sleep 1 s while it is null or closed.
     */
    private volatile DatagramSocket socket;

    private InetSocketAddress remoteAddress;

    /**
     * Both queues hold at most 1000 packets. Once full, offer fails: send then returns false, and
     * an extra received packet is dropped.
     */
    private LinkedBlockingQueue<DatagramPacket> sendQueue = new LinkedBlockingQueue<DatagramPacket>(1000);
    private LinkedBlockingQueue<DatagramPacket> receiveQueue = new LinkedBlockingQueue<DatagramPacket>(1000);

    /**
     * Set to true by create and bind and to false by close. Each loop checks it once per pass, so
     * a loop ends after its current wait.
     */
    private volatile boolean runFlag = false;

    /**
     * Set after the three loops are submitted and cleared only when the dispatch loop ends, so a
     * repeated create or bind does not start duplicate loops.
     */
    private volatile boolean taskThreadRunning = false;

    private ReceiveCallback receiveCallback;

    /**
     * Static, so it is shared by all clients. A cached pool gives each long-running loop its own
     * thread.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();

    private final Runnable sendTask = new Runnable()
    {

        @Override
        public void run()
        {
            while (runFlag)
            {
                try
                {
                    if (socket == null || socket.isClosed())
                    {
                        Thread.sleep(1000);
                        continue;
                    }
                    // The 5-second timeout lets an idle loop notice that runFlag has been cleared.
                    DatagramPacket packet = sendQueue.poll(5, TimeUnit.SECONDS);
                    if (packet == null)
                    {
                        continue;
                    }
                    socket.send(packet);
                    // After a successful send, the packet object goes back to the send pool for
                    // reuse by getSendPacket.
                    recyclePacket(packet, true);
                }
                catch (Exception e)
                {

                }
            }
        }
    };

    private final Runnable receiveTask = new Runnable()
    {

        @Override
        public void run()
        {
            while (runFlag)
            {
                // Takes a pooled packet, or a new one of readBufferSize, on every pass. If the
                // receive fails, the packet is recycled and the loop waits 1 s.
                DatagramPacket packet = getReceivePacket();
                try
                {
                    if (socket == null || socket.isClosed())
                    {
                        Thread.sleep(1000);
                        continue;
                    }
                    // Blocks until a datagram arrives. Closing the socket makes this throw, which
                    // takes the failure path.
                    socket.receive(packet);
                    receiveQueue.offer(packet);
                }
                catch (Exception e)
                {
                    recyclePacket(packet, false);
                    try
                    {
                        Thread.sleep(1000);
                    }
                    catch (Exception e1)
                    {
                    }
                }
            }
        }
    };

    private final Runnable executeTask = new Runnable()
    {
        @Override
        public void run()
        {
            DatagramPacket packet = null;
            while (runFlag)
            {
                try
                {
                    // The 1-second timeout keeps the runFlag check responsive while nothing
                    // arrives.
                    packet = receiveQueue.poll(1, TimeUnit.SECONDS);
                    if (packet == null)
                    {
                        continue;
                    }
                    executeProcess(packet);
                }
                catch (Exception e)
                {
                    if (packet != null)
                    {
                        recyclePacket(packet, false);
                    }
                }
            }
            // Cleared as the dispatch loop ends, so a create or bind after close starts the loops
            // again.
            taskThreadRunning = false;
        }
    };

    /**
     * Runs on the dispatch loop's thread, so the registered callback runs there too, one packet at
     * a time.
     */
    private void executeProcess(DatagramPacket packet)
    {
        defaultCallback.setData(packet);
        defaultCallback.run();
    }

    /**
     * Exceptions from the registered callback, including a NullPointerException when none is set,
     * are swallowed. The packet is recycled to the receive pool in every case.
     */
    private final ReceiveCallback defaultCallback = new ReceiveCallback()
    {
        @Override
        public void onReceived(DatagramPacket data)
        {
            try
            {
                receiveCallback.onReceived(data);
            }
            catch (Exception e)
            {

            }
            recyclePacket(data, false);
        }
    };

    /**
     * Unbounded pools that reuse packet objects instead of allocating one per datagram.
     */
    private final LinkedBlockingQueue<DatagramPacket> receivePacketBufferPool = new LinkedBlockingQueue<DatagramPacket>();
    private final LinkedBlockingQueue<DatagramPacket> sendPacketBufferPool = new LinkedBlockingQueue<DatagramPacket>();

    private DatagramPacket getReceivePacket()
    {
        DatagramPacket ret = receivePacketBufferPool.poll();
        if (ret == null)
        {
            ret = new DatagramPacket(new byte[readBufferSize], 0, readBufferSize);
        }
        return ret;
    }

    /**
     * The destination is remoteAddress as it stands when send is called, not when the packet
     * actually leaves.
     */
    private DatagramPacket getSendPacket(byte[] data, int offset, int length)
    {
        DatagramPacket ret = sendPacketBufferPool.poll();
        if (ret == null)
        {
            ret = new DatagramPacket(data, offset, length, remoteAddress);
        }
        else
        {
            ret.setData(data, offset, length);
            ret.setSocketAddress(remoteAddress);
        }
        return ret;
    }

    private void recyclePacket(DatagramPacket packet, boolean forSend)
    {
        if (forSend)
        {
            sendPacketBufferPool.offer(packet);
        }
        else
        {
            receivePacketBufferPool.offer(packet);
        }
    }

    public void create(final String host, final int port)
    {
        threadPool.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // The host is resolved on a pool thread, and the caller returns immediately,
                    // so a send made right after create can still find no socket and return false.
                    remoteAddress = new InetSocketAddress(InetAddress.getByName(host), port);
                    if (socket != null)
                    {
                        // Stops the loops and discards both queues before the new socket is set
                        // up.
                        close(true);
                    }
                    if (socket == null)
                    {
                        socket = new DatagramSocket();
                    }
                    // After connect, the socket only exchanges datagrams with remoteAddress.
                    socket.connect(remoteAddress);
                    socket.setReceiveBufferSize(readBufferSize);
                    socket.setSendBufferSize(writeBufferSize);
                    runFlag = true;
                    if (!taskThreadRunning)
                    {
                        threadPool.execute(sendTask);
                        threadPool.execute(receiveTask);
                        threadPool.execute(executeTask);
                        taskThreadRunning = true;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    public void bind(final String host, final int port)
    {
        threadPool.submit(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    remoteAddress = new InetSocketAddress(InetAddress.getByName(host), port);
                    if (socket != null)
                    {
                        close(true);
                    }
                    if (socket == null)
                    {
                        // Created unbound so that the local address can be chosen by the bind call
                        // below.
                        socket = new DatagramSocket(null);
                    }
                    // Binds locally to host:port, which is also stored as remoteAddress, so sends
                    // go there until setRemoteAddress changes it.
                    socket.bind(remoteAddress);
                    socket.setReceiveBufferSize(readBufferSize);
                    socket.setSendBufferSize(writeBufferSize);
                    runFlag = true;
                    if (!taskThreadRunning)
                    {
                        threadPool.execute(sendTask);
                        threadPool.execute(receiveTask);
                        threadPool.execute(executeTask);
                        taskThreadRunning = true;
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resolves the host on the caller's thread and affects only packets enqueued afterwards.
     */
    public void setRemoteAddress(String host, int port)
    {
        remoteAddress = new InetSocketAddress(host, port);
    }

    public void setReadBuffer(int size)
    {
        readBufferSize = size;
    }

    public void setWriteBuffer(int size)
    {
        writeBufferSize = size;
    }

    public boolean send(byte[] data)
    {
        return send(data, 0, data.length);
    }

    /**
     * Returns false when the socket is null or closed, or when sendQueue is full. Above 900 queued
     * packets it only logs a warning and still enqueues.
     */
    public boolean send(byte[] data, int offset, int length)
    {
        if (socket == null || socket.isClosed())
        {
            Log.w("UDPSocketClient", "send error: socket closed");
            return false;
        }
        if (sendQueue.size() > 900)
        {
            Log.w("UDPSocketClient", "send pool is tool large:" + sendQueue.size());
        }
        return sendQueue.offer(getSendPacket(data, offset, length));
    }

    /**
     * Closing the socket unblocks the receive loop, and clearing runFlag lets all three loops
     * exit. clearBuffer empties both queues but leaves the packet pools as they are.
     */
    public void close(boolean clearBuffer)
    {
        if (socket != null)
        {
            socket.close();
        }
        runFlag = false;
        if (clearBuffer)
        {
            sendQueue.clear();
            receiveQueue.clear();
        }
        socket = null;
    }

    public void setReceiveCallback(ReceiveCallback receiveCallback)
    {
        this.receiveCallback = receiveCallback;
    }

    /**
     * A single instance is reused for every packet: setData stores the packet and run passes it to
     * onReceived, so the two calls must happen in that order on one thread.
     */
    public static abstract class ReceiveCallback implements Runnable
    {
        private DatagramPacket data;

        private final void setData(DatagramPacket data)
        {
            this.data = data;
        }

        public abstract void onReceived(DatagramPacket data);

        @Override
        public final void run()
        {
            this.onReceived(data);
        }
    }
}
