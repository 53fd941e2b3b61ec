/*
 * Runs the account registration call: executeUseCase sends the request through the app's
 * AccountApi with a blocking Retrofit call and reports to the use case's callback, wrapping the
 * body in ResponseValue on an HTTP success and a ReturnError otherwise.
 */
package com.calnerio.ekaikai.account.usecase;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountApi;
import com.calnerio.ekaikai.account.model.AccountRequest;
import com.calnerio.ekaikai.account.model.RegisterResponse;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.ResponseParser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class UseCaseRegister extends UseCase<UseCaseRegister.RequestValue, UseCaseRegister.ResponseValue> {

    private AccountApi userService;

    @Override
    protected void executeUseCase(UseCaseRegister.RequestValue requestValue) {

        userService = App.getInstance().getUserService();
        try {

            Call<RegisterResponse> call = userService.register(requestValue.request);
            // execute is synchronous, so whichever thread runs executeUseCase waits here until a
            // response arrives or an IOException is thrown.
            Response<RegisterResponse> response = call.execute();
            if (response.isSuccessful()) {
                RegisterResponse regResponse = response.body();
                getUseCaseCallback().onSuccess(new UseCaseRegister.ResponseValue(regResponse));
            } else {
                // Non-2xx responses report the HTTP code with a message parsed from the error
                // body; reading the body with string() can itself throw IOException, which goes to
                // the catch below.
                getUseCaseCallback().onError(new ReturnError(response.code(), ResponseParser.getMessage(response.errorBody().string())));
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Code -1 marks failures where no usable HTTP response was read, reported with a fixed
            // message.
            getUseCaseCallback().onError(new ReturnError(-1, "注册失败"));
        }
    }

    public static final class RequestValue implements UseCase.RequestValues {

        public AccountRequest request;

        public RequestValue(AccountRequest requestInfo) {
            request = requestInfo;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValues {
        public RegisterResponse response;

        public ResponseValue(RegisterResponse response) {
            this.response = response;
        }
    }
}
