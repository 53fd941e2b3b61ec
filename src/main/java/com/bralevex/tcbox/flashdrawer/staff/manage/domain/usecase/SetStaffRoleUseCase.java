/*
 * Refreshes the online user held by the staff session and reports that user through the use-case
 * callback. The request carries nothing: the user comes from the session, and the error info
 * returned by refreshUser decides the outcome.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase;

import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;

/**
 * Reloads the roles, store and terminals of the online staff member after they were changed.
 */
public class SetStaffRoleUseCase extends UseCase<SetStaffRoleUseCase.Request, SetStaffRoleUseCase.Response> {
    private final StaffSession session;

    public SetStaffRoleUseCase(StaffSession session) {
        this.session = session;
    }

    @Override
    protected void onExecute(Request request) {
        UserInfo user = session.getOnlineUser();
        // With no online user, nothing is refreshed and the callback gets -1.
        if (user == null) {
            getUseCaseCallback().onError(-1, "请先登录");
            return;
        }
        ErrorInfo error = session.refreshUser(user);
        if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
        } else {
            // The response carries the same user object that was passed to refreshUser.
            getUseCaseCallback().onSuccess(new Response(user));
        }
    }

    public static final class Request implements RequestValues {
    }

    public static final class Response implements ResponseValue {
        public final UserInfo user;

        public Response(UserInfo user) {
            this.user = user;
        }
    }
}
