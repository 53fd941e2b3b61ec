/*
 * View model for settings: it sends the logout request, clears the local account, checks login
 * state and routes to login.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseLoginOut;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase.UseCaseCallback;
import com.calnerio.ekaikai.data.ReturnError;

public class SettingsViewModel extends PageViewModel {
    /**
     * Carries the outcome text of the logout request.
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<String>();
    private AccountManager accountManager = AccountManager.getInstance();

    public void logout() {
        UserInfo onlineUser = accountManager.getOnlineUser();
        if(onlineUser == null){
          return;
        }
        // The token type gets its first letter upper-cased, so type "bearer" with token "abc"
        // gives "Bearer abc".
        String authorization = MobileValidator.toUpperCaseFirstOne(onlineUser.getTokenType()) + " " + onlineUser.getToken();
        App.getInstance().getUseCaseHub().execute(new UseCaseLoginOut.RequestValue(authorization), new UseCaseCallback<UseCaseLoginOut.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseLoginOut.ResponseValue responseValue) {

                if(responseValue!=null && responseValue.response!=null){
                    // Only statuses "0" and "-1" produce a message; any other status, or a missing
                    // response, leaves toastMsg unchanged.
                    if(responseValue.response.getStatus().equals("0")){
                        toastMsg.setValue("注销成功");
                    }
                    if(responseValue.response.getStatus().equals("-1")){
                        toastMsg.setValue("注销失败");
                    }
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                // On error it routes to login and logs the account out again, even though the
                // settings page does both after confirming.
                toastMsg.setValue(returnError.message);
                toLogin();
                App.getInstance().getAccountManager().logout();
            }
        });
    }

    public void clearAccount(){
        App.getInstance().getAccountManager().logout();
    }

    public void toLogin() {
        SettingsRouter pageRouter = (SettingsRouter) getPageRouter();
        if(pageRouter==null){
            return;
        }
        pageRouter.toLogin();
    }

    /**
     * Logged in means the account manager currently has an online user.
     */
    public boolean isLogin(){
        return AccountManager.getInstance().getOnlineUser()!=null;
    }
}
