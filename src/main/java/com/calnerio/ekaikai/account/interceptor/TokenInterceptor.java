/*
 * OkHttp interceptor that sets the stored access token and a fixed User-Agent on each request, and
 * removes Authorization from refresh, login, id-card, cms and captcha URLs. A failed response
 * whose JSON body reports error "invalid_token" goes to refreshAndRetry. That method resends with
 * a token another call already refreshed, or calls the refresh endpoint synchronously and resends
 * with the new token, or clears the account and opens the login screen. Exceptions become a
 * synthetic 400 JSON response. A single lazily created instance holds the application context.
 */
package com.calnerio.ekaikai.account.interceptor;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.TokenRequest;
import com.calnerio.ekaikai.account.model.TokenResponse;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息认证拦截器
 */
public class TokenInterceptor implements Interceptor {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Created on the first getInstance call. Later calls return this instance and ignore their
     * context argument.
     */
    private static TokenInterceptor interceptor;
    private Context context;

    public static TokenInterceptor getInstance(Context context) {
        if (interceptor == null) {
            interceptor = new TokenInterceptor(context);
        }
        return interceptor;
    }

    private TokenInterceptor(Context context) {
        // Keeps the application context, which outlives any screen and is used to start the login
        // activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Sends the request with the stored token (with none, the caller's own header). A failed
     * response whose body reports "invalid_token" triggers one refresh and one resend. Any exception becomes a synthetic 400
     * response instead of propagating.
     */
    @Override
    public Response intercept(@NonNull Chain chain) {
        try {
            Request original = chain.request();
            Request request = attachToken(original);
            Response response = chain.proceed(request);
            if (response.isSuccessful()) {
                return response;
            }
            // The body is read from a copy of its buffer, so a response returned unchanged can
            // still be read by the caller.
            String errorContent = readResponseBody(response);
            if (isInvalidTokenError(errorContent)) {
                return refreshAndRetry(chain, request, response);
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return buildErrorResponse(chain, "网络异常");
        }
    }

    private boolean shouldSkipAuth(Request originRequest) {
        final String url = originRequest.url().toString();
        // Matches substrings anywhere in the full URL, query included, so any URL containing "cms"
        // also goes without the header.
        return url.contains("token/refresh") ||
                url.contains("id-card") ||
                url.contains("user/login") ||
                url.contains("cms") ||
                url.contains("captcha");
    }

    /**
     * With no stored user (signed out while the request was on its way, as the logout is), the
     * request keeps the Authorization its caller set.
     */
    private Request attachToken(Request originRequest) {
        String token = AccountManager.getInstance().getToken();
        if (TextUtils.isEmpty(token) && originRequest.header("Authorization") != null) {
            token = originRequest.header("Authorization");
        }
        return withToken(originRequest, token);
    }

    private Request withToken(Request originRequest, String token) {
        Request.Builder builder = originRequest.newBuilder();
        if (shouldSkipAuth(originRequest)) {
            builder.removeHeader("Authorization");
        } else {
            builder.header("Authorization", token);
        }
        // Method and body are carried over unchanged. User-Agent replaces any value the caller
        // set.
        return builder.method(originRequest.method(), originRequest.body()).header("User-Agent", "android").build();
    }

    private Response buildErrorResponse(Chain chain, String errorMessage) {
        JSONObject errBody = new JSONObject();
        try {
            errBody.put("code", -1);
            errBody.put("message", errorMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The builder needs request, protocol, code and message. The body is
        // {"code":-1,"message":...} so callers can parse it like a server error.
        return new Response.Builder()
                .code(400)
                .header("Content-Type", "application/json")
                .body(ResponseBody.create(MediaType.parse("application/json"), errBody.toString()))
                .message(errorMessage)
                .request(chain.request())
                .protocol(Protocol.HTTP_2)
                .build();
    }

    private void redirectToLogin() {
        Intent welcomeIntent = new Intent(context, WXEntryActivity.class);
        // NEW_TASK is required when starting an activity from a non-activity context. Together
        // with CLEAR_TASK it replaces the whole task, so Back cannot return to signed-in screens.
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(welcomeIntent);
        AccountManager.getInstance().clearLocalUserInfo();
    }

    private Response retryWithToken(Chain chain, Request originRequest, Response response, String newToken) {
        try {
            Request retryRequest = withToken(originRequest, newToken);
            ResponseBody body = response.body();
            // Releases the failed response before the second proceed. If that proceed throws
            // IOException, the first response is returned instead.
            if (body != null) {
                body.close();
            }
            return chain.proceed(retryRequest);
        } catch (IOException e) {
            e.printStackTrace();
            return response;
        }
    }

    private String readResponseBody(Response originResponse) throws IOException {
        ResponseBody responseBody = originResponse.body();
        if (responseBody == null) {
            return "";
        }
        BufferedSource source = responseBody.source();
        // Buffers the whole body. Reading from a clone leaves the original buffer unconsumed, and
        // the charset comes from Content-Type with UTF-8 as fallback.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        Charset charset = UTF8;
        MediaType contentType = responseBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(UTF8);
        }
        if (charset != null) {
            return buffer.clone().readString(charset);
        }
        return "";
    }

    /**
     * Synchronized so that concurrent invalid-token failures refresh one at a time. For example,
     * requests A and B are both sent with token T, A refreshes to T2, and B then finds the stored
     * T2 differs from its T and resends with T2 without refreshing again.
     */
    private synchronized Response refreshAndRetry(Chain chain, Request originRequest, Response response) throws IOException {
        String localRefreshToken = AccountManager.getInstance().getRefreshToken();
        String localToken = AccountManager.getInstance().getToken();
        String originalToken = originRequest.header("Authorization");
        // With no refresh token, the user is sent to login and the original failed response is
        // returned.
        if (TextUtils.isEmpty(localRefreshToken)) {
            redirectToLogin();
            return response;
        }
        if (!localToken.equals(originalToken)) {
            return retryWithToken(chain, originRequest, response, localToken);
        }
        // Runs the refresh call synchronously on the interceptor's thread while holding the lock.
        retrofit2.Response<TokenResponse> refreshTokenResponse = App.getInstance().getUserService().refreshToken(new TokenRequest(localRefreshToken)).execute();
        if (refreshTokenResponse == null) {
            redirectToLogin();
            return buildErrorResponse(chain, "登录过期,请重新登录");
        }
        // On 200 both tokens are stored and the request is resent with the new access token under
        // a "bearer " prefix. A 400 means the refresh token was rejected, so the user is sent to
        // login. Any other code returns an error and leaves the stored account in place.
        if (refreshTokenResponse.code() == 200) {
            TokenResponse refreshTokenBody = refreshTokenResponse.body();
            if (refreshTokenBody == null) {
                redirectToLogin();
                return buildErrorResponse(chain, "登录过期,请重新登录");
            }
            AccountManager.getInstance().updateToken(refreshTokenBody.getAccess_token(), refreshTokenBody.getRefresh_token());
            return retryWithToken(chain, originRequest, response, "bearer " + refreshTokenBody.getAccess_token());
        } else if (refreshTokenResponse.code() == 400) {
            redirectToLogin();
            return buildErrorResponse(chain, "登录过期,请重新登录");
        }
        return buildErrorResponse(chain, "登录过期,请重新登录");
    }

    private boolean isInvalidTokenError(String errorBody) {
        try {
            if (!TextUtils.isEmpty(errorBody)) {
                JSONObject errJson = new JSONObject(errorBody);
                // Only a JSON body whose "error" field is exactly "invalid_token" returns true. An
                // empty body or a body that is not JSON returns false.
                String error = errJson.optString("error", "null");
                if (error.equals("invalid_token")) {
                    return true;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
