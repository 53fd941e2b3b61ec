/*
 * Holds the register/reset page state and runs its use cases through the app's use-case hub.
 * Results go back as LiveData: toastMsg carries text to show, and status carries 0 for idle, 1 for
 * success, -1 for a failed register or reset, and -2 for a failed code send. A successful register
 * or reset also opens LoginActivity.
 */
package com.calnerio.ekaikai.account.register.ui;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.login.LoginActivity;
import com.calnerio.ekaikai.account.model.AccountRequest;
import com.calnerio.ekaikai.account.model.ReSetPassRequest;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseForgetPass;
import com.calnerio.ekaikai.account.usecase.UseCaseRegister;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.data.ReturnError;

public class RegisterViewModel extends PageViewModel {
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    /**
     * Stays -1 until RegisterPage copies the "business" argument in, with 1 for register and 2 for
     * reset.
     */
    public int business = -1;
    public String mobile;

    public RegisterViewModel() {
        // Starts at 0 so the page's status switch has a defined idle value.
        status.setValue(0);
    }

    public void register(AccountRequest request) {
        App.getInstance().getUseCaseHub().execute(new UseCaseRegister.RequestValue(request), new UseCase.UseCaseCallback<UseCaseRegister.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseRegister.ResponseValue response) {
                // Only a response status of "0" counts as success. Any other status sets -1
                // without a toast, so the page just hides its dialog.
                if (response.response.getStatus().equals("0")) {
                    // The toast is set before status 1, because the status observer finishes the
                    // activity.
                    toastMsg.setValue("注册成功");
                    status.setValue(1);
                    toLoginPage();
                } else {
                    status.setValue(-1);
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.getMessage());
                status.setValue(-1);
            }
        });
    }

    public void forgetPassWord(String tel, ReSetPassRequest request) {
        // The phone number travels beside the request body rather than inside it.
        App.getInstance().getUseCaseHub().execute(new UseCaseForgetPass.RequestValue(tel, request), new UseCase.UseCaseCallback<UseCaseForgetPass.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseForgetPass.ResponseValue response) {
                if (response.response.getStatus().equals("0")) {
                    toastMsg.setValue("密码重置成功");
                    status.setValue(1);
                    toLoginPage();
                } else {
                    status.setValue(-1);
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.getMessage());
                status.setValue(-1);
            }
        });
    }

    public void verify(VerifyRequest request) {
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(request), new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseVerify.ResponseValue response) {
                // Success leaves status alone, so the send-code button keeps counting down.
                toastMsg.setValue("验证码发送成功");
            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.message);
                // -2 makes the page restart the send-code button so the user can retry.
                status.setValue(-2);

            }
        });
    }

    /**
     * setValue must run on the main thread, as must the use-case callbacks above, since they also
     * call it.
     */
    public void initializeLiveData() {
        status.setValue(0);
        toastMsg.setValue("");
    }

    public void toLoginPage() {
        Intent intent = new Intent(App.getInstance().getContext(), LoginActivity.class);
        // The application context is not an Activity, so NEW_TASK is required to start
        // LoginActivity from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().getContext().startActivity(intent);

    }


    /**
     * ProtocolActivity receives the title and the content path as the "title" and "path" extras.
     */
    public void toProtocolPage(Activity activity, String title, String path) {
        Intent intent = new Intent(activity, ProtocolActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        activity.startActivity(intent);

    }


}
