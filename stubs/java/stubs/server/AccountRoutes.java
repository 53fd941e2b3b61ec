/*
 * Stand-in for the account endpoints of the app's backend (HostConfig.HOST + "/v1/", AccountApi):
 * log in (password, verification code, WeChat), register, verification codes, password reset and
 * first password, profile read and change, binding a mobile to a WeChat login, log out, token
 * refresh and the referral code of a device. It keeps the users, codes and tokens it is sent; the
 * start users come from stubs/data/account-users.json. It also answers the environment list that
 * ConfigActivity fetches from the fixed host read from the setting ekk.env.host.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import static stubs.server.StubServer.str;

/**
 * Binds the account routes on the given StubServer and keeps all state in the server's named maps:
 * users by id, access and refresh tokens by token, codes by mobile and business number, and
 * referral codes by device uuid. Every route reads and writes these shared maps, so later requests
 * see earlier changes. Each successful login, and each mobile binding, issues a fresh pair of
 * random UUID tokens through loginReply. Routes that need a user find the account from the request
 * token through signedIn, and answer with unauthorized when no account matches. A code is consumed
 * by takeCode only for its business number: "0" for login, "2" for register and password reset,
 * "4" for binding a mobile.
 */
public final class AccountRoutes {

    /** One account as the server keeps it. */
    public static final class Account {
        public String id;
        public String mobile = "";
        public String password;
        public String wxId;
        public String nick_name;
        public String name;
        public String sex;
        public String birthday;
        public String icon;
        public String quote = "0";
        public String company_name;
        public String tax_num;
        public String referralCode;
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1000);
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    public static void register(StubServer s) {
        Map<String, Account> users = s.map("account.users");          // id -> account
        Map<String, String> tokens = s.map("account.tokens");         // access token -> id
        Map<String, String> refreshTokens = s.map("account.refresh"); // refresh token -> id
        Map<String, String> codes = s.map("account.captchas");        // mobile|biz -> code
        Map<String, String> referralCodes = s.map("account.referral"); // device uuid -> code

        for (JsonElement e : StubServer.data("account-users.json").getAsJsonArray()) {
            Account a = StubServer.GSON.fromJson(e, Account.class);
            a.id = String.valueOf(NEXT_ID.incrementAndGet());
            users.put(a.id, a);
        }

        System.setProperty("ekk.env.host", s.baseUrl());
        s.route("GET", "/getAppEnv", req -> StubServer.Reply.json(StubServer.data("account-env.json")));

        s.route("POST", "/v1/captcha", req -> {
            JsonObject body = req.json();
            String mobile = str(body, "mob");
            String biz = str(body, "biz");
            if (mobile.isEmpty()) {
                return StubServer.Reply.error(400, "请输入手机号码");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(mobile + "|" + biz, code);
            JsonObject reply = new JsonObject();
            reply.addProperty("business", biz.isEmpty() ? 0 : Integer.parseInt(biz));
            reply.addProperty("captcha", code);
            reply.addProperty("gmtSent", System.currentTimeMillis());
            reply.addProperty("invalidBusiness", false);
            reply.addProperty("mobile", mobile);
            return StubServer.Reply.json(reply);
        });

        s.route("POST", "/v1/user/login", req -> {
            JsonObject body = req.json();
            String grantType = str(body, "grantType");
            Account account;
            boolean hasInitPwd = true;
            if ("password".equals(grantType)) {
                account = byMobile(users, str(body, "mobile"));
                if (account == null || account.password == null || !account.password.equals(str(body, "password"))) {
                    return StubServer.Reply.error(400, "用户名或密码错误");
                }
            } else if ("captcha".equals(grantType)) {
                String mobile = str(body, "mobile");
                if (!takeCode(codes, mobile, "0", str(body, "captcha"))) {
                    return StubServer.Reply.error(400, "验证码错误");
                }
                account = byMobile(users, mobile);
                if (account == null) {
                    account = newAccount(users);
                    account.mobile = mobile;
                }
                hasInitPwd = account.password != null;
            } else if ("wx".equals(grantType)) {
                String wxId = str(body, "wxId");
                if (wxId.isEmpty()) {
                    return StubServer.Reply.error(400, "微信授权失败");
                }
                account = null;
                for (Account a : users.values()) {
                    if (wxId.equals(a.wxId)) {
                        account = a;
                    }
                }
                if (account == null) {
                    account = newAccount(users);
                    account.wxId = wxId;
                }
            } else {
                return StubServer.Reply.error(400, "不支持的登录方式");
            }
            return StubServer.Reply.json(loginReply(account, hasInitPwd, tokens, refreshTokens));
        });

        s.route("POST", "/v1/user/register", req -> {
            JsonObject body = req.json();
            String mobile = str(body, "mobile");
            if (byMobile(users, mobile) != null) {
                return StubServer.Reply.error(400, "该手机号已注册");
            }
            if (!takeCode(codes, mobile, "2", str(body, "captcha"))) {
                return StubServer.Reply.error(400, "验证码错误");
            }
            Account account = newAccount(users);
            account.mobile = mobile;
            account.password = str(body, "password");
            String uuid = str(body, "uuid");
            if (!uuid.isEmpty() && referralCodes.containsKey(uuid)) {
                account.referralCode = referralCodes.get(uuid);
            }
            return StubServer.Reply.done("0");
        });

        s.route("PUT", "/v1/user/{account}/pwd/reset", req -> {
            JsonObject body = req.json();
            Account account = byMobile(users, req.path("account"));
            if (account == null) {
                return StubServer.Reply.error(400, "该手机号未注册");
            }
            if (!takeCode(codes, account.mobile, "2", str(body, "captcha"))) {
                return StubServer.Reply.error(400, "验证码错误");
            }
            account.password = str(body, "password");
            return StubServer.Reply.done("0");
        });

        s.route("PUT", "/v1/user/{account}/pwd/init", req -> {
            Account account = signedIn(req, users, tokens);
            if (account == null) {
                return unauthorized(req);
            }
            if (!account.mobile.equals(req.path("account"))) {
                return StubServer.Reply.error(403, "无权操作该账号");
            }
            account.password = str(req.json(), "password");
            return StubServer.Reply.done("0");
        });

        s.route("PUT", "/v1/user/{account}/update", req -> {
            Account account = signedIn(req, users, tokens);
            if (account == null) {
                return unauthorized(req);
            }
            if (!account.mobile.equals(req.path("account"))) {
                return StubServer.Reply.error(403, "无权操作该账号");
            }
            JsonObject body = req.json();
            account.nick_name = keep(body, "nick_name", account.nick_name);
            account.sex = keep(body, "sex", account.sex);
            account.birthday = keep(body, "birthday", account.birthday);
            account.icon = keep(body, "icon", account.icon);
            account.name = keep(body, "name", account.name);
            account.company_name = keep(body, "company_name", account.company_name);
            account.tax_num = keep(body, "tax_num", account.tax_num);
            account.referralCode = keep(body, "referralCode", account.referralCode);
            String uuid = str(body, "uuid");
            if (!uuid.isEmpty() && account.referralCode != null) {
                referralCodes.put(uuid, account.referralCode);
            }
            return StubServer.Reply.done("0");
        });

        s.route("GET", "/v1/user/userinfo", req -> {
            Account account = signedIn(req, users, tokens);
            if (account == null) {
                return unauthorized(req);
            }
            JsonObject reply = StubServer.GSON.toJsonTree(account).getAsJsonObject();
            reply.remove("password");
            reply.remove("wxId");
            reply.addProperty("uid", account.id);
            return StubServer.Reply.json(reply);
        });

        s.route("PUT", "/v1/user/userinfo", req -> {
            Account account = signedIn(req, users, tokens);
            if (account == null) {
                return unauthorized(req);
            }
            JsonObject body = req.json();
            String mobile = str(body, "mobile");
            if (!takeCode(codes, mobile, "4", str(body, "code"))) {
                return StubServer.Reply.error(400, "验证码错误");
            }
            Account owner = byMobile(users, mobile);
            if (owner != null && owner != account) {
                // the WeChat login joins the account that already holds this mobile
                owner.wxId = account.wxId;
                users.remove(account.id);
                account = owner;
            } else {
                account.mobile = mobile;
            }
            JsonObject reply = new JsonObject();
            reply.add("content", loginReply(account, account.password != null, tokens, refreshTokens));
            return StubServer.Reply.json(reply);
        });

        s.route("POST", "/v1/user/exit", req -> {
            if (tokens.remove(req.token()) == null) {
                return unauthorized(req);
            }
            return StubServer.Reply.done("0");
        });

        s.route("POST", "/v1/user/token/refresh", req -> {
            String id = refreshTokens.remove(str(req.json(), "refresh_token"));
            if (id == null || !users.containsKey(id)) {
                return StubServer.Reply.error(400, "invalid refresh token");
            }
            String access = UUID.randomUUID().toString();
            String refresh = UUID.randomUUID().toString();
            tokens.values().removeIf(id::equals);
            tokens.put(access, id);
            refreshTokens.put(refresh, id);
            JsonObject reply = new JsonObject();
            reply.addProperty("access_token", access);
            reply.addProperty("refresh_token", refresh);
            return StubServer.Reply.json(reply);
        });

        s.route("GET", "/v1/promotes/app/referralCode", req -> {
            JsonObject reply = new JsonObject();
            String uuid = req.param("uuid");
            reply.addProperty("referralCode", uuid == null ? null : referralCodes.get(uuid));
            return StubServer.Reply.json(reply);
        });
    }

    /** The account a valid "Authorization: <type> <token>" header belongs to, or null. */
    public static Account signedIn(StubServer.Request req, Map<String, Account> users, Map<String, String> tokens) {
        String id = tokens.get(req.token());
        return id == null ? null : users.get(id);
    }

    private static JsonObject loginReply(Account account, boolean hasInitPwd,
                                         Map<String, String> tokens, Map<String, String> refreshTokens) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        tokens.put(access, account.id);
        refreshTokens.put(refresh, account.id);
        JsonObject reply = new JsonObject();
        reply.addProperty("uid", account.id);
        reply.addProperty("account", account.mobile);
        reply.addProperty("accessToken", access);
        reply.addProperty("tokenType", "bearer");
        reply.addProperty("refreshToken", refresh);
        reply.addProperty("hasInitPwd", hasInitPwd);
        return reply;
    }

