/*
 * Runs a credit check for one order and hands the result on once overlay permission is in place.
 * On inflation it reads the "orderInfo" serializable extra from the activity intent, shows it, and
 * stores it in the activity-scoped PageCreditViewModel. Tapping the action button shows a waiting
 * dialog and calls checkCredit. The view model's status LiveData hides the dialog, and its res
 * LiveData triggers the permission check. On Android M and above without overlay permission, a
 * dialog offers to open the system setting. The return from that setting arrives in
 * onActivityResult under request code 10.
 */
package com.calnerio.ekaikai.finance.loan.ui.schedule.credit;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PageCreditBinding;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

public class PageCredit extends ViewPage {


    private PageCreditBinding binding;
    private PageCreditViewModel viewModel;
    private WaitingDialogController loadingDialog;
    /**
     * Created on first need and reused, so repeated results do not stack new dialogs.
     */
    private SimpleDialog overlayDialog = null;

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createComponent();
    }

    protected PageCreditModelProvider createComponent() {
        return new PageCreditModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_credit;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // The status bar is made white. Dark status bar icons are requested only where the light
        // status bar flag exists, which is API M and above.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        // 沉浸式状态栏字体色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The binding and the viewModel must exist before bindActionButton and bindObservers use
        // them.
        binding = (PageCreditBinding) DataBindingUtil.bind(view);

        initToolbar(view, R.id.toolbar, true);

        viewModel = ((PageCreditModelProvider) getViewModelHub()).getViewModel();
        // The waiting dialog is shown by startCreditCheck and hidden by any status value, so it
        // must exist before the observers fire.
        loadingDialog = new WaitingDialogController(getActivity());

        Intent intent = getActivity().getIntent();
        OrderQueryUseCase.OrderInfo orderInfo = (OrderQueryUseCase.OrderInfo) intent.getSerializableExtra("orderInfo");

        // Keeps the order in the shared view model so other pages of the activity can read it.
        viewModel.orderInfo.setValue(orderInfo);

        binding.setOrderInfo(orderInfo);
        binding.action.setText("立即查询征信");
        // A missing extra leaves orderInfo null, so the button keeps its label but has no click
        // listener.
        bindActionButton(orderInfo);
        bindObservers();
    }

    private void bindObservers() {
        // The observers are tied to this page's lifecycle and stop once it is destroyed.
        viewModel.toast.observe(this, this::onToast);
        viewModel.res.observe(this, this::showCreditResult);
        viewModel.status.observe(this, this::hideLoading);
    }

    private void onToast(String info) {
        // Null or empty messages show no toast.
        if (TextUtils.isEmpty(info)){
            return;
        }
        showToast(info);
    }

    private void showCreditResult(CheckCreditUseCase.CreditInfo creditInfo) {
        // Only a non-null result leads to the permission check.
        if (creditInfo != null){
            checkOverlayPermission(creditInfo);
        }
    }

    private void hideLoading(Integer status) {
        // The status value is ignored, so both success (1) and error (-1) close the dialog.
        loadingDialog.hideWaitingDialogImmediately();
    }

    private void bindActionButton(OrderQueryUseCase.OrderInfo order) {
        if (order == null) {
            return;
        }
        binding.action.setOnClickListener(v -> startCreditCheck(order, v));
    }

    private void startCreditCheck(OrderQueryUseCase.OrderInfo order, View v) {
        // The -1 argument is passed unchanged to WaitingDialogController. The dialog stays up
        // until the view model posts a status.
        loadingDialog.showWaitingDialog("加载中...", -1);
        viewModel.checkCredit(order.id);
    }

    private void checkOverlayPermission(CheckCreditUseCase.CreditInfo info) {
        // Below API M the overlay permission is not checked, and the result goes straight to
        // proceedCredit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                showOverlayPermissionDialog();
            } else {
                proceedCredit(info);
            }
        } else {
            proceedCredit(info);
        }
    }

    private void showOverlayPermissionDialog() {
        if (overlayDialog == null) {
            // The two false flags are passed unchanged to the SimpleDialog constructor. The title,
            // content, buttons and listener are set again on every call.
            overlayDialog = new SimpleDialog(getContext(), false, false);
        }
        overlayDialog.setTitle("开启权限")
                .setContent("需要您前往设置开启 [在其它应用之上显示内容/显示悬浮窗] 权限！")
                .setButtonLeft("取消")
                .setButtonRight("前往")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        try {
                            // Opens the overlay setting screen for this app's own package. Any
                            // failure to start it is printed and the page stays as it is.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getActivity().getPackageName()));
                            // The request code 10 must match the check in onActivityResult.
                            startActivityForResult(intent, 10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();

    }

    private void proceedCredit(CheckCreditUseCase.CreditInfo info) {
        // Passes the order id, ID-card name, ID-card number and mobile from the credit result, in
        // that order.
        submitCredit(info.orderId, info.idCardName, info.idCardNum, info.mobile);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Acts on request code 10 alone, whatever the resultCode or data. On API N and above it
        // calls onOverlayPermissionGranted. Below N it reuses the last result held in
        // viewModel.res, if there is one.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                onOverlayPermissionGranted();
            } else {
                CheckCreditUseCase.CreditInfo info = viewModel.res.getValue();
                if (info != null) {
                    proceedCredit(info);
                }
            }
        }
    }

    private void onOverlayPermissionGranted() {
    }

    private void submitCredit(String orderId, String idCardName, String idCardNum, String mobile) {
    }
}
