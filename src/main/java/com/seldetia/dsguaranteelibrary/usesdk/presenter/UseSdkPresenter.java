/*
 * Sends the SDK-usage query and passes the outcome to its view. When a success callback carries
 * code SUC000, the returned flag overwrites the shared AppBusinessConfig.useSdk. The view then
 * receives that shared value on every success callback, so any other code or response type reports
 * whatever was stored before.
 */
package com.seldetia.dsguaranteelibrary.usesdk.presenter;

import com.seldetia.dsguaranteelibrary.usesdk.entity.UseSdkResponse;
import com.seldetia.dsguaranteelibrary.usesdk.request.JudgeUseSdkRequest;
import com.seldetia.dsguaranteelibrary.usesdk.view.UseSdkView;
import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;
import com.seldetia.dsguaranteelibrary.net.HttpError;
import com.seldetia.dsguaranteelibrary.net.ResponseCallback;

public class UseSdkPresenter {
    private UseSdkView view;

    public UseSdkPresenter(UseSdkView view) {
        this.view = view;
    }

    public void checkUseSdk() {
        JudgeUseSdkRequest request = new JudgeUseSdkRequest(new ResponseCallback() {
            @Override
            public void onError(HttpError error) {
                // Network errors leave the shared flag untouched and send only the message to the
                // view.
                view.onError(error.getMessage());
            }

            @Override
            public void onSuccess(Object response) {
                if (response instanceof UseSdkResponse) {
                    UseSdkResponse useSdkResponse = (UseSdkResponse) response;
                    if ("SUC000".equals(useSdkResponse.getCode())) {
                        //从接口返回中判断是否还使用SDK
                        AppBusinessConfig.useSdk = useSdkResponse.getData().isUseSDK();
                    }
                }
                view.onUseSdkChecked(AppBusinessConfig.useSdk);
            }
        });
        request.send();
    }
}
