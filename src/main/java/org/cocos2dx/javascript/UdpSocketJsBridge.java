/*
 * Static bridge around a single UDPSocketClient that exchanges payloads as Base64 text. Incoming
 * datagrams are encoded and buffered, up to 100, until readPackets drains them as one
 * comma-separated string. send decodes Base64 back into bytes before enqueueing. create, bind and
 * the buffer setters create the client on demand, while send and close need it to exist already.
 * close also drops the client and every buffered message.
 */
package org.cocos2dx.javascript;

import android.util.Base64;
import android.util.Log;

import java.net.DatagramPacket;
import java.util.concurrent.LinkedBlockingQueue;

public class UdpSocketJsBridge
{
    private static UDPSocketClient client;

    private static UDPSocketClient.ReceiveCallback receiveCallback = new UDPSocketClient.ReceiveCallback()
    {
        @Override
        public void onReceived(DatagramPacket data)
        {
            // Encodes only the received bytes, with no padding or line breaks. Commas never occur
            // in Base64, so readPackets can use them as separators.
            onMessage(Base64.encodeToString(data.getData(), data.getOffset(), data.getLength(), Base64.NO_PADDING | Base64.NO_WRAP));
        }
    };

    /**
     * Holds at most 100 messages, and once it is full, newly arriving messages are dropped.
     */
    private static LinkedBlockingQueue<String> dataBuffer = new LinkedBlockingQueue<String>(100);

    public UdpSocketJsBridge()
    {
    }

    public static void create(String ip, int port)
    {
        if (client == null)
        {
            client = new UDPSocketClient();
        }
        client.create(ip, port);
        client.setReceiveCallback(receiveCallback);
    }

    public static void bind(String ip, int port)
    {
        if (client == null)
        {
            client = new UDPSocketClient();
        }
        client.bind(ip, port);
        client.setReceiveCallback(receiveCallback);
    }

    /**
     * The size is read when a socket is set up, so it only applies to a create or bind issued
     * after this call.
     */
    public static void setReadBuffer(int size)
    {
        if (client == null)
        {
            client = new UDPSocketClient();
        }
        client.setReadBuffer(size);
    }

    public static void setWriteBuffer(int size)
    {
        if (client == null)
        {
            client = new UDPSocketClient();
        }
        client.setWriteBuffer(size);
    }

    public static void send(String message, String host, int port)
    {
        if (client == null)
        {
            Log.w("UdpBridge", "setReadBuffer error");
            return;
        }
        // message must be Base64, because Base64.decode throws IllegalArgumentException for bad
        // input. A null host keeps the previous remote address.
        byte[] data = string2Bytes(message);
        if (host != null)
        {
            client.setRemoteAddress(host, port);
        }
        client.send(data, 0, data.length);
    }

    public static void close(boolean clearBuffer)
    {
        if (client == null)
        {
            Log.w("UdpBridge", "setReadBuffer error");
            return;
        }
        // The client is discarded after closing, so the next create or bind builds a new one.
        client.close(clearBuffer);
        client = null;
        dataBuffer.clear();
    }

    private static void onMessage(String message)
    {
        dataBuffer.offer(message);
    }

    public static String readPackets()
    {
        if (client == null)
        {
            return null;
        }
        // Only the size taken at this point is drained, and messages that arrive during the loop
        // wait for the next call. For example, three buffered entries m1, m2 and m3 give
        // "m1,m2,m3".
        int len = dataBuffer.size();
        if (len <= 0)
        {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (int i = 1; i <= len; i++)
        {
            String data = dataBuffer.poll();
            if (data != null)
            {
                buffer.append(data);
            }
            if (i != len)
            {
                buffer.append(",");
            }
        }
        // Returns null instead of an empty string when nothing was appended.
        if (buffer.length() <= 0)
        {
            return null;
        }
        return buffer.toString();
    }

    private static byte[] string2Bytes(String message)
    {
        return Base64.decode(message, Base64.DEFAULT);
    }

}
