/*
 * Binds or unbinds a device terminal to the merchant through the account API, on behalf of the
 * staff user who is logged in. onExecute first requires an online user who holds the account admin
 * role; otherwise it reports error -20 or -21 and stops. It then builds a TerminalInfo from the
 * discovered device, using the request's store or else the user's own store, and dispatches on the
 * action code to the bind or unbind call. Each call treats its matching "already done" error as
 * success. On success it refreshes the user's device list through StaffSession and then reports an
 * empty BindTerminalResult.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.account.model.TerminalInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.remote.request.TerminalManageRequest;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.RoleRegistry;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.session.StaffSession;

/**
 * 绑定或解绑设备终端
 *
 */

public final class BindTerminalUseCase extends UseCase<BindTerminalUseCase.BindTerminalRequest, BindTerminalUseCase.BindTerminalResult> {

    private final AccountApi api;
    /**
     * Supplies the online user, and is told to refresh that user's device list after each
     * successful bind or unbind.
     */
    private final StaffSession  userManager;

    public BindTerminalUseCase(@NonNull AccountApi api, StaffSession userManager) {
        this.api = api;
        this.userManager = userManager;
    }

    @Override
    protected void onExecute(BindTerminalRequest requestValues) {
        if (!userManager.hasOnlineUser()) {
            getUseCaseCallback().onError(-20, "用户没有登录");
            return;
        }

        UserInfo user = userManager.getOnlineUser();
        if (!user.hasRole(RoleRegistry.ROLE_ACCOUNT_ADMIN.rid)) {
            String text = String.format("当前用户没有权限使用此功能，如需使用请先切换用户的账号\n此功能需要[ %s ] 角色", RoleRegistry.ROLE_ACCOUNT_ADMIN.name);
            getUseCaseCallback().onError(-21, text);
            return;
        }

        String merchantId = user.merchantId;
        // An empty store id in the request falls back to the user's store, e.g. "" with user store
        // "S1" gives "S1", while "S2" is kept as "S2".
        String storeId = requestValues.storeId.isEmpty() ? user.storeId:requestValues.storeId;

        TerminalInfo terminal = toTerminalInfo(requestValues.deviceInfo);
        terminal.storeId = storeId;
        // 5: 绑定, 6: 解绑
        if (requestValues.action == 5) {
            bindTerminal(terminal, user);
        } else if (requestValues.action == 6){
            unbindTerminal(terminal, user);
        }
    }

    private void bindTerminal(TerminalInfo terminal, UserInfo user) {
        // The merchant id always comes from the logged-in user, never from the request, so a user
        // can only bind terminals for their own merchant.
        Result result = api.request(TerminalManageRequest.TerminalManageParams
                .bindTerminal(user.merchantId, terminal));
        ErrorInfo error = result.error;
        // ERR_TERM_BINDED (already bound) is handled like no error: the device list is refreshed
        // and success is reported.
        if (error.hasError() && error.code != TerminalManageRequest.ERR_TERM_BINDED) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            userManager.refreshDeviceList(user);
            getUseCaseCallback().onSuccess(new BindTerminalResult());
        }
    }

    private void unbindTerminal(TerminalInfo terminal, UserInfo user) {
        Result result = api.request(TerminalManageRequest.TerminalManageParams
                .unbindTerminal(user.merchantId, terminal));
        ErrorInfo error = result.error;
        // ERR_TERM_UNBINDED is handled like no error for unbind, as ERR_TERM_BINDED is for bind.
        if (error.hasError() && error.code != TerminalManageRequest.ERR_TERM_UNBINDED) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            userManager.refreshDeviceList(user);
            getUseCaseCallback().onSuccess(new BindTerminalResult());
        }
    }

    /**
     * Only the model, turned into a type code, and kpddm are carried over from the discovered
     * device; onExecute fills in storeId afterwards.
     */
    private TerminalInfo toTerminalInfo(DeviceInfo device) {
        TerminalInfo ret = new TerminalInfo();
        ret.deviceType = toDeviceType(device.model);
        ret.kpddm = device.kpddm;
        return ret;
    }

    /**
     * Maps the device model name to the terminal type code sent to the server, e.g. "CT300" gives
     * 5. The match is exact, so any other model, including "ct100" in lower case, gives -1.
     */
    private int toDeviceType(String deviceModel) {
        switch (deviceModel) {
            case "CT100":
                return 1;
            case "CT200":
                return 2;
            case "CT300":
                return 5;
            default:
                return -1;
        }
    }

    /**
     * Built only through bindDevice and unbindDevice, which fix action to 5 or 6, the two codes
     * that onExecute dispatches on.
     */
    public static class BindTerminalRequest implements RequestValues {

        public final int action;
        public final DeviceInfo deviceInfo;
        /**
         * An empty string here selects the online user's store.
         */
        public final String storeId;

        private BindTerminalRequest(int action, DeviceInfo deviceInfo, String storeId) {
            this.action = action;
            this.storeId = storeId;
            this.deviceInfo = deviceInfo;
        }

        public static BindTerminalRequest bindDevice(DeviceInfo deviceInfo, String storeId) {
            return new BindTerminalRequest(5, deviceInfo, storeId);
        }

        public static BindTerminalRequest unbindDevice(DeviceInfo deviceInfo, String storeId) {
            return new BindTerminalRequest(6, deviceInfo, storeId);
        }
    }

    /**
     * Carries no data; reaching onSuccess is the whole result.
     */
    public class BindTerminalResult implements ResponseValue {
        public BindTerminalResult() {
        }
    }
}
