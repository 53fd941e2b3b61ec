/*
 * Shows the details of one company authentication record and lets the user delete it. The record
 * comes from the fragment arguments and is written to viewModel.info. The info observer then fills
 * the status bar and text fields. The delete button asks for confirmation, shows a waiting dialog
 * and calls cancelCertificateCompany. The isCancelSuccessful result hides the dialog and, on true,
 * finishes the activity. The modify menu item calls showAddPage.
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
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.ConfirmDialog;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;

public class CompanyDetailFragment extends BasePageFragment {

    public static final String COMPANY_INFO = "company_info";

    private PageCompanyDetailBinding binding;
    private CompanyDetailViewModel viewModel;
    /**
     * Made once by getWaitingDialog and reused for every delete attempt.
     */
    private WaitingDialog waitingDialog;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createModelHolder();
    }

    protected CompanyDetailModels createModelHolder() {
        return new CompanyDetailModels();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyDetailNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_company_detail;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Created before the listeners below, which show and hide it.
        waitingDialog = getWaitingDialog();
        binding = (PageCompanyDetailBinding) DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        viewModel = ((CompanyDetailModels) getViewModelHub()).getCompanyDetailViewModel();
        // viewModel must be set first, since loadArguments writes into viewModel.info.
        loadArguments();
        // Runs before the toastMsg observer is attached below; that observer skips empty messages.
        viewModel.resetToast();

        binding.btnCancel.setOnClickListener(v -> {
            new ConfirmDialog(getContext(), false, false)
                    .setTitle("删除企业信息")
                    .setContent("确定要删除企业信息吗？")
                    .setButtonLeft("取消")
                    .setButtonRight("确认")
                    .setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                        @Override
                        public void onButtonLeft(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onButtonRight(MaterialDialog dialog) {
                            dialog.dismiss();
                            // The waiting dialog stays up until isCancelSuccessful delivers a
                            // result, whether true or false.
                            waitingDialog.showWaitingDialogWithDelay("正在删除...");
                            viewModel.cancelCertificateCompany();
                        }
                    })
                    .show();
        });

        viewModel.info.observe(this, companyAuthResponse -> {
            // A null record is ignored and the fields keep their earlier text.
            if (null == companyAuthResponse) return;

            // Only "1" hides the status bar. For "-1", the rejection text and the delete button
            // are shown. For "0", the checking text and icon are shown along with the delete
            // button. For any other value, for example "2", the bar shows an unknown-status text
            // and the button's visibility is left unchanged.
            if (companyAuthResponse.getStatus().equals("1")) {
                //认证通过
                binding.statusBar.setVisibility(View.GONE);
            } else {
                binding.statusBar.setVisibility(View.VISIBLE);
                //0-审核中 -1-error 1-success
                switch (companyAuthResponse.getStatus()) {
                    case "-1":
                        binding.tvStatus.setText("未通过,请核对修改后重新提交");
                        binding.btnCancel.setVisibility(View.VISIBLE);
                        break;
                    case "0":
                        binding.tvStatus.setText("审核中");
                        binding.iconStatus.setImageResource(R.drawable.ic_checking);
                        binding.btnCancel.setVisibility(View.VISIBLE);
                        break;
                    default:
                        binding.tvStatus.setText("未知状态");
                        break;
                }
            }
            // The text fields are filled for every non-null record, whatever its status.
            binding.tvName.setText(companyAuthResponse.getCompanyName());
            binding.tvAddr.setText(companyAuthResponse.getCompanyAddress());
            binding.tvLegalPersonName.setText(companyAuthResponse.getLegalPerson());
            binding.tvLegalPersonPhone.setText(companyAuthResponse.getLegalPersonTelephone());
            binding.tvIdNum.setText(companyAuthResponse.getLegalPersonIdCard());
            binding.tvTaxNum.setText(companyAuthResponse.getTaxNum());
            binding.tvReferralCode.setText(companyAuthResponse.getReferralCode());
        });
        viewModel.isCancelSuccessful.observe(this, isCancelSuccessful -> {
            if (null != waitingDialog) {
                waitingDialog.hideWaitingDialogImmediately();
            }
            // On false the page stays open and only the waiting dialog closes.
            if (isCancelSuccessful) {
                getActivity().finish();
            }
        });
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if (!message.isEmpty())
                    showShortToast(message);
            }
        });
    }

    private void loadArguments() {
        Bundle args = getArguments();
        // Without arguments, info is not set, and the screen shows whatever viewModel.info already
        // holds.
        if (null == args) return;

        CompanyAuthResponse info = (CompanyAuthResponse) args.getSerializable("companyInfo");
        if (info != null) {
            // LiveData keeps this value, so the info observer attached afterwards in
            // onViewInflated receives it once the fragment is active.
            viewModel.info.setValue(info);
        }
    }

    private WaitingDialog getWaitingDialog() {
        if (waitingDialog == null) {
            waitingDialog = new WaitingDialog(getActivity());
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
            // The modify item opens the add page through the view model and consumes the click;
            // other items go to the superclass.
            viewModel.showAddPage();
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
