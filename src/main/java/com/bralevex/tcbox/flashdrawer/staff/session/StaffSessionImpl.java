/*
 * Keeps the signed-in staff user in the account client, saves it through the settings manager and
 * reloads it when constructed. setOnlineUser calls refreshUser, which reloads roles, may fill in a
 * store id and ends in refreshDeviceList. Only after all of that succeeds is the user set, saved
 * and online listeners told. logout sends the offline event and clears the saved user only when
 * the given user matches the client's current one.
 */
package com.bralevex.tcbox.flashdrawer.staff.session;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.account.model.AppEntry;
import com.bralevex.tcbox.account.model.StoreInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.RoleRegistry;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;
import com.bralevex.tcbox.remote.request.RoleRequests;
import com.bralevex.tcbox.remote.request.StoreRequests;
import com.bralevex.tcbox.remote.request.TerminalManageRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理器。
 * <ol>
 *     <li>维护登录的用户，如果本地有储存，开启时会自动加载</li>
 * </ol>
 */
public class StaffSessionImpl implements StaffSession {
    private final AccountApi taxClient;
    private final SettingsManager userSettings;

    /**
     * Weak references, so a listener nobody else keeps alive drops out silently; registering one
     * listener twice adds two entries, and it is then called once per entry.
     */
    private List<WeakReference<OnlineListener>> listeners = new ArrayList<>();
    private Handler handler;

    public StaffSessionImpl(@NonNull AccountApi taxClient, @NonNull SettingsManager userSettings) {
        // 这里务必保证taxClient不会为null
        this.taxClient = Preconditions.checkNotNull(taxClient);
        this.userSettings = Preconditions.checkNotNull(userSettings);
        // Bound to the main looper, so every listener callback runs on the main thread after the
        // triggering call has returned.
        this.handler = new Handler(Looper.getMainLooper());
        loadSavedUser();
    }

    private void loadSavedUser() {
        UserInfo savedInfo = userSettings.getObject(new UserInfo());
        if (savedInfo != null) {
            // Even a blank saved user is handed to the client; getOnlineUser and hasOnlineUser
            // still report no one unless hasLogined is true.
            taxClient.setUserInfo(savedInfo);
        }
    }

    private void saveUser(UserInfo userInfo) {
        // A null user is saved as an empty UserInfo, so the settings hold a blank object instead
        // of the previous user.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        userSettings.putObjectJson(userInfo);
    }

    @Override
    public ErrorInfo setOnlineUser(UserInfo userInfo) {
        if (userInfo == null) {
            // Clearing sends no event; logout sends the offline event itself before calling here.
            taxClient.setUserInfo(null);
            saveUser(null);
            return ErrorInfo.OK;
        } else {
            // Refresh runs first; if it fails, nothing is set, saved or notified.
            ErrorInfo error = refreshUser(userInfo);
            if (error.hasError()) {
                return error;
            }
            taxClient.setUserInfo(userInfo);
            saveUser(userInfo);
            notifyUserOnline(userInfo);
            return ErrorInfo.OK;
        }
    }

