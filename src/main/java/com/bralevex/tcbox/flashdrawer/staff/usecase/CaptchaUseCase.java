/*
 * Requests a verification code for a phone number through the account client and passes the code
 * string to the use-case callback. Params come only from the two factories, which fix the code
 * type.
 */
package com.bralevex.tcbox.flashdrawer.staff.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.remote.request.CaptchaService;

/**
 * 获取验证码
 */
public final class CaptchaUseCase extends UseCase<CaptchaUseCase.CaptchaParams, CaptchaUseCase.CaptchaResult> {
    private final AccountApi taxClient;

    public CaptchaUseCase(AccountApi taxClient) {
        this.taxClient = taxClient;
    }

    @Override
    protected void onExecute(CaptchaParams requestValues) {
        // The request goes without a user. On success the result value is cast to String; on
        // failure the error code and text go to onError.
        Result result = taxClient.request(requestValues.values, null);
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new CaptchaResult((String) result.value));
        }
    }

    public static class CaptchaParams implements RequestValues {
        public final CaptchaService.CaptchaParams values;

        /**
         * Private, so callers must use a factory, and the type always matches one of the two.
         */
        private CaptchaParams(String phone, int type) {
            this.values = new CaptchaService.CaptchaParams(phone, type);
        }

        // 注册验证码类型为 2
        public static CaptchaParams registerCode(String phone) {
            return new CaptchaParams(phone, 2);
        }

        // 找回密码验证码类型为 1
        public static CaptchaParams findPwdCode(String phone) {
            return new CaptchaParams(phone, 1);
        }
    }

    public class CaptchaResult implements ResponseValue {
        public final String captcha;

        public CaptchaResult(String captcha) {
            this.captcha = captcha;
        }
    }
}
