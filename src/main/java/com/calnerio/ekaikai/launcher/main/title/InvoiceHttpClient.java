/*
 * Sends scan text to a title lookup service over HTTP and returns the parsed result. request has
 * InvoiceTitleHandler build the request XML, posts it through requestXml, and hands the decoded
 * reply back to the handler together with the shared XmlResponseParser. requestXml sends the XML
 * Base64-encoded in a text/plain POST body and Base64-decodes a successful body; on failure it
 * returns an empty string paired with a ReturnError. The OkHttp client is built once per instance
 * in the constructor, while appVersion is static and each construction overwrites it for all
 * instances.
 */
package com.calnerio.ekaikai.launcher.main.title;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.main.title.model.ApiResponse;
import com.calnerio.ekaikai.launcher.main.title.xml.XmlParser;
import com.calnerio.ekaikai.util.Logger;
import com.calnerio.ekaikai.util.StringUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class InvoiceHttpClient {
	private final OkHttpClient client;
	/**
	 * buildUserAgent reads this, so the constructor must assign it before it builds the user
	 * agent.
	 */
	private static String appVersion = "2.0.0";

	private XmlParser parser = new XmlResponseParser();
	/**
	 * The title lookup service; the setting "ekk.invoice.url" points it elsewhere (the server
	 * replacement sets it).
	 */
	private static final String TITLE_URL = System.getProperty("ekk.invoice.url",
			"https://api.invoice-host.example/dataTransmission");
	private static final MediaType TEXT_PLAIN_TYPE = MediaType.parse("text/plain");
	/**
	 * This is requestXml's starting error; it stays in place when execute throws an IOException,
	 * because the catch does not change it.
	 */
	private static final ReturnError RECEIVE_TIMEOUT_ERROR = new ReturnError(XmlParser.ERROR_TIME_OUT,
			"接收数据超时");
    private String userAgent = "";

    /**
     *
     * @param context 当前上下文
     */
	public InvoiceHttpClient(String host, @NonNull Context context) {
		appVersion = StringUtils.getAppVersionName(context.getApplicationContext());
        userAgent = buildUserAgent();
        client = buildHttpClient(context);
	}

	private OkHttpClient buildHttpClient(Context context) {
		// The scheme of TITLE_URL picks a single spec: an https URL allows only modern TLS, and
		// any other URL allows only cleartext.
		OkHttpClient.Builder builder = new OkHttpClient.Builder()
				.connectionSpecs(TITLE_URL.startsWith("https:") ? Collections.singletonList(getConnectionSpec())
						: Collections.singletonList(ConnectionSpec.CLEARTEXT))
				.connectTimeout(90, TimeUnit.SECONDS)
				.readTimeout(180, TimeUnit.SECONDS)
				.writeTimeout(90, TimeUnit.SECONDS);


		// Headers-only logging is attached unless Logger.LEVEL is Integer.MAX_VALUE, so this
		// interceptor does not log bodies.
		if (Logger.LEVEL != Integer.MAX_VALUE) {
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
			builder.addInterceptor(loggingInterceptor);
		}

		return builder.build();
	}

    private static String buildUserAgent(){
        // Gives "invoiceapp/<version> (Android <sdk>; <maker> <model>)". Uri.encode turns spaces
        // inside the maker or model into %20, so only the separator space remains.
        return  "invoiceapp/" + appVersion +
                " (Android " + Build.VERSION.SDK_INT +
                "; " + Uri.encode(Build.MANUFACTURER) + " " + Uri.encode(Build.MODEL) +
                ")";
    }

    public static ConnectionSpec getConnectionSpec() {
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .build();
    }

	public ApiResponse request(@NonNull InvoiceTitleHandler.ScanRequest scanRequest, int timeout) {
		InvoiceTitleHandler handler = new InvoiceTitleHandler();
		ApiResponse<String> input = handler.buildRequest(scanRequest);

		ApiResponse<String> output = requestXml(TITLE_URL, input.data, timeout);
		// A nonzero error returns without calling the handler, so parseResponse only sees a body
		// from a successful call.
		if (output.error != 0)
			return new ApiResponse<>(output.error);
		String response = output.data;

		return handler.parseResponse(response, scanRequest, parser);
	}

	/**
	 * 发送数据并读取响应
	 *
	 * @param url 请求的地址
	 * @param msg 请求的数据，xml格式
	 */

	public ApiResponse<String> requestXml(String url, @NonNull String msg, int timeout) {
		Logger.d("ApiHost", "req:\n" + msg);

		Request request = new Request.Builder()
				.url(url)
				.addHeader("User-Agent", userAgent)
				.post(RequestBody.create(TEXT_PLAIN_TYPE, Base64.encodeToString(msg.getBytes(),Base64.DEFAULT)))
				.build();

		ReturnError logError = RECEIVE_TIMEOUT_ERROR;
		String response = "";
		try {
			Response send = client.newCall(request).execute();
			// Only 2xx responses have their body read; other responses leave response empty and
			// report the HTTP code and message.
			if (send.isSuccessful()) {
				response = send.body().string();
				logError = ReturnError.SUCCESS;
			} else {
				logError = new ReturnError(send.code(), send.message());
				Logger.e("ApiHost", "response: " + send.code() + ", " + send.message());
			}
			send.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// An empty value means failure or an empty body, and it is returned as "" without
		// decoding.
		if (!response.isEmpty()) {
			response = new String(Base64.decode(response, Base64.DEFAULT));
		}

		Logger.d("ApiHost", "response: " + response.length() + "\n" + response);
		return new ApiResponse<>(response, logError);
	}
}
