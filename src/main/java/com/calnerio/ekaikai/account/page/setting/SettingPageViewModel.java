/*
 * Holds the settings page's request state and sends the password request through the app's
 * UseCaseHub. status starts at 0. It becomes 1 when the server's body reports status "0", and -1
 * on any other reply or an error. isLoading blocks a second initPass until the callback resets it.
 * Token and account come from AccountManager's online user, and fall back to empty strings when no
 * user is online.
 */
package com.calnerio.ekaikai.account.page.setting;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.SettingRequest;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.page.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseSetting;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;

public class SettingPageViewModel extends PageViewModel {
    public MutableLiveData<String> toastMsg;
    public MutableLiveData<Integer> status;
    public boolean isLoading;

    public SettingPageViewModel() {
        toastMsg = new MutableLiveData<>();
        status = new MutableLiveData<>();
        isLoading = false;
        status.setValue(0);
    }

    public void initPass(SettingRequest request) {
        if (isLoading)
            return;
        UseCaseHub hub = App.getInstance().getUseCaseHub();
        // With no online user, getToken returns "", so the call ends here without running the use
        // case or changing status; isLoading is not yet set, so a later call can still proceed.
        if (TextUtils.isEmpty(getToken())) {
            return;
        }
        isLoading = true;
        hub.execute(new UseCaseSetting.RequestValue(request, getToken(), getAccount()),
                new UseCase.UseCaseCallback<UseCaseSetting.ResponseValue>() {
                    @Override
                    public void onSuccess(final UseCaseSetting.ResponseValue responseValue) {
                        // Compares the body's status with the string "0"; a successful HTTP reply
                        // with any other status still ends as -1.
                        if (responseValue.response.getStatus().equals("0")) {
                            toastMsg.setValue("密码设置成功");
                            status.setValue(1);
                        } else {
                            status.setValue(-1);
                        }
                        // Reset on both paths so the next initPass is accepted.
                        isLoading = false;
                    }

                    @Override
                    public void onError(final ReturnError error) {
                        toastMsg.setValue(error.getMessage());
                        status.setValue(-1);
                        isLoading = false;
                    }
                });
    }

    public void toLoginPage() {
        SettingPageNavigator navigator = (SettingPageNavigator) getPageRouter();
        if (navigator != null) {
            navigator.toLoginPage();
        }
    }

    public String getAccount() {
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (userInfo != null) {
            return userInfo.getAccount();
        }
        return "";
    }


    /**
     * Prefixes the stored token with "bearer ", so token abc gives "bearer abc"; with no online
     * user it returns "", which initPass treats as signed out.
     */
    public String getToken() {
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (userInfo != null) {
            return "bearer " + userInfo.getToken();
        }
        return "";
    }

    public void toProtocolPage(Activity activity, String title, String path) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }
}
