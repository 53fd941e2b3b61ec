/*
 * Shows the signed-in user's details in a RecyclerView list and lets the user log out after
 * confirming in a dialog. On start it calls its presenter's start, which for UserInfoPresenter
 * loads the online user and pushes it back through showUserInfo into the adapter. Tapping a list
 * entry opens the page that entry names. Logout closes the hosting activity whether it succeeds or
 * fails.
 */
package com.bralevex.tcbox.flashdrawer.staff.login.ui;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.app.databinding.UserInfoBinding;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.adapter.ItemListenerContract;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.adapter.UserInfoAdapter;
import com.bralevex.tcbox.flashdrawer.staff.login.ui.model.PageEntry;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.ui.base.ViewPage;

public class UserInfoPage extends ViewPage implements ItemListenerContract.ItemClickListener, LogoutContract.View2 {

    private LogoutContract.Presenter mPresenter;

    private UserInfoAdapter adapter;

    public static UserInfoPage newInstance() {
        return new UserInfoPage();
    }

    @Override
    protected void initView(ViewDataBinding binding) {
        // The binding arrives untyped and is cast to UserInfoBinding, so the layout from
        // getPageLayoutId must produce that binding class.
        setupRecyclerView((UserInfoBinding) binding);
    }

    @Override
    protected int getPageLayoutId() {
        return com.bralevex.tcbox.flashdrawer.res.R.layout.page_user_info;
    }

    protected void setupRecyclerView(UserInfoBinding binding) {
        // Binds LogoutActions as the layout's presenter variable, so its logout click reaches the
        // confirmation dialog.
        binding.setPresenter(new LogoutActions());

        RecyclerView recyclerView = binding.recyclerView;
        adapter = new UserInfoAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(adapter.getItemDecorationManager());
        // The page itself receives item clicks and forwards them to onItemClick.
        adapter.setItemClickListener(this);
        // set toolbar
        setToolbar(binding.getRoot(), R.id.toolbar, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mPresenter must be set through setPresenter before onStart, or this call throws a
        // NullPointerException.
        mPresenter.start();
    }

    @Override
    public void setPresenter(LogoutContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Relies on setupRecyclerView having run, since the adapter is created there.
        adapter.updateView(userInfo);
    }

    @Override
    public void showLogouting() {
        // 延时300毫秒显示
        setWaitingDialogDelayShow(300);
        showWaitingDialog("正在退出登录，请稍等...");
    }

    @Override
    public void showLogoutSuccess() {
        hideWaitingDialog();
        finishPage();
    }

    @Override
    public void showLogoutFailed(ErrorInfo errorInfo) {
        hideWaitingDialog();
        // A failed logout closes the page as well, and the error info is not shown.
        finishPage();
    }

    private void finishPage() {
        finishActivity();
    }

    public class LogoutActions {
        public void doLogout() {
            new SimpleDialog(getContext(), false, false)
                    .setTitle("退出登录")
                    .setContent("确定退出登录？")
                    .setContentGravity(Gravity.CENTER)
                    .setButtonLeft("取消")
                    .setButtonRight("确定")
                    .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonLeft(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onButtonRight(MaterialDialog dialog) {
                            // Progress is shown before logout starts and the dialog is dismissed
                            // afterwards; the cancel button only dismisses.
                            showLogouting();
                            mPresenter.doLogout();
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    @Override
    public void onItemClick(View view, PageEntry item, int position) {
        // Opens the entry's klass with its tag, so each PageEntry carries its own target.
        showPage(item.klass, item.tag, null, null);
    }
}
