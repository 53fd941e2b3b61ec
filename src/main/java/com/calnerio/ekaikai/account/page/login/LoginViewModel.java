/*
 * Drives the login screens: it validates input, sends login and captcha requests through the app's
 * use-case hub, stores the returned session and reports outcomes through LiveData. A login call
 * sets the static LOGIN_METHOD and saves a User from the response. It then either fetches profile
 * details or, for WeChat accounts without a bound mobile, jumps to the binding page. After the
 * profile request, finishLoginFlow reads LOGIN_METHOD again to choose between signalling success
 * and sending captcha users who have no password to the init-password page. Pages observe toast
 * and loginStatus, and navigation goes through the LoginNavigator cast from getPageRouter().
 */
package com.calnerio.ekaikai.account.page.login;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.LoginRequest;
import com.calnerio.ekaikai.account.model.LoginResponse;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseLogin;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.CachePreferences;
import com.calnerio.ekaikai.util.StringUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

/**
 * 登录模块ViewModel层,负责调用UseCase提供的数据到页面上
 */
public class LoginViewModel extends PageViewModel {
    /**
     * Static, so every instance shares it. login() overwrites it, and both callbacks read it
     * later, after the request returns. It starts at 1, the password method.
     */
    private static int LOGIN_METHOD = 1;

    /**
     * 密码登录
     */
    public static final int LOGIN_METHOD_OF_PASSWORD = 1;

    /**
     * 验证码登录
     */
    public static final int LOGIN_METHOD_OF_CAPTCHA = 2;

    /**
     * 微信登录
     */
    public static final int LOGIN_METHOD_OF_WECHAT = 3;

    /**
     * 登录成功
     */
    public static final int LOGIN_STATUS_SUCCESS = 10;

    /**
     * 调用结束
     */
    public static final int LOADING_END = 11;

    /**
     * Differs from the other values posted to loginStatus (0, 10 and 11). It is posted only when
     * sending the captcha fails.
     */
    public static final int SEND_MESSAGE_FAIL = -12;

    /**
     * 重新设置密码
     */
    public static final int RESET_PASSWORD_CODE = 2;

    /**
     * 登录结果
     */
    private MutableLiveData<LoginResponse> login = new MutableLiveData<>();

    /**
     * 提醒信息
     */
    public MutableLiveData<String> toast = new MutableLiveData<>();

    /**
     * 登录状态
     */
    public MutableLiveData<Integer> loginStatus = new MutableLiveData<>();

    /**
     * Taken from App in the constructor. saveLoginUser writes the session through it, and
     * updateOnlineUser amends the online user it returns.
     */
    private AccountManager accountManager;

    public boolean isHidden = true;

    /**
     * Set to true at the start of login() and cleared in both callbacks. While it is true, further
     * login() calls return at once.
     */
    private boolean isLoading = false;

    private NetWorkListener onNetWorkListener;

    public LoginViewModel() {
        accountManager = App.getInstance().getAccountManager();
    }

