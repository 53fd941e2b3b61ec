/*
 * Signs out the session's current online user, then clears all web view cookies and reports the
 * logout result through the callback.
 */
package com.bralevex.tcbox.flashdrawer.staff.usecase;

import android.webkit.CookieManager;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;

/**
 * 退出登录
 */
public final class LogoutUseCase extends UseCase<LogoutUseCase.LogoutParams,
        LogoutUseCase.LogoutResult> {
    private final StaffSession staffSession;

    public LogoutUseCase(StaffSession staffSession) {
        this.staffSession = staffSession;
    }

    @Override
    protected void onExecute(LogoutParams requestValues) {
        UserInfo user = staffSession.getOnlineUser();
        // Only the online user can be logged out; with none, error -1 is returned and cookies are
        // left untouched.
        if (user == null) {
            getUseCaseCallback().onError(-1, "没有登录用户");
            return;
        }
        ErrorInfo error = staffSession.logout(user);
        // Cookies are removed whether or not logout reported an error, before the result is passed
        // on.
        CookieManager.getInstance().removeAllCookie();

        if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
        } else {
            getUseCaseCallback().onSuccess(new LogoutResult());
        }
    }

    public static class LogoutParams implements RequestValues {
        public final String account;

        public LogoutParams(String account) {
            this.account = account;
        }
    }

    public class LogoutResult implements ResponseValue {

    }
}
