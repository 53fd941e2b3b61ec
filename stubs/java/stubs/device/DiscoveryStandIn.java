/*
 * Stands in for the devices' answer to a search: listens on port 42674 of a loopback address (the address the
 * setting tcbox.discovery.host points the app's search at) and, for each "BWDR" received, has
 * every device answer from its own address to the app's response port 42675.
 */
package stubs.device;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class DiscoveryStandIn {
    public static final int SEARCH_PORT = 42674;
    public static final int RESPONSE_PORT = 42675;

    private final String address;
    private final List<TaxDeviceStandIn> devices;
    private DatagramSocket socket;

    public DiscoveryStandIn(String address, List<TaxDeviceStandIn> devices) {
        this.address = address;
        this.devices = devices;
    }

    public synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        // The app's own search socket is bound to this port on every address, with reuse.
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(address), SEARCH_PORT));
        socket = s;
        Thread t = new Thread(this::serve, "device-discovery");
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        byte[] buf = new byte[256];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                if (!"BWDR".equals(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII))) {
                    continue;
                }
                for (TaxDeviceStandIn device : devices) {
                    byte[] answer = String.format("TYPE:BWDR,DEVID:%s,SYSVERSION:v%s,SYSTYPE:RELEASE", device.id, device.version)
                            .getBytes(StandardCharsets.US_ASCII);
                    try (DatagramSocket out = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(device.address), 0))) {
                        out.send(new DatagramPacket(answer, answer.length, packet.getAddress(), RESPONSE_PORT));
                    }
                }
            } catch (IOException e) {
                // keep listening
            }
        }
    }
}
