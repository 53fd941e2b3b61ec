/*
 * Stands in for the app server's launcher endpoints (GET /app/ver, the APK download it names,
 * POST /v1/app/install) and for the outside invoice-title lookup (InvoiceHttpClient's
 * dataTransmission service, pointed here by the setting "ekk.invoice.url"; under /title, as the
 * tax-device cloud answers /dataTransmission itself, see TcboxRoutes).
 */
package stubs.server;

import com.google.gson.JsonArray;
import stubs.server.StubServer.Reply;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills the StubServer's shared "versions" list and "titles" map from start data, then serves
 * them. /app/ver offers the highest version by numeric dot-segment order, and a tie keeps the
 * first listed. Its download at /app/pkg and its MD5 are built from apk's placeholder text, not
 * from a real package. Install reports are only stored, with the User-Agent added. Title lookups
 * Base64-decode the XML, look up the scan_text, and answer with code 4001 or the title fields,
 * Base64-encoded.
 */
public final class LauncherRoutes {
    private static final Pattern SCAN_TEXT = Pattern.compile("<scan_text>(.*?)</scan_text>", Pattern.DOTALL);
    private static final String[] TITLE_TAGS = {"title", "tax_no", "addr", "phone", "bank_type", "bank_no"};

    public static void register(StubServer s) {
        System.setProperty("ekk.invoice.url", s.baseUrl() + "/title/dataTransmission");

        // The published versions (start data); the newest one is the update on offer.
        JsonArray versions = StubServer.data("launcher-versions.json").getAsJsonArray();
        for (JsonElement v : versions) {
            s.<JsonObject>list("versions").add(v.getAsJsonObject());
        }
        // Known invoice titles behind the short links that title QR codes carry (start data).
        for (Map.Entry<String, JsonElement> e : StubServer.data("launcher-titles.json").getAsJsonObject().entrySet()) {
            s.<JsonObject>map("titles").put(e.getKey(), e.getValue().getAsJsonObject());
        }

        s.route("GET", "/app/ver", req -> {
            JsonObject newest = null;
            for (JsonObject v : s.<JsonObject>list("versions")) {
                if (newest == null || compare(v.get("version").getAsString(), newest.get("version").getAsString()) > 0) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Reply.status(404, "no version");
            }
            String version = newest.get("version").getAsString();
            JsonObject info = newest.deepCopy();
            info.addProperty("url", s.baseUrl() + "/app/pkg/" + version + ".apk");
            info.addProperty("md5", StubServer.hex("MD5", apk(version)));
            return Reply.json(info);
        });
        s.route("GET", "/app/pkg/{file}", req -> {
            String version = req.path("file").replaceAll("\\.apk$", "");
            for (JsonObject v : s.<JsonObject>list("versions")) {
                if (v.get("version").getAsString().equals(version)) {
                    return Reply.bytes(apk(version), "application/vnd.android.package-archive");
                }
            }
            return Reply.status(404, "no package " + version);
        });
        s.route("POST", "/v1/app/install", req -> {
            JsonObject report = req.json();
            report.addProperty("userAgent", req.header("User-Agent"));
            s.<JsonObject>list("installs").add(report);
            return Reply.json(new JsonObject());
        });
        s.route("POST", "/title/dataTransmission", req -> {
            String xml = new String(Base64.getMimeDecoder().decode(req.text().trim()), StandardCharsets.UTF_8);
            Matcher m = SCAN_TEXT.matcher(xml);
            JsonObject title = m.find() ? s.<JsonObject>map("titles").get(StubServer.xmlText(m.group(1).trim())) : null;
            StringBuilder body = new StringBuilder();
            if (title == null) {
                body.append("<returncode>4001</returncode><returnmsg>未找到抬头</returnmsg>");
            } else {
                body.append("<returncode>0</returncode><returnmsg>成功</returnmsg>");
                for (String tag : TITLE_TAGS) {
                    if (title.has(tag)) {
                        body.append('<').append(tag).append('>').append(escape(title.get(tag).getAsString()))
                                .append("</").append(tag).append('>');
                    }
                }
            }
            String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><business id=\"HQTTXX\"><body>"
                    + body + "</body></business>";
            return Reply.text(Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8)), "text/plain");
        });
    }

    /** The package of a version: its bytes stand for the APK file. */
    static byte[] apk(String version) {
        return ("APK of version " + version).getBytes(StandardCharsets.UTF_8);
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private LauncherRoutes() {
    }
}
