/*
 * Fetches the user's profile through AccountApi.getUseInfo with only a token, blocking on
 * Retrofit's execute(). It passes the returned body, or an error, to the use case callback.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class UseCaseGetInfo extends UseCase<UseCaseGetInfo.RequestValue, UseCaseGetInfo.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(RequestValue requestValues) {
        userService = App.getInstance().getUserService();
        try {
            Response<UserInfoResponse> response = userService.getUseInfo(requestValues.token).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ResponseValue(response.body()));
            } else {
                // On an unsuccessful reply, the error pairs the HTTP status code with the message
                // ResponseParser reads from the error body.
                String msg = ResponseParser.getMessage(response.errorBody().string());
                getUseCaseCallback().onError(new ReturnError(response.code(), msg));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "获取用户信息失败"));
        }

    }

    public static final class RequestValue implements UseCase.RequestValues {
        /**
         * Passed unchanged as the request's token argument.
         */
        public String token;

        public RequestValue(String token) {
            this.token = token;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public UserInfoResponse response;

        public ResponseValue(UserInfoResponse response) {
            this.response = response;
        }
    }
}
