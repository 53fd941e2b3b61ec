/*
 * Updates account details by sending an AlertInfoRequest, the token and a uid to
 * AccountApi.modifyAccount, blocking on Retrofit's execute(). The uid is taken from the request's
 * mobile number. The result, or an error with the HTTP status code and parsed message, goes to the
 * use case callback.
 */
package com.calnerio.ekaikai.account.usecase;

import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.AlterInfoResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Response;

public class UseCaseModifyInfo extends UseCase<UseCaseModifyInfo.RequestValue, UseCaseModifyInfo.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(RequestValue requestValues) {
        userService = App.getInstance().getUserService();
        try {
            // A null or empty mobile is replaced by a single space, so "" becomes " " and
            // modifyAccount always receives a non-empty uid.
            String uid = requestValues.request.getMobile();
            if (TextUtils.isEmpty(uid)) {
                uid = " ";
            }
            Response<AlterInfoResponse> response = userService.modifyAccount(requestValues.token, uid, requestValues.request).execute();
            if (response.isSuccessful()) {
                getUseCaseCallback().onSuccess(new ResponseValue(response.body()));
            } else {
                getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            getUseCaseCallback().onError(new ReturnError(-1, "信息修改失败"));
        }

    }

    public static final class RequestValue implements UseCase.RequestValues {
        public AlertInfoRequest request;
        public String token;

        /**
         * Takes the request first and the token second.
         */
        public RequestValue(AlertInfoRequest request, String token) {
            this.request = request;
            this.token = token;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public AlterInfoResponse response;

        public ResponseValue(AlterInfoResponse response) {
            this.response = response;
        }
    }
}
