/*
 * Hosts the staff pages in one activity. While no user is online the login page comes first, with
 * its change-password, forgotten-password, agreement and web pages beside it. Otherwise the
 * store's staff list comes first, with the staff detail and user info pages. onInitData fills two
 * objects that presenters share: userInfoHolder goes to the login and change-password presenters,
 * and staffModel goes to the list and detail presenters. Each page is registered under its class
 * with the page director, and onCreate then shows the first one.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.ui;

import android.content.Context;
import android.os.Bundle;

import com.bralevex.tcbox.account.model.Role;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.StaffLoginPage;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.LoginPresenter;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.UserInfoPage;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.UserInfoPresenter;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.WebPage;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffManageModel;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.UserInfoHolder;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.AgreementPage;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPage;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ChangePasswordPresenter;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ForgetPasswordPage;
import com.bralevex.tcbox.flashdrawer.staff.password.ui.ForgetPasswordPresenter;
import com.bralevex.tcbox.ui.base.IPageDirector;
import com.bralevex.tcbox.ui.base.ViewFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff pages of the module: the staff login (with its password and agreement pages) while
 * nobody is logged in, else the store's staff list with the staff detail and the user page.
 */
public class StaffManageActivity extends ViewFragmentActivity {

    /**
     * The presenters built in onCreateFragments are handed these same instances, so each pair of
     * pages works on one holder or one model.
     */
    private final UserInfoHolder userInfoHolder = new UserInfoHolder();
    private final StaffManageModel staffModel = new StaffManageModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getScene().showFirstPage();
    }

    @Override
    protected void onInitData(Context context, Bundle savedInstanceState) {
        // With nobody online, the holder keeps no user and the model gets no store id; only the
        // role list and the dirty flag below are set in that case.
        UserInfo user = AppController.getInstance().getUserManager().getOnlineUser();
        if (user != null) {
            userInfoHolder.setUserInfo(user);
            staffModel.setStoreId(user.storeId);
        }
        // Each configured Role becomes a RoleInfo of its rid and name, in the order of
        // FlashConfig.supportRoleList; an empty config yields an empty list.
        List<StaffInfo.RoleInfo> roles = new ArrayList<>();
        for (Role role : FlashConfig.supportRoleList) {
            roles.add(new StaffInfo.RoleInfo(role.rid, role.name));
        }
        staffModel.setSupportRoleList(roles);
        // The list loads when its page first starts.
        staffModel.setStaffInfoDirty(true);
    }

    @Override
    protected void onCreateFragments(Context context, Bundle savedInstanceState, IPageDirector.Writer writer) {
        UseCaseHub hub = AppController.getInstance().getUseCaseHub();

        StaffLoginPage loginPage = StaffLoginPage.newInstance();
        // Presenters are built only for their effect and are not kept here. The forgotten-password
        // presenter, for one, passes itself to its page through setPresenter, so the page holds
        // the reference. The agreement and web pages get no presenter.
        new LoginPresenter(hub, userInfoHolder, loginPage);
        ChangePasswordPage changePasswordPage = new ChangePasswordPage();
        new ChangePasswordPresenter(hub, userInfoHolder, changePasswordPage);
        ForgetPasswordPage forgetPasswordPage = new ForgetPasswordPage();
        new ForgetPasswordPresenter(hub, forgetPasswordPage);
        UserInfoPage userInfoPage = UserInfoPage.newInstance();
        new UserInfoPresenter(hub, userInfoPage);
        StaffListPage staffListPage = new StaffListPage();
        new StaffListPresenter(hub, staffModel, staffListPage).setIsFinishActivity(true);
        StaffDetailPage staffDetailPage = new StaffDetailPage();
        new StaffDetailPresenter(hub, staffModel, staffDetailPage);

        writer.addPage(StaffLoginPage.class, loginPage);
        writer.addPage(ChangePasswordPage.class, changePasswordPage);
        writer.addPage(ForgetPasswordPage.class, forgetPasswordPage);
        writer.addPage(AgreementPage.class, new AgreementPage());
        writer.addPage(WebPage.class, WebPage.newInstance());
        writer.addPage(UserInfoPage.class, userInfoPage);
        writer.addPage(StaffListPage.class, staffListPage);
        writer.addPage(StaffDetailPage.class, staffDetailPage);
        // The online user is checked again at this point: with one, the staff list is first,
        // otherwise the login page.
        writer.setFirstPage(AppController.getInstance().getUserManager().hasOnlineUser() ? staffListPage : loginPage);
    }
}
