/*
 * Runs the network work behind the register / reset-password page through the app's UseCaseHub and
 * reports back only through LiveData. status carries a numeric outcome, toastMsg a message, and
 * rcResponse the result of queryRC. register and forgetPassWord share the isLoading flag, so while
 * either request is in flight a second call to either returns at once; verify and queryRC are not
 * guarded. When the server status is "0", the ViewModel itself opens WXEntryActivity, and the page
 * only reacts to the status value.
 */
package com.calnerio.ekaikai.account.page.register.ui;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountRequest;
import com.calnerio.ekaikai.account.model.RCResponse;
import com.calnerio.ekaikai.account.model.ReSetPassRequest;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.page.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseForgetPass;
import com.calnerio.ekaikai.account.usecase.UseCaseRC;
import com.calnerio.ekaikai.account.usecase.UseCaseRegister;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.CachePreferences;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;

public class RegisterViewModel extends PageViewModel {

    /**
     * 播报显示的内容
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();

    /**
     * 监听注册的状态
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();

    /**
     * Filled only by queryRC, and only when the use case returns a non-null response.
     */
    public MutableLiveData<RCResponse> rcResponse = new MutableLiveData<>();

    // 1：注册；2：重置密码
    public int business = 2;

    public String mobile;

    // 防止请求进行中重复提交
    public boolean isLoading = false;

    /**
     * Starts status at 0, the value the page's handleStatus ignores.
     */
    public RegisterViewModel() {
        status.setValue(0);
    }

    public void register(AccountRequest registerRequest) {
        // isLoading is set before the call and cleared in both callbacks, so a failed request does
        // not block later attempts.
        if (isLoading) return;
        isLoading = true;
        App.getInstance().getUseCaseHub().execute(new UseCaseRegister.RequestValue(registerRequest),
            new UseCase.UseCaseCallback<UseCaseRegister.ResponseValue>() {
                @Override
                public void onSuccess(UseCaseRegister.ResponseValue responseValue) {
                    // The referral-code tips flag below is stored as true before the server status
                    // is checked, so it is set on every onSuccess, including rejected
                    // registrations.
                    isLoading = false;

                    // 标识状态发生了改变
                    CachePreferences.getInstance(App.getInstance().getApplication())
                        .putBoolean("SPF_KEY_REFERRAL_CODE_TIPS", true);
                    // Only status "0" counts as success; any other status posts -1 without setting
                    // a toast message.
                    if (responseValue.response.getStatus().equals("0")) {
                        toastMsg.setValue("注册成功");
                        // status 1 is posted before toLoginPage, so the page's observer finishes
                        // its activity and the login screen is launched right after.
                        status.setValue(1);
                        toLoginPage();
                    } else {
                        status.setValue(-1);
                    }
                }

                @Override
                public void onError(ReturnError error) {
                    toastMsg.setValue(error.getMessage());
                    status.setValue(-1);
                    isLoading = false;
                }
            });
    }

    public void forgetPassWord(String mobile, ReSetPassRequest reSetPassRequest) {
        if (isLoading) return;
        isLoading = true;
        App.getInstance().getUseCaseHub().execute(new UseCaseForgetPass.RequestValue(mobile, reSetPassRequest),
            new UseCase.UseCaseCallback<UseCaseForgetPass.ResponseValue>() {
                @Override
                public void onSuccess(UseCaseForgetPass.ResponseValue responseValue) {
                    isLoading = false;
                    if (responseValue.response.getStatus().equals("0")) {
                        toastMsg.setValue("密码重置成功");
                        status.setValue(1);
                        toLoginPage();
                    } else {
                        status.setValue(-1);
                    }
                }

                @Override
                public void onError(ReturnError error) {
                    isLoading = false;
                    toastMsg.setValue(error.getMessage());
                    status.setValue(-1);
                }
            });
    }

    /**
     * Not guarded by isLoading. Success changes nothing, while an error posts the message and -2
     * so the page re-arms its send-code button.
     */
    public void verify(VerifyRequest verifyRequest) {
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(verifyRequest),
            new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
                @Override
                public void onSuccess(UseCaseVerify.ResponseValue responseValue) {
                }

                @Override
                public void onError(ReturnError error) {
                    toastMsg.setValue(error.message);
                    status.setValue(-2);
                }
            });
    }

    /**
     * Reads the app uuid from CachePreferences and requests the RC data for it; errors are dropped
     * without any status or message.
     */
    public void queryRC() {
        UseCaseHub useCaseHub = App.getInstance().getUseCaseHub();
        String uuid =
            CachePreferences.getInstance(App.getInstance().getApplication().getApplicationContext())
                .getString("SPF_KEY_APP_UUID");
        useCaseHub.execute(new UseCaseRC.RequestValue(uuid), new UseCase.UseCaseCallback<UseCaseRC.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseRC.ResponseValue responseValue) {
                if (responseValue != null && responseValue.response != null) {
                    rcResponse.setValue(responseValue.response);
                }
            }

            @Override
            public void onError(ReturnError error) {
            }
        });
    }

    /**
     * Restores 0 and an empty string, the neutral values the page's observers ignore; it must run
     * on the main thread because it uses setValue.
     */
    public void initializeLiveData() {
        status.setValue(0);
        toastMsg.setValue("");
    }

    // 跳转到登录页面
    public void toLoginPage() {
        Intent mainIntent = new Intent(App.getInstance().getContext(), WXEntryActivity.class);
        // The activity is started from the application context rather than from an activity, which
        // Android allows only with FLAG_ACTIVITY_NEW_TASK.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().getContext().startActivity(mainIntent);
    }

    public void toProtocolPage(Activity activity, String title, String path) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }
}
