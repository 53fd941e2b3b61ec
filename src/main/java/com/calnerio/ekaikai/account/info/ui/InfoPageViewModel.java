/*
 * Loads, edits and signs out the current user's profile through use cases run on the app's use
 * case hub. Each request builds an authorization header from the online user in AccountManager.
 * Loaded profiles are published in userInfo and copied into the local user record, messages for
 * the page go through toastMsg, and results also reach one optional NetWorkListener. A successful
 * edit calls updateData, so the page sees the change through a fresh fetch and not a local patch.
 */
package com.calnerio.ekaikai.account.info.ui;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.login.ui.LoginPage;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.GetInfoRequest;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.account.modifyinfo.ui.InfoModifyPage;
import com.calnerio.ekaikai.account.photo.ui.PhotoPage;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseLoginOut;
import com.calnerio.ekaikai.account.usecase.UseCaseModifyInfo;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.data.ReturnError;

/**
 * 描述：个人信息页ViewModel
 */
public class InfoPageViewModel extends PageViewModel {

    /**
     * One-shot messages for the page, which resets the value to "" after showing it.
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * Last fetched profile. The request builders and showPage read their field values from it.
     */
    public MutableLiveData<UserInfoResponse> userInfo = new MutableLiveData<>();
    /**
     * Holds a single listener that setOnNetWorkListener replaces. Every call site null-checks it
     * first.
     */
    private NetWorkListener onNetWorkListener;
    private AccountManager manager = AccountManager.getInstance();
    public interface NetWorkListener {
        void onModifySuccess();
        void onError(ReturnError returnError);
        void onExitSuccess();
    }

