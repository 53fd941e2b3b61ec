/*
 * Runs the login and logout use cases through the shared UseCaseHub and passes each outcome to the
 * login view. Results are dropped once the view is no longer active. A successful login keeps the
 * returned UserInfo in this presenter, so a later setChangePassword call can hand it to the
 * UserInfoHolder.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import android.support.annotation.NonNull;
import android.webkit.CookieManager;

import static com.google.common.base.Preconditions.checkNotNull;

import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.UserInfoHolder;
import com.bralevex.tcbox.flashdrawer.staff.usecase.LoginUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.LogoutUseCase;

public final class LoginPresenter implements LoginContract.Presenter {

    private final UseCaseHub executor;

    private final LoginContract.View2 view;

    private final UserInfoHolder userInfoManager;

    /**
     * Starts as an empty UserInfo, so calling setChangePassword before any successful login passes
     * on an empty record. Every login success replaces it.
     */
    private UserInfo userInfo = new UserInfo();

    public LoginPresenter(@NonNull UseCaseHub executor, @NonNull UserInfoHolder userInfoManager, @NonNull LoginContract.View2 view) {
        this.executor = checkNotNull(executor);
        this.userInfoManager = checkNotNull(userInfoManager);
        this.view = checkNotNull(view);
        // Registers itself on the view during construction, so the view holds its presenter as
        // soon as this object exists.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        // do nothing
    }

    @Override
    public void doLogin(String userName, String userPwd) {
        executor.execute(new LoginUseCase.LoginParams(userName, userPwd), new UseCase.UseCaseCallback<LoginUseCase.LoginResult>() {
            @Override
            public void onSuccess(LoginUseCase.LoginResult response) {
                // Stored before the isActive check, so the result is kept even if the view has
                // gone away in the meantime.
                userInfo = response.userInfo;
                if (!view.isActive()) {
                    return;
                }
                view.showLoginSuccess(response.userInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!view.isActive()) {
                    return;
                }
                view.showLoginFailed(new ErrorInfo(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void doLogout() {
        // The logout params carry an empty string, and the result value itself is not read.
        executor.execute(new LogoutUseCase.LogoutParams(""), new UseCase.UseCaseCallback<LogoutUseCase.LogoutResult>() {
            @Override
            public void onSuccess(LogoutUseCase.LogoutResult response) {
                // Cookies are cleared on logout success whether or not the view is still active,
                // so stored WebView cookies are removed even when no screen is left to update.
                CookieManager.getInstance().removeAllCookie();
                if (!view.isActive()) {
                    return;
                }
                view.showLogoutSuccess();
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (!view.isActive()) {
                    return;
                }
                view.showLogoutFailed(new ErrorInfo(errorCode, errorMsg));
            }
        });
    }

    @Override
    public void setChangePassword() {
        userInfoManager.setUserInfo(userInfo.copy());
    }
}
