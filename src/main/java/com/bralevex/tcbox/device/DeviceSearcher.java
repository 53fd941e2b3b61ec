/*
 * Finds devices on the local network by sending a fixed payload over multicast and broadcast UDP
 * while listening on two reply ports, and reports each new replying address through a
 * SearchCallback. start runs a ListenTask on its own thread. That task binds one UdpReceiver
 * socket per reply port, runs each receiver on its own thread, then starts the BroadcastTask on
 * another thread, and ends the search when its timer runs out or stop clears its flag. Every
 * datagram received goes through packetListener, which drops repeat addresses using foundHosts and
 * parses the text reply into a DeviceInfo. Callbacks run on the listen and receiver threads, not
 * on the caller's thread.
 */
package com.bralevex.tcbox.device;

import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.socket.Broadcaster;
import com.bralevex.tcbox.socket.MulticastBroadcaster;
import com.bralevex.tcbox.socket.UdpBroadcaster;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * 设备搜索器
 */

public class DeviceSearcher {
    private static final String LOG_TAG = "DeviceSearcher";

    private ListenTask listenTask;      //!< 监听任务
    /**
     * Never null, because setSearchListener replaces null with SearchCallback.EMPTY, so callback
     * sites need no null checks.
     */
    private SearchCallback listener = SearchCallback.EMPTY;      //!< 外部监听器
    /**
     * Addresses that have replied in the current search. start clears it, and isDeviceExisted both
     * checks it and adds to it.
     */
    private Set<String> foundHosts = new HashSet<String>();      //!< 发现的设备
    /**
     * One instance is shared by every UdpReceiver and runs on their threads. Only the first
     * datagram from each address in a search is parsed, so a later reply from that host is ignored
     * even if the first one gave no device.
     */
    private PacketListener packetListener = new PacketListener() {
        @Override
        public void onReceived(DatagramPacket packet) {
            // This is the receiver's whole reused 1024-byte buffer, so the text is always cut to
            // packet.getLength() rather than data.length.
            byte[] data = packet.getData();
            if (packet.getLength() == 0) {
                return;
            }
            String hostAddr = packet.getAddress().getHostAddress();
            if (isDeviceExisted(hostAddr)) return;

            Logger.d(LOG_TAG, "new IP: " + packet.getAddress() + " <- " + new String(data, 0, packet.getLength()));
            // Returns null unless the reply holds a DEVID pair, so replies without one are logged
            // but not reported.
            DeviceInfo device = parseDeviceInfo(hostAddr, new String(data, 0, packet.getLength()));
            if (device != null) {
                listener.onFoundDevice(device);
            }
        }
    };

    /**
     * The tasks are built once here and reused by every later start, so their duration settings
     * apply to each search.
     */
    public DeviceSearcher() {
        initTasks();
    }

    private void initTasks() {
        //广播源
        // The setting tcbox.discovery.host sends both searches to one address instead.
        String target = System.getProperty("tcbox.discovery.host");
        Broadcaster[] broadcasters = {new MulticastBroadcaster(target == null ? "239.255.255.250" : target,
                                InvoiceConstants.DISCOVERY_MULTICAST_PORT),
                        new UdpBroadcaster(target == null ? "255.255.255.255" : target,
                                InvoiceConstants.DISCOVERY_BROADCAST_PORT)};

        // The same payload bytes are sent on both channels in every round.
        BroadcastTask broadcastTask = new BroadcastTask(broadcasters, "BWDR".getBytes());
        // With a 250 ms pause after each round, ten seconds gives about 40 rounds.
        broadcastTask.setBroadcastDuration(10);

        // Replies are read on two ports, given here in the order multicast reply port, then
        // broadcast reply port.
        listenTask = new ListenTask(broadcastTask,
                new int[] {InvoiceConstants.DISCOVERY_MULTICAST_RESPONSE_PORT,
                        InvoiceConstants.DISCOVERY_BROADCAST_RESPONSE_PORT});
        // The listen timer starts when the receivers start and the broadcast timer starts when the
        // channels open, so the two ten-second windows overlap but do not start together.
        listenTask.setListenDuration(10);
    }

    /**
     * 开始搜索
     */
    public synchronized void start() {
        Logger.d(LOG_TAG, "start: " + listenTask);
        // While a search is active, a second start does nothing, so it does not clear foundHosts
        // partway through.
        if (listenTask.isListening()) return;

        // Clearing first lets devices that were found in an earlier search be reported again.
        foundHosts.clear();

        // A new thread is made for each search, but it runs the same ListenTask object.
        new  Thread(listenTask).start();
    }

    /**
     * 停止搜索
     */
    public synchronized void stop() {
        if (listenTask.isListening()) {
            // stopListen stops broadcasting and closes the sockets. The run loop then sees the
            // cleared flag, fires onSearchEnded and calls stopListen once more.
            listenTask.stopListen();
        }
    }

