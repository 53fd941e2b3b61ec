/*
 * Stands in for the tax-device module's servers: the staff account server (POST /transferinfo,
 * business XML signed by an md5 authorization header; passwords kept as the md5 the app sends,
 * captchas as sent to an account), the cloud (POST /openNozzle and /dataTransmission, Base64 XML;
 * as the relay of a remote device it passes a YWXX wrapped business on to the device stand-in of
 * the terminal its jsbh names and returns the device's answer) and the enterprise search
 * (GET /enterprises?key=). It also starts the device stand-ins (stubs.device.Devices). The cloud
 * refuses every registration-code application (SQMSQ): the device registration is a licence
 * check that stays in force.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.device.Devices;
import stubs.device.TaxDeviceStandIn;

public final class TcboxRoutes {

    public static void register(StubServer s) {
        JsonObject data = StubServer.data("tcbox-users.json").getAsJsonObject();
        Map<String, JsonObject> users = s.map("tcbox-users");
        for (JsonElement e : data.getAsJsonArray("users")) {
            e.getAsJsonObject().addProperty("password", md5(e.getAsJsonObject().get("password").getAsString()));
            users.put(e.getAsJsonObject().get("username").getAsString(), e.getAsJsonObject());
        }
        List<JsonObject> terminals = s.list("tcbox-terminals");
        for (JsonElement e : data.getAsJsonArray("terminals")) {
            terminals.add(e.getAsJsonObject());
        }
        Map<String, JsonObject> sessions = s.map("tcbox-sessions");
        Map<String, String> captchas = s.map("tcbox-captchas");

        s.route("POST", "/transferinfo", req -> StubServer.Reply.text(account(req, data, users, terminals, sessions, captchas), "text/plain"));
        StubServer.Handler cloud = req -> {
            String xml = new String(Base64.getMimeDecoder().decode(req.text().trim()), StandardCharsets.UTF_8);
            s.list("tcbox-cloud").add(xml);
            String out = business(xml).equals("YWXX") ? relay(xml, terminals) : cloudReply(xml);
            return StubServer.Reply.text(Base64.getEncoder().encodeToString(out.getBytes(StandardCharsets.UTF_8)), "text/plain");
        };
        s.route("POST", "/openNozzle", cloud);
        s.route("POST", "/dataTransmission", cloud);
        s.route("GET", "/enterprises", req -> {
            String key = req.param("key") == null ? "" : req.param("key");
            JsonArray found = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("enterprises")) {
                if (!key.isEmpty() && e.getAsJsonObject().get("ENTNAME").getAsString().contains(key)) {
                    found.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("ENTERPRISES", found);
            return StubServer.Reply.json(out);
        });
        Devices.start();
    }

    private static String account(StubServer.Request req, JsonObject data, Map<String, JsonObject> users,
                                  List<JsonObject> terminals, Map<String, JsonObject> sessions, Map<String, String> captchas) {
        String xml = req.text();
        String business = business(xml);
        String token = tag(xml, "token");
        JsonObject user = token == null ? null : sessions.get(token);
        String username = String.valueOf(tag(xml, "username"));
        switch (business) {
            case "LOGIN": {
                JsonObject u = users.get(tag(xml, "username"));
                if (u == null || !signedBy(req, xml, u.get("password").getAsString())) {
                    return reply(business, 1000401, "用户名或密码错误", "");
                }
                String newToken = UUID.randomUUID().toString();
                sessions.put(newToken, u);
                return reply(business, 0, "登录成功", t("token", newToken) + t("userid", u, "userid") + t("username", u, "username")
                        + t("name", u, "name") + t("phone", u, "phone") + t("isenable", "Y") + t("merchantmc", u, "merchantmc")
                        + t("merchantid", u, "merchantid") + t("storeid", u, "storeid")
                        // isfirst only once the member has set a password of their own
                        + (u.has("given") ? "" : t("isfirst", "N"))
                        + "<list><group>" + t("appname", "开票") + t("appcode", "system_invoice") + t("appurl", "") + "</group></list>");
            }
            case "GETCAPTCHA": {
                if ("1".equals(tag(xml, "type")) && !users.containsKey(username)) {
                    return reply(business, 1000404, "账号不存在", "");
                }
                String captcha = String.format("%06d", new java.util.Random().nextInt(1000000));
                captchas.put(username, captcha);
                return reply(business, 0, "验证码已发送", t("captcha", captcha));
            }
            case "FINDPASSWORD":
            case "UPDATEPASSWORD": {
                String sent = captchas.get(username);
                if (!users.containsKey(username) || sent == null || !sent.equals(tag(xml, "captcha"))) {
                    return reply(business, 1000402, "验证码错误", "");
                }
                captchas.remove(username);
                users.get(username).addProperty("password", tag(xml, "password"));
                users.get(username).remove("given");
                return reply(business, 0, "成功", "");
            }
            case "RESETPASSWORD":
                // the staff member's password becomes the one the server gives (see givePassword)
                if (!users.containsKey(username)) return reply(business, 1000404, "员工不存在", "");
                givePassword(users.get(username));
                return reply(business, 0, "成功", "");
            case "LOGINOUT":
                if (token != null) sessions.remove(token);
                return reply(business, 0, "成功", "");
            case "ROLEQUERY": {
                if (user == null) return reply(business, 1000403, "登录已失效", "");
                StringBuilder sb = new StringBuilder("<list>");
                for (JsonElement r : user.getAsJsonArray("roles")) {
                    sb.append("<group>").append(t("roleid", r.getAsJsonObject(), "roleid")).append(t("rolename", r.getAsJsonObject(), "rolename")).append("</group>");
                }
                return reply(business, 0, "成功", sb.append("</list>").toString());
            }
            case "STOREMANAGE": {
                StringBuilder sb = new StringBuilder("<list>");
                for (JsonElement e : data.getAsJsonArray("stores")) {
                    JsonObject st = e.getAsJsonObject();
                    if (st.get("merchantid").getAsString().equals(tag(xml, "merchantid"))) {
                        sb.append("<group>").append(t("storeid", st, "storeid")).append(t("storename", st, "storename"))
                                .append(t("merchantid", st, "merchantid")).append("</group>");
                    }
                }
                return reply(business, 0, "成功", sb.append("</list>").toString());
            }
            case "TERMINALMANAGE":
                return terminal(business, xml, terminals);
            case "STAFFMANAGE":
                return staff(business, xml, data, users);
            default:
                return reply(business, 1000404, "不支持的业务：" + business, "");
        }
    }

    private static String terminal(String business, String xml, List<JsonObject> terminals) {
        int type = Integer.parseInt(tag(xml, "type"));
        String merchant = tag(xml, "merchantid");
        if (type == 4) {
            // searchtype 1 the merchant, 2 a store, 3 a terminal, given by searchid
            String key = new String[]{"merchantid", "merchantid", "storeid", "terminalid"}[Integer.parseInt(tag(xml, "searchtype"))];
            StringBuilder sb = new StringBuilder("<list>");
            synchronized (terminals) {
                for (JsonObject term : terminals) {
                    if (term.get("merchantid").getAsString().equals(merchant) && term.get(key).getAsString().equals(tag(xml, "searchid"))) {
                        sb.append("<group>");
                        for (Map.Entry<String, JsonElement> e : term.entrySet()) {
                            sb.append(t(e.getKey(), e.getValue().getAsString()));
                        }
                        sb.append("</group>");
                    }
                }
            }
            return reply(business, 0, "成功", sb.append("</list>").toString());
        }
        if (type == 1) {
            JsonObject term = new JsonObject();
            term.addProperty("terminalid", "t" + (4001 + terminals.size()));
            term.addProperty("merchantid", merchant);
            term.addProperty("storeid", "");
            term.addProperty("sbid", tag(xml, "deviceid"));
            term.addProperty("jsbh", tag(xml, "jsbh"));
            term.addProperty("devicetype", tag(xml, "devicetype"));
            term.addProperty("nsrsbh", tag(xml, "nsrsbh"));
            term.addProperty("kpddm", tag(xml, "kpddm"));
            term.addProperty("kpdmc", tag(xml, "kpdmc"));
            term.addProperty("fplxdm", tag(xml, "fplxdm"));
            terminals.add(term);
            return reply(business, 0, "成功", "");
        }
        if (type == 5 || type == 6) {
            synchronized (terminals) {
                for (JsonObject term : terminals) {
                    if (term.get("kpddm").getAsString().equals(tag(xml, "terminals"))) {
                        boolean bound = !term.get("storeid").getAsString().isEmpty();
                        if (type == 5 && bound) return reply(business, 1001105, "已绑定为终端", "");
                        if (type == 6 && !bound) return reply(business, 1001106, "未绑定为终端", "");
                        term.addProperty("storeid", type == 5 ? tag(xml, "storeid") : "");
                        return reply(business, 0, "成功", "");
                    }
                }
            }
            return reply(business, 1001103, "设备信息不存在", "");
        }
        return reply(business, 1000404, "不支持的操作", "");
    }

    /** YWXX: jsbh (nsrsbh~~kpddm) names the terminal whose device answers returndata. */
    private static String relay(String xml, List<JsonObject> terminals) {
        String[] jsbh = tag(xml, "jsbh").split("~~", 2);
        Matcher m = Pattern.compile("<returndata>(.*)</returndata>", Pattern.DOTALL).matcher(xml);
        String business = m.find() ? m.group(1) : "";
        synchronized (terminals) {
            for (JsonObject term : terminals) {
                if (term.get("nsrsbh").getAsString().equals(jsbh[0]) && term.get("kpddm").getAsString().equals(jsbh[jsbh.length - 1])) {
                    for (TaxDeviceStandIn device : Devices.TAX_DEVICES) {
                        if (device.id.equals(term.get("jsbh").getAsString())) return device.handle(business);
                    }
                }
            }
        }
        return reply(business(business), 1001103, "设备信息不存在", "");
    }

    private static String cloudReply(String xml) {
        String business = business(xml);
        switch (business) {
            case "SQMSQ":
                return reply(business, 92, "授权申请未通过：该设备没有可用的授权", "");
            case "KTJK":
                return reply(business, 0, "成功", "");
            case "GPXXCX":
                return reply(business, 0, "成功", "<list></list>");
            default:
                return reply(business, 1000404, "不支持的业务：" + business, "");
        }
    }

    private static boolean signedBy(StubServer.Request req, String payload, String md5Pwd) {
        String auth = req.header("authorization");
        String timestamp = req.header("timestamp");
        return auth != null && timestamp != null && auth.equals(md5(payload + md5Pwd + timestamp));
    }

    private static String business(String xml) {
        Matcher m = Pattern.compile("<business id=\"(\\w+)\"").matcher(xml);
        return m.find() ? m.group(1) : "";
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(?:<!\\[CDATA\\[)?([^<\\]]*)").matcher(xml);
        return m.find() ? StubServer.xmlText(m.group(1)) : null;
    }

    private static String t(String name, String value) {
        return "<" + name + ">" + (value == null ? "" : value) + "</" + name + ">";
    }

    private static String t(String name, JsonObject o, String key) {
        return t(name, o.has(key) ? o.get(key).getAsString() : "");
    }

    private static String reply(String business, int code, String msg, String output) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><business id=\"" + business + "\"><body><output>"
                + "<returncode>" + code + "</returncode><returnmsg>" + msg + "</returnmsg>" + output
                + "</output></body></business>";
    }

    /**
     * A password the server gives (a new member, a reset): the last six characters of the account,
     * kept until the member sets their own (UPDATEPASSWORD, FINDPASSWORD); till then LOGIN sends no isfirst.
     */
    private static void givePassword(JsonObject u) {
        String username = u.get("username").getAsString();
        u.addProperty("password", md5(username.substring(Math.max(0, username.length() - 6))));
        u.addProperty("given", true);
    }

    static String md5(String text) {
        return StubServer.hex("MD5", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * STAFFMANAGE: the staff of a store are the users kept with its store id; 1 adds, 2 edits,
     * 3 removes (userids), 4 lists (one userid, or all) with the role ids each holds, comma-separated
     * as 1 and 2 send them. A new staff member joins the store's merchant, on a password the server gives.
     */
    private static String staff(String business, String xml, JsonObject data, Map<String, JsonObject> users) {
        int type = Integer.parseInt(tag(xml, "type"));
        String store = tag(xml, "storeid");
        synchronized (users) {
            if (type == 4) {
                String uid = tag(xml, "userid");
                StringBuilder sb = new StringBuilder("<list>");
                for (JsonObject u : users.values()) {
                    if (u.get("storeid").getAsString().equals(store) && (uid == null || uid.isEmpty() || u.get("userid").getAsString().equals(uid))) {
                        sb.append("<group>").append(t("userid", u, "userid")).append(t("username", u, "username")).append(t("name", u, "name"))
                                .append(t("isenable", "Y")).append(t("merchantid", u, "merchantid")).append(t("storeid", u, "storeid"));
                        List<String> rids = new ArrayList<>();
                        for (JsonElement r : u.getAsJsonArray("roles")) rids.add(r.getAsJsonObject().get("roleid").getAsString());
                        sb.append(t("roles", String.join(",", rids))).append("</group>");
                    }
                }
                return reply(business, 0, "成功", sb.append("</list>").toString());
            }
            if (type == 3) {
                for (String uid : tag(xml, "userids").split(",")) {
                    users.values().removeIf(u -> u.get("userid").getAsString().equals(uid));
                }
                return reply(business, 0, "成功", "");
            }
            String username = tag(xml, "username");
            JsonObject u = users.get(username);
            if (type == 1 && u != null) return reply(business, 1000409, "账号已存在", "");
            if (type == 2 && u == null) return reply(business, 1000404, "员工不存在", "");
            if (u == null) {
                JsonObject st = null;
                for (JsonElement e : data.getAsJsonArray("stores")) {
                    if (e.getAsJsonObject().get("storeid").getAsString().equals(store)) st = e.getAsJsonObject();
                }
                if (st == null) return reply(business, 1000404, "门店不存在", "");
                u = new JsonObject();
                u.addProperty("userid", "u" + (1001 + users.size()));
                u.addProperty("username", username);
                u.addProperty("phone", username);
                u.addProperty("merchantid", st.get("merchantid").getAsString());
                u.addProperty("storeid", store);
                givePassword(u);
                users.put(username, u);
            }
            u.addProperty("name", tag(xml, "name"));
            JsonArray roles = new JsonArray();
            for (String rid : tag(xml, "roles").split(",")) {
                if (!rid.isEmpty()) {
                    JsonObject r = new JsonObject();
                    r.addProperty("roleid", rid);
                    roles.add(r);
                }
            }
            u.add("roles", roles);
            return reply(business, 0, "成功", "");
        }
    }
}
