/*
 * Settings page with an About entry and a logout entry. onViewInflated obtains SettingsViewModel
 * and registers the fragment as the click listener for both entries; onClick dispatches by view
 * id. Logout is offered only when viewModel.isLogin() is true. Confirming the dialog calls logout,
 * toLogin and clearAccount in that order.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import android.content.Intent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.ConfirmDialog;
import com.calnerio.ekaikai.launcher.mine.settings.about.AboutActivity;

/**
 * 个人设置首页
 */
public class SettingsFragment extends BasePageFragment implements View.OnClickListener {
    private SettingsViewModel viewModel;

    /**
     * Created on the first logout request and reused after that; each showing re-applies the
     * title, the texts and a fresh button listener.
     */
    private ConfirmDialog logoutDialog = null;

    @Override
    protected PageRouter createPageRouter() {
        return createSettingsPresenter();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelHolder();
    }

    @Override
    protected void onViewInflated(View views) {
        // The cast relies on createViewModelHub returning the SettingsViewModelHolder built by
        // createViewModelHolder.
        viewModel = ((SettingsViewModelHolder)getViewModelHub()).getViewModel();


        setupToolbar(views, R.id.toolbar, true);

        views.findViewById(R.id.about).setOnClickListener(this);
        views.findViewById(R.id.exit).setOnClickListener(this);
    }

    @Override
    protected int getDirector() {
        return R.layout.page_settings;
    }

    protected SettingsViewModelHolder createViewModelHolder() {
        return new SettingsViewModelHolder();
    }

    protected SettingsPresenter createSettingsPresenter() {
        return new SettingsPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about:{
                startActivity(new Intent(getActivity(), AboutActivity.class));
            }break;
            case R.id.exit:{
                // When no one is logged in, a short toast is shown and the early break skips the
                // dialog.
                if(!viewModel.isLogin()){
                    showShortToast("您还没有登录");
                    break;
                }
                showLogoutDialog();
            }break;
        }
    }

    /**
     * 显示确定注销的提示框
     */
    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new ConfirmDialog(getContext(), false, false);
        }

        logoutDialog
                .setTitle("退出登录")
                .setContent("确定要退出登录吗？")
                .setButtonLeft("取消")
                .setButtonRight("确认")
                .setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        // Cancel only dismisses the dialog and leaves the login state unchanged.
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        // The dialog is dismissed before the view model calls run. The calls then
                        // run in order: logout, then toLogin, then clearAccount.
                        dialog.dismiss();
                        viewModel.logout();
                        viewModel.toLogin();
                        viewModel.clearAccount();
                    }
                }).show();

    }
}
