/*
 * What the TCP device stand-ins (the tax device, the printer box) share: a service on a fixed port
 * of a loopback address that reads one request a connection, until the request is complete, and
 * writes back the answer.
 */
package stubs.device;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public abstract class TcpStandIn {
    public final String address;
    private final int port;
    private final String name;
    private ServerSocket server;

    TcpStandIn(String address, int port, String name) {
        this.address = address;
        this.port = port;
        this.name = name;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), port));
        Thread t = new Thread(this::serve, name + "-" + address);
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String request = read(socket.getInputStream());
                if (request.isEmpty()) {
                    continue;
                }
                OutputStream out = socket.getOutputStream();
                out.write(handle(request).getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a client that went away or sent no request; wait for the next one
            }
        }
    }

    private String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
            if (complete(buf.toString("UTF-8").trim())) {
                break;
            }
        }
        return buf.toString("UTF-8");
    }

    /** Whether the text read so far is a whole request. */
    abstract boolean complete(String text);

    /** Answers one request. */
    public abstract String handle(String request);
}
