/*
 * Looks up enterprises by a search key with a GET request to a host taken from the "ekk.host"
 * system property, and turns the JSON reply into Enterprise objects. query builds the URL,
 * fetchBody sends it with the signed headers made by buildHeaders, and a new OkHttpClient is
 * created for each call. setContext has to run first, because createOkHttpClient returns null
 * while no context is set. IO and JSON failures are caught, and query then returns whatever
 * entries it had already collected.
 */
package com.bralevex.tcbox.cloud.enterprise;

import android.content.Context;
import android.util.Log;

import com.bralevex.tcbox.data.CryptoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.SSLContext;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.TlsVersion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EnterpriseQuery {

    private static Context appContext;
    /**
     * Read once at class load. A value starting with "http:" switches the client to cleartext.
     */
    private static final String HOST = System.getProperty("ekk.host", "https://openapi.bidata.com.cn");

    public static void setContext(Context context) {
        appContext = context.getApplicationContext();
    }

    private static SSLContext sslContext;

    public static OkHttpClient createOkHttpClient() {
        if (appContext == null)
            return null;

        // Each call builds a separate client with default timeouts.
        return new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(HOST.startsWith("http:") ? ConnectionSpec.CLEARTEXT : getConnectionSpec()))
                .build();
    }

    public static ConnectionSpec getConnectionSpec() {
        // Limits the handshake to TLS 1.2 and three AES-128-GCM suites.
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build();
    }

    public static List<Enterprise> query(String uri) {
        List<Enterprise> ents = new ArrayList<>();

        try {
            final String host = HOST + "/enterprises";

            // The key is appended as the "key" query parameter.
            String result = fetchBody(host + "?key=" + uri, buildHeaders());

            // A failed fetch returns "", which makes this constructor throw a JSONException that
            // is caught below, so the result is an empty list.
            JSONObject json = new JSONObject(result);
            if (!json.has("ENTERPRISES"))
                return ents;

            JSONArray array = json.getJSONArray("ENTERPRISES");
            int len = array.length();
            for (int i = 0; i < len; ++i) {
                json = array.getJSONObject(i);

                // getString throws if a field is missing, which ends the loop but keeps the
                // entries already added.
                String name = json.getString("ENTNAME");
                Enterprise ent = new Enterprise(name, json.getString("CREDITCODE"));
                // Entries with an empty name are skipped.
                if (!ent.name.isEmpty())
                    ents.add(ent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ents;
    }

    private static String fetchBody(String url, Map<String, String> headers) throws IOException {
        final String LOG_TAG = "EntQuery";

        OkHttpClient httpClient = createOkHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .build();

        String result = "";
        Response response = httpClient
                .newCall(request)
                .execute();

        // Check
        if (response.isSuccessful()) {
            // A non-success status leaves result as "", so query returns an empty list.
            result = response.body().string();

        } else
            Log.e(LOG_TAG, "request ic_setup_failed: " + response.code() + ", " + response.message());
        response.close();
        Log.d(LOG_TAG, "res:\n" + result);

        return result;
    }

    private static Map<String, String> buildHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json;charset=utf-8");

        // signature
        String xUid = "<X_UID>";
        String secretToken = "<SECRET_TOKEN>";
        // The timestamp is in milliseconds, and the nonce is any int, including a negative one.
        String timestamp = "" + System.currentTimeMillis();
        String randomNum = String.valueOf(new Random().nextInt());

        StringBuilder content = new StringBuilder();
        // The fields are nonce, token, timestamp and uid, followed by an empty last field, so the
        // string ends in ";". For example, nonce 42 and timestamp 1000 give "42;T;1000;U;", where
        // T and U are the token and uid.
        content.append(randomNum).append(";").append(secretToken).append(";").append(timestamp).append(";").append(xUid)
                .append(";").append("");
        //仅X-Signature做签名，先对内容串做sha1运算
        String msg = content.toString();
        // The token goes into the hash only and is not sent as a header.
        String signature = CryptoUtil.sha1String(msg);


        // The uid, timestamp and nonce that the signature covers are sent in plain form beside it.
        map.put("X-Uid", "" + xUid);
        map.put("X-Timestamp", "" + timestamp);
        map.put("X-Nonce", randomNum);
        map.put("X-Signature", signature);

        return map;
    }

}
