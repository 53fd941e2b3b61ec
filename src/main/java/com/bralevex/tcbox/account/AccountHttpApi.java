/*
 * Sends tax-device request arguments to a server by HTTP POST and parses the XML replies. request
 * looks up a TaxRequest service by the argument's class and has it build the body and any extra
 * headers. It then posts to baseUrl + "transferinfo" through postRequest and lets the service
 * parse the reply with an XmlReader, with the profiler called before and after. postRequest adds
 * User-Agent, timestamp and, when a user is given, an MD5 authorization header. login and logout
 * are ordinary requests, and the paths that take no user need a logged-in userInfo, which
 * setUserInfo and getUserInfo store and return as copies.
 */
package com.bralevex.tcbox.account;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bralevex.tcbox.account.model.LoginSession;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.remote.request.LoginService;
import com.bralevex.tcbox.remote.request.LogoutService;
import com.bralevex.tcbox.remote.request.ServiceRegistry;
import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.CryptoUtil;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

public final class AccountHttpApi implements AccountApi {
    /**
     * Content type of every POST body; the request string is sent as UTF-8 plain text.
     */
    private static final MediaType PLAIN_TEXT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");

    private final OkHttpClient httpClient;
    private final DeviceInfoProvider deviceInfo;
    private final Context      appContext;
    /**
     * Starts as Profiler.EMPTY, and setProfiler maps null back to it, so request calls it without
     * null checks.
     */
    private       TaxDevice.Profiler profiler = TaxDevice.Profiler.EMPTY;

    private XmlParser deviceService = new XmlReader();
    private UserInfo userInfo       = null;
    /**
     * Installed as the OkHttp client's cookie jar, so OkHttp passes it response cookies and asks
     * it for cookies on each request made through this instance.
     */
    private LoginSession cookieJar  = new LoginSession();
    private String       userAgent  = "";
    private final String baseUrl;

    public AccountHttpApi(String baseUrl, DeviceInfoProvider info, @NonNull Context context) {
        this.baseUrl = baseUrl + "/";
        this.deviceInfo = info;
        this.appContext = context.getApplicationContext();
        this.userAgent =  AppConfig.getHttpUserAgent();
        // Must run after baseUrl is assigned, because buildHttpClient reads its scheme; the
        // cookieJar field initializer has already run by this point.
        this.httpClient = buildHttpClient(context);
    }

    private OkHttpClient buildHttpClient(Context context) {
        // A base URL starting with "http:" allows only cleartext, and any other base is limited to
        // the TLS spec from getConnectionSpec.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectionSpecs(Collections.singletonList(baseUrl.startsWith("http:") ? ConnectionSpec.CLEARTEXT : getConnectionSpec()))
                .cookieJar(cookieJar);
        // A header-level logging interceptor is added whenever Logger.LEVEL is anything other than
        // Integer.MAX_VALUE.
        if (Logger.LEVEL != Integer.MAX_VALUE) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * Allows TLS 1.2 only, with three AES-128-GCM suites using ECDHE or DHE key exchange; a server
     * that offers none of them fails the handshake.
     */
    public static ConnectionSpec getConnectionSpec() {
        return new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(
                        CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256
                ).build();
    }

    @Override
    public <Q extends TaxRequest.RequestArgs> Result request(@NonNull Q args) {
        return request(args, AppConfig.getSocketReadTimeout());
    }

    @Override
    public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q args, int readTimeout) {
        // This path, and request(args) through it, uses the stored userInfo and throws
        // IllegalArgumentException when none is stored or it reports not logged in; login avoids
        // the check by passing its own UserInfo.
        if(userInfo == null || !userInfo.hasLogined())
            throw new IllegalArgumentException("User has not login: "+String.valueOf(userInfo));
        return (Result<R>) request(args, userInfo, readTimeout);
    }

