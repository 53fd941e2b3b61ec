/*
 * Logs in by sending a LoginRequest through AccountApi.login, which, unlike the other account
 * calls here, takes no token. The Retrofit call runs with execute(), blocking the thread that runs
 * executeUseCase, and the reply goes to the use case callback.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.LoginRequest;
import com.calnerio.ekaikai.account.model.LoginResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class UseCaseLogin extends UseCase<UseCaseLogin.RequestValue, UseCaseLogin.ResponseValue> {
    private AccountApi userService;
    @Override
    protected void executeUseCase(RequestValue requestValues) {
        userService = App.getInstance().getUserService();
        try {
            Response<LoginResponse> response = userService.login(requestValues.request).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ResponseValue(response.body()));
            } else {
                // A failure keeps the HTTP status code and takes only the message from the error
                // body via ResponseParser.
                int code = response.code();
                String msg = ResponseParser.getMessage(response.errorBody().string());
                getUseCaseCallback().onError(new ReturnError(code, msg));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "登录失败"));
        }
    }

    public static final class RequestValue implements UseCase.RequestValues {
        public LoginRequest request;

        public RequestValue(LoginRequest request) {
            this.request = request;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public LoginResponse response;

        public ResponseValue(LoginResponse response) {
            this.response = response;
        }
    }
}
