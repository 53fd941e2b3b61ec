/*
 * Contract for an account client: on top of RequestClient it keeps the current user, sends
 * requests signed for a given user, and handles login, which returns user info, and logout, which
 * returns an error info.
 */
package com.bralevex.tcbox.account;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

//用于登录
public interface AccountApi extends RequestClient {
    void setUserInfo(UserInfo user);
    UserInfo getUserInfo();

    <Q extends TaxRequest.RequestArgs, R> Result<R> request(@NonNull Q request, UserInfo user);

    Result<UserInfo> login(String user, String pwd, String cerHash);
    ErrorInfo logout(UserInfo user);
}