    /**
     * 是否在搜索中
     */
    public boolean isSearching() {
        return listenTask.isListening();
    }

    public synchronized void setSearchListener(SearchCallback listener) {
        this.listener = listener == null ? SearchCallback.EMPTY : listener;
    }

    /**
     * 判断设备是否已经存在
     */
    public boolean isDeviceExisted(String hostAddr) {
        // Checks and records in one step. The first call for an address returns false and adds it,
        // and each later call until the next start returns true.
        if (foundHosts.contains(hostAddr)) return true;

        foundHosts.add(hostAddr);
        Logger.d(LOG_TAG, "add " + hostAddr + ", count " + foundHosts.size());
        return false;
    }

    /**
     * Parses comma-separated KEY:VALUE pairs. For example
     * "DEVID:A20123456789012,SYSVERSION:v1.2.3,SYSTYPE:RC" gives id A20123456789012, model CT201,
     * sver 1.2.3 and debuggable true.
     */
    public static DeviceInfo parseDeviceInfo(String hostAddr, String text) {
        String[] items = text.split(",");
        // A reply with no comma cannot carry two pairs and is rejected at once.
        if (items.length < 2) return null;

        DeviceInfo device = new DeviceInfo();
        device.host = hostAddr;
        for (int i = 0; i < items.length; i++) {
            // An item must split into exactly two parts, so a value that contains ':' or is empty
            // is skipped.
            String[] pair = items[i].split(":");
            if (pair.length != 2) {
                continue;
            }
            if (pair.length == 2) {
                String key = pair[0];
                String value = pair[1];
                if ("DEVID".equals(key)) {
                    device.id = value;
                    // For a 15-character id starting with A, the name is chosen by the second
                    // character, and the model is "CT" plus characters 1 to 3. For example
                    // A20123456789012 gives CT201.
                    if (value.startsWith("A") && value.length() == 15) {
                        if (value.startsWith("A1")) {
                            device.name = "云票打印机";
                        } else if (value.startsWith("A2")) {
                            device.name = "税控盒子";
                        } else if (value.startsWith("A3")) {
                            device.name = "云票平推打印机";
                        } else {
                            device.name = "未知设备";
                        }
                        device.model = "CT" + value.substring(1, 4);
                    } else {
                        device.name = "未知设备";
                        // Any other id gets the unknown-device name and a model made of its first
                        // four characters, for example B12345 gives B123 and XY gives XY.
                        if (value.length() > 3) {
                            device.model = value.substring(0, 4);
                        } else {
                            device.model = value;
                        }
                    }
                } else if ("SYSVERSION".equals(key)) {
                    // A leading 'v' is dropped, so v1.2.3 is stored as 1.2.3.
                    if (value.startsWith("v")) {
                        value = value.substring(1);
                    }
                    device.sver = value;
                } else if ("SYSTYPE".equals(key)) {
                    // Only the exact value RC makes the device debuggable, and any other SYSTYPE
                    // clears it.
                    device.debuggable = "RC".equals(value) ? true : false;
                }
            }
        }

        // The DEVID branch always fills id, name and model with non-empty text, so the result is
        // non-null exactly when a DEVID pair was read.
        return device.isValid() ? device : null;
    }

    private interface PacketListener {
        void onReceived(DatagramPacket packet);
    }

    /**
     * Owns one bound socket and reads datagrams from it into the listener until stop is called.
     */
    private class UdpReceiver implements Runnable {
        private boolean running = true;
        /**
         * This one buffer is reused for every packet. A datagram longer than 1024 bytes is cut to
         * fit, and the listener must finish with the data before the next receive.
         */
        private byte[] buffer = new byte[1024];
        private DatagramSocket socket;
        private final PacketListener listener;

        public UdpReceiver(int port, PacketListener listener) throws SocketException {
            // The socket binds to the port here, so a port already in use fails at construction,
            // and openSockets passes that failure on.
            DatagramSocket sock = new DatagramSocket(port);
            sock.setReuseAddress(true);
            this.socket = sock;
            this.listener = listener;
        }

        public void stop() {
            running = false;
            // Closing the socket makes a receive blocked on another thread throw a
            // SocketException. That exception is caught below, and the loop then sees running
            // false and ends.
            socket.close();
        }

