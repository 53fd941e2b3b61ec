/*
 * Requests a verification code for the VerifyRequest in RequestValue through the account API and
 * reports the result to the use case callback. A success wraps the body in ResponseValue. A
 * non-success reply gives a ReturnError with the HTTP status as its code and a message parsed from
 * the error body. An IOException gives a ReturnError with code -1 and a fixed message.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.model.VerifyResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

/**
 * 验证码业务
 */
public class UseCaseVerify extends UseCase<UseCaseVerify.RequestValue, UseCaseVerify.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(RequestValue requestValue) {
        userService = App.getInstance().getUserService();
        try {
            // The synchronous execute() blocks this thread until the server answers or the call
            // fails.
            Response<VerifyResponse> result = userService.obtainVerify(
                    requestValue.request
            ).execute();
            if (result.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ResponseValue(result.body()));
            } else {
                // Here the code is the HTTP status, for example 400, not a code parsed from the
                // error body.
                int code = result.code();
                String msg = ResponseParser.getMessage(result.errorBody().string());
                getUseCaseCallback().onError(new ReturnError(code, msg));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The -1 code tells the caller that no server reply was obtained.
            getUseCaseCallback().onError(new ReturnError(-1, "获取验证码失败"));
        }
    }

    public static final class RequestValue implements UseCase.RequestValues {

        public VerifyRequest request;

        /**
         * The wrapped request is handed unchanged to obtainVerify.
         */
        public RequestValue(VerifyRequest verifyRequest) {
            this.request = verifyRequest;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public VerifyResponse response;

        public ResponseValue(VerifyResponse loginResponse) {
            this.response = loginResponse;
        }
    }
}
