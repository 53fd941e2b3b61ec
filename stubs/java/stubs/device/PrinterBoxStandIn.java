package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Stands in for the printer box's management service on a loopback address, TCP port 34587: one
 * JSON command {"d","f","p"} a connection, answered {"c","m","r"}. It keeps the network set by
 * the app (1,2 Wi-Fi, 1,3 wired) and answers the network query (1,1), the versions (2,1, 2,2),
 * the update steps (2,3, 2,4) and the diagnose functions (4,f).
 */
public final class PrinterBoxStandIn {
    public static final int PORT = 34587;
    /** System property holding a java.util.function.Consumer of the network JSON each box is set to. */
    public static final String NETWORK_WATCHER = "tcbox.box.networkWatcher";

    public final String address;
    /** The network as last set, in the box's JSON form. */
    public JsonObject network = new JsonObject();
    /** The commands received, as "d,f". */
    public final List<String> received = new ArrayList<>();
    private final String version;
    private ServerSocket server;

    public PrinterBoxStandIn(String address, String version) {
        this.address = address;
        this.version = version;
        network.addProperty("type", 2);
        JsonObject ip = new JsonObject();
        ip.addProperty("assign", 0);
        network.add("ip", ip);
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(address), PORT));
        Thread t = new Thread(this::serve, "printer-box-" + address);
        t.setDaemon(true);
        t.start();
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String request = readJson(socket.getInputStream());
                socket.getOutputStream().write(handle(request).getBytes(StandardCharsets.UTF_8));
                socket.getOutputStream().flush();
            } catch (IOException | RuntimeException e) {
                // a client that went away or sent no JSON; wait for the next one
            }
        }
    }

    private static String readJson(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
            String text = buf.toString("UTF-8").trim();
            if (text.endsWith("}")) {
                try {
                    new JsonParser().parse(text);
                    break;
                } catch (RuntimeException incomplete) {
                    // read on
                }
            }
        }
        return buf.toString("UTF-8");
    }

    @SuppressWarnings("unchecked")
    public synchronized String handle(String request) {
        JsonObject req = new JsonParser().parse(request).getAsJsonObject();
        int d = req.get("d").getAsInt();
        int f = req.get("f").getAsInt();
        JsonObject p = req.has("p") ? req.getAsJsonObject("p") : new JsonObject();
        received.add(d + "," + f);
        JsonObject r = new JsonObject();
        if (d == 1 && f == 1) {
            return reply(0, "ok", network);
        } else if (d == 1 && (f == 2 || f == 3)) {
            network = p.deepCopy();
            network.addProperty("type", f == 2 ? 1 : 2);
            // A test (in another class loader) may watch for the network the app sets, e.g. to
            // move the phone on to the target AP as the box leaves its own AP.
            Object watcher = System.getProperties().get(NETWORK_WATCHER);
            if (watcher instanceof Consumer) {
                ((Consumer<String>) watcher).accept(network.toString());
            }
            return reply(0, "ok", null);
        } else if (d == 2 && (f == 1 || f == 2)) {
            r.addProperty("cv", version);
            r.addProperty("nv", version);
            r.addProperty("nd", "已是最新版本");
            r.addProperty("lv", 1);
            return reply(0, "ok", r);
        } else if (d == 2 && (f == 3 || f == 4)) {
            r.addProperty("a", p.has("a") ? p.get("a").getAsInt() : 0);
            r.addProperty("p", 100);
            return reply(0, "ok", r);
        } else if (d == 4) {
            return reply(0, "ok", null);
        }
        return reply(-1, "unknown command " + d + "," + f, null);
    }

    private static String reply(int c, String m, JsonObject r) {
        JsonObject out = new JsonObject();
        out.addProperty("c", c);
        out.addProperty("m", m);
        out.add("r", r == null ? new JsonObject() : r);
        return out.toString();
    }
}
