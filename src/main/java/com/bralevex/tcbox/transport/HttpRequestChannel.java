/*
 * Sends a device request over HTTP to a remote device. RequestProtocol turns the JSON request into
 * a protocol message, which is wrapped in an XML envelope, Base64-encoded and posted as plain text
 * to the URL built from the DeviceInfo. The Base64 response is decoded and handed back to the same
 * RequestProtocol instance to parse. Each call is independent and builds its own HTTP client, and
 * cancelRequest does nothing.
 */
package com.bralevex.tcbox.transport;

import android.util.Base64;

import com.bralevex.tcbox.account.protocol.RequestProtocol;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.device.DeviceConnection;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.data.Result;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequestChannel implements DeviceConnection {
    private static final String TAG = "HttpRequestChannel";

    private static final ErrorInfo timeoutError = new ErrorInfo(XmlParser.ERROR_TIME_OUT, "接收数据超时");
    private static final ErrorInfo errorResult = new ErrorInfo(XmlParser.ERROR_RECV_DATA, "接收数据出错");

    private XmlReader xmlPacker = new XmlReader();
    private DeviceInfo deviceInfo;
    private String url;

    public HttpRequestChannel(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        // The URL is built once here from host (which carries its scheme) and path.
        this.url = deviceInfo.host + "/" + deviceInfo.path;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * 发送HTTPS请求
     *
     * @param jsonRequest 请求内容
     */
    @Override
    public Result<String> request(String jsonRequest) {
        RequestProtocol protocol = new RequestProtocol();
        RequestProtocol.RequestParams reqParams = new RequestProtocol.RequestParams(jsonRequest, InvoiceConstants.PRINTER_SRV_PORT);

        // A build failure is returned as is, before any network traffic.
        Result<String> result = protocol.buildRequest(reqParams, null);
        if (result.error.hasError()) {
            return result;
        }

        String requestBody = wrapXml(result.value);

        // A new client is built for each call, with 60-second limits on connecting, reading and
        // writing.
        OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

        Request.Builder builder = new Request.Builder().url(url);
        Request request = builder.post(RequestBody.create(mediaType, base64Encode(requestBody))).build();

        String response = "";
        // error starts as the timeout result, so an empty or null response body is also reported
        // as a timeout.
        ErrorInfo error = timeoutError;

        try {
            String t = client.newCall(request).execute().body().string();
            if(t != null && !t.isEmpty()) {
                try
                {
                    response =  base64Decode(t);
                    error = ErrorInfo.OK;
                }
                catch (IllegalArgumentException ex) {
                    error = errorResult;
                }
            }
        } catch (IOException e) {
            error = timeoutError;
            e.printStackTrace();
        }

        Logger.d(TAG, "error: " + error.formatText() + "\nresponse:\n" + response);

        if (error.hasError()) {
            return new Result<>(error);
        }

        // Parsing gets the same reqParams that built the request, along with the instance's
        // XmlReader.
        return protocol.parseResponse(response, reqParams, xmlPacker);
    }


    private String wrapXml(String returnData){
        XmlBuilder builder = new XmlBuilder();
        // The jsbh tag joins the device's nsrsbh and kpddm with "~~"; for example, values A and B
        // give "A~~B".
        builder.appendTag("jsbh", String.format("%s~~%s", this.deviceInfo.nsrsbh, this.deviceInfo.kpddm));
        builder.appendTag("returndata", returnData);
        builder.complete("id=\"YWXX\"");
        return builder.toString();
    }


    private String base64Encode(String str){
        // Encoding uses the platform default charset, and Base64.DEFAULT wraps output lines at 76
        // characters.
        return new String(Base64.encode(str.getBytes(), Base64.DEFAULT));
    }

    private String base64Decode(String str){
        return new String(Base64.decode(str, Base64.DEFAULT));
    }

    @Override
    public int cancelRequest() {
        return 0;
    }

    private static final MediaType mediaType = MediaType.parse("text/plain");
}
