/*
 * Settings screen with an about entry and a logout entry. Clicks go to a single listener: about
 * starts AboutActivity, and exit checks login state and then asks for confirmation in a dialog.
 * Confirming sends the server logout, navigates to login, clears the local account and signs off
 * the analytics profile, in that order.
 */
package com.calnerio.ekaikai.launcher.mine.settings;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.launcher.mine.settings.about.AboutActivity;
import com.umeng.analytics.MobclickAgent;

public class SettingsPage extends ViewPage implements View.OnClickListener {

    private SettingsViewModel viewModel;
    /**
     * Created lazily on first use and reused for later logout prompts.
     */
    private SimpleDialog logoutDialog = null;

    @Override
    protected PageRouter createPageRouter() {
        return createRouter();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return getViewModelProvider();
    }

    @Override
    protected void onInflateView(View rootView) {
        // The cast holds because createViewModelHub returns a SettingsViewModelProvider; overrides
        // of getViewModelProvider must keep that type.
        SettingsViewModelProvider viewModelProvider = (SettingsViewModelProvider) getViewModelHub();
        viewModel = viewModelProvider.getViewModel();
        setupStatusBar(rootView);
        rootView.findViewById(R.id.about).setOnClickListener(this);
        rootView.findViewById(R.id.exit).setOnClickListener(this);
    }

    private void setupStatusBar(View view) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Skipped when the page has no activity or window, but the toolbar is still set up
            // below.
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android 6.0以上状态栏使用深色图标
                // This call sets the system UI visibility to the light status bar flag alone,
                // replacing any other flags set earlier.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        initToolbar(view, R.id.toolbar, true);
    }

    protected SettingsViewModelProvider getViewModelProvider() {
        return new SettingsViewModelProvider();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about:
                startActivity(new Intent(getActivity(),AboutActivity.class));
                break;
            case R.id.exit:
                // When logged out, a toast is shown and no dialog opens.
                if(!viewModel.isLogin()){
                    showToast("您还没有登录");
                    return;
                }
                showLogoutDialog();
                break;
        }
    }


    private void showLogoutDialog() {
        if (logoutDialog == null) {
            logoutDialog = new SimpleDialog(getContext(), false, false);
        }
        // Texts and listener are set again on every show, so a reused dialog always has current
        // callbacks.
        logoutDialog.setTitle("退出登录")
                .setContent("确定要退出登录吗？")
                .setButtonLeft("取消")
                .setButtonRight("确认")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        // logout reads the online user's token at call time, so it runs before
                        // clearAccount; the server reply arrives later through the view model
                        // callback.
                        viewModel.logout();
                        dialog.dismiss();
                        viewModel.toLogin();
                        // Local account data is cleared right after navigation, without waiting
                        // for the server reply.
                        viewModel.clearAccount();
                        MobclickAgent.onProfileSignOff();
                    }
                })
                .show();
    }
    /**
     * Overridable factory for the router, used by createPageRouter.
     */
    protected SettingsRouter createRouter() {
        return new SettingsRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_settings;
    }
}
