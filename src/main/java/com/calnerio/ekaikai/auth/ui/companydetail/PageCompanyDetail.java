/*
 * Shows one company certification record and lets the user delete it or open the add page with it.
 * onInflateView binds the layout and gets the activity-scoped view model. It copies the record
 * from the page arguments into info and clears toastMsg, and only then registers the observers.
 * The first values those observers receive are therefore the record and an empty message.
 * Confirming the delete dialog shows a waiting dialog and starts the cancel request;
 * onCancelResult hides it and finishes the activity on success. The modify menu item routes
 * through the view model to CompanyDetailRouter.
 */
package com.calnerio.ekaikai.auth.ui.companydetail;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCompanyDetailBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;

public class PageCompanyDetail extends ViewPage {
    public static final String COMPANY_INFO = "company_info";

    private CompanyDetailViewModel viewModel;
    private WaitingDialogController waitingDialog;
    private PageCompanyDetailBinding binding;

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return newProvider();
    }

    protected
    CompanyDetailProvider newProvider() {
        return new CompanyDetailProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_company_detail;
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // The controller is created here, before any delete can be confirmed, so the dialog
        // listener can use the field directly.
        waitingDialog = getWaitingDialog();

        binding = DataBindingUtil.bind(rootView);

        initToolbar(rootView, R.id.toolbar, true);

        viewModel = ((CompanyDetailProvider) getViewModelHub()).getCompanyDetailViewModel();
        // Must follow the view model lookup, since it writes straight into info.
        loadArguments();
        // Clears any message kept in the activity-scoped view model so the observer below does not
        // replay an old toast.
        viewModel.resetToast();
        binding.btnCancel.setOnClickListener(v -> showDeleteDialog(v));
        viewModel.info.observe(this, companyAuthResponse -> showCompanyInfo(companyAuthResponse));
        viewModel.isCancelSuccessful.observe(this, isSuccess -> onCancelResult(isSuccess));
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                // Empty text, as set by resetToast, shows nothing.
                if (msg.isEmpty()) {
                    return;
                }
                showToast(msg);
            }
        });
    }


    private void showDeleteDialog(View view) {
        new SimpleDialog(getContext(), false, false)
                .setTitle("删除企业信息")
                .setContent("确定要删除企业信息吗？")
                .setButtonLeft("取消")
                .setButtonRight("确认")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        // The waiting dialog stays up until onCancelResult hides it, which happens
                        // on both success and failure.
                        waitingDialog.showWaitingDialogWithDelay("正在删除...");
                        viewModel.cancelCertificateCompany();
                    }
                }).show();
    }

    private void showCompanyInfo(CompanyAuthResponse info) {
        if (info == null) {
            return;
        }

        // Status "1" hides the whole status bar. "-1" and "0" show it with their text and the
        // delete button. Any other value shows it with fixed text and leaves the button as the
        // layout set it.
        if (info.getStatus().equals("1")) {
            binding.statusBar.setVisibility(View.GONE);
        } else {
            binding.statusBar.setVisibility(View.VISIBLE);
            switch (info.getStatus()) {
                case "-1":
                    binding.tvStatus.setText("未通过,请核对修改后重新提交");
                    binding.btnCancel.setVisibility(View.VISIBLE);
                    break;
                case "0":
                    binding.tvStatus.setText("审核中");
                    // Only this case changes the icon; the other statuses keep the layout's image.
                    binding.iconStatus.setImageResource(R.drawable.ic_checking);
                    binding.btnCancel.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.tvStatus.setText("未知状态");
                    break;
            }
        }
        // The field texts are filled for every status, including "1".
        binding.tvName.setText(info.getCompanyName());
        binding.tvAddr.setText(info.getCompanyAddress());
        binding.tvLegalPersonName.setText(info.getLegalPerson());
        binding.tvLegalPersonPhone.setText(info.getLegalPersonTelephone());
        binding.tvIdNum.setText(info.getLegalPersonIdCard());
        binding.tvTaxNum.setText(info.getTaxNum());
        binding.tvReferralCode.setText(info.getReferralCode());
    }

    private void onCancelResult(Boolean isSuccess) {
        if (waitingDialog != null) {
            waitingDialog.hideWaitingDialogImmediately();
        }
        // Finishes the whole hosting activity, not just this page; on failure the page stays open
        // and the error text arrives through toastMsg.
        if (isSuccess) {
            getActivity().finish();
        }
    }

    private void loadArguments() {
        // With no arguments or no record under "companyInfo", nothing is set and info keeps
        // whatever the activity-scoped view model already held.
        Bundle bundle = getArguments();
        if(bundle!=null){
            CompanyAuthResponse response= (CompanyAuthResponse) bundle.getSerializable("companyInfo");
            if(response!=null){
                viewModel.info.setValue(response);
            }
        }
    }

    private WaitingDialogController getWaitingDialog() {
        // Returns the existing controller when one is set, so repeated calls share a single
        // dialog.
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialogController(getActivity());
        }
        return waitingDialog;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_modify, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.modify) {
            viewModel.showAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected PageRouter createPageRouter() {
        // The view model casts its router to CompanyDetailRouter, so this must return that type.
        return new CompanyDetailRouter();
    }
}
