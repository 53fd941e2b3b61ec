/*
 * Holds the state of the verification page and runs the code request through the app's use case
 * hub. verify sets status to 1 or -1 and posts a toast message. On success it also opens
 * RegisterPage with the mobile number and business value. Navigation goes through the page router
 * cast to VerifyNavigator, which VerifyPage supplies from createPageRouter.
 */
package com.calnerio.ekaikai.account.verify.ui;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.register.ui.RegisterPage;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.data.ReturnError;

public class VerifyViewModel extends PageViewModel {
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * Status is 0 when idle, 1 after success and -1 after failure.
     */
    public MutableLiveData<Integer> status = new MutableLiveData<>();
    public int business = -1;
    public String mobile = "";
    public boolean textChange = false;

    public VerifyViewModel() {
        // Status starts at 0 so that observers see the idle state, not null.
        status.setValue(0);
    }

    public void verify(VerifyRequest verifyRequest) {
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(verifyRequest), new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseVerify.ResponseValue response) {
                status.setValue(1);
                toastMsg.setValue("验证码已发送");
                // The page changes only on success, after the status and toast have been posted.
                showPage(RegisterPage.class);
            }

            @Override
            public void onError(ReturnError error) {
                status.setValue(-1);
                toastMsg.setValue(error.message);
            }
        });
    }

    /**
     * This puts both LiveData values back to their idle state, 0 and an empty string.
     */
    public void initializeLiveData() {
        status.setValue(0);
        toastMsg.setValue("");
    }


    /**
     * For example, with business 1 the bundle holds "mobile" set to the entered number and
     * "business" set to 1.
     */
    public void showPage(Class page) {
        TransferParams transferParams = new TransferParams();
        transferParams.pageParams.putString("mobile", mobile);
        transferParams.pageParams.putInt("business", business);
        showPage(page, transferParams);
    }

    public void toProtocolPage(String title, String path) {
        TransferParams transferParams = new TransferParams();
        transferParams.pageParams.putString("title", title);
        transferParams.pageParams.putString("path", path);
        ((VerifyNavigator) getPageRouter()).toProtocolPage(transferParams);
    }

    /**
     * The cast needs the page router to be a VerifyNavigator.
     */
    public void showPage(Class page, TransferParams transferParams) {
        ((VerifyNavigator) getPageRouter()).showPage(page, transferParams);
    }
}