    /**
     * 个人信息接口请求
     */
    public void getUseInfo(GetInfoRequest request, String Bearer_token) {
        // On success the response is published and then written to the local user. A null result
        // or null response is ignored without any message.
        App.getInstance().getUseCaseHub().execute(new UseCaseGetInfo.RequestValue(request, Bearer_token), new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseGetInfo.ResponseValue responseValue) {
                if (responseValue == null) {
                    return;
                }
                if (responseValue.response == null) {
                    return;
                }
                userInfo.setValue(responseValue.response);

                // 更新本地信息
                updateLocalUser(responseValue.response);
            }

            @Override
            public void onError(ReturnError returnError) {
                // The error text is toasted first, then the listener is told.
                toastMsg.setValue(returnError.message);
                if (onNetWorkListener != null) {
                    onNetWorkListener.onError(returnError);
                }
            }
        });
    }

    /**
     * Shared by the sex and birthday edits. On success the listener is told and the profile is
     * fetched again; on failure the listener is told before the toast.
     */
    public void modify(AlertInfoRequest request,String Bearer_token) {
        App.getInstance().getUseCaseHub().execute(new UseCaseModifyInfo.RequestValue(request, Bearer_token), new UseCase.UseCaseCallback<UseCaseModifyInfo.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseModifyInfo.ResponseValue responseValue) {
                if (onNetWorkListener != null) {
                    onNetWorkListener.onModifySuccess();
                }
                updateData();
            }

            @Override
            public void onError(ReturnError returnError) {
                if (onNetWorkListener != null) {
                    onNetWorkListener.onError(returnError);
                }
                toastMsg.setValue(returnError.getMessage());
            }
        });
    }

    /**
     * Does nothing when there is no online user or the account is empty. The header is the token
     * type passed through StringUtils.toUpperCaseFirstOne, a space, and the token.
     */
    public void modifyBirth(String birthday) {
        UserProfile profile = manager.getOnlineUser();
        if (profile == null) return;
        String token = profile.getTokenType();
        if (!TextUtils.isEmpty(profile.getAccount())) {
            String Bearer_token = StringUtils.toUpperCaseFirstOne(token) + " " + profile.getToken();
            modify(buildBirthRequest(birthday), Bearer_token);
        }
    }

    /**
     * Finds the local record by mobile number. If no record matches, nothing is stored, and only
     * sex, nickname, birthday, icon and quote are copied.
     */
    private void updateLocalUser(UserInfoResponse response) {
        User localUser = manager.queryUser(response.getMobile());
        if (localUser == null) {
            return;
        }
        localUser.setSex(response.getSex());
        localUser.setName(response.getNick_name());
        localUser.setBirthday(response.getBirthday());
        localUser.setIcon(response.getIcon());
        localUser.setQuote(response.getQuote());

        manager.updateUser(localUser);
    }

    /**
     * Same header and account checks as modifyBirth, but it sends the chosen sex code.
     */
    public void modify(int sex) {
        UserProfile profile = manager.getOnlineUser();
        if (profile == null) return;
        String token = profile.getTokenType();
        if (!TextUtils.isEmpty(profile.getAccount())) {
            String Bearer_token = StringUtils.toUpperCaseFirstOne(token) + " " + profile.getToken();
            modify(buildSexRequest(sex), Bearer_token);
        }
    }

    /**
     * Copies the loaded profile so the request resends the unchanged fields with only the birthday
     * replaced. If no profile is loaded yet, the request carries only business "1", and the chosen
     * birthday is dropped.
     */
    private AlertInfoRequest buildBirthRequest(String birthday) {
        UserInfoResponse userInfoResponse = userInfo.getValue();
        AlertInfoRequest alertInfoRequest = new AlertInfoRequest();
        alertInfoRequest.business = "1";

        if (userInfoResponse == null) {
            return alertInfoRequest;
        }

        alertInfoRequest.birthday = birthday;
        alertInfoRequest.company_name = userInfoResponse.getCompany_name();
        alertInfoRequest.sex = userInfoResponse.getSex();
        alertInfoRequest.nick_name = userInfoResponse.getNick_name();
        alertInfoRequest.mobile = userInfoResponse.getMobile();
        alertInfoRequest.tax_num = userInfoResponse.getTax_num();
        alertInfoRequest.name = userInfoResponse.getName();
        alertInfoRequest.uid = userInfoResponse.getUid();
        alertInfoRequest.tax_num = userInfoResponse.getTax_num();

        return alertInfoRequest;
    }

    /**
     * Same as buildBirthRequest, except the sex is replaced. The int is turned into text, so 1
     * becomes "1".
     */
    private AlertInfoRequest buildSexRequest(int sex) {
        UserInfoResponse userInfoResponse = userInfo.getValue();
        AlertInfoRequest alertInfoRequest = new AlertInfoRequest();
        alertInfoRequest.business = "1";

        if (userInfoResponse == null) {
            return alertInfoRequest;
        }

        alertInfoRequest.birthday = userInfoResponse.getBirthday();
        alertInfoRequest.company_name = userInfoResponse.getCompany_name();
        alertInfoRequest.sex = sex + "";
        alertInfoRequest.nick_name = userInfoResponse.getNick_name();
        alertInfoRequest.mobile = userInfoResponse.getMobile();
        alertInfoRequest.tax_num = userInfoResponse.getTax_num();
        alertInfoRequest.name = userInfoResponse.getName();
        alertInfoRequest.uid = userInfoResponse.getUid();

        return alertInfoRequest;
    }

    /**
     * Without an online user nothing happens. With an empty account, the not-logged-in message is
     * toasted instead of fetching.
     */
    public void updateData() {
        UserProfile profile = manager.getOnlineUser();
        if (profile == null) return;
        String userName = profile.getAccount();
        String token = profile.getTokenType();
        if (!TextUtils.isEmpty(userName)) {
            String Bearer_token = StringUtils.toUpperCaseFirstOne(token) + " " + profile.getToken();
            getUseInfo(new GetInfoRequest(userName), Bearer_token);
        } else {
            toastMsg.setValue("您还没有登入");
        }
    }

    // 显示修改头像页
    public void showModifyPhoto() {
        // Type 1 is passed to PhotoPage through the TYPE key.
        showPage(PhotoPage.class, 1);
    }

    // 修改昵称页面
    public void showModifyPhoto(int type) {
        // Called from the nickname row with type 2.
        showPage(InfoModifyPage.class, type);
    }

    public void showLoginPage() {
        ((InfoNavigator) getPageRouter()).showPage(LoginPage.class, null);
    }

    /**
     * Parameters are built only once a profile is loaded; otherwise the page opens with null
     * parameters. TYPE is an int, and the other keys carry profile strings.
     */
    public void showPage(Class pageClass, int type) {
        UserInfoResponse userInfoResponse = userInfo.getValue();
        TransferParams params = null;
        if (userInfoResponse != null) {
            params = new TransferParams();
            params.pageParams.putInt("TYPE", type);
            params.pageParams.putString("uid", userInfoResponse.getUid());
            params.pageParams.putString("mobile", userInfoResponse.getMobile());
            params.pageParams.putString("name", userInfoResponse.getName());
            params.pageParams.putString("nick_name", userInfoResponse.getNick_name());
            params.pageParams.putString("sex", userInfoResponse.getSex());
            params.pageParams.putString("birthday", userInfoResponse.getBirthday());
            params.pageParams.putString("company_name", userInfoResponse.getCompany_name());
            params.pageParams.putString("tax_num", userInfoResponse.getTax_num());
        }
        ((InfoNavigator) getPageRouter()).showPage(pageClass, params);
    }

    public void setOnNetWorkListener(NetWorkListener onNetWorkListener) {
        this.onNetWorkListener = onNetWorkListener;
    }

    /**
     * If there is no router, it returns early and the stored login flag is left unchanged.
     */
    private void redirectToLogin() {
        InfoNavigator infoNavigator = (InfoNavigator) getPageRouter();
        if (infoNavigator == null) return;
        infoNavigator.toLogin();
        setLoginFlag(false);
    }

    /**
     * isLogin 标志位重置
     */
    public void setLoginFlag(boolean flag) {
        SharedPreferences sharedPreferences = App.getInstance().getContext().getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("isLogin", flag);
        // commit writes synchronously, so the flag is stored before redirectToLogin returns.
        editor.commit();
    }

    /**
     * 注销登录
     */
    public void logout() {
        // Status "0" toasts success, goes to login, clears the login flag, logs out in the app's
        // account manager and then tells the listener, which finishes the activity. Status "-1"
        // only toasts failure, and any other status does nothing.
        UserProfile profile = manager.getOnlineUser();
        if (profile == null) return;
        String Bearer_token = StringUtils.toUpperCaseFirstOne(profile.getTokenType()) + " " + profile.getToken();
        App.getInstance().getUseCaseHub()
                .execute(new UseCaseLoginOut.RequestValue(Bearer_token),
                        new UseCase.UseCaseCallback<UseCaseLoginOut.ResponseValue>() {
                            @Override
                            public void onSuccess(UseCaseLoginOut.ResponseValue responseValue) {
                                if (responseValue == null) return;
                                if (responseValue.response == null) return;
                                if (responseValue.response.getStatus().equals("0")) {
                                    toastMsg.setValue("注销成功");
                                    redirectToLogin();
                                    App.getInstance().getAccountManager().logout();
                                    if (onNetWorkListener != null) {
                                        onNetWorkListener.onExitSuccess();
                                    }
                                }
                                if (responseValue.response.getStatus().equals("-1")) {
                                    toastMsg.setValue("注销失败");
                                }
                            }

                            @Override
                            public void onError(ReturnError returnError) {
                                toastMsg.setValue(returnError.message);
                            }
                        }
                );
    }
}
