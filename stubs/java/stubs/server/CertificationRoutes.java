/*
 * Stand-in for the certification and credential-bag endpoints of the app's backend
 * (HostConfig.HOST + "/v1/"): the certification status, company and identity-card certifications
 * (GET, POST, PUT {id} with business "1" modify / "-1" delete; the identity card is also the
 * record the loan wizard reads and writes), the personal qualification form,
 * the credit quota request, the file upload and download (HOST + "/v1/files/") and the invoice titles
 * (HOST + "/v1/taxtool/invoice/title": GET the list, POST a change set of add, modify and delete).
 * Everything is what the app sends, kept per user (the token of the Authorization header). The
 * certifications answer a token that AccountRoutes did not give out as it does, and take an
 * identity card only with the code sent to its mobile. The enterprise search the lookups call is
 * served by TaxServiceRoutes.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.server.StubServer.str;

public final class CertificationRoutes {

    private static final AtomicInteger SEQ = new AtomicInteger(500);

    private CertificationRoutes() {
    }

    public static void register(StubServer s) {
        s.route("GET", "/v1/user/auth/status", req -> {
            JsonObject body = new JsonObject();
            body.add("company", statusList(records(s, "company", req)));
            body.add("idCard", statusList(records(s, "idcard", req)));
            return StubServer.Reply.json(body);
        });

        for (String kind : new String[]{"company", "idcard"}) {
            String required = kind.equals("company") ? "company_name" : "name";
            String number = kind.equals("company") ? "tax_num" : "number";
            s.route("GET", "/v1/user/auth/" + kind, req -> signedOut(s, req) ? AccountRoutes.unauthorized(req)
                    : StubServer.Reply.json(array(records(s, kind, req))));
            s.route("POST", "/v1/user/auth/" + kind, req -> {
                if (signedOut(s, req)) {
                    return AccountRoutes.unauthorized(req);
                }
                JsonObject record = req.json();
                if (empty(record, required) || empty(record, number)) {
                    return StubServer.Reply.error(400, "请完善认证信息");
                }
                if (wrongCaptcha(s, kind, record)) {
                    return StubServer.Reply.error(400, "验证码错误");
                }
                record.addProperty("id", String.valueOf(SEQ.incrementAndGet()));
                record.addProperty("uid", req.token());
                record.addProperty("status", "0");
                record.addProperty("gmt_create", System.currentTimeMillis());
                record.addProperty("gmt_update", System.currentTimeMillis());
                records(s, kind, req).add(record);
                return StubServer.Reply.done("0");
            });
            s.route("PUT", "/v1/user/auth/" + kind + "/{id}", req -> {
                if (signedOut(s, req)) {
                    return AccountRoutes.unauthorized(req);
                }
                List<JsonObject> records = records(s, kind, req);
                JsonObject sent = req.json();
                synchronized (records) {
                    for (Iterator<JsonObject> it = records.iterator(); it.hasNext(); ) {
                        JsonObject record = it.next();
                        if (!req.path("id").equals(str(record, "id"))) {
                            continue;
                        }
                        if ("-1".equals(str(sent, "business"))) {
                            it.remove();
                            return StubServer.Reply.done("0");
                        }
                        if (empty(sent, required) || empty(sent, number)) {
                            return StubServer.Reply.error(400, "请完善认证信息");
                        }
                        if (wrongCaptcha(s, kind, sent)) {
                            return StubServer.Reply.error(400, "验证码错误");
                        }
                        for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
                            if (!field.getKey().equals("id") && !field.getKey().equals("business")
                                    && !field.getKey().equals("captcha") && !field.getKey().equals("status")) {
                                record.add(field.getKey(), field.getValue());
                            }
                        }
                        // A changed record goes back to review.
                        record.addProperty("status", "0");
                        record.addProperty("gmt_update", System.currentTimeMillis());
                        return StubServer.Reply.done("0");
                    }
                }
                return StubServer.Reply.error(404, "认证信息不存在");
            });
        }

        s.route("GET", "/v1/user/qualification", req -> {
            JsonObject qua = s.<JsonObject>map("certification.qualification").get(req.token());
            return StubServer.Reply.json(qua == null ? JsonNull.INSTANCE : qua);
        });
        s.route("POST", "/v1/user/qualification", req -> {
            Map<String, JsonObject> quas = s.map("certification.qualification");
            if (quas.containsKey(req.token())) {
                return StubServer.Reply.error(400, "个人资质已存在");
            }
            quas.put(req.token(), req.json());
            return StubServer.Reply.done("0");
        });
        s.route("PUT", "/v1/user/qualification", req -> {
            Map<String, JsonObject> quas = s.map("certification.qualification");
            if (!quas.containsKey(req.token())) {
                return StubServer.Reply.error(404, "个人资质不存在");
            }
            quas.put(req.token(), req.json());
            return StubServer.Reply.done("0");
        });

        s.route("POST", "/v1/credit/person/quota", req -> {
            s.<JsonObject>list("certification.quota").add(req.json());
            return StubServer.Reply.done("0");
        });

        // FileUploadApi.postFile sends the file as the part "file" of a multipart body.
        s.route("POST", "/v1/files/upload", req -> {
            byte[] file = StubServer.multipart(req).get("file");
            if (file == null || file.length == 0) {
                JsonObject body = new JsonObject();
                body.addProperty("code", 1);
                body.addProperty("errno", "empty file");
                return StubServer.Reply.json(body);
            }
            String fileId = "f" + SEQ.incrementAndGet();
            s.<byte[]>map("certification.files").put(fileId, file);
            JsonObject body = new JsonObject();
            body.addProperty("code", 0);
            body.addProperty("errno", "");
            body.addProperty("fileId", fileId);
            return StubServer.Reply.json(body);
        });

        // What the app loads from HOST + "/v1/files/" + id (avatars, logos): the bytes uploaded under that id.
        s.route("GET", "/v1/files/{id}", req -> {
            byte[] file = s.<byte[]>map("certification.files").get(req.path("id"));
            return file == null ? StubServer.Reply.status(404, "no such file") : StubServer.Reply.bytes(file, "image/jpeg");
        });

        s.route("GET", "/v1/taxtool/invoice/title", req -> StubServer.Reply.json(array(titles(s, req))));
        s.route("POST", "/v1/taxtool/invoice/title", req -> {
            JsonObject changes = req.json();
            List<JsonObject> titles = titles(s, req);
            JsonObject result = new JsonObject();
            JsonArray added = new JsonArray();
            JsonArray modified = new JsonArray();
            JsonArray deleted = new JsonArray();
            synchronized (titles) {
                for (JsonElement e : list(changes, "add")) {
                    JsonObject title = e.getAsJsonObject();
                    String problem = titleProblem(title);
                    if (problem == null && find(titles, id(title)) != null) {
                        problem = "抬头已存在";
                    }
                    if (problem == null) {
                        title.addProperty("uid", req.token());
                        title.addProperty("updateGMT", System.currentTimeMillis());
                        titles.add(title);
                    }
                    added.add(syncResponse(id(title), problem));
                }
                for (JsonElement e : list(changes, "modify")) {
                    JsonObject title = e.getAsJsonObject();
                    JsonObject old = find(titles, id(title));
                    String problem = old == null ? "抬头不存在" : titleProblem(title);
                    if (problem == null) {
                        title.addProperty("uid", req.token());
                        title.addProperty("updateGMT", System.currentTimeMillis());
                        titles.set(titles.indexOf(old), title);
                    }
                    modified.add(syncResponse(id(title), problem));
                }
                for (JsonElement e : list(changes, "delete")) {
                    JsonObject old = find(titles, e.getAsInt());
                    if (old != null) {
                        titles.remove(old);
                    }
                    deleted.add(syncResponse(e.getAsInt(), old == null ? "抬头不存在" : null));
                }
            }
            result.add("add", added);
            result.add("modify", modified);
            result.add("delete", deleted);
            return StubServer.Reply.json(result);
        });
    }

    /** No account holds the token of the request (AccountRoutes keeps the tokens it gave out). */
    private static boolean signedOut(StubServer s, StubServer.Request req) {
        return AccountRoutes.signedIn(req, s.map("account.users"), s.map("account.tokens")) == null;
    }

    /**
     * An identity card is added or changed with the code the server sent to its mobile for
     * certification (business "3"); the code is then used up.
     */
    private static boolean wrongCaptcha(StubServer s, String kind, JsonObject sent) {
        return kind.equals("idcard")
                && !AccountRoutes.takeCode(s.map("account.captchas"), str(sent, "mobile"), "3", str(sent, "captcha"));
    }

    /** Institution titles (type 1) need a name and a tax code of 15 to 20 characters. */
    private static String titleProblem(JsonObject title) {
        if (empty(title, "name")) {
            return "名称不能为空";
        }
        if (title.has("invoiceType") && title.get("invoiceType").getAsInt() == 1) {
            String taxCode = str(title, "taxCode");
            if (taxCode.length() < 15 || taxCode.length() > 20) {
                return "税号格式不正确";
            }
        }
        return null;
    }

    private static JsonObject syncResponse(int id, String problem) {
        JsonObject error = new JsonObject();
        error.addProperty("code", problem == null ? 0 : 1);
        error.addProperty("message", problem == null ? "" : problem);
        JsonObject response = new JsonObject();
        response.addProperty("id", id);
        response.add("error", error);
        return response;
    }

    private static JsonObject find(List<JsonObject> titles, int id) {
        for (JsonObject title : titles) {
            if (id(title) == id) {
                return title;
            }
        }
        return null;
    }

    private static int id(JsonObject title) {
        return title.has("id") ? title.get("id").getAsInt() : 0;
    }

    private static JsonArray list(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }

    private static List<JsonObject> records(StubServer s, String kind, StubServer.Request req) {
        return s.list("certification." + kind, req.token());
    }

    private static List<JsonObject> titles(StubServer s, StubServer.Request req) {
        return s.list("certification.titles", req.token());
    }

    private static JsonArray statusList(List<JsonObject> records) {
        JsonArray list = new JsonArray();
        synchronized (records) {
            for (JsonObject record : records) {
                JsonObject entry = new JsonObject();
                entry.addProperty("status", str(record, "status"));
                entry.addProperty("id", str(record, "id"));
                list.add(entry);
            }
        }
        return list;
    }

    private static JsonArray array(List<JsonObject> records) {
        JsonArray list = new JsonArray();
        synchronized (records) {
            for (JsonObject record : records) {
                list.add(record);
            }
        }
        return list;
    }

    private static boolean empty(JsonObject body, String name) {
        return str(body, name).trim().isEmpty();
    }
}
