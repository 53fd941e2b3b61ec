/*
 * Implements DevicePort over HTTP. Each request string is wrapped in a YWXX XML message tagged
 * with the host's nsrsbh and kpddm, Base64-encoded and posted to host plus path, and the Base64
 * reply is decoded back into the result text. connect() only asks the ConnectListener and maps its
 * outcome onto the connected and connecting flags. cancelRequest() cancels every call on the
 * client's dispatcher.
 */
package com.bralevex.tcbox.taxdevice.yunpiao;

import android.support.annotation.NonNull;
import android.util.Base64;

import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.DevicePort;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 基于http的设备接口实现类
 */
public final class YunPiaoHttpPort implements DevicePort {
    // 请求包的MediaType
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * One of the codes that connect() returns unchanged.
     */
    private static final ErrorInfo TIMEOUT_ERROR = new ErrorInfo(XmlParser.ERROR_TIME_OUT, "接收数据超时");
    /**
     * Set when a successful response body is not valid Base64.
     */
    private static final ErrorInfo RECV_ERROR = new ErrorInfo(XmlParser.ERROR_RECV_DATA, "接收数据出错");

    private final String url;
    private final OkHttpClient httpClient;

    private DeviceInfo deviceHost = new DeviceInfo();

    private int seq = 0x304B;
    private Object lock = new Object();

    private boolean cancelled = false;
    private boolean connected = false;
    private boolean connecting = false;
    private ConnectListener connectListener = ConnectListener.EMPTY;

    private String userAgent = "";

    public YunPiaoHttpPort(final DeviceInfo host) {
        deviceHost = host;
        // The host carries its scheme; an https URL makes createClient take the TLS branch.
        url = host.host + "/" + host.path;

        userAgent = AppConfig.getHttpUserAgent();

        // The client is built once per port, and the URL's scheme decides its settings.
        httpClient = createClient(url);

    }

    private OkHttpClient createClient(String url) {
        OkHttpClient.Builder builder;
        // For https the builder gets explicit timeouts and a single MODERN_TLS connection spec;
        // plain http starts from OkHttp defaults.
        if (url.startsWith("https")) {
            builder = new OkHttpClient.Builder()
                    .connectTimeout(90, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(90, TimeUnit.SECONDS)
                    .connectionSpecs(Collections.singletonList(getConnectionSpec()));
        } else {
            builder = new OkHttpClient.Builder();
        }

        // 日志输出调试
        if (Logger.LEVEL != Integer.MAX_VALUE) {
            // Header-level logging is attached unless Logger.LEVEL is Integer.MAX_VALUE; request
            // and response bodies are not logged by this interceptor.
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(logging);
        }

        // These run after the branch and replace its connect and read timeouts for both schemes,
        // leaving connect at 2 minutes and read at 6. Only the 90-second write timeout and the TLS
        // spec remain from the https branch.
        builder.connectTimeout(2, TimeUnit.MINUTES);
        builder.readTimeout(6, TimeUnit.MINUTES);
        return builder.build();
    }

    public static ConnectionSpec getConnectionSpec() {
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .build();
    }

    @Override
    public DeviceInfo getDeviceHost() { return deviceHost.copy(); }


    /**
     * 连接一个设备
     *
     * @return 连接设备的结果
     */
    @Override
    public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
        // The flags are reset first so that isConnecting reports true while the listener runs.
        connected = false;
        connecting = true;

        // The outcome comes entirely from the listener, which must return a Result with a non-null
        // error because error.code is read below.
        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> res = connectListener.onConnected(this);
        ErrorInfo error = res.error;

        // 以下错误码按原样返回，其他错误视为连接成功
        boolean hasErrorOfSwitchServer = false;

        // These codes are returned as failures.
        switch (error.code) {
            // For example, code 99 stays an error and leaves connected false, while code 500 would
            // be logged and turned into success.
            case XmlParser.ERROR_TIME_OUT:
            case 100007:
            case 300002:
            case 99:
            case 98:
            case -1:
                hasErrorOfSwitchServer = true;
                break;
        }

        // Any error not listed above is downgraded to OK.
        if(error.hasError() && !hasErrorOfSwitchServer) {
            Logger.w("YunPiaoServicePort", "error: " + error.formatText() + ", " + res.value);
            error = ErrorInfo.OK;

            // 没有返回数据时使用空的设备信息
            if(res.value == null) {
                // A null value becomes an empty DeviceInfo, so a downgraded error still yields a
                // device value.
                res = new Result<>(new com.bralevex.tcbox.taxdevice.model.DeviceInfo());
            }
        }

        // connected is true only when the final error is OK.
        connected = error.isOK();
        connecting = false;

        return new Result<>(res.value, error);
    }

