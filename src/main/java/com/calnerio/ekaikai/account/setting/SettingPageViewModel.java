/*
 * Holds the password-setting state for SettingPage: initPass sends the request with the online
 * user's account and bearer token through the app's use-case hub and reports back by setting
 * status (0 idle, 1 success, -1 failure) and toastMsg. Account and token are read from
 * AccountManager on each call and become empty strings when no user is online.
 */
package com.calnerio.ekaikai.account.setting;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.SettingRequest;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.account.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseSetting;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.data.ReturnError;

public class SettingPageViewModel extends PageViewModel {
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    public MutableLiveData<Integer> status = new MutableLiveData<>();


    public SettingPageViewModel() {
        status.setValue(0);
    }


    /**
     * 设置密码
     */
    public void initPass(SettingRequest request) {

        UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();

        // Only a missing online user produces an empty token, since otherwise it starts with
        // "bearer "; returning here sets neither status nor toastMsg, so the page's observer
        // receives nothing.
        String token = getToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        useCaseHub.execute(new UseCaseSetting.RequestValue(request, getToken(), getAccount()), new UseCase.UseCaseCallback<UseCaseSetting.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseSetting.ResponseValue response) {
                // A status string of "0" counts as success; any other value, like the error
                // callback, maps to status -1.
                if (response.response.getStatus().equals("0")) {
                    toastMsg.setValue("密码设置成功");
                    status.setValue(1);
                } else {
                    toastMsg.setValue("密码设置失败");
                    status.setValue(-1);
                }

            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.getMessage());
                status.setValue(-1);

            }
        });
    }


    /**
     * 跳转到登录页面
     */
    public void toLoginPage() {
        // Null when no router is attached, in which case nothing happens.
        SettingNavigator navigator = (SettingNavigator) getPageRouter();
        if (navigator != null) {
            navigator.toLoginPage();
        }
    }


    /**
     * @return 当前账号
     */
    public String getAccount() {
        UserProfile onlineUser = AccountManager.getInstance().getOnlineUser();
        if (onlineUser != null) {
            return onlineUser.getAccount();
        }
        return "";
    }


    /**
     * @return 当前账号Token
     */
    public String getToken() {
        UserProfile onlineUser = AccountManager.getInstance().getOnlineUser();
        if (onlineUser != null) {
            return "bearer " + onlineUser.getToken();
        }
        return "";
    }


    /**
     * Opens ProtocolActivity directly with title and path extras instead of going through
     * SettingNavigator.
     */
    public void toProtocolPage(Activity activity, String title, String path) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }


}
