/*
 * Sends byte arrays as UDP datagrams, with the broadcast option enabled, to the address and port
 * given at construction. open creates a socket bound to that same local port, broadcast sends
 * through it, and close releases it. All three synchronize on the instance, and broadcast returns
 * an error result instead of throwing.
 */
package com.bralevex.tcbox.socket;

import com.bralevex.tcbox.data.ErrorInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class UdpBroadcaster implements Broadcaster {
    private DatagramSocket socket;
    private String address;
    private int port;

    public UdpBroadcaster(String bindAddress, int port){
        this.address = bindAddress;
        this.port = port;
    }

    @Override
    public ErrorInfo broadcast(byte[] data){
        synchronized (this){
            DatagramSocket s = socket;
            if(s == null){
                return new ErrorInfo(-1, "Socket is null");
            }

            String msg = null;
            try {
                int dataLength = data.length;
                // The destination is resolved on every send, so a name that fails to resolve shows
                // up here as an UnknownHostException result, not at open.
                InetAddress address = InetAddress.getByName(this.address);
                DatagramPacket packet = new DatagramPacket(data, dataLength, address, port);
                s.send(packet);

                return ErrorInfo.OK;
            } catch (SocketException e) {
                e.printStackTrace();
                msg = e.getLocalizedMessage();
            } catch (UnknownHostException e) {
                e.printStackTrace();
                msg = e.getLocalizedMessage();
            } catch (IOException e) {
                e.printStackTrace();
                msg = e.getLocalizedMessage();
            }

            return new ErrorInfo(-1, msg);
        }
    }

    @Override
    public void open(){
        synchronized (this){
            DatagramSocket s = null;
            try {
                // If creating the socket fails, socket stays null and broadcast reports "Socket is
                // null". Failing to set an option still keeps the socket.
                s = new DatagramSocket(port);
                try {
                    s.setReuseAddress(true);
                    s.setBroadcast(true);
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
            socket = s;
        }
    }

    @Override
    public void close(){
        synchronized (this){
            if(socket != null){
                socket.close();
                socket = null;
            }
        }
    }
}
