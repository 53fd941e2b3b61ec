/*
 * Looks up a referral code for a device uuid with one blocking call, and reports either the parsed
 * body or an error code and message to the use case callback.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.RCResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

/**
 * 按设备 uuid 查询推荐码
 */
public class UseCaseRC extends UseCase<UseCaseRC.RequestValue, UseCaseRC.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(RequestValue requestValues) {
        userService = App.getInstance().getUserService();
        try {
            // execute() is Retrofit's synchronous call, so this blocks the running thread until a
            // reply or an IOException arrives.
            Response<RCResponse> response = userService.queryRc(requestValues.uuid).execute();
            if (response.isSuccessful()) {
                // body() can still be null on a 2xx reply; it is passed on unchanged.
                getUseCaseCallback().onSuccess(new ResponseValue(response.body()));
            } else {
                // For a non-2xx reply such as 404 the error is ReturnError(404, message parsed
                // from the error body); reading that body can itself throw IOException, which
                // lands in the catch below.
                getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Network and read failures share the code -1 and a fixed message.
            getUseCaseCallback().onError(new ReturnError(-1, "获取推荐码失败"));
        }
    }

    public static final class RequestValue implements UseCase.RequestValues {
        public String uuid;

        public RequestValue(String uuid) {
            this.uuid = uuid;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public RCResponse response;

        public ResponseValue(RCResponse response) {
            this.response = response;
        }
    }
}
