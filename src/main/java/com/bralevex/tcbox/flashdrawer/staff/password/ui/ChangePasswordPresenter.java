/*
 * Coordinates the change-password screen by running use cases through the hub and passing their
 * results to the view. The constructor registers the presenter with the view, and start pushes the
 * held user info into it. A successful commit does not report success directly; it runs logout
 * first, and the view hears commit success only when logout finishes, whether it succeeds or
 * fails. Every callback checks view.isActive() first and drops the result if the view is no longer
 * active.
 */
package com.bralevex.tcbox.flashdrawer.staff.password.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.account.model.PasswordForm;
import com.bralevex.tcbox.flashdrawer.staff.account.usecase.ChangePasswordUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.CaptchaUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.LogoutUseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.UserInfoHolder;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {

    private final UseCaseHub executor;
    private final ChangePasswordContract.View2 view;
    private final UserInfoHolder userInfoProvider;


    /**
     * checkNotNull throws a NullPointerException on any null argument before assignment.
     * setPresenter runs last, so the view receives a presenter whose fields are all set.
     */
    public ChangePasswordPresenter(@NonNull UseCaseHub executor, @NonNull UserInfoHolder mUserInfoProvider,@NonNull ChangePasswordContract.View2 view) {
        this.executor = Preconditions.checkNotNull(executor);
        this.userInfoProvider = Preconditions.checkNotNull(mUserInfoProvider);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
    }

    @Override
    public void sendCaptcha(String userName) {
        executor.execute(CaptchaUseCase.CaptchaParams.findPwdCode(userName), new UseCase.UseCaseCallback<CaptchaUseCase.CaptchaResult>() {

            @Override
            public void onSuccess(CaptchaUseCase.CaptchaResult response) {
                if (view.isActive()) {
                    // The delivered code goes to the view, which keeps it for the local equality
                    // check before commit.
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
    public void commitNewPassword(PasswordForm passwordForm) {
        executor.execute(new ChangePasswordUseCase.Request(passwordForm), new UseCase.UseCaseCallback<ChangePasswordUseCase.Response>() {
            @Override
            public void onSuccess(ChangePasswordUseCase.Response response) {
                if (view.isActive()) {
                    // Logout runs only while the view is active, so a commit that finishes after
                    // the page is gone changes the password without logging out here.
                    doLogout();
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
        // The page routes both its captcha wait and its commit wait here, so one call serves both.
        executor.cancel(null);
    }

    @Override
    public void doLogout() {

        executor.execute(new LogoutUseCase.LogoutParams(""),
                new UseCase.UseCaseCallback<LogoutUseCase.LogoutResult>() {
                    @Override
                    public void onSuccess(LogoutUseCase.LogoutResult response) {
                        if (view.isActive()) {
                            view.showCommitSuccess();
                        }
                    }

                    // Logout errors are not shown; doLogout is reached from commitNewPassword's
                    // success path, so the view is still told the commit succeeded.
                    @Override
                    public void onError(int code, String message) {
                        if (view.isActive()) {
                            view.showCommitSuccess();
                        }
                    }
                });
    }

    @Override
    public void start() {
        // The page calls start from onStart, so the user info is pushed again every time the page
        // starts.
        view.showUserInfo(userInfoProvider.getUserInfo());
    }
}
