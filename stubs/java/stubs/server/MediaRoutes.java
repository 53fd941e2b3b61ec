/*
 * Stand-in for the server of the credit-query library (com.seldetia.dsguaranteelibrary): its
 * use check sys/ignoreFilter/judgeIsUseSDK is a licence check, and this licence server always
 * refuses it (answers with a failure code, never SUC000), so the library reports "授权失败" and
 * its credit query is refused. The checks it receives (channel, package, device headers) are kept
 * under "dsg-use-checks". Starting the server points the library's fixed addresses (API base, host
 * page, customer-type page) at it through the settings dsg.api.base, dsg.host and
 * dsg.customer.type.url.
 */
package stubs.server;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.TreeMap;

public final class MediaRoutes {

    private MediaRoutes() {
    }

    public static void register(StubServer s) {
        System.setProperty("dsg.api.base", s.baseUrl() + "/gosApp/api/");
        System.setProperty("dsg.host", s.baseUrl() + "/");
        System.setProperty("dsg.customer.type.url", s.baseUrl() + "/tsapw/index.html#/customerType");

        s.route("POST", "/gosApp/api/sys/ignoreFilter/judgeIsUseSDK", req -> {
            Map<String, String> check = new TreeMap<>();
            for (String name : new String[]{"channelType", "cValue", "deviceId", "partnerCompany"}) {
                check.put(name, req.header(name));
            }
            s.list("dsg-use-checks").add(check);
            JsonObject data = new JsonObject();
            data.addProperty("useSDK", false);
            JsonObject body = new JsonObject();
            body.addProperty("code", "ERR403");
            body.addProperty("msg", "未授权使用SDK");
            body.add("data", data);
            return StubServer.Reply.json(body);
        });
    }
}
