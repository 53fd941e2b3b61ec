/*
 * Stand-in for the finance endpoints of the app's backend (HostConfig.HOST + "/v1/"): loan
 * products, loan orders and their credit check, the credit report (pages uploaded, report
 * created, score) and, as a plain stand-in of the OCR service (one card for any two pictures),
 * ocr/id-card. Products come from stubs/data/finance-products.json; orders and reports are what
 * the app sends, kept per user (the token of the Authorization header). The id-card record the
 * loan wizard reads and writes (user/auth/idcard) is served by CertificationRoutes.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import static stubs.server.StubServer.intParam;
import static stubs.server.StubServer.multipart;
import static stubs.server.StubServer.str;

public final class FinanceRoutes {

    private static final AtomicInteger ORDER_SEQ = new AtomicInteger(1000);
    /** The loan products (start data), read once. */
    private static final JsonArray PRODUCTS = StubServer.data("finance-products.json").getAsJsonArray();

    private FinanceRoutes() {
    }

    public static void register(StubServer s) {
        s.route("GET", "/v1/finance/product", req -> StubServer.Reply.json(PRODUCTS));
        s.route("GET", "/v1/finance/product/{idCard}", req -> {
            JsonObject product = product(req.path("idCard"));
            return product == null ? StubServer.Reply.error(404, "产品不存在") : StubServer.Reply.json(product);
        });
        s.route("GET", "/v1/finance/detail", req -> {
            JsonObject product = product(req.param("idCard"));
            JsonObject body = new JsonObject();
            body.addProperty("error", product == null ? 1 : 0);
            body.add("data", product);
            body.addProperty("msg", product == null ? "产品不存在" : "");
            return StubServer.Reply.json(body);
        });

        // Orders.
        s.route("GET", "/v1/finance/order", req -> {
            List<JsonObject> orders = orders(s, req);
            JsonArray newestFirst = new JsonArray();
            synchronized (orders) {
                for (int i = orders.size() - 1; i >= 0; i--) {
                    newestFirst.add(orders.get(i));
                }
            }
            return StubServer.Reply.json(StubServer.page(newestFirst, intParam(req.param("pageNum"), 1),
                    intParam(req.param("pageSize"), 10)));
        });
        s.route("GET", "/v1/finance/order/{orderId}", req -> {
            JsonObject order = order(s, req.path("orderId"));
            return order == null ? StubServer.Reply.error(404, "订单不存在") : StubServer.Reply.json(order);
        });
        s.route("POST", "/v1/finance/order/new", req -> placeOrder(s, req));
        s.route("POST", "/v1/finance/order", req -> placeOrder(s, req));
        s.route("POST", "/v1/finance/order/checkCredit", req -> {
            JsonObject body = req.json();
            JsonObject order = order(s, str(body, "orderId"));
            if (order == null) {
                return StubServer.Reply.error(404, "订单不存在");
            }
            copy(body, "idCardName", order, "idCardName");
            copy(body, "idCardNum", order, "idCardNo");
            copy(body, "idCardAddress", order, "contactAddress");
            copy(body, "idCardOffice", order, "idCardOffice");
            copy(body, "idCardExpires", order, "idCardExpires");
            return StubServer.Reply.json(creditInfo(order));
        });
        s.route("PUT", "/v1/finance/order/checkCredit/finish", req -> {
            JsonObject order = order(s, str(req.json(), "orderId"));
            if (order == null) {
                return StubServer.Reply.error(404, "订单不存在");
            }
            // The credit query is done: the order goes on to review.
            order.addProperty("childState", 1);
            order.addProperty("state", 1);
            order.addProperty("stateMsg", "审核中");
            JsonObject reply = new JsonObject();
            reply.addProperty("state", "1");
            return StubServer.Reply.json(reply);
        });

        // Plain stand-in of the OCR service, which reads nothing: it takes both sides and, when
        // both decode as pictures, answers with the fields of one card (stubs/data/finance-ocr.json);
        // a missing side, or one that is no picture, is refused as a failed recognition.
        s.route("POST", "/v1/ocr/id-card", req -> {
            Map<String, byte[]> parts = multipart(req);
            byte[] front = parts.get("headPortrait");
            byte[] back = parts.get("nationalEmblem");
            if (front == null || front.length == 0 || back == null || back.length == 0) {
                return StubServer.Reply.error(400, "请上传身份证正反面照片");
            }
            if (ImageIO.read(new ByteArrayInputStream(front)) == null
                    || ImageIO.read(new ByteArrayInputStream(back)) == null) {
                return StubServer.Reply.error(400, "身份证识别失败，请重新拍摄");
            }
            return StubServer.Reply.json(StubServer.data("finance-ocr.json"));
        });

        // Credit report: pages uploaded under a temporary id, then the report is created.
        s.route("POST", "/v1/user/auth/creditReport/upload", req -> {
            Map<String, byte[]> parts = multipart(req);
            String tempId = text(parts.get("tempId"));
            byte[] file = parts.get("file");
            if (tempId.isEmpty() || file == null || file.length == 0) {
                return StubServer.Reply.error(400, "上传失败");
            }
            Map<String, Integer> pages = s.<Map<String, Integer>>map("finance.reportPages")
                    .computeIfAbsent(tempId, k -> new LinkedHashMap<>());
            pages.put(text(parts.get("index")), file.length);
            JsonObject reply = new JsonObject();
            reply.addProperty("state", "0");
            return StubServer.Reply.json(reply);
        });
        s.route("POST", "/v1/user/auth/creditReport/create", req -> {
            String tempId = str(req.json(), "tempId");
            Map<String, Integer> pages = s.<Map<String, Integer>>map("finance.reportPages").get(tempId);
            if (pages == null || pages.isEmpty()) {
                return StubServer.Reply.error(400, "请先上传征信报告");
            }
            s.<Integer>map("finance.reports").put(req.token(), pages.size());
            JsonObject reply = new JsonObject();
            reply.addProperty("state", "0");
            return StubServer.Reply.json(reply);
        });
        s.route("GET", "/v1/user/auth/creditReport/score", req -> {
            Integer pages = s.<Integer>map("finance.reports").get(req.token());
            JsonObject reply = new JsonObject();
            if (pages == null) {
                // "-1" is what the app reads as no report (CertificateViewModel.getScore opens the upload).
                reply.addProperty("code", "-1");
                reply.addProperty("message", "暂无信用报告，请先上传");
                return StubServer.Reply.json(reply);
            }
            // More pages read give a fuller picture of the record: 600 and 10 a page, at most 850.
            int score = Math.min(850, 600 + 10 * pages);
            reply.addProperty("code", "0");
            reply.addProperty("score", score);
            reply.addProperty("proposal", score >= 700 ? "信用良好，可申请信用贷款" : "信用一般，建议提供担保");
            JsonArray names = new JsonArray();
            for (JsonElement p : PRODUCTS) {
                names.add(p.getAsJsonObject().get("name"));
            }
            reply.add("products", names);
            return StubServer.Reply.json(reply);
        });
    }

    private static StubServer.Reply placeOrder(StubServer s, StubServer.Request req) {
        JsonObject body = req.json();
        JsonObject orderIn = body.has("order") && body.get("order").isJsonObject() ? body.getAsJsonObject("order") : new JsonObject();
        JsonObject auth = body.has("auth") && body.get("auth").isJsonObject() ? body.getAsJsonObject("auth") : new JsonObject();
        JsonObject product = product(str(orderIn, "productId"));
        if (product == null) {
            return StubServer.Reply.error(400, "产品不存在");
        }
        int quota = orderIn.has("quota") ? orderIn.get("quota").getAsInt() : 0;
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(ORDER_SEQ.incrementAndGet()));
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        order.addProperty("productId", str(product, "id"));
        order.addProperty("productName", str(product, "name"));
        order.addProperty("quota", quota);
        order.addProperty("authQuota", 0);
        order.addProperty("repaymentPeriod", orderIn.has("repaymentPeriod") ? orderIn.get("repaymentPeriod").getAsInt() : 0);
        order.addProperty("periodUnit", "月");
        order.addProperty("referralCode", str(orderIn, "referralCode"));
        // A new order waits for the applicant's credit query.
        order.addProperty("state", 6);
        order.addProperty("stateMsg", "待查询征信");
        order.addProperty("childState", 0);
        order.addProperty("authState", 0);
        order.addProperty("authStateMsg", "审核中");
        order.addProperty("providerOrderId", "P" + order.get("id").getAsString());
        copy(auth, "idCardName", order, "idCardName");
        copy(auth, "idCardNo", order, "idCardNo");
        copy(auth, "phone", order, "phone");
        copy(auth, "idCardOffice", order, "idCardOffice");
        copy(auth, "idCardExpires", order, "idCardExpires");
        order.addProperty("username", str(auth, "idCardName"));
        order.add("product", product);
        orders(s, req).add(order);
        return StubServer.Reply.json(creditInfo(order));
    }

    private static JsonObject creditInfo(JsonObject order) {
        JsonObject info = new JsonObject();
        info.addProperty("orderId", str(order, "id"));
        info.addProperty("idCardName", str(order, "idCardName"));
        info.addProperty("idCardNum", str(order, "idCardNo"));
        info.addProperty("mobile", str(order, "phone"));
        return info;
    }

    private static List<JsonObject> orders(StubServer s, StubServer.Request req) {
        return s.list("finance.orders", req.token());
    }

    private static JsonObject order(StubServer s, String id) {
        for (List<JsonObject> list : s.<List<JsonObject>>map("finance.orders").values()) {
            for (JsonObject order : list) {
                if (str(order, "id").equals(id)) {
                    return order;
                }
            }
        }
        return null;
    }

    private static JsonObject product(String id) {
        for (JsonElement p : PRODUCTS) {
            if (str(p.getAsJsonObject(), "id").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static void copy(JsonObject from, String key, JsonObject to, String toKey) {
        if (from.has(key) && !from.get(key).isJsonNull()) {
            to.add(toKey, from.get(key));
        }
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8).trim();
    }
}
