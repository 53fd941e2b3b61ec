/*
 * Holds the state of the verification-code login page and runs its network steps through the app's
 * use-case hub. A captcha request sends only the mobile number. A login sends mobile and captcha,
 * stores the returned tokens as a User, then fetches the profile using a header built from token
 * type and token. Whether or not that fetch succeeds, it ends by setting loginStatus to 4 or 2,
 * depending on whether the account has an initial password. Validation reports through the toast
 * LiveData and a boolean, and navigation goes through the page router cast to
 * VerifyCodeLoginNavigator.
 */
package com.calnerio.ekaikai.account.verifycodelogin;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.GetInfoRequest;
import com.calnerio.ekaikai.account.model.LoginRequest;
import com.calnerio.ekaikai.account.model.LoginResponse;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseLogin;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.data.ReturnError;

import java.util.Date;

public class VerifyCodeLoginViewModel extends PageViewModel {

    /**
     * Last successful login response; navigateAfterLogin reads it to choose between status 4 and
     * status 2.
     */
    private MutableLiveData<LoginResponse> login;
    private AccountManager accountManager;

    /**
     * Message for the page to show as a toast; the page ignores the empty string.
     */
    public MutableLiveData<String> toast;
    // 0 idle, 1 in progress, 2 success, 3 captcha request failed,
    // 4 password not initialized, -1 login failed
    public MutableLiveData<Integer> loginStatus;

    public VerifyCodeLoginViewModel() {
        login = new MutableLiveData<>();
        toast = new MutableLiveData<>();
        loginStatus = new MutableLiveData<>();
        accountManager = App.getInstance().getAccountManager();

        // Starts idle, so a new observer receives 0 and does nothing.
        loginStatus.setValue(0);
    }

    public void login(String mobile, String captcha) {

        // Set before the request so the page shows the waiting dialog; it stays 1 until the
        // profile step finishes or the login fails.
        loginStatus.setValue(1);

        LoginRequest request = new LoginRequest();
        request.setMobile(mobile);
        request.setCaptcha(captcha);


        // call useCase to login
        App.getInstance().getUseCaseHub().execute(new UseCaseLogin.RequestValue(request),
                new UseCase.UseCaseCallback<UseCaseLogin.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseLogin.ResponseValue value) {

                        // An empty response counts as a failed login.
                        if (value == null || value.response == null) {
                            loginStatus.setValue(-1);
                            return;
                        }

                        User userInfo = new User();
                        userInfo.setUid(value.response.getUid());
                        userInfo.setToken(value.response.getAccessToken());
                        userInfo.setTokenType(value.response.getTokenType());
                        userInfo.setAccount(value.response.getAccount());
                        userInfo.setRefreshToken(value.response.getRefreshToken());
                        userInfo.setLoginTime(new Date());

                        // Saved before the profile fetch, because saveUserInfo later looks the
                        // stored user up again and drops the profile if no user is found.
                        accountManager.saveUser(userInfo);

                        // Kept so the password-initialised flag is still available once the
                        // profile request returns.
                        login.setValue(value.response);

                        fetchUserInfo(userInfo);
                    }

                    @Override
                    public void onError(ReturnError e) {

                        toast.setValue(e.getMessage());
                        // Status -1 makes the page hide the waiting dialog and leave the user on
                        // this screen.
                        loginStatus.setValue(-1);

                    }
                });
    }

    public void toProtocolPage(Activity activity, String title, String htmlPath) {

        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", htmlPath);
        activity.startActivity(intent);
    }

    public void verify(String mobile) {

        VerifyRequest request = new VerifyRequest(mobile, "0");

        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(request),
                new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseVerify.ResponseValue value) {

                        toast.setValue("验证码获取成功");
                    }

                    @Override
                    public void onError(ReturnError e) {

                        toast.setValue("验证码获取失败");
                        // Status 3 tells the page to restart the captcha button; a successful
                        // request only shows a toast.
                        loginStatus.setValue(3);
                    }
                });

    }
    private void fetchUserInfo(User userInfo) {

        // The header value is the token type passed through toUpperCaseFirstOne, then a space,
        // then the access token.
        String token = StringUtils.toUpperCaseFirstOne(userInfo.getTokenType()) + " " + userInfo.getToken();
        GetInfoRequest request = new GetInfoRequest(userInfo.getAccount());

        App.getInstance().getUseCaseHub().execute(new UseCaseGetInfo.RequestValue(request, token),
                new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseGetInfo.ResponseValue value) {

                        // A failed or empty profile response does not block login, because each
                        // path still ends in navigateAfterLogin.
                        if (value == null || value.response == null) {
                            navigateAfterLogin();
                            return;
                        }

                        saveUserInfo(value.response);

                        navigateAfterLogin();
                    }

                    @Override
                    public void onError(ReturnError e) {
                        navigateAfterLogin();
                    }

                });
    }

    private void navigateAfterLogin() {
        // A response with hasInitPwd false gives 4 and the page opens settings; true, or no stored
        // response, gives 2 and the activity finishes.
        if(login.getValue() != null && !login.getValue().isHasInitPwd()){
            loginStatus.setValue(4);
        } else {
            loginStatus.setValue(2);
        }
    }

    /**
     * Called from the page's onStart and onDestroy to clear the toast and return to idle.
     */
    public void initializeLiveData() {
        toast.setValue("");
        loginStatus.setValue(0);
    }

    /**
     * Checks run in order and the first failure sets its toast and returns false. For example, a
     * valid mobile with code "12345" fails the length check, while codes of 6 or more characters
     * pass.
     */
    public boolean verifyLogin(String mobile, String code) {

        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        }

        if (!StringUtils.matcherMobile(mobile)) {
            toast.setValue("请输入正确的手机号码");
            return false;
        }

        if (TextUtils.isEmpty(code)) {
            toast.setValue("请输入验证码");
            return false;
        }

        if (code.length() < 6) {
            toast.setValue("验证码位数少于6");
            return false;
        }

        return true;

    }

    /**
     * Same mobile checks as verifyLogin but without the code, used before a captcha request.
     */
    public boolean verifyMobile(String mobile) {

        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        }

        if (!StringUtils.matcherMobile(mobile)) {
            toast.setValue("请输入正确的手机号码");
            return false;
        }


        return true;

    }

    /**
     * Merges the profile fields into the stored user found by the profile's mobile; if there is
     * none, nothing is written.
     */
    private void saveUserInfo(UserInfoResponse value) {
        User userInfo = accountManager.queryUser(value.getMobile());

        if(userInfo == null){
            return;
        }

        userInfo.setSex(value.getSex());
        userInfo.setName(value.getNick_name());
        userInfo.setBirthday(value.getBirthday());
        userInfo.setIcon(value.getIcon());
        userInfo.setQuote(value.getQuote());

        accountManager.updateUser(userInfo);
    }

    public void toLoginPage() {

        // When no router is attached, navigation is skipped without error.
        VerifyCodeLoginNavigator navigator = (VerifyCodeLoginNavigator) getPageRouter();
        if(navigator != null) {
            navigator.toLoginPage();
        }
    }

    public void toInitPassPage() {
        VerifyCodeLoginNavigator navigator = (VerifyCodeLoginNavigator) getPageRouter();
        if(navigator != null) {
            navigator.toInitPassPage();
        }
    }
}
