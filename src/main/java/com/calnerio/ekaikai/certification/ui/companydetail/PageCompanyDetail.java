/*
 * Shows one company authorisation record passed in through the page arguments, with a status
 * banner, and lets the user delete it or open it for modification. onInflateView first loads the
 * record into the view model and clears any old toast, and only then attaches observers, so the
 * first values they receive are the current ones. Deleting goes through a confirm dialog, then a
 * delayed waiting dialog, then the view model's request; the result hides the dialog and, on
 * success, finishes the host activity. The modify menu item opens the add page with the shown
 * record.
 */
package com.calnerio.ekaikai.certification.ui.companydetail;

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

    private PageCompanyDetailBinding binding;

    private CompanyDetailViewModel viewModel;

    private WaitingDialogController waitingDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.page_company_detail;
    }

    @Override
    protected CompanyDetailModelProvider createModelProvider() {
        return new CompanyDetailModelProvider();
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);
        // Creates the waiting dialog controller once, on first use.
        waitingDialog = getWaitingDialog();
        binding = DataBindingUtil.bind(rootView);
        initToolbar(rootView, R.id.toolbar, true);
        viewModel = ((CompanyDetailModelProvider) getModelProvider()).getCompanyDetailViewModel();
        // Runs before the observers are attached; once the page is started, the info observer
        // still receives the record that was already set.
        loadArguments();

        viewModel.resetToast();

        binding.btnCancel.setOnClickListener(v -> showDeleteDialog(v));
        viewModel.info.observe(this, this::showCompanyInfo);
        viewModel.isCancelSuccessful.observe(this, this::onCancelResult);
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // An empty string marks a toast that was cleared, so nothing is shown.
                if (s.isEmpty()) {
                    return;
                }
                showToast(s);
            }
        });
    }

    private void showDeleteDialog(View v) {
        SimpleDialog cancelCompanyDialog = new SimpleDialog(getContext(), false, false);
        cancelCompanyDialog.setTitle("删除企业信息")
                .setContent("确定要删除企业信息吗？")
                .setButtonLeft("取消").setButtonRight("确认").setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {

            @Override
            public void onButtonLeft(MaterialDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onButtonRight(MaterialDialog dialog) {
                dialog.dismiss();
                // The waiting dialog stays up until onCancelResult hides it, on success and on
                // error alike.
                waitingDialog.showWaitingDialogWithDelay("正在删除...");
                viewModel.cancelCertificateCompany();
            }
        }).show();
    }

    private void showCompanyInfo(CompanyAuthResponse info) {
        if (info == null) {
            return;
        }
        // Status "1" hides the banner. Any other value shows it, and getStatus() must not be null
        // here.
        if (info.getStatus().equals("1")) {
            binding.statusBar.setVisibility(View.GONE);
        } else {
            binding.statusBar.setVisibility(View.VISIBLE);
            String s = info.getStatus();
            int c = -1;
            // Maps the status string to an index: 48 is "0".hashCode() and 1444 is "-1".hashCode()
            // (45*31+49). The equals checks guard against other strings with the same hash.
            switch (s.hashCode()) {
                case 48:
                    if (s.equals("0")) {
                        c = 0;
                    }
                    break;
                case 1444:
                    if (s.equals("-1")) {
                        c = 1;
                    }
                    break;
            }
            // "0" shows the checking text and icon, "-1" shows the rejection text, and both show
            // the delete button; any other value shows "未知状态" (unknown status) and leaves the
            // button as it was.
            switch (c) {
                case 0:
                    binding.tvStatus.setText("审核中");
                    binding.iconStatus.setImageResource(R.drawable.ic_checking);
                    binding.btnCancel.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    binding.tvStatus.setText("未通过,请核对修改后重新提交");
                    binding.btnCancel.setVisibility(View.VISIBLE);
                    break;
                default:
                    binding.tvStatus.setText("未知状态");
                    break;
            }
        }
        // The detail fields are filled in for every status.
        binding.tvName.setText(info.getCompanyName());
        binding.tvAddr.setText(info.getCompanyAddress());
        binding.tvLegalPersonName.setText(info.getLegalPerson());
        binding.tvLegalPersonPhone.setText(info.getLegalPersonTelephone());
        binding.tvIdNum.setText(info.getLegalPersonIdCard());
        binding.tvTaxNum.setText(info.getTaxNum());
        binding.tvReferralCode.setText(info.getReferralCode());
    }

    private void onCancelResult(Boolean isCancel) {
        // The controller is created in onInflateView, so this check only matters if a result
        // arrives before that has run.
        if (waitingDialog != null) {
            waitingDialog.hideWaitingDialogImmediately();
        }
        // Unboxed without a null check, which works because the view model only ever posts true or
        // false.
        if (isCancel) {
            getActivity().finish();
        }
    }

    private void loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // This key matches the "companyInfo" key that both navigators put in the bundle; with
            // no arguments, or no record under the key, info is left unset.
            CompanyAuthResponse info = (CompanyAuthResponse) args.getSerializable("companyInfo");
            if (info != null) {
                viewModel.info.setValue(info);
            }
        }
    }

    private WaitingDialogController getWaitingDialog() {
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
        // Opens the add page with the shown record and pageModel 1, through
        // CompanyDetailNavigator.
        if (item.getItemId() == R.id.modify){
            viewModel.showAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyDetailNavigator();
    }
}
