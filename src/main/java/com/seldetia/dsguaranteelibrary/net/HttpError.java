/*
 * Turns a Volley failure into a status code and a user-facing message. The message is chosen by
 * the error's class first, and only then by the status.
 */
package com.seldetia.dsguaranteelibrary.net;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A failed request: the HTTP status (0 without an answer) and a message for the user.
 */
public class HttpError {

    private final int statusCode;
    private final String message;

    public HttpError(VolleyError error) {
        statusCode = error.networkResponse != null ? error.networkResponse.statusCode : 0;
        if (error instanceof TimeoutError) {
            message = "网络请求超时";
        } else if (error instanceof NoConnectionError) {
            message = "网络连接失败";
        } else if (error instanceof ParseError) {
            message = "数据解析失败";
        } else if (statusCode != 0) {
            message = "服务器错误(" + statusCode + ")";
        } else {
            message = "网络请求失败";
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
