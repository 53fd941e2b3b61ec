/*
 * Page for adding or changing the user's referral code. On inflate it reads the "isEditPage"
 * argument; in edit mode it pre-fills the current code and relabels the submit button. Submitting
 * validates the input, shows a waiting dialog and calls the view model, whose requestStatus and
 * toast LiveData this page observes to close the dialog, report the outcome and finish the
 * activity with a result.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.edit;

import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.binding.RecommendCodeEditBinding;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.util.CachePreferences;

public class RecommendCodeEditPage extends ViewPage {

    private RecommendCodeEditViewModel viewModel;
    private RecommendCodeEditBinding binding;
    private WaitingDialogController waitingDialog;
    /**
     * False means add mode; it is set only from arguments during inflate and later picks the
     * success message.
     */
    private boolean editMode = false;


    @Override
    protected ViewModelHub createViewModelHub() {
        return getViewModelProvider();
    }

    protected RecommendCodeEditViewModelProvider getViewModelProvider() {
        return new RecommendCodeEditViewModelProvider();
    }

    @Override
    protected void onInflateView(View rootView) {
        super.onInflateView(rootView);
        binding = DataBindingUtil.bind(rootView);
        viewModel = ((RecommendCodeEditViewModelProvider) getViewModelHub()).getViewModel();
        initToolbar(rootView, R.id.toolbar, true);
        setStatusBarStyle(R.color.white,true);
        waitingDialog = new WaitingDialogController(getActivity());
        if (getArguments() != null) {
            // Missing arguments or a missing key both leave add mode.
            editMode = getArguments().getBoolean("isEditPage", false);
        }
        if(editMode){
            binding.setReferralCode(viewModel.getReferralCode());
            // The button text is replaced only in edit mode; add mode keeps the label from the
            // layout.
            binding.post.setText("修改");
        }
        binding.post.setOnClickListener(view -> onSubmitClick(view));
        // Observers are tied to this page's lifecycle, so updates stop once the page is destroyed.
        viewModel.requestStatus.observe(this,
                requestStatus -> onRequestStatusChanged(requestStatus));
        viewModel.toast.observe(this, toast -> showToastMessage(toast));
    }

    private void onSubmitClick(View view) {
        hideKeyboard();
        String recommendCode = binding.editRecomCode.recommendCodeEdit.getText().toString();
        // Invalid input shows its own toast and returns before the waiting dialog opens, so no
        // dialog is left without a request to close it.
        if (!validateInput(recommendCode)) return;
        waitingDialog.showWaitingDialog("正在提交...", 1);
        // The UUID comes from cached preferences under a fixed key and goes into the modify
        // request unchanged.
        String uuid = CachePreferences.getInstance(getContext().getApplicationContext()).getString("SPF_KEY_APP_UUID");
        viewModel.modify(recommendCode,uuid);
    }

    private void onRequestStatusChanged(Integer requestStatus) {
        // A null status, such as the LiveData's initial state, is ignored.
        if (requestStatus == null) return;
        // The view model posts 1 on success and -1 on error, so any value other than 1 only closes
        // the dialog; the error text arrives separately through the toast LiveData.
        boolean isSuccess = requestStatus == 1;
        if (isSuccess) {
            showLongToast(editMode? "修改成功":"添加成功");
            waitingDialog.hideWaitingDialogImmediately();
            // Result code 1000 tells the calling activity that the code was saved.
            getActivity().setResult(1000);
            getActivity().finish();
        } else {
            waitingDialog.hideWaitingDialogImmediately();
        }
    }

    private void showToastMessage(String toast) {
        if (TextUtils.isEmpty(toast)) return;
        showLongToast(toast);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog if the page is destroyed while a request is still pending.
        if (waitingDialog != null) {
            waitingDialog.hideWaitingDialogImmediately();
        }
    }

    /**
     * Rejects empty input first, then anything MobileValidator.matcherMobile does not accept, each
     * with its own toast.
     */
    private boolean validateInput(String recommendCode) {
        if(TextUtils.isEmpty(recommendCode)){
            showToast("请输入推荐码");
            return false;
        }
        if(!MobileValidator.matcherMobile(recommendCode)){
            showToast("请输入正确的推荐码");
            return false;
        }
        return true;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new RecommendCodeEditRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_recommend_code_edit;
    }
}