    private void notifyUserOnline(final UserInfo userInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference ref : listeners) {
                    OnlineListener listener = (OnlineListener) ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onUserOnline(userInfo);
                }
            }
        });
    }

    private void notifyUserOffline(final UserInfo userInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (WeakReference ref : listeners) {
                    OnlineListener listener = (OnlineListener) ref.get();
                    if (listener == null) {
                        continue;
                    }
                    listener.onUserOffline(userInfo);
                }
            }
        });
    }

    @Override
    public UserInfo getOnlineUser() {
        UserInfo onlineUser = taxClient.getUserInfo();
        if (onlineUser == null) {
            return null;
        }
        return onlineUser.hasLogined() ? onlineUser : null;
    }

    @Override
    public boolean hasOnlineUser() {
        UserInfo onlineUser = taxClient.getUserInfo();
        return onlineUser != null && onlineUser.hasLogined();
    }

    @Override
    public void registerOnlineListener(OnlineListener listener) {
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public void unregisterOnlineListener(OnlineListener listener) {
        List<WeakReference<OnlineListener>> deletings = new ArrayList<>();
        for (WeakReference<OnlineListener> ref : listeners) {
            // Matches by identity and also collects cleared references. Removal happens in a
            // second loop, so the list is not changed while it is being iterated.
            if (listener == ref.get() || ref.get() == null) {
                deletings.add(ref);
            }
        }
        for (WeakReference<OnlineListener> ref : deletings) {
            listeners.remove(ref);
        }
    }

    @Override
    public Result<UserInfo> login(String account, String pwd, Object credential) {
        String randomKey;
        // Only a String credential is accepted, and it is used as the random key. Anything else,
        // including null, returns -1 without calling the client.
        if (credential instanceof String) {
            randomKey = (String) credential;
        } else {
            return new Result<>(new ErrorInfo(-1, "无效的参数"));
        }
        return taxClient.login(account, pwd, randomKey);
    }

    @Override
    public ErrorInfo logout(@NonNull UserInfo userInfo) {
        if (userInfo == null) {
            return new ErrorInfo(-1, "用户信息为空");
        }
        // Checked before the client logout, so the comparison uses the user held on entry. The
        // offline event and clearing still happen when logout reports an error, and that error is
        // returned.
        boolean isLoginedUser = userInfo.hasSameAccount(taxClient.getUserInfo());
        ErrorInfo errorInfo = taxClient.logout(userInfo);
        if (isLoginedUser) {
            notifyUserOffline(userInfo);
            setOnlineUser(null);
        }
        return errorInfo;
    }

    @Override
    public ErrorInfo refreshUser(@NonNull UserInfo userInfo) {
        if (userInfo == null) {
            return new ErrorInfo(-1, "用户对象为 null");
        }
        // Roles are rebuilt from scratch, and the loop stops at the first listed app that returns
        // at least one role. For example, if A fails with another code and B returns two roles, C
        // is never queried.
        userInfo.clearRoles();
        for (AppEntry appEntry : userInfo.appList) {
            if (!FlashConfig.accountAppList.contains(appEntry.code)) {
                continue;
            }
            RoleRequests.RoleQuery roleQuery = new RoleRequests.RoleQuery(appEntry.code, userInfo.token);
            Result result = taxClient.request(roleQuery, userInfo);
            if (!result.error.isOK()) {
                // 错误码 1000403 直接返回，其他错误跳过该应用
                if (result.error.code == 1000403) {
                    return result.error;
                } else {
                    continue;
                }
            }
            userInfo.putRoles(result.valueList);
            if (result.valueList.size() > 0) {
                break;
            }
        }

        // Needs the roles loaded above. An account admin without a store id gets the merchant's
        // first store; an OK but empty list leaves storeId empty without error.
        if (userInfo.storeId.isEmpty() && hasAccountAdminRole(userInfo)) {
            StoreRequests.StoreQuery req = StoreRequests.StoreQuery.queryStores(userInfo.merchantId, "");
            Result result = taxClient.request(req, userInfo);
            if (result.error.isOK() && result.valueList.size() > 0) {
                userInfo.storeId = ((StoreInfo) result.valueList.get(0)).storeId;
            } else if (result.error.hasError()) {
                return result.error;
            }
        }

        // Runs last because its query choice depends on the roles and store id set above.
        return refreshDeviceList(userInfo);
    }

    @Override
    public ErrorInfo refreshDeviceList(UserInfo userInfo) {
        // 如果用户存在门店ID并且他并非账管，则只能按门店来查询
        // 其他情况按 merchantId 来查询
        Result result;
        // Example: storeId "S1" with no admin role queries by store; an empty storeId, or the
        // admin role, queries by merchant.
        if (userInfo.storeId.isEmpty() || hasAccountAdminRole(userInfo)) {
            result = taxClient.request(TerminalManageRequest.TerminalManageParams.queryByMerchantId(userInfo.merchantId), userInfo);
        } else {
            result = taxClient.request(TerminalManageRequest.TerminalManageParams.queryByStoreId(userInfo.merchantId, userInfo.storeId), userInfo);
        }

        // 刷新设备列表始终先清空旧设备
        userInfo.clearTerminals();
        if (result.error.isOK()) {
            userInfo.putTerminals(result.valueList);
        } else if (result.error.code == 1001216) {
            // 错误码 1001216 不作为错误返回
            result = new Result<>(new ArrayList());
        }

        // For code 1001216 this is the error of the replacement list Result, not the server's, and
        // the device list stays empty.
        return result.error;
    }

    /**
     * Reads roles already on the user, so it is only meaningful after refreshUser has loaded them.
     */
    private boolean hasAccountAdminRole(UserInfo userInfo) {
        return userInfo.hasRole(RoleRegistry.ROLE_ACCOUNT_ADMIN.rid);
    }
}
