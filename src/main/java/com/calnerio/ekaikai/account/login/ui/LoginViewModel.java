/*
 * Runs the two network steps of login and stores their results locally: a login use case, then a
 * user-info request authorized with the returned token. Both steps go through App's use-case hub
 * and report back through callbacks. The page hears back only through the single NetWorkListener
 * and the toast LiveData. A successful login is saved before user info is requested, and
 * NetWorkListener.onSuccess fires only after the second request succeeds and its fields are merged
 * into the stored user.
 */
package com.calnerio.ekaikai.account.login.ui;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.GetInfoRequest;
import com.calnerio.ekaikai.account.model.LoginRequest;
import com.calnerio.ekaikai.account.model.LoginResponse;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.account.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseLogin;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.data.ReturnError;

import java.util.Date;

public class LoginViewModel extends PageViewModel {
    /**
     * Sent by LoginPage as the business extra to RegisterActivity.
     */
    public static final int REGISTER_CODE = 1; //注册
    public static final int RESET_PASSWORD_CODE = 2; //找回密码
    private MutableLiveData<LoginResponse> login = new MutableLiveData<>();
    public MutableLiveData<String> toast = new MutableLiveData<>();
    /**
     * True while the password field is masked; LoginPage reads and flips it.
     */
    public boolean isHidden = true;
    private AccountManager accountManager;
    /**
     * May be null; every callback checks it before use.
     */
    private NetWorkListener onNetWorkListener;

    public interface NetWorkListener {
        void onSuccess();

        void onError();
    }

    public LoginViewModel() {
        App appComponent = App.getInstance();
        accountManager = appComponent.getAccountManager();
    }

    public void login(LoginRequest loginRequest) {
        App.getInstance().getUseCaseHub().execute(new UseCaseLogin.RequestValue(loginRequest),
                new UseCase.UseCaseCallback<UseCaseLogin.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseLogin.ResponseValue result) {
                        // A null result or response ends the flow here: nothing is saved and no
                        // listener method runs.
                        if (result == null || result.response == null) {
                            return;
                        }

                        //保存user
                        User user = new User();
                        // The user is built from the login response, stamped with the current
                        // time, and saved before the info request, so the tokens are already
                        // stored if that request fails.
                        user.setUid(result.response.getUid());
                        user.setToken(result.response.getAccessToken());
                        user.setTokenType(result.response.getTokenType());
                        user.setAccount(result.response.getAccount());
                        user.setRefreshToken(result.response.getRefreshToken());
                        user.setLoginTime(new Date());
                        accountManager.saveUser(user);
                        login.setValue(result.response);

                        //请求用户信息
                        fetchUserInfo(user);
                    }

                    @Override
                    public void onError(ReturnError returnError) {
                        // The server message goes to the toast LiveData first, then onError lets
                        // the page hide its dialog.
                        toast.setValue(returnError.getMessage());
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onError();
                        }
                    }
                });
    }

    private void fetchUserInfo(User user) {
        String type = user.getTokenType();
        String token = user.getToken();
        //首字母大写
        type = StringUtils.toUpperCaseFirstOne(type);
        // The header value is the token type with its first letter raised, a space, then the
        // token: type bearer and token abc give Bearer abc.
        String authorization = type + " " + token;

        App.getInstance().getUseCaseHub().execute(
                new UseCaseGetInfo.RequestValue(new GetInfoRequest(user.getAccount()), authorization),
                new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseGetInfo.ResponseValue result) {
                        if (result == null || result.response == null) {
                            return;
                        }
                        //保存用户信息到本地
                        saveUserInfo(result.response);
                        // Success is reported only after a non-null info response has been merged
                        // into the stored user.
                        if (onNetWorkListener != null) {
                            onNetWorkListener.onSuccess();
                        }
                    }

                    @Override
                    public void onError(ReturnError returnError) {
                        //登录成功,请求用户信息失败！
                    }
                }
        );
    }

    /**
     * Starts ProtocolActivity from the caller's activity with title and path extras and uses no
     * view-model state.
     */
    public void toProtocolPage(Activity activity, String title, String path) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    //保存用户信息到本地
    private void saveUserInfo(UserInfoResponse userInfoResponse) {
        // The stored user is looked up by the mobile in the info response, not by uid; if none is
        // found, nothing is updated.
        User user = accountManager.queryUser(userInfoResponse.getMobile());
        if (user == null) {
            return;
        }
        user.setSex(userInfoResponse.getSex());
        user.setName(userInfoResponse.getNick_name());
        user.setBirthday(userInfoResponse.getBirthday());
        user.setIcon(userInfoResponse.getIcon());
        accountManager.updateUser(user);
    }

    /**
     * 去验证码页面
     */
    public void toVerifyLogin() {
        // The cast works because LoginPage.createPageRouter supplies a LoginPageController.
        LoginPageController controller = (LoginPageController) getPageRouter();
        controller.toVerifyLogin();
    }

    public void setOnNetWorkListener(NetWorkListener onNetWorkListener) {
        this.onNetWorkListener = onNetWorkListener;
    }
}
