/*
 * Signs a staff user in through the session, then makes that user the online user, which reloads
 * roles, store id and devices before anything is reported. A failure in either step reaches the
 * callback with its error code and text. On success the result carries the online user read back
 * from the session after it was set.
 */
package com.bralevex.tcbox.flashdrawer.staff.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;

public final class LoginUseCase extends UseCase<LoginUseCase.LoginParams,
        LoginUseCase.LoginResult> {
    private final StaffSession staffSession;
    private final DeviceInfoProvider deviceManager;

    public LoginUseCase(StaffSession staffSession, DeviceInfoProvider provider) {
        this.staffSession = staffSession;
        this.deviceManager = provider;
    }

    @Override
    protected void onExecute(LoginParams requestValues) {
        // 登录成功时会自动保存，并且更新上线用户
        DeviceInfo deviceInfo = deviceManager.getDeviceInfo();
        if (deviceInfo != null) {
            String randomKey = deviceInfo.id;
        }
        // An empty string is passed as the credential. Being a String, it passes
        // StaffSessionImpl's type check and is used as the random key.
        Result<UserInfo> result = staffSession.login(requestValues.account, requestValues.pwd, "");
        final ErrorInfo error = result.error;
        if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
            return;
        }
        // login成功后，设置上线用户（会刷新用户信息）
        UserInfo userInfo = result.value;
        // If this refresh fails, the login itself has already succeeded, but the session does not
        // set or save the new user, and the caller gets the refresh error.
        ErrorInfo updateError = staffSession.setOnlineUser(userInfo);
        if (updateError.isOK()) {
            getUseCaseCallback().onSuccess(new LoginResult(staffSession.getOnlineUser()));
        } else {
            getUseCaseCallback().onError(updateError.code, updateError.text);
        }
    }

    public static class LoginParams implements RequestValues {
        public final String account;
        public final String pwd;

        public LoginParams(String account, String pwd) {
            this.account = account;
            this.pwd = pwd;
        }
    }

    public class LoginResult implements ResponseValue {
        public final UserInfo userInfo;

        public LoginResult(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
