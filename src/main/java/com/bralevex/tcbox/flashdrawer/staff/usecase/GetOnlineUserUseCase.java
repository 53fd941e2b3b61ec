/*
 * Reports the session's current online user through the use-case callback, or error -1 when the
 * session has none.
 */
package com.bralevex.tcbox.flashdrawer.staff.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;

/**
 * 获取登录用户
 */
public final class GetOnlineUserUseCase extends UseCase<GetOnlineUserUseCase.OnlineUserParams, GetOnlineUserUseCase.OnlineUserResult> {
    private final StaffSession staffSession;

    public GetOnlineUserUseCase(@NonNull StaffSession staffSession) {
        this.staffSession = Preconditions.checkNotNull(staffSession);
    }

    @Override
    protected void onExecute(OnlineUserParams requestValues) {
        // With StaffSessionImpl, null covers both cases: no stored user, and a stored user who has
        // not logged in. Both give the same error.
        UserInfo user = staffSession.getOnlineUser();
        if (user != null) {
            getUseCaseCallback().onSuccess(new OnlineUserResult(user));
        } else {
            getUseCaseCallback().onError(-1, "此用户还没登录系统");
        }
    }

    public static class OnlineUserParams implements RequestValues {
        public final String account;

        public OnlineUserParams() {
            // The no-argument form sets account to an empty string rather than null.
            this.account = "";
        }

        public OnlineUserParams(String account) {
            this.account = account;
        }
    }

    /**
     * Inner, non-static class, so each instance needs an enclosing use case; onExecute creates it
     * with the session's user.
     */
    public class OnlineUserResult implements ResponseValue {
        public final UserInfo userInfo;

        public OnlineUserResult(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