    /**
     * 断开与设备的连接
     */
    @Override
    public void disconnect() {
        connected = false;
        connecting = false;
        // The listener is told after both flags are cleared.
        connectListener.onDisconnected(this);
    }

    /**
     * 是否已经连接设备
     *
     * @return 已经连接设备
     */
    @Override
    public boolean isConnected() {
        return connected;
    }

    /**
     * 是否正在连接设备
     *
     * @return 正在连接设备
     */
    @Override
    public boolean isConnecting() {
        return connecting;
    }

    /**
     * 请求并接收返回结果
     *
     * @param request 请求字符串，将参数包装到xml内容中，经base64编码后，作为http的body输出
     * @return 返回接收到的结果字符串
     */
    @Override
    @SneakyThrows
    public Result<String> request(String request, int timeout) {
        // An IOException from postXmlRequest, including the one a cancelled call raises, is
        // rethrown unchecked by @SneakyThrows.
        return postXmlRequest(url, request, timeout);
    }

    /**
     * 请求接收数据，带元数据到文件中
     *
     * @param request  请求字符串
     * @param filePath 接收文件的路径
     * @return 请求结果
     */
    @Override
    public Result<Integer> requestFile(@NonNull String request, @NonNull String filePath) {
        return uploadFile(request, filePath);
    }

    /**
     * 取消请求
     */
    @Override
    public int cancelRequest() {
        cancelled = true;

        // OkHttp counts the synchronous execute in postXmlRequest as a running call, so this
        // aborts a request in flight. The method returns 0 either way.
        cancelAllCalls();
        return 0;
    }

    private void cancelAllCalls() {
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : httpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    @Override
    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    // 将请求内容包装到YWXX业务xml中
    private String buildRequestXml(String content) {
        final XmlBuilder builder = new XmlBuilder();
        // jsbh joins nsrsbh and kpddm with "~~", so "A" and "B" give "A~~B". A null field is
        // formatted as the text null.
        String jsbh = String.format("%s~~%s", deviceHost.nsrsbh, deviceHost.kpddm);
        builder.appendTag("jsbh", jsbh);
        builder.appendTag("returndata", content);
        builder.complete("id=\"YWXX\"");

        return builder.toString();
    }

    private Result<String> postXmlRequest(String url, @NonNull String content, int timeout) throws IOException {
        // Synchronizing on the port serialises requests, so each instance has at most one POST in
        // flight through this method.
        synchronized (this) {
            final String body = buildRequestXml(content);
            Logger.d("YunPiaoServicePort", "req:\n" + body);

            // The wrapped XML is turned into bytes with the platform charset and sent as Base64
            // text/plain with the configured User-Agent.
            final Request request = new Request.Builder()
                    .url(url)
                    .addHeader("User-Agent", userAgent)
                    .post(RequestBody.create(TEXT_PLAIN, Base64.encodeToString(body.getBytes(), Base64.DEFAULT)))
                    .build();
            // This initial value is replaced on both branches below, either by OK or by the HTTP
            // status.
            ErrorInfo error = TIMEOUT_ERROR;
            String responseText = "";
            // Blocks until the response arrives. A timeout or a cancel throws IOException, which
            // leaves the method before any result is built.
            Response response = httpClient.newCall(request).execute();

            if (response.isSuccessful()) {

                // The whole body is read into memory before close() runs.
                responseText = response.body().string();

                error = ErrorInfo.OK;
            } else {
                // A non-2xx status such as 404 becomes ErrorInfo(404, message) with empty text, so
                // the decode step below is skipped.
                error = new ErrorInfo(response.code(), response.message());

                Logger.e("YunPiaoServicePort", "response: " + response.code() + ", " + response.message());
            }
            response.close();

            // 解码
            if(responseText != null && !responseText.isEmpty()) {
                Logger.d("TEST", "raw response: \n" + responseText);
                try {
                    // Decoding uses the platform charset. Text that is not valid Base64 leaves the
                    // result with RECV_ERROR and empty text.
                    responseText = new String(Base64.decode(responseText, Base64.DEFAULT));
                } catch (IllegalArgumentException ex) {
                    responseText = "";
                    error = RECV_ERROR;
                    ex.printStackTrace();
                }
            }

            Logger.d("YunPiaoServicePort", "response:\n" + responseText);
            // The text in the result is empty on any failure path and is never null.
            return new Result<>(responseText, error);
        }
    }

    // 暂不支持文件请求，总是返回失败
    private Result<Integer> uploadFile(@NonNull String fileName, @NonNull String zipName) {
        if(fileName != null && !fileName.isEmpty()) {
            return new Result<>(0, ErrorInfo.FAILED);
        }

        return new Result<>(0, ErrorInfo.FAILED);
    }
}
