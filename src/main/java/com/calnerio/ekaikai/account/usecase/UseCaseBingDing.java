/*
 * Sends a phone-binding request with the caller's token through AccountApi.binding and reports the
 * outcome on the use case callback. The Retrofit call runs with execute(), so it blocks the
 * calling thread until the reply arrives.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.BingDingRequest;
import com.calnerio.ekaikai.account.model.BingDingResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class UseCaseBingDing extends UseCase<UseCaseBingDing.RequestValue, UseCaseBingDing.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(UseCaseBingDing.RequestValue requestValues) {
        userService = App.getInstance().getUserService();
        try {
            Response<BingDingResponse> response = userService.binding(requestValues.token, requestValues.request).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new UseCaseBingDing.ResponseValue(response.body()));
            } else {
                // Both the code and the message are parsed from the error body by ResponseParser.
                // The other account use cases here take the code from the HTTP status instead.
                String error = response.errorBody().string();
                int code = ResponseParser.getCode(error);
                String message = ResponseParser.getMessage(error);
                getUseCaseCallback().onError(new ReturnError(code,message));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1,  "绑定手机失败"));
        }
    }


    public static final class RequestValue implements UseCase.RequestValues {
        public String token;
        public BingDingRequest request;

        /**
         * Takes the request first and the token second.
         */
        public RequestValue(BingDingRequest request,String token) {
            this.request = request;
            this.token = token;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public BingDingResponse response;

        public ResponseValue(BingDingResponse response) {
            this.response = response;
        }
    }
}
