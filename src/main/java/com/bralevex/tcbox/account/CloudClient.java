/*
 * Sends tax requests to a cloud endpoint over HTTP, with a service found in ServiceRegistry by the
 * argument's runtime class building the request string and parsing the reply. request() posts the
 * Base64-encoded request and passes the decoded reply to the service's parseResponse along with
 * the XmlReader codec, reporting both ends to the profiler under one id. requestToFile() posts the
 * same way but streams the reply through a Base64 decoder into a file, checking between chunks the
 * cancelled flag that cancelRequest sets. The URL path comes from a static table keyed by argument
 * class, with "dataTransmission" as the fallback.
 */
package com.bralevex.tcbox.account;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Log;

import com.bralevex.tcbox.cloud.service.OpenNozzleApi;
import com.bralevex.tcbox.cloud.service.ServiceRegistry;
import com.bralevex.tcbox.goodsupload.GoodsSkuXmlRequest;
import com.bralevex.tcbox.goodsupload.RemoteDefaultGoodsRequest;
import com.bralevex.tcbox.goodsupload.SpbmCodeQueryRequest;
import com.bralevex.tcbox.goodsupload.SpbmQueryRequest;
import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionSpec;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 税务RPC请求客户端<br/>
 * UserAgent：{@link AppConfig#getHttpUserAgent()}
 */
public final class CloudClient implements RequestClient {
    private final static String LOG_TAG = "YunPiaoHost";

    private final static MediaType mediaType = MediaType.parse("text/plain");
    /**
     * Default error for any exchange that ends without a successful response, so transport
     * failures as well as real timeouts are reported with this code.
     */
    private final static ErrorInfo timeoutError = new ErrorInfo(XmlParser.ERROR_TIME_OUT, "接收数据超时");
    /**
     * Maps a request argument class to the URL path segment. Lookup uses the exact runtime class,
     * so a class not listed here, including a subclass of a listed one, falls back to
     * "dataTransmission".
     */
    private final static HashMap<Class, String> serviceActions = new HashMap<>();

    static {
        serviceActions.put(OpenNozzleApi.OpenNozzleRequest.class, "openNozzle");
        serviceActions.put(SpbmQueryRequest.SpbmQueryParams.class, "openNozzle");
        serviceActions.put(GoodsSkuXmlRequest.GoodsSkuParam.class, "openNozzle");
        serviceActions.put(SpbmCodeQueryRequest.SpbmCodeQueryParams.class, "openNozzle");
        serviceActions.put(RemoteDefaultGoodsRequest.RemoteDefaultGoodsParams.class, "openNozzle");
    }

    private final Context context;
    private final String baseUrl;
    private final DeviceInfoProvider device;
    private final OkHttpClient httpClient;

    /**
     * Handed to each service's parseResponse to read the reply XML.
     */
    private XmlParser codec = new XmlReader();
    /**
     * Read only by the download loop in saveDecodedStream. It is cleared at the start of
     * requestToFile and again after a cancel has been reported.
     */
    private boolean cancelled = false;
    private String userAgent = "";
    /**
     * Starts as EMPTY so the profiler calls in request() need no null check.
     */
    private TaxDevice.Profiler profiler = TaxDevice.Profiler.EMPTY;

    /**
     * 创建默认HTTP请求客户端
     */
    public CloudClient(String endpointUrl, DeviceInfoProvider deviceInfo, @NonNull Context context) {
        super();

        baseUrl = endpointUrl + "/";
        device = deviceInfo;
        // Keeping the application context rather than the caller's stops a short-lived component
        // such as an Activity from being held by this client.
        this.context = context.getApplicationContext();
        this.userAgent = AppConfig.getHttpUserAgent();

        // buildHttpClient reads baseUrl, so this call must follow its assignment.
        httpClient = buildHttpClient(context);
    }

    private OkHttpClient buildHttpClient(Context context) {
        // A base URL starting with "http:" allows only cleartext connections, and any other base
        // URL allows only TLS. The connect, read and write timeouts are fixed here at 90, 180 and
        // 90 seconds.
        OkHttpClient.Builder builder =
                new OkHttpClient.Builder()
                        .connectionSpecs(Collections.singletonList(baseUrl.startsWith("http:") ? ConnectionSpec.CLEARTEXT : getConnectionSpec()))
                        .connectTimeout(90, TimeUnit.SECONDS)
                        .readTimeout(180, TimeUnit.SECONDS)
                        .writeTimeout(90, TimeUnit.SECONDS);
        // Header logging unless logging is fully disabled
        if (Logger.LEVEL != Integer.MAX_VALUE) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            // HEADERS logs request and status lines with headers but no bodies. postRequest logs
            // the bodies itself through Logger.
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * 配置连接规范（MODERN_TLS）
     */
    public static ConnectionSpec getConnectionSpec() {
        // Returns the stock MODERN_TLS spec with nothing changed.
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .build();
    }

    @Override
    public Result request(@NonNull TaxRequest.RequestArgs requestParam) {
        // Uses the socket read timeout from AppConfig as the default.
        return request(requestParam, AppConfig.getSocketReadTimeout());
    }

    @Override
    public Result request(@NonNull TaxRequest.RequestArgs requestParam, int timeoutSecond) {
        // A null argument throws; the type test passes for any non-null value of the declared
        // type.
        if (requestParam == null || !(requestParam instanceof TaxRequest.RequestArgs))
            throw new IllegalArgumentException("parameter request is bad");

        // A missing service is treated as a programming error and thrown, not returned as a
        // Result.
        TaxRequest service = ServiceRegistry.getService(requestParam.getClass());
        if (service == null)
            throw new IllegalArgumentException("No ServiceApi for " + requestParam.getClass());

        // Build request
        Result<String> buildResult = service.buildRequest(requestParam, device);
        // A build failure returns before onRequest, so the profiler never sees this call.
        if (buildResult.error.hasError())
            return new Result(buildResult.error);

        // The returned id pairs this request with its later onResponse call.
        long pid = profiler.onRequest(buildResult.value);

        // Send HTTP Request
        String xml = "";
        try {
            Result<String> response = postRequest(resolveUrl(requestParam), buildResult.value, timeoutSecond);

            // An HTTP or transport error skips parsing, and the profiler records an empty body
            // with that error.
            if (response.error.hasError()) {
                profiler.onResponse(pid, "", response.error);
                return new Result<>(response.error);
            }
            xml = response.value;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Parse
        Result result = service.parseResponse(xml, requestParam, codec);
        profiler.onResponse(pid, xml, result.error);
        return result;
    }

    @Override
    public int cancelRequest() {
        // Only sets the flag and always returns 0.
        cancelled = true;
        return 0;
    }

    @Override
    public void setProfiler(TaxDevice.Profiler profiler) {
        // A null profiler is replaced by EMPTY, so later calls never hit null.
        this.profiler = (profiler == null ? TaxDevice.Profiler.EMPTY : profiler);
    }

    @Override
    public Result<Integer> requestToFile(@NonNull TaxRequest.RequestArgs requestParam, @NonNull String filePath) {
        // Clears a leftover cancel so that it does not abort this new download at once.
        cancelled = false;
        if (requestParam == null || !(requestParam instanceof TaxRequest.RequestArgs))
            throw new IllegalArgumentException("parameter request is bad");

        TaxRequest service = ServiceRegistry.getService(requestParam.getClass());
        if (service == null)
            throw new IllegalArgumentException("No ServiceApi for " + requestParam.getClass());

        // Build request
        Result<String> buildResult = service.buildRequest(requestParam, device);
        if (buildResult.error.hasError())
            return new Result<>(buildResult.error);

        // Post Request
        try {
            // On success the Result holds the number of decoded bytes written to filePath.
            return postToFile(
                    resolveUrl(requestParam),
                    buildResult.value,
                    filePath,
                    AppConfig.getSocketReadTimeout()
            );

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when postToFile throws, and reports zero bytes with FAILED.
        return new Result<>(0, ErrorInfo.FAILED);
    }

    private String resolveUrl(TaxRequest.RequestArgs requestParam) {
        // For example, SpbmQueryParams resolves to baseUrl + "openNozzle", and any class missing
        // from the table resolves to baseUrl + "dataTransmission".
        String type = serviceActions.get(requestParam.getClass());
        return baseUrl + ((type == null || type.isEmpty()) ? "dataTransmission" : type);
    }

    private Result<String> postRequest(String urlStr, @NonNull String stringRequest, int timeoutSecond) throws IOException {
        // getBytes uses the platform default charset.
        final byte[] rawRequest = stringRequest.getBytes();
        // Post
        Logger.d(LOG_TAG, "req:\n" + stringRequest);

        // The body is the Base64 text of the request bytes, sent as text/plain with the configured
        // User-Agent. With Base64.DEFAULT the encoder wraps lines every 76 characters.
        Request request = new Request.Builder()
                .url(urlStr)
                .addHeader("User-Agent", userAgent)
                .post(RequestBody.create(mediaType, Base64.encodeToString(rawRequest, Base64.DEFAULT)))
                .build();

        String xml = "";
        // If execute throws, err keeps this value and xml stays empty.
        ErrorInfo err = timeoutError;
        try {
            Response response = httpClient
                    .newCall(request)
                    .execute();

            if (response.isSuccessful()) {
                // The body is still Base64 here and is decoded below.
                xml = response.body().string();
                err = ErrorInfo.OK;

            } else {
                // For a non-2xx status, the status code and message become the error and xml stays
                // empty.
                err = new ErrorInfo(response.code(), response.message());
                Logger.e(LOG_TAG, "response: " + response.code() + ", " + response.message());
            }
            response.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Only a non-empty body is decoded. The decoded bytes become a String in the default
        // charset.
        if (!xml.isEmpty())
            xml = new String(Base64.decode(xml, Base64.DEFAULT));
        Logger.d(LOG_TAG, "response: " + xml.length() + "\n" + xml);

        // On failure the value is "" with a non-OK error.
        return new Result<>(xml, err);
    }


    private Result<Integer> postToFile(String urlStr, @NonNull String stringRequest, String fileName, int timeoutSecond) throws IOException {
        final byte[] rawRequest = stringRequest.getBytes();
        // Post
        Logger.d(LOG_TAG, "req:\n" + stringRequest);

        Request request = new Request.Builder()
                .url(urlStr)
                .addHeader("User-Agent", userAgent)
                .post(RequestBody.create(mediaType, Base64.encodeToString(rawRequest, Base64.DEFAULT)))
                .build();

        try {
            Response response = httpClient
                    .newCall(request)
                    .execute();

            if (response.isSuccessful()) {
                // The body stream goes straight to the decoder and file writer, and their Result
                // is returned unchanged.
                return saveDecodedStream(response.body().byteStream(), fileName);

            } else
                Logger.e(LOG_TAG, "response: " + response.code() + ", " + response.message());

            response.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // A non-2xx status and a thrown IOException both end here as zero bytes with timeoutError.
        return new Result<>(0, timeoutError);
    }

    private Result<Integer> saveDecodedStream(InputStream inStream, String fileName) throws IOException {
        // Stays timeoutError if nothing is decoded, so an empty reply counts as a failure.
        ErrorInfo err = timeoutError;
        if (inStream == null)
            return new Result<>(0, err);

        // Decodes the Base64 reply on the fly, so the whole body is never held in memory.
        InputStream is = new Base64InputStream(inStream, Base64.DEFAULT);
        FileOutputStream fos = new FileOutputStream(new File(fileName));
        byte[] buffer = new byte[1024];
        Arrays.fill(buffer, (byte) 0);
        int len = 0;
        // 0 means nothing was written, 1 means at least one chunk was written, and 2 means a read
        // threw.
        int t = 0;
        // The flag is checked before each read, so a cancel takes effect between 1 KB chunks.
        while (!cancelled) {
            int read;
            try {
                read = is.read(buffer, 0, buffer.length);
                // A negative count marks end of stream.
                if (read < 0)
                    break;
            } catch (IOException e) {
                // Only read errors are caught here. An IOException from fos.write propagates out
                // to postToFile's catch.
                t = 2;
                break;
            }

            len += read;
            fos.write(buffer, 0, read);
            t = 1;
        }

        // Both streams are closed after a normal end, a cancel or a read error.
        is.close();
        fos.flush();
        fos.close();

        // A cancel takes priority over a read error and is reported as -21. The flag is cleared so
        // that the next download starts fresh.
        if (cancelled) {
            err = new ErrorInfo(-21, "用户取消操作");
            cancelled = false;
        } else {
            // A read error gives timeoutError even when some bytes were written. Otherwise any
            // bytes mean OK. For example, 3000 bytes followed by a clean end give t=1, len=3000
            // and OK.
            if (t > 1)
                err = timeoutError;
            else if (len > 0)
                err = ErrorInfo.OK;
        }

        Log.d(LOG_TAG, "Received: t: " + t + ", len: " + len + " file:\n" + fileName);
        // len is returned even on failure, so callers can see how much of the file was written.
        return new Result<>(len, err);
    }

}
