/*
 * Subclasses supply the URL, the target type and the parameters, and send() does the rest. It
 * reads the parameters once and builds an anonymous Volley request whose header, body and parsing
 * hooks all use that same RequestParams. Parsed results go to callback.onSuccess. Network failures
 * and parse failures both go to callback.onError, wrapped in HttpError.
 */
package com.seldetia.dsguaranteelibrary.appbussiness.base;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.seldetia.dsguaranteelibrary.net.HttpError;
import com.seldetia.dsguaranteelibrary.net.RequestManager;
import com.seldetia.dsguaranteelibrary.net.RequestParams;
import com.seldetia.dsguaranteelibrary.net.ResponseCallback;
import com.seldetia.dsguaranteelibrary.utils.LogUtils;

import org.apache.http.NameValuePair;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A JSON request of the library: posts its parameters as a JSON object with its headers to
 * getUrl() through the RequestManager queue, and hands the answer, parsed into getType(), to the
 * callback (or an HttpError when the request or the parsing fails).
 */
public abstract class NearHttpJsonRequest {

    private final ResponseCallback callback;

    public NearHttpJsonRequest(ResponseCallback callback) {
        this.callback = callback;
    }

    /**
     * Overridable; the default declares a UTF-8 JSON body, which matches the bytes getBody writes.
     */
    protected String getBodyType() {
        return "application/json; charset=UTF-8";
    }

    public abstract Type getType();

    public abstract String getUrl();

    public abstract RequestParams getHttpParams();

    public void send() {
        // Read once here, so the headers and the body below come from one parameter set even
        // though Volley asks for them later.
        final RequestParams params = getHttpParams();
        Request<Object> request = new Request<Object>(Request.Method.POST, getUrl(), new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(new HttpError(error));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                for (NameValuePair header : params.getHeaders()) {
                    // A header with a null value is left out rather than sent empty.
                    if (header.getValue() != null) {
                        headers.put(header.getName(), header.getValue());
                    }
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return getBodyType();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // LinkedHashMap keeps the parameters in their given order in the JSON text, e.g.
                // a=1, b=2 gives {"a":"1","b":"2"}; a repeated name keeps its first position but
                // its last value.
                Map<String, String> body = new LinkedHashMap<>();
                for (NameValuePair param : params.getParams()) {
                    body.put(param.getName(), param.getValue());
                }
                return JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8);
            }

            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    // The charset comes from the Content-Type header of the answer, and is UTF-8
                    // when the header names none.
                    String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                    LogUtils.d(json);
                    Object result = JSON.parseObject(json, getType());
                    return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
                } catch (Exception e) {
                    // Any failure while decoding or parsing becomes a ParseError, which reaches
                    // the error listener and gets HttpError's parse-failure message.
                    return Response.error(new ParseError(e));
                }
            }

            @Override
            protected void deliverResponse(Object response) {
                callback.onSuccess(response);
            }
        };
        // Every call goes to the network; answers are not cached.
        request.setShouldCache(false);
        // The request is tagged with the subclass's simple name, so all requests of one subclass
        // share a tag.
        RequestManager.addRequest(request, getClass().getSimpleName());
    }
}