        @Override
        public void run() {
            DatagramSocket sock = socket;
            while (running) {
                // A fresh packet is made on each pass so its length is reset to the full buffer.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);

                try {
                    sock.receive(packet);
                    if (packet.getLength() == 0) continue;

                    if (listener != null) {
                        listener.onReceived(packet);
                    }
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            sock.close();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 监听任务
    //////////////////////////////////////////////////////////////////////////////////////////
    private class ListenTask implements Runnable {
        private BroadcastTask broadcastTask;
        private boolean listening = false;
        private int[] ports;
        /**
         * Guarded by the synchronized open, start and close methods so they do not touch the list
         * at the same time.
         */
        private Vector<UdpReceiver> sockets = new Vector<UdpReceiver>();
        /**
         * Until setListenDuration is called, this allows about 24.8 days.
         */
        private long durationMs = Integer.MAX_VALUE;      //!< 持续毫秒
        private long startTime = 0;                         //!<  起始时间

        public ListenTask(BroadcastTask broadcastTask, int[] ports) {
            this.broadcastTask = broadcastTask;
            // The copy means later changes to the caller's array do not change the ports that are
            // bound.
            this.ports = Arrays.copyOf(ports, ports.length);
        }

        public void setListenDuration(int durationSeconds) {
            // The multiply is done in int, so 10 gives 10000 ms, and values above 2147483 seconds
            // overflow before widening.
            this.durationMs = durationSeconds * 1000;
        }

        public boolean isListening() {
            return listening;
        }

        public void stopListen() {
            // Broadcasting stops before the sockets close, so replies to probes already sent can
            // still arrive while the flag drops.
            broadcastTask.stop();
            listening = false;
            closeSockets();
        }

        @Override
        public void run() {
            listening = true;

            try {
                openSockets();
            } catch (SocketException e) {
                e.printStackTrace();
                closeSockets();
                listening = false;
                listener.onSearchEnded();
                return;
            }

            listener.onSearchBegin();
            // All sockets are bound before the first probe goes out, so early replies are not
            // lost.
            startReceivers();
            new Thread(broadcastTask).start();
            while (listening) {
                try {
                    // Polling every 100 ms means a ten-second search takes about 100 passes and
                    // notices stop within about 100 ms.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (remainingTime() <= 0) {
                    break;
                }
            }
            // This fires both on timeout and after an outside stop, so callers get exactly one end
            // event for each search that began.
            listener.onSearchEnded();
            stopListen();
        }

        private long remainingTime() {
            // For example, with 10000 ms set and 4000 ms gone since startReceivers, 6000 ms
            // remain.
            return durationMs - (System.currentTimeMillis() - startTime);
        }

        private synchronized void openSockets() throws SocketException {
            // If a later port fails, the receivers already added stay in the list so closeSockets
            // can close them.
            sockets.clear();
            for (int i=0; i<ports.length; i++) {
                sockets.add(new UdpReceiver(ports[i], packetListener));
            }
        }

        private synchronized void startReceivers() {
            for (UdpReceiver receiver : sockets) {
                new Thread(receiver).start();
            }
            // The listen timer starts only once the receiver threads are running, not when run
            // begins.
            startTime = System.currentTimeMillis();
        }

        private synchronized void closeSockets() {
            for (UdpReceiver receiver : sockets) {
                receiver.stop();
            }
            sockets.clear();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////
    // 广播任务
    //////////////////////////////////////////////////////////////////////////////////////////
    private class BroadcastTask implements Runnable{
        private boolean broadcasting = false;
        private Broadcaster[] channels;
        private byte[] payload = "BWDR".getBytes();
        private long durationMs = Integer.MAX_VALUE;      //!< 持续毫秒
        private long startTime = 0;                         //!<  起始时间

        public BroadcastTask(Broadcaster[] channels, byte[] payload) {
            this.channels = channels;
            this.payload = payload;
        }

        public void setBroadcastDuration(long durationSeconds) {
            // The seconds are taken as a long, so 10 gives 10000 ms with no int overflow.
            this.durationMs = durationSeconds * 1000;
        }

        public boolean isBroading() {
            return broadcasting;
        }

        public void stop() {
            broadcasting = false;
            closeChannels();
        }

        @Override
        public void run() {
            broadcasting = true;
            openChannels();
            while (broadcasting) {
                try {
                    // An error on any channel ends broadcasting on all of them. Otherwise each
                    // round is followed by a 250 ms pause.
                    if(broadcastOnce().hasError()) break;
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (remainingTime() <= 0) {
                    break;
                }
            }

            // On timeout or error this closes the channels. stopListen may also call stop later.
            stop();
        }

        private long remainingTime() {
            return durationMs - (System.currentTimeMillis() - startTime);
        }

        private void openChannels() {
            for (Broadcaster channel : channels) {
                channel.open();
            }

            // The broadcast timer starts only after every channel has opened.
            startTime = System.currentTimeMillis();
        }

        private void closeChannels() {
            for (Broadcaster channel : channels) {
                channel.close();
            }
        }

        private ErrorInfo broadcastOnce() {
            // Channels are tried in order, and the first failure is returned at once, so later
            // channels skip that round.
            for (Broadcaster channel : channels) {
                ErrorInfo errorInfo = channel.broadcast(payload);
                if (errorInfo.hasError()) {
                    Logger.e(LOG_TAG, "broadcast: " + errorInfo.text);
                    return errorInfo;
                }
            }

            return ErrorInfo.OK;
        }
    }
}
