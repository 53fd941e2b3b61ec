/*
 * Registers a new account through the account API and reports the outcome through the use case
 * callback. onExecute copies every RegisterInfo field into register parameters and sends them. The
 * returned Result is then mapped: an OK status gives an empty Response, and any other status
 * forwards its error code and text to onError.
 */
package com.bralevex.tcbox.flashdrawer.staff.account.usecase;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.account.model.RegisterInfo;
import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.remote.request.RegisterService;

/**
 * 注册UseCase
 */
public final class RegisterUseCase extends UseCase<RegisterUseCase.Request, RegisterUseCase.Response> {
    private final AccountApi service;


    public RegisterUseCase(AccountApi service) {
        this.service = service;
    }

    @Override
    protected void onExecute(Request requestValues) {
        RegisterInfo info = requestValues.registerInfo;
        // Fields are passed by position, so this order must match the RegisterParams constructor's
        // parameter order; swapping two of these strings would still compile.
        RegisterService.RegisterParams params = new RegisterService.RegisterParams(info.userName, info.realName, info.password,
                info.company, info.nsrSbh, info.contactName, info.contactPhone, info.yyZzPath, info.captcha);

        // The second argument here is null, whereas the captcha and verify use cases pass a fresh
        // UserInfo.
        Result response =
                service.request(params,null);

        if (response.error.isOK()) {
            getUseCaseCallback().onSuccess(new Response());
        }else {
            getUseCaseCallback().onError(response.error.code,response.error.text);
        }
    }

    public static class Request implements UseCase.RequestValues {
        public final RegisterInfo registerInfo;

        public Request(@NonNull RegisterInfo registerInfo) {
            this.registerInfo = registerInfo;
        }
    }

    public class Response implements UseCase.ResponseValue {

    }
}
