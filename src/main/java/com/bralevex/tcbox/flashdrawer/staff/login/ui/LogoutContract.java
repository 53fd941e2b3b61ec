/*
 * Contract for the user-info screen: beyond the base start call, the presenter only performs
 * logout, while the view shows user info and logout progress, success or failure.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public final class LogoutContract {

    interface Presenter extends BasePresenter{
        void doLogout();
    }

    public interface View2 extends BaseView<LogoutContract.Presenter>{

        void showUserInfo(UserInfo userInfo);

        void showLogouting();

        void showLogoutSuccess();

        void showLogoutFailed(ErrorInfo errorInfo);

    }
}
