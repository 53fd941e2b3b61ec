/*
 * Sends the modify request through the app's use case hub and turns the result into UI effects. On
 * success it calls the listener's onSuccess, then shows InfoPage and clears the back stack. On
 * error it calls onError, then posts the error message to toastMsg. The page sets and reads the
 * public fields type, editText and firstChange.
 */
package com.calnerio.ekaikai.account.modifyinfo.ui;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.info.ui.InfoPage;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.usecase.UseCaseModifyInfo;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.data.ReturnError;

public class InfoModifyViewModel extends PageViewModel {

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public String editText = "";
    public boolean firstChange = false;
    public int type = 0;

    /**
     * Only one listener is held, and setting another replaces it. While it is null, both callbacks
     * skip notification.
     */
    private InfoModifyViewModel.NetWorkListener onNetWorkListener;

    public interface NetWorkListener {
        void onSuccess();

        void onError();
    }

    public void modify(AlertInfoRequest request,String token) {
        App.getInstance().getUseCaseHub().execute(new UseCaseModifyInfo.RequestValue(request,token),
                new UseCase.UseCaseCallback<UseCaseModifyInfo.ResponseValue>() {

            @Override
            public void onSuccess(UseCaseModifyInfo.ResponseValue response) {
                if (onNetWorkListener != null) onNetWorkListener.onSuccess();
                showUserInfoPage();
            }

            @Override
            public void onError(ReturnError returnError) {
                if (onNetWorkListener != null) onNetWorkListener.onError();
                toastMsg.setValue(returnError.getMessage());
            }

        });
    }

    /**
     * Casts the router to InfoModifyNavigator, so this works only when the page's createPageRouter
     * returns one, as InfoModifyPage does.
     */
    public void showUserInfoPage() {
        ((InfoModifyNavigator) getPageRouter()).showPage(InfoPage.class,true);
    }
    public void setOnNetWorkListener(NetWorkListener onNetWorkListener) {
        this.onNetWorkListener = onNetWorkListener;
    }

}
