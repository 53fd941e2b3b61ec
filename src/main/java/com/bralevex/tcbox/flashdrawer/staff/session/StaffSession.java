package com.bralevex.tcbox.flashdrawer.staff.session;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.account.model.UserInfo;

/**
 * 员工会话
 * <ol>
 *     <li>用户登录/登出</li>
 *     <li>当前登录用户</li>
 * </ol>
 */
public interface StaffSession {
    /**
     * 登录
     * @param account   账号
     * @param pwd       密码
     * @param credential 附加信息
     * @return  用户对象
     */
    Result<UserInfo> login(String account, String pwd, Object credential);

    /**
     * 用户注销
     * @param userInfo 要注销的用户
     * @return  ErrorInfo.OK 表示正常，否则是错误码和错误消息
     */
    ErrorInfo logout(UserInfo userInfo);

    /**
     * 设置线上用户
     * @param userInfo  线上用户
     * @return  ErrorInfo.OK 表示正常，否则是错误码和错误消息
     */
    ErrorInfo setOnlineUser(UserInfo userInfo);

    /**
     * 更新用户信息（角色、设备等）
     * @param userInfo  用户对象
     * @return  ErrorInfo.OK 表示正常，否则是错误码和错误消息
     */
    ErrorInfo refreshUser(UserInfo userInfo);

    /**
     * 更新设备信息
     * @param userInfo  用户对象
     * @return  ErrorInfo.OK 表示正常，否则是错误码和错误消息
     */
    ErrorInfo refreshDeviceList(UserInfo userInfo);

    /**
     * 获取当前上线用户
     * @return  如果未登录，返回null
     */
    UserInfo getOnlineUser();

    /**
     * Should agree with getOnlineUser(): true exactly when that would return a non-null user.
     */
    boolean hasOnlineUser();

    /**
     * The implementation in this package keeps only weak references, so the caller must keep its
     * own reference for the listener to stay registered.
     */
    void registerOnlineListener(OnlineListener listener);
    void unregisterOnlineListener(OnlineListener listener);

    /**
     * Called when the session user goes online or offline. StaffSessionImpl delivers these on the
     * main thread.
     */
    interface OnlineListener {
        /**
         * 新用户上线
         */
        void onUserOnline(UserInfo userInfo);

        /**
         * 有用户下线
         */
        void onUserOffline(UserInfo userInfo);

        /** 空实现的监听对象 */
        OnlineListener EMPTY = new OnlineListener() {
            @Override
            public void onUserOnline(UserInfo userInfo) {
            }

            @Override
            public void onUserOffline(UserInfo userInfo) {
            }
        };
    }
}
