/*
 * Pairs the login screen's presenter calls with the view callbacks they lead to: doLogin and
 * doLogout run asynchronously, and the view reports progress, success or failure for each through
 * its show methods.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public final class LoginContract {

    interface Presenter extends BasePresenter{

        void doLogin(String userName, String userPwd);

        void doLogout();

        void setChangePassword();
    }

    public interface View2 extends BaseView<Presenter>{

        void showLogining();

        void showLoginSuccess(UserInfo userInfo);

        void showLoginFailed(ErrorInfo errorInfo);

        void showLogouting();

        void showLogoutSuccess();

        void showLogoutFailed(ErrorInfo errorInfo);
    }

}
