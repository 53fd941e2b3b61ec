/*
 * Sends a password-reset request for a given account through AccountApi.forgetPassWord and reports
 * the result on the use case callback. The call uses Retrofit's blocking execute(), so it runs on
 * whatever thread runs executeUseCase.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.ReSetPassRequest;
import com.calnerio.ekaikai.account.model.ResetPwdResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class UseCaseForgetPass extends UseCase<UseCaseForgetPass.RequestValue, UseCaseForgetPass.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(RequestValue requestValues) {
        // Looked up from App again on every run, overwriting the field.
        userService = App.getInstance().getUserService();
        try {
            Response<ResetPwdResponse> response = userService.forgetPassWord(requestValues.account, requestValues.request).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ResponseValue(response.body()));
            } else {
                // The error carries the HTTP status code; only the message is parsed from the
                // error body.
                int code = response.code();
                String msg = ResponseParser.getMessage(response.errorBody().string());
                getUseCaseCallback().onError(new ReturnError(code, msg));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "重置密码失败"));
        }

    }

    public static final class RequestValue implements UseCase.RequestValues {
        public ReSetPassRequest request;
        public String account;

        /**
         * Takes the account first, then the request body.
         */
        public RequestValue(String account, ReSetPassRequest request) {
            this.request = request;
            this.account = account;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public ResetPwdResponse response;

        public ResponseValue(ResetPwdResponse response) {
            this.response = response;
        }
    }

}
