/*
 * Stands in for the printer box's management service on a loopback address, TCP port 34587: one
 * JSON command {"d","f","p"} a connection, answered {"c","m","r"}. It keeps the network set by
 * the app (1,2 Wi-Fi, 1,3 wired) and answers the network query (1,1), the versions (2,1, 2,2),
 * the update steps (2,3, 2,4) and the diagnose functions (4,f).
 */
package stubs.device;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class PrinterBoxStandIn extends TcpStandIn {
    public static final int PORT = 34587;
    /** System property holding a java.util.function.Consumer of the network JSON each box is set to. */
    public static final String NETWORK_WATCHER = "tcbox.box.networkWatcher";

    /** The network as last set, in the box's JSON form. */
    public JsonObject network = new JsonObject();
    /** The commands received, as "d,f". */
    public final List<String> received = new ArrayList<>();
    private final String version;

    public PrinterBoxStandIn(String address, String version) {
        super(address, PORT, "printer-box");
        this.version = version;
        network.addProperty("type", 2);
        JsonObject ip = new JsonObject();
        ip.addProperty("assign", 0);
        network.add("ip", ip);
    }

    @Override
    boolean complete(String text) {
        if (!text.endsWith("}")) {
            return false;
        }
        try {
            new JsonParser().parse(text);
            return true;
        } catch (RuntimeException incomplete) {
            return false;
        }
    }

    @Override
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
