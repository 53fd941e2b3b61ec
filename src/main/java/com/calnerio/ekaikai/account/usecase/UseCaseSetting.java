/*
 * Sends a password-setting request through the account API and reports the outcome to the use case
 * callback. executeUseCase takes the API from the App singleton, passes the token, account and
 * SettingRequest held in RequestValue, and wraps a successful body in ResponseValue. A non-success
 * reply becomes a ReturnError whose code and message both come from parsing the error body. An
 * IOException becomes a ReturnError with code -1 and a fixed message. The call blocks the calling
 * thread until the reply arrives.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.SettingRequest;
import com.calnerio.ekaikai.account.model.SettingResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

/**
 * 密码设置
 */
public class UseCaseSetting extends UseCase<UseCaseSetting.RequestValue, UseCaseSetting.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(UseCaseSetting.RequestValue requestValues) {
        // The service is fetched from the App singleton on every run, not cached between runs.
        userService = App.getInstance().getUserService();
        try {
            // execute() runs the call synchronously; the token, account and request are passed in
            // that order.
            Response<SettingResponse> result = userService.settingPassWord(requestValues.token, requestValues.account, requestValues.request).execute();
            if (result.isSuccessful()) {
                // The body is passed to ResponseValue as it is, so it may be null if the server
                // sends a success code with no body.
                getUseCaseCallback().onSuccess(new ResponseValue(result.body()));
            } else {
                // The error body can only be read once
                String errorBody = result.errorBody().string();
                // Unlike UseCaseVerify, the error code comes from the parsed body rather than the
                // HTTP status, so callers see the server's own code.
                int code = ResponseParser.getCode(errorBody);
                String msg = ResponseParser.getMessage(errorBody);
                getUseCaseCallback().onError(new ReturnError(code, msg));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A code of -1 marks a network or read failure where no server reply was available.
            getUseCaseCallback().onError(new ReturnError(-1, "密码设置失败"));
        }
    }

    /**
     * The fields are public and read directly by executeUseCase, so all three must be set before
     * the use case runs.
     */
    public static final class RequestValue implements UseCase.RequestValues {
        public SettingRequest request;
        public String token;
        public String account;

        public RequestValue(SettingRequest request, String token, String account) {
            this.request = request;
            this.token = token;
            this.account = account;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public SettingResponse response;

        public ResponseValue(SettingResponse response) {
            this.response = response;
        }
    }
}
