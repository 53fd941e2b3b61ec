/*
 * Drives the user-info screen: start fetches the online user through the UseCaseHub and shows it,
 * and doLogout runs the logout use case and reports the outcome. Every success or error callback
 * that touches the view checks view.isActive first, so results that arrive after the view has gone
 * are dropped.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import android.support.annotation.NonNull;

import static com.google.common.base.Preconditions.checkNotNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.usecase.GetOnlineUserUseCase;
import com.bralevex.tcbox.flashdrawer.staff.usecase.LogoutUseCase;

public class UserInfoPresenter implements LogoutContract.Presenter {

    private final UseCaseHub executor;

    private final LogoutContract.View2 view;

    public UserInfoPresenter(@NonNull UseCaseHub executor, @NonNull LogoutContract.View2 view) {
        this.executor = checkNotNull(executor);
        this.view = checkNotNull(view);
        // Registering with the view here sets the view's mPresenter as soon as this presenter is
        // constructed, before the view's onStart calls start.
        this.view.setPresenter(this);
    }

    private void loadUserInfo(String userId) {
        executor.execute(new GetOnlineUserUseCase.OnlineUserParams(), new UseCase.UseCaseCallback<GetOnlineUserUseCase.OnlineUserResult>() {
            @Override
            public void onSuccess(GetOnlineUserUseCase.OnlineUserResult response) {
                if (!view.isActive()) {
                    return;
                }
                view.showUserInfo(response.userInfo);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void start() {
        loadUserInfo("");
    }

    @Override
    public void doLogout() {
        // Unlike LoginPresenter, a successful logout here does not clear cookies; it only notifies
        // the view.
        executor.execute(new LogoutUseCase.LogoutParams(""), new UseCase.UseCaseCallback<LogoutUseCase.LogoutResult>() {
            @Override
            public void onSuccess(LogoutUseCase.LogoutResult response) {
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
}
