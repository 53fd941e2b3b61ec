/*
 * Sends a phone number, password and captcha to the account API as find-password parameters and
 * reports the outcome through the use case callback. It takes the same PasswordForm input as
 * ChangePasswordUseCase but builds a different parameter type. An OK Result maps to an empty
 * Response; otherwise the error code and text go to onError.
 */
package com.bralevex.tcbox.flashdrawer.staff.account.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.remote.request.FindPasswordService;
import com.bralevex.tcbox.account.model.UserInfo;

public final class VerifyAccountUseCase extends UseCase<VerifyAccountUseCase.Request, VerifyAccountUseCase.Response> {

    private final AccountApi service;


    public VerifyAccountUseCase(AccountApi service) {
        this.service = service;
    }

    @Override
    protected void onExecute(Request requestValues) {
        // A fresh UserInfo is passed in, and this method does not read it after the call.
        Result response =
                service.request(requestValues.values, new UserInfo());

        if (response.error.isOK()) {
            getUseCaseCallback().onSuccess(new Response());
        }else {
            getUseCaseCallback().onError(response.error.code,response.error.text);
        }
    }

    public static class Request implements UseCase.RequestValues {
        public final FindPasswordService.FindPasswordParams values;

        public Request(PasswordForm passwordForm) {
            values = new FindPasswordService.FindPasswordParams(passwordForm.cellPhone,passwordForm.password,passwordForm.captcha);
        }
    }

    public class Response implements UseCase.ResponseValue {

    }
}