    @Override
    public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q args, UserInfo user) {
        return request(args, user, AppConfig.getSocketReadTimeout());
    }

    public <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q args, UserInfo user, int readTimeout) {
        if(args == null || !(args instanceof TaxRequest.RequestArgs))
            throw new IllegalArgumentException("parameter request is bad");
        // 以下处理需较长时间，建议放到异步线程中进行
        TaxRequest<Q> service = ServiceRegistry.getService(args.getClass());
        // ServiceRegistry maps the argument class to its TaxRequest, and a class with no
        // registered service is rejected before any work is done.
        if(service == null)
            throw new IllegalArgumentException("No ServiceApi for "+args.getClass());

        // A failure while building the body, or the headers below, is returned before any network
        // traffic or profiler call.
        Result<String> request  = service.buildRequest(args, deviceInfo);
        if (request.error.hasError()) {
            return new Result<R>(request.error);
        }

        Map<String, String> reqHeader  = null;
        Result<Map<String, String>> headers = service.buildHeaders(args, deviceInfo);
        // A null result from buildHeaders means no extra headers, and postRequest then starts from
        // an empty map.
        if(headers != null) {
            if(headers.error.hasError()) {
                return new Result<R>(headers.error);
            } else
                reqHeader = headers.value;
        }

        // The value returned by onRequest is passed back to onResponse on both the error path and
        // the parse path.
        long start = profiler.onRequest(request.value);

        String xmlRsp = "";
        try {
            String url = buildTransferUrl(args);
            Result<String> rsp = postRequest(url, request.value, user, reqHeader, readTimeout);
            // Transport and HTTP-status errors skip parsing and close the profiled call with an
            // empty response.
            if (rsp.error.hasError()) {
                profiler.onResponse(start, "", rsp.error);
                return new Result<R>(rsp.error);
            }
            xmlRsp = rsp.value;
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If postRequest threw, xmlRsp is still the empty string when it reaches parseResponse.
        Result<R> result = service.parseResponse(xmlRsp, args, deviceService);
        profiler.onResponse(start, xmlRsp, result.error);
        return result;
    }

    /**
     * Returns the same endpoint for every argument type.
     */
    private String buildTransferUrl(TaxRequest.RequestArgs args) {
        return baseUrl + "transferinfo";
    }

    @Override
    public void setProfiler(TaxDevice.Profiler profiler) {
        this.profiler = profiler == null ? TaxDevice.Profiler.EMPTY : profiler;
    }

    @Override
    public <Q extends TaxRequest.RequestArgs> Result<Integer> requestToFile(@NonNull Q request, @NonNull String downloadFile) {
        return new Result<Integer>(0, ErrorInfo.FAILED);
    }

    @Override
    public int cancelRequest() {
        return 0;
    }

    @Override
    public Result<UserInfo> login(String user, String pwd, String cerHash) {
        UserInfo info = new UserInfo();
        info.account = user;
        // Only the MD5 hex of the password is kept, and buildAuthHeaders mixes it into the
        // signature of this request and of later ones.
        info.md5Pwd = md5(pwd);
        // Uses the overload with an explicit user because no logged-in user need be stored yet;
        // the temporary info signs the login call.
        Result<UserInfo> result = request(new LoginService.LoginParams(user, cerHash), info, AppConfig.getSocketReadTimeout());
        if(result.error.isOK()) {
            // Copies the hash onto the parsed UserInfo, so a caller who stores it with setUserInfo
            // signs later requests with the same hash.
            result.value.md5Pwd = info.md5Pwd;
        }
        return result;
    }

    @Override
    public ErrorInfo logout(UserInfo user) {
        // Goes through the logged-in path, so it throws when no logged-in user is stored; the
        // token sent is the given user's.
        Result<String> result = request(new LogoutService.LogoutParams(user.token));
        if(result.error.isOK()) {
            // The stored user is cleared only when logout succeeds and only when it holds the same
            // account as the user logged out.
            if(user.hasSameAccount(userInfo)) {
                setUserInfo(null);
            }
        }
        return result.error;
    }

    @Override
    public void setUserInfo(UserInfo user) {
        // Stores the result of copy() rather than the caller's reference; null clears the stored
        // user.
        userInfo = user == null ? null : user.copy();
    }

    @Override
    public UserInfo getUserInfo() {
        return userInfo == null ? null : userInfo.copy();
    }

    private Result<String> postRequest(String url, String request, UserInfo user, Map<String, String> headerParams, int readTimeout) throws IOException {
        Logger.d("AccountHost", "req:\n" + request);

        // A null map is replaced so the auth headers can be added; any header the service built
        // with the same name is overwritten by them.
        if (headerParams == null) {
            headerParams = new HashMap<>();
        }
        Map<String, String> authHeader = buildAuthHeaders(request, user);
        headerParams.putAll(authHeader);

        Headers headers = Headers.of(headerParams);
        RequestBody body = RequestBody.create(PLAIN_TEXT_MEDIA_TYPE, request);
        Request httpRequest = new Request.Builder().url(url).headers(headers)
                .post(body).build();

        // Preset error: if execute throws an IOException, this timeout error with an empty body is
        // what gets returned.
        ErrorInfo error = new ErrorInfo(XmlParser.ERROR_TIME_OUT, "通信超时");
        String rsp = "";
        try {
            // Locking the shared client lets only one POST run at a time per instance; newBuilder
            // shares the client's pool and cookie jar but applies this call's read timeout in
            // milliseconds.
            synchronized (httpClient) {
                Response response = httpClient.newBuilder().readTimeout(readTimeout, TimeUnit.MILLISECONDS).build()
                        .newCall(httpRequest).execute();
                if (response.isSuccessful()) {
                    rsp = response.body().string();
                    error = ErrorInfo.OK;
                } else {
                    // A non-2xx reply returns its HTTP code and message as the error, with an
                    // empty body.
                    error = new ErrorInfo(response.code(), response.message());
                    Logger.e("AccountHost", "response: " + response.code() + ", " + response.message());
                }

                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.d("AccountHost", "response:\n" + rsp);
        return new Result<>(rsp, error);
    }

    // authorization = md5(payload + md5Pwd + timestamp)
    private Map<String, String> buildAuthHeaders(String payload, UserInfo user) {
        // Worked case: payload "<a/>", md5Pwd "h" and timestamp "123" sign md5("<a/>h123"); an
        // empty md5Pwd is left out, and a null user gets no authorization header at all.
        Map<String, String> map = new HashMap<>();
        // Epoch milliseconds, sent both as a header and inside the signature, so both sides hash
        // the same string.
        String timestamp = String.valueOf(System.currentTimeMillis());
        map.put("User-Agent", userAgent);
        map.put("timestamp", timestamp);
        StringBuilder auth = new StringBuilder();
        if (user != null) {
            auth.append(payload);
            if (!user.md5Pwd.isEmpty())
                auth.append(user.md5Pwd);
            auth.append(timestamp);
            map.put("authorization", md5(auth.toString()));
        }
        return map;
    }

    /**
     * Hex MD5 through CryptoUtil, used both for the password hash in login and for the request
     * signature.
     */
    public static String md5(String content) {
        return CryptoUtil.md5StringHex(content, null);
    }
}