    /**
     * Ignores the call while a previous login is pending. On an error, or on success with no
     * response body, it toasts and posts LOADING_END. Otherwise it saves the session, publishes
     * the response into login and branches on the method. Success is signalled later from
     * finishLoginFlow, not here.
     */
    public void login(final LoginRequest request, final int loginMethod) {
        if (isLoading) return;
        isLoading = true;
        // Must be stored before execute, because the callbacks and finishLoginFlow read it only
        // when the response arrives.
        LOGIN_METHOD = loginMethod;

        App.getInstance().getUseCaseHub().execute(new UseCaseLogin.RequestValue(request),
                new UseCase.UseCaseCallback<UseCaseLogin.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseLogin.ResponseValue responseValue) {
                        isLoading = false;
                        // A missing body is handled like an error. isLoading has already been
                        // cleared above, so the user can retry.
                        if (responseValue == null || responseValue.response == null) {
                            toast.setValue("访问出错");
                            notifyLoadingEnd();
                            return;
                        }
                        // 保存登录信息
                        saveLoginUser(responseValue.response);
                        // login is set before any profile request because finishLoginFlow reads
                        // login.getValue() to check isHasInitPwd for captcha logins.
                        login.setValue(responseValue.response);
                        // Password and captcha logins always fetch the profile next. WeChat logins
                        // fetch it only when the response carries an account.
                        switch (LOGIN_METHOD) {
                            case LOGIN_METHOD_OF_PASSWORD:
                                fetchUserInfo(responseValue.response);
                                break;
                            case LOGIN_METHOD_OF_CAPTCHA:
                                fetchUserInfo(responseValue.response);
                                break;
                            case LOGIN_METHOD_OF_WECHAT:
                                // An empty or null account means no mobile is bound. For example,
                                // account "" leads to the binding page instead of the profile
                                // request.
                                boolean mobileBind = !TextUtils.isEmpty(responseValue.response.getAccount());
                                // 判断是否需要绑定手机
                                if (mobileBind) {
                                    fetchUserInfo(responseValue.response);
                                } else {
                                    // Posted before navigating. This path never posts
                                    // LOGIN_STATUS_SUCCESS.
                                    loginStatus.setValue(LOADING_END);
                                    // 未绑定手机号，跳转到绑定页面
                                    navigateToBingDingPage();
                                    // Sets the referral-code tip flag in preferences, as the
                                    // captcha init-password path in finishLoginFlow also does.
                                    CachePreferences.getInstance(App.getInstance().getApplication())
                                            .putBoolean("SPF_KEY_REFERRAL_CODE_TIPS", true);
                                }
                                break;
                            default:
                                break;
                        }
                        // 友盟统计
                        MobclickAgent.onProfileSignIn("ekk", responseValue.response.getUid());
                    }

                    @Override
                    public void onError(ReturnError error) {
                        // The error message is shown as is. isLoading is cleared so that another
                        // login can start.
                        toast.setValue(error.getMessage());
                        isLoading = false;
                        notifyLoadingEnd();
                    }
                });


    }

    /**
     * Builds a fresh User from the login response and stamps the current time as the login time
     * before saving. Profile fields such as name and icon are filled later by updateOnlineUser.
     */
    private void saveLoginUser(LoginResponse response) {
        User user = new User();
        user.setUid(response.getUid());
        user.setToken(response.getAccessToken());
        user.setTokenType(response.getTokenType());
        user.setAccount(response.getAccount());
        user.setRefreshToken(response.getRefreshToken());
        user.setLoginTime(new Date());
        accountManager.saveUser(user);
    }

    /**
     * Resets status to 0 and the toast to an empty string, values that none of the login or verify
     * flows post.
     */
    public void initViewModelData() {
        loginStatus.setValue(0);
        toast.setValue("");
    }

    private void notifyLoginSuccess() {
        loginStatus.setValue(LOGIN_STATUS_SUCCESS);
    }

    private void notifyLoadingEnd() {
        loginStatus.setValue(LOADING_END);
    }

    /**
     * Builds the Authorization value as the token type, a space, then the access token; for
     * example, type Bearer and token abc give "Bearer abc". Both outcomes reach finishLoginFlow,
     * so a failed profile request still completes the login.
     */
    private void fetchUserInfo(LoginResponse response) {
        String _Authorization = response.getTokenType() + " " + response.getAccessToken();
        App.getInstance().getUseCaseHub().execute(new UseCaseGetInfo.RequestValue(_Authorization),
                new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseGetInfo.ResponseValue responseValue) {
                        // A null body skips the profile update but does not stop the flow.
                        if (responseValue != null && responseValue.response != null) {
                            // 更新用户信息
                            updateOnlineUser(responseValue.response);
                        }
                        finishLoginFlow();
                    }

                    @Override
                    public void onError(ReturnError error) {
                        finishLoginFlow();
                    }
                });
    }

    /**
     * Chooses the final signal from LOGIN_METHOD. Password and WeChat logins post
     * LOGIN_STATUS_SUCCESS, and captcha logins do too unless the stored response shows no password
     * has been set. Any other value posts nothing.
     */
    private void finishLoginFlow() {
        switch (LOGIN_METHOD) {
            case LOGIN_METHOD_OF_PASSWORD:
                notifyLoginSuccess();
                break;

            case LOGIN_METHOD_OF_CAPTCHA:

                // A null login value falls through to success. When isHasInitPwd is false,
                // LOADING_END is posted and the user goes to the init-password page instead.
                if (login.getValue() != null && !login.getValue().isHasInitPwd()) {
                    loginStatus.setValue(LOADING_END);
                    navigateToInitPassPage();
                    CachePreferences.getInstance(App.getInstance().getApplication())
                            .putBoolean("SPF_KEY_REFERRAL_CODE_TIPS", true);
                } else {
                    notifyLoginSuccess();
                }

                break;
            case LOGIN_METHOD_OF_WECHAT:
                notifyLoginSuccess();
                break;

            default:
                break;
        }
    }

    /**
     * UC:发送验证码
     */
    public void verify(String mobile) {
        // A successful send is ignored, and only a failure is reported, through a toast and
        // SEND_MESSAGE_FAIL. It does not touch isLoading, so it can run while a login is pending.
        VerifyRequest request = new VerifyRequest(mobile, "0");
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(request),
                new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseVerify.ResponseValue responseValue) {

                    }

                    @Override
                    public void onError(ReturnError error) {

                        toast.setValue("验证码发送失败");
                        loginStatus.setValue(SEND_MESSAGE_FAIL);

                    }
                });
    }

    /**
     * 更新在线用户信息
     */
    private void updateOnlineUser(UserInfoResponse response) {
        // Amends the stored online user in place. If no user is stored, the fetched profile is
        // dropped.
        User user = (User) accountManager.getOnlineUser();
        if (user == null) return;

        user.setUid(response.getId());
        user.setSex(response.getSex());
        user.setName(response.getNick_name());
        user.setBirthday(response.getBirthday());
        user.setIcon(response.getIcon());
        // The quote arrives as a string and is turned into an int by StringUtils before it is
        // stored.
        user.setQuote(StringUtils.getIntValueFromString(response.getQuote()));
        user.setReferralCode(response.getReferralCode());

        accountManager.updateUser(user);
    }

    private void navigateToInitPassPage() {
        // getPageRouter() may return null, so each navigation helper checks for that and then does
        // nothing.
        LoginNavigator loginNavigator = (LoginNavigator) getPageRouter();
        if (loginNavigator != null) {
            loginNavigator.toInitPassPage();
        }
    }

    private void navigateToBingDingPage() {
        LoginNavigator loginNavigator = (LoginNavigator) getPageRouter();
        if (loginNavigator != null) {
            loginNavigator.toBingDingPage();
        }
    }


    public void toRegisterOrForgetPassPage(int businessCode) {
        LoginNavigator loginNavigator = (LoginNavigator) getPageRouter();
        if (loginNavigator != null) {
            loginNavigator.toRegisterPage(businessCode);
        }
    }

    public void toProtocolPage() {
        LoginNavigator loginNavigator = (LoginNavigator) getPageRouter();
        if (loginNavigator != null) {
            // Opens the bundled asset page under a fixed title through the navigator's protocol
            // scene.
            loginNavigator.toProtocolPage("e开开用户服务协议", "file:///android_asset/ekaikai_protocol.html");
        }
    }


    /**
     * 校验手机号
     */
    public boolean verifyMobile(String mobile) {
        // Checks for emptiness before the format, so only the first failing rule is toasted. It
        // returns true only when both checks pass.
        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        }
        if (!MobileValidator.matcherMobile(mobile)) {
            toast.setValue("请输入正确的手机号码");
            return false;
        }

        return true;
    }

    /**
     * 校验登录信息
     */
    public boolean verify(String mobile, String password) {
        // Uses the same order as verifyMobile but a different format message, then requires a
        // non-empty password. The password's content is not checked any further.
        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        }
        if (!MobileValidator.matcherMobile(mobile)) {
            toast.setValue("手机号码格式不正确");
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            toast.setValue("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 请求微信授权登录
     */
    public void sendAuthMagToWx() {
        // Stops with a toast if the WeChat client is not installed. Otherwise it sends an auth
        // request with scope snsapi_userinfo and the fixed state "ekk_wx_login".
        IWXAPI iwxApi = getWxApi();
        if (!iwxApi.isWXAppInstalled()) {
            toast.setValue("您还未安装微信客户端");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ekk_wx_login";
        iwxApi.sendReq(req);
    }

    public IWXAPI getWxApi() {
        return App.getInstance().getIwxApi();
    }

    /**
     * 验证登录信息是否合法
     */
    public boolean verifyLogin(String mobile, String authCode) {
        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        }
        if (!MobileValidator.matcherMobile(mobile)) {
            toast.setValue("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(authCode)) {
            toast.setValue("请输入验证码");
            return false;
        }
        // Only a minimum length of 6 is enforced; for example, "12345" is rejected while "1234567"
        // passes.
        if (authCode.length() < 6) {
            toast.setValue("验证码位数少于6");
            return false;
        }
        return true;
    }

    public void setOnNetWorkListener(NetWorkListener onNetWorkListener) {
        this.onNetWorkListener = onNetWorkListener;
    }

    public interface NetWorkListener {
        void onSuccess();

        void onError();
    }
}
