/*
 * Asks the account API to send a password-reset code for a user name and reports the outcome
 * through the use case callback. The Request wraps the name in reset parameters. onExecute sends
 * them and maps an OK Result to an empty Response, or otherwise forwards the error code and text.
 */
package com.bralevex.tcbox.flashdrawer.staff.account.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.remote.request.ResetPasswordService;
import com.bralevex.tcbox.account.model.UserInfo;

public final class SendCaptchaUseCase extends UseCase<SendCaptchaUseCase.Request, SendCaptchaUseCase.Response> {

    private final AccountApi service;


    public SendCaptchaUseCase(AccountApi service) {
        this.service = service;
    }

    @Override
    protected void onExecute(Request requestValues) {
        // A fresh UserInfo goes along with the parameters, but this method never reads it
        // afterwards.
        Result response =
                service.request(requestValues.values, new UserInfo());

        if (response.error.isOK()) {
            getUseCaseCallback().onSuccess(new Response());
        }else {
            getUseCaseCallback().onError(response.error.code,response.error.text);
        }
    }

    public static class Request implements UseCase.RequestValues {
        public final ResetPasswordService.ResetPasswordParams values;

        public Request(String userName) {
            values = new ResetPasswordService.ResetPasswordParams(userName);
        }
    }

    public class Response implements UseCase.ResponseValue {
    }
}
