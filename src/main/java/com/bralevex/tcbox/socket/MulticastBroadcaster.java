/*
 * Sends byte arrays as UDP datagrams to a multicast group on one port, which serves as both the
 * local bind port and the destination port. open resolves the group and joins it, broadcast sends
 * through the socket that open created, and close leaves the group and releases the socket. All
 * three synchronize on the instance. broadcast works only between open and close, and it returns
 * an error result instead of throwing.
 */
package com.bralevex.tcbox.socket;

import com.bralevex.tcbox.data.ErrorInfo;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

public final class MulticastBroadcaster implements Broadcaster {
    private MulticastSocket socket;
    private String groupAddress;
    private InetAddress group;
    private int port;

    public MulticastBroadcaster(String groupAddr, int port){
        this.groupAddress = groupAddr;
        this.port = port;
    }

    @Override
    public void open(){
        synchronized (this){
            MulticastSocket s = null;
            try {
                group = InetAddress.getByName(groupAddress);
                // If resolving the address or creating the socket fails, s stays null, so socket
                // is left null and later broadcasts report "Socket is null". If only the join
                // fails, the socket is still kept.
                s = new MulticastSocket(port);
                try {
                    s.setReuseAddress(true);
                    s.joinGroup(group);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = s;
        }
    }

    @Override
    public void close(){
        synchronized (this){
            if(socket != null){
                try {
                    socket.leaveGroup(group);
                }
                catch (IOException ex){
                    ex.printStackTrace();
                }
                finally {
                    // Closing in finally releases the socket even when leaving the group throws.
                    socket.close();
                }
                socket = null;
            }
        }
    }

    @Override
    public ErrorInfo broadcast(byte[] data){
        synchronized (this){
            MulticastSocket s = socket;
            if(s == null){
                return new ErrorInfo(-1, "Socket is null");
            }

            String msg = null;
            try {
                DatagramPacket packet = new DatagramPacket(data, data.length, group, port);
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
}
