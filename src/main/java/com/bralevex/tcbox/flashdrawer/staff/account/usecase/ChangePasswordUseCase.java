/*
 * Submits a password change through the account API and reports the outcome through the use case
 * callback. A Request copies phone, password and captcha from a PasswordForm into update
 * parameters when it is built. onExecute sends those parameters, reads the returned Result, and
 * maps an OK status to an empty Response or forwards the error code and text.
 */
package com.bralevex.tcbox.flashdrawer.staff.account.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.remote.request.PasswordUpdateRequest;

public final class ChangePasswordUseCase extends UseCase<ChangePasswordUseCase.Request, ChangePasswordUseCase.Response> {

    private final AccountApi service;

    public ChangePasswordUseCase(AccountApi service) {
        this.service = service;
    }

    @Override
    protected void onExecute(Request requestValues) {

        Result response = service.request(requestValues.values);

        // Only an OK status counts as success; the Response carries no data, so callers learn only
        // that the change went through.
        if (response.error.isOK()) {
            getUseCaseCallback().onSuccess(new Response());
        }else {
            getUseCaseCallback().onError(response.error.code,response.error.text);
        }
    }

    public static class Request implements UseCase.RequestValues {
        public final PasswordUpdateRequest.PasswordUpdateParams values;

        /**
         * The three strings are taken when the request is built, so reassigning the form's fields
         * afterwards does not change this request.
         */
        public Request(PasswordForm passwordForm) {
            values = new PasswordUpdateRequest.PasswordUpdateParams(passwordForm.cellPhone,passwordForm.password,passwordForm.captcha);
        }
    }

    public class Response implements UseCase.ResponseValue {

    }
}
