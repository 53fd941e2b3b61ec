/*
 * Stand-in for the three outside services of the tcservice_3rd module, which the code calls by
 * fixed address: the invoice check (getToken, check by QR text, check by fields; its host setting
 * "ekk.invoice.host"), the tax-office list of the 12366 site (two form posts; "ekk.taxmap.host")
 * and the enterprise search (GET enterprises with signed headers; "ekk.enterprise.host").
 * Invoices, offices and companies come from stubs/data/taxservice-data.json; tokens are issued to
 * the app key of that file and kept, and a check answers from the stored invoice that matches
 * what the app sends. An enterprise search whose X-Signature is not the SHA-256 of
 * "nonce;signingKey;timestamp;uid;" is refused.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

import static stubs.server.StubServer.str;

public final class TaxServiceRoutes {

    private TaxServiceRoutes() {
    }

    public static void register(StubServer s) {
        String base = s.baseUrl();
        System.setProperty("ekk.invoice.host", base + "/invoice/");
        System.setProperty("ekk.taxmap.host", base + "/taxmap/");
        System.setProperty("ekk.enterprise.host", base + "/bidata/");
        JsonObject data = StubServer.data("taxservice-data.json").getAsJsonObject();
        List<String> tokens = s.list("invoice-tokens");

        // invoice check
        s.route("GET", "/invoice/getToken", req -> {
            JsonObject app = data.getAsJsonObject("invoiceApp");
            if (!app.get("appKey").getAsString().equals(req.param("appKey"))
                    || !app.get("appSecret").getAsString().equals(req.param("appSecret"))) {
                return StubServer.Reply.status(401, "unknown app key");
            }
            String token = UUID.randomUUID().toString();
            tokens.add(token);
            JsonObject reply = new JsonObject();
            reply.addProperty("token", token);
            return StubServer.Reply.json(reply);
        });
        s.route("POST", "/invoice/api/invoiceInfoByQRCode", req -> {
            JsonObject body = req.json();
            if (!tokens.contains(str(body, "token"))) {
                return result("1001", null, "token无效", null);
            }
            String[] fields = qrFields(str(body, "scanStr"));
            if (fields.length < 8) {
                return result("2001", "219", "二维码内容不全", null);
            }
            JsonObject invoice = findInvoice(data, fields[2], fields[3]);
            if (invoice == null) {
                return result("2001", "221", "查无此票", null);
            }
            boolean same = sameAmount(invoice, fields[4])
                    && str(invoice, "billingTime").replace("-", "").startsWith(fields[5]);
            return same ? result("1000", null, "查验成功", invoice)
                    : result("2001", "220", "发票信息不一致", null);
        });
        s.route("POST", "/invoice/api/invoiceInfoForCom", req -> {
            JsonObject body = req.json();
            if (!tokens.contains(str(body, "token"))) {
                return result("1001", null, "token无效", null);
            }
            JsonObject invoice = findInvoice(data, str(body, "invoiceCode"), str(body, "invoiceNumber"));
            if (invoice == null) {
                return result("2001", "221", "查无此票", null);
            }
            String checkCode = str(body, "checkCode");
            String amount = str(body, "invoiceAmount");
            boolean same = str(invoice, "billingTime").startsWith(str(body, "billTime"))
                    && (amount.isEmpty() || sameAmount(invoice, amount))
                    && (checkCode.isEmpty() || str(invoice, "checkCode").endsWith(checkCode));
            return same ? result("1000", null, "查验成功", invoice)
                    : result("2001", "220", "发票信息不一致", null);
        });

        // tax-office list: sfbh is the city code, sjbh its province id
        s.route("POST", "/taxmap/bsfw/bsdt/getNsjxxByXzqhbh", req -> {
            JsonObject json = new JsonObject();
            json.add("resultList", taxUnits(data, req.param("sfbh"), req.param("sjbh")));
            JsonObject reply = new JsonObject();
            reply.add("json", json);
            return StubServer.Reply.json(reply);
        });
        // the older form post (taxmap.repository): sfbh is the province id, sjbh the city code
        s.route("POST", "/BsdtAllBLH_bsdtGetBst.do", req -> {
            JsonObject reply = new JsonObject();
            reply.addProperty("error", 0);
            reply.addProperty("msg", "");
            reply.add("data", taxUnits(data, req.param("sjbh"), req.param("sfbh")));
            return StubServer.Reply.json(reply);
        });

        // enterprise search
        s.route("GET", "/bidata/enterprises", req -> {
            JsonObject account = data.getAsJsonObject("enterpriseAccount");
            String uid = account.get("uid").getAsString();
            String expected = StubServer.hex("SHA-256", (req.header("X-Nonce") + ";" + account.get("signingKey").getAsString()
                    + ";" + req.header("X-Timestamp") + ";" + uid + ";").getBytes(StandardCharsets.UTF_8));
            if (!uid.equals(req.header("X-Uid")) || !expected.equals(req.header("X-Signature"))) {
                return StubServer.Reply.status(401, "{\"CODE\":401,\"MSG\":\"签名错误\"}");
            }
            String key = req.param("key") == null ? "" : req.param("key");
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("enterprises")) {
                if (str(e.getAsJsonObject(), "ENTNAME").contains(key)) {
                    found.add(e);
                }
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("CODE", 200);
            reply.addProperty("MSG", "");
            reply.addProperty("TOTALCOUNT", found.size());
            reply.addProperty("TOTALPAGES", 1);
            reply.addProperty("PAGESIZE", found.size());
            reply.add("ENTERPRISES", found);
            return StubServer.Reply.json(reply);
        });
    }

    /** The fields of an invoice QR text, each ended by a comma (code at 2, number 3, amount 4, date 5). */
    private static String[] qrFields(String scan) {
        if (scan.endsWith(",")) {
            scan = scan.substring(0, scan.length() - 1);
        }
        return scan.split(",", -1);
    }

    private static JsonObject findInvoice(JsonObject data, String code, String number) {
        for (JsonElement e : data.getAsJsonArray("invoices")) {
            JsonObject invoice = e.getAsJsonObject();
            if (str(invoice, "invoiceDataCode").equals(code) && str(invoice, "invoiceNumber").equals(number)) {
                return invoice;
            }
        }
        return null;
    }

    private static boolean sameAmount(JsonObject invoice, String amount) {
        try {
            return new BigDecimal(str(invoice, "totalAmount")).compareTo(new BigDecimal(amount)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonArray taxUnits(JsonObject data, String city, String province) {
        JsonArray units = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("taxUnits")) {
            JsonObject unit = e.getAsJsonObject();
            if (str(unit, "city").equals(city) && str(unit, "province").equals(province)) {
                units.add(unit);
            }
        }
        return units;
    }

    /** An InvoiceVerifyResult; invoiceResult carries the invoice as JSON text. */
    private static StubServer.Reply result(String code, String falseCode, String message, JsonObject invoice) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultCode", code);
        reply.addProperty("invoicefalseCode", falseCode == null ? "" : falseCode);
        reply.addProperty("resultMsg", message);
        reply.addProperty("isFree", "Y");
        reply.addProperty("RtnCode", "00");
        if (invoice != null) {
            reply.addProperty("invoiceName", str(invoice, "invoiceTypeName"));
            reply.addProperty("invoiceResult", invoice.toString());
        }
        return StubServer.Reply.json(reply);
    }
}
