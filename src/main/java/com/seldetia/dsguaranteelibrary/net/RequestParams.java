/*
 * Holds name/value lists for request parameters and headers plus a URL; the getters hand back the
 * live lists, so callers add parameters by changing what getParams() returns.
 */
package com.seldetia.dsguaranteelibrary.net;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
    private ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
    private ArrayList<NameValuePair> headers = new ArrayList<NameValuePair>();


    private String url;

    public String getUrl() {
        return url;
    }

    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    public ArrayList<NameValuePair> getParams() {
        return params;
    }

    public ArrayList<NameValuePair> getHeaders() {
        return headers;
    }
}