    private static Account newAccount(Map<String, Account> users) {
        Account a = new Account();
        a.id = String.valueOf(NEXT_ID.incrementAndGet());
        users.put(a.id, a);
        return a;
    }

    private static Account byMobile(Map<String, Account> users, String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        for (Account a : users.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    /** A code is good once, for the mobile and business it was sent for. */
    static boolean takeCode(Map<String, String> codes, String mobile, String biz, String code) {
        String key = mobile + "|" + biz;
        if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    /** A field the update leaves out, or sends null or empty, keeps the stored value. */
    private static String keep(JsonObject o, String name, String old) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? old : e.getAsString();
    }

    /**
     * 401 for a request the server takes no user from: "invalid_token" for a token it does not
     * hold (an expired login), "invalid_request" for a request with no token at all (RFC 6750).
     * Like the backend's other errors, the body also carries code and message, which the pages show.
     */
    static StubServer.Reply unauthorized(StubServer.Request req) {
        boolean noToken = req.token().isEmpty();
        String description = noToken ? "请先登录" : "登录过期,请重新登录";
        JsonObject body = new JsonObject();
        body.addProperty("error", noToken ? "invalid_request" : "invalid_token");
        body.addProperty("error_description", description);
        body.addProperty("code", 401);
        body.addProperty("message", description);
        return StubServer.Reply.status(401, body.toString());
    }
}
