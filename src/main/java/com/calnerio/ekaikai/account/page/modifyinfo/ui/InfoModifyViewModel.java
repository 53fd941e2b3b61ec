/*
 * Sends the edit request through the app's use-case hub and reacts to the result. On success it
 * notifies the listener, then routes to InfoPage and clears the back stack. On failure it notifies
 * the listener and posts the error message to toastMsg. The page reads and writes editText,
 * firstChange and type directly.
 */
package com.calnerio.ekaikai.account.page.modifyinfo.ui;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.page.info.ui.InfoPage;
import com.calnerio.ekaikai.account.usecase.UseCaseModifyInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;

// 这里包含部分和界面相关的逻辑，如显示用户信息界面，用一个轻量级的ViewModel
public class InfoModifyViewModel extends PageViewModel {

    /**
     * setValue is used in onError, and LiveData only allows setValue on the main thread, so the
     * callback must arrive there.
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public String editText = "";
    public boolean firstChange = false;
    public int type = 0;
    private NetWorkListener onNetWorkListener;

    public void modify(AlertInfoRequest changeInfo, String token) {
        App.getInstance().getUseCaseHub().execute(new UseCaseModifyInfo.RequestValue(changeInfo, token),
                new UseCase.UseCaseCallback<UseCaseModifyInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseModifyInfo.ResponseValue response) {
                        if (null != onNetWorkListener) {
                            onNetWorkListener.onSuccess();
                        }
                        // The listener runs before navigation, so the page hides its dialog while
                        // it is still shown.
                        showUserInfoPage();
                    }

                    @Override
                    public void onError(ReturnError errorResponse) {
                        if (null != onNetWorkListener) {
                            onNetWorkListener.onError();
                        }
                        toastMsg.setValue(errorResponse.getMessage());
                    }
                });
    }


    /**
     * 显示用户信息
     */
    public void showUserInfoPage() {
        // The cast needs the router to be an InfoModifyNavigator, which is what InfoModifyPage's
        // createPageRouter returns.
        InfoModifyNavigator infoModifyNavigator = (InfoModifyNavigator) getPageRouter();
        infoModifyNavigator.showPage(InfoPage.class, true);
    }

    public interface NetWorkListener {
        public void onSuccess();

        public void onError();
    }

    public void setOnNetWorkListener(NetWorkListener onNetWorkListener) {
        this.onNetWorkListener = onNetWorkListener;
    }
}
