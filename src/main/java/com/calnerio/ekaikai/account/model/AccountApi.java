/*
 * Declares the account HTTP endpoints as a Retrofit service interface. Every method returns a
 * Retrofit Call, which does nothing until the caller executes or enqueues it. Paths are relative
 * and resolve against the base URL of the Retrofit instance that builds the interface. Calls that
 * need a login take the full Authorization header value as a plain string, such as the "type
 * token" string from AccountManager.getToken. The {account} placeholders are filled from the
 * account argument.
 */
package com.calnerio.ekaikai.account.model;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 账户相关接口请求
 */

public interface AccountApi {

    /**
     * 登录
     */
    @HTTP(method = "POST", path = "user/login", hasBody = true)
    Call<LoginResponse> login(@Body LoginRequest loginRequest);

    /**
     * 登出
     */
    @HTTP(method = "POST", path = "user/exit", hasBody = true)
    Call<LoginOutResponse> logout(@Header("Authorization") String authorization);

    /**
     * 注册
     */
    @HTTP(method = "POST", path = "user/register", hasBody = true)
    Call<RegisterResponse> register(@Body AccountRequest accountRequest);

    /**
     * 设置密码
     */
    @HTTP(method = "PUT", path = "user/{account}/pwd/init", hasBody = true)
    Call<SettingResponse> settingPassWord(@Header("Authorization") String authorization, @Path("account") String account, @Body SettingRequest request);

    /**
     * 忘记密码
     */
    @HTTP(method = "PUT", path = "user/{account}/pwd/reset", hasBody = true)
    Call<ResetPwdResponse> forgetPassWord(@Path("account") String account, @Body ReSetPassRequest reSetPassRequest);

    /**
     * refresh token
     */
    @HTTP(method = "POST", path = "user/token/refresh", hasBody = true)
    Call<TokenResponse> refreshToken(@Body TokenRequest refreshRequest);

    /**
     * 绑定用户信息
     */
    @HTTP(method = "PUT", path = "user/userinfo", hasBody = true)
    Call<BingDingResponse> binding(@Header("Authorization") String authorization,@Body BingDingRequest request);

    /**
     * 获取验证码
     */
    @HTTP(method = "POST", path = "captcha", hasBody = true)
    Call<VerifyResponse> obtainVerify(@Body VerifyRequest retrifyRequest);

    /**
     * 修改用户信息
     */
    @HTTP(method = "PUT", path = "user/{account}/update/", hasBody = true)
    Call<AlterInfoResponse> modifyAccount(@Header("Authorization") String authorization, @Path("account") String account, @Body AlertInfoRequest request);

    /**
     * 获取用户信息
     */
    @HTTP(method = "GET", path = "user/userinfo")
    Call<UserInfoResponse> getUseInfo(@Header("Authorization") String authorization);

    /**
     * Fetches a referral code for the given uuid, sent as the query string ?uuid=...; unlike the
     * user endpoints above, it sends no Authorization header.
     */
    @HTTP(method = "GET", path = "promotes/app/referralCode")
    Call<RCResponse> queryRc(@Query("uuid") String uuid);
}
