package com.seldetia.dsguaranteelibrary.net;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Volley's HttpURLConnection stack with the library's certificate handling (SslHelper) on every
 * connection.
 */
public class SslHttpStack extends HurlStack {

    @Override
    protected HttpURLConnection createConnection(URL url) throws IOException {
        HttpURLConnection connection = super.createConnection(url);
        SslHelper.applySslSocketFactory(url.toString(), connection);
        return connection;
    }
}
