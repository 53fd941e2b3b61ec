/*
 * Carries out the two steps of a forgotten-password reset for a ForgotPasswordContract.View2.
 * sendCaptcha runs the captcha use case for the user name, and commitNewPassword runs
 * VerifyAccountUseCase with the filled form. Both run through the UseCaseHub, and each reply is
 * handed back only while the view is still active. The view compares the captcha itself before it
 * calls commitNewPassword, so sendCaptcha comes first.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.VerifyAccountUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.CaptchaUseCase;

/**
 * Resets a forgotten password: a captcha is sent to the account's phone, then the new password
 * is set with it (FINDPASSWORD).
 */
public class ForgetPasswordPresenter implements ForgotPasswordContract.Presenter {

    private final UseCaseHub executor;
    private final ForgotPasswordContract.View2 view;

    public ForgetPasswordPresenter(@NonNull UseCaseHub executor, @NonNull ForgotPasswordContract.View2 view) {
        this.executor = Preconditions.checkNotNull(executor);
        this.view = Preconditions.checkNotNull(view);
        // Binding happens in the constructor, so creating the presenter is enough to connect it to
        // its view. Both arguments must be non-null, or checkNotNull throws NullPointerException.
        this.view.setPresenter(this);
    }

    @Override
    public void sendCaptcha(String userName) {
        executor.execute(CaptchaUseCase.CaptchaParams.findPwdCode(userName), new UseCase.UseCaseCallback<CaptchaUseCase.CaptchaResult>() {
            @Override
            public void onSuccess(CaptchaUseCase.CaptchaResult response) {
                // A reply that arrives after the view is no longer active is dropped, so no dialog
                // or toast is shown on an inactive page.
                if (view.isActive()) {
                    view.setCaptchaValue(response.captcha);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view.isActive()) {
                    view.showSendCaptchaFailed(new ErrorInfo(code, message));
                }
            }
        });
    }

    @Override
    public void commitNewPassword(PasswordForm verifyForm) {
        // The PasswordForm carries the user name, the new password and the captcha in one request.
        executor.execute(new VerifyAccountUseCase.Request(verifyForm), new UseCase.UseCaseCallback<VerifyAccountUseCase.Response>() {
            @Override
            public void onSuccess(VerifyAccountUseCase.Response response) {
                if (view.isActive()) {
                    view.showCommitSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (view.isActive()) {
                    view.showCommitFailed(new ErrorInfo(code, message));
                }
            }
        });
    }

    @Override
    public void cancelLastAction() {
        // Cancels by use-case class, so only a pending VerifyAccountUseCase is targeted.
        executor.cancel(VerifyAccountUseCase.class);
    }

    @Override
    public void start() {
    }
}
