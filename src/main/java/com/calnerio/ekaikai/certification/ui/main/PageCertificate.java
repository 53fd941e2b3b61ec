/*
 * Shows the certification page: company, person and personal-qualification rows whose text, colour
 * and icon follow the view model's LiveData, plus a quote progress bar. onInflateView binds the
 * layout, fetches the view model through CertificateViewModelProvider, and registers click
 * handlers and observers. Each onResume clears the status and toast values and queries again.
 * certificateState drives a waiting dialog: QUERY_INFO shows it and posts a delayed message that
 * PageHandler uses to hide it, QUERY_FINISH hides it at once, and 10 marks the qualification row
 * as not certified.
 */
package com.calnerio.ekaikai.certification.ui.main;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCertificateBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.certification.model.PersonalQua;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class PageCertificate extends ViewPage{
    private CertificateViewModel viewModel;
    private PageCertificateBinding binding;
    private WaitingDialogController waitingDialog;
    private PageHandler handler;
    /**
     * Message code shared by updateRequestState and the static PageHandler, which can only read
     * static members of the page.
     */
    private static int hideDialogWhat = 1;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected CertificateViewModelProvider createViewModelProvider() {
        return new CertificateViewModelProvider();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        waitingDialog = new WaitingDialogController(getActivity());

        initToolbar(view,R.id.toolbar,true);

        // Must run before the observers below, which all read from this view model.
        viewModel = ((CertificateViewModelProvider)getViewModelHub()).getCertificateViewModel();

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.colorPrimary));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Shows the online user's stored quote right away; the quote LiveData observer updates it
        // later.
        updateQuoteProgress();
        binding.llCompany.setOnClickListener(v -> onCompanyClick(v));
        binding.llPerson.setOnClickListener(v -> onPersonClick(v));
        binding.llPersonQua.setOnClickListener(v -> onPersonQuaClick(v));

        //event binding
        viewModel.isCompanyCertificated.observe(this, val -> updateCompanyStatus(val));
        viewModel.isPersonCertificated.observe(this, val -> updatePersonStatus(val));
        viewModel.certificateState.observe(this, val -> updateRequestState(val));
        viewModel.toastMsg.observe(this, (msg) -> showToastIfNotEmpty(msg));
        viewModel.personalQua.observe(this,val -> updatePersonalQua(val));
        viewModel.getQuote().observe(this,val -> updateQuote(val));
        handler = new PageHandler(this);
    }


    private void onCompanyClick(View view) {
        viewModel.toCompanyPage();
    }

    private void onPersonClick(View view) {
        viewModel.toPersonPage();
    }

    private void onPersonQuaClick(View view) {
        // Passes null, so the qualification page receives a null "personalQua".
        viewModel.toPersonalQuaPage(null);
    }


    private void updateCompanyStatus(Boolean value) {
        // Null arrives from resetStatus on every resume and is skipped until the query sets a real
        // value.
        if (value == null) {
            return;
        }
        updateCompanyStatusView(value,binding.tvCompanyStatus);
    }


    private void updatePersonStatus(Boolean value) {
        if (value == null) {
            return;
        }
        updatePersonStatusView(value,binding.tvPersonStatus);
    }

    private void updateRequestState(Integer value) {
        switch (value) {
            case CertificateViewModel.QUERY_INFO:
                waitingDialog.showWaitingDialogWithDelay("正在查询...",1);
                Message message = Message.obtain();
                message.what = hideDialogWhat;
                // A fallback that hides the dialog after 5000 ms if no result arrives;
                // QUERY_FINISH does not cancel it, so the message is still delivered.
                handler.sendMessageDelayed(message,5*1000);
                break;

            case CertificateViewModel.QUERY_FINISH:
                waitingDialog.hideWaitingDialogImmediately();
                break;

            // personal qualification query failed
            case 10:
                // Same look as a null qualification in updatePersonalQua.
                binding.tvPersonQuaStatus.setText("去认证");
                binding.tvPersonQuaStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.text_color));
                binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua_no);
                break;
        }
    }

    private void showToastIfNotEmpty(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    private void updatePersonalQua(PersonalQua qua) {
        if (qua != null) {
            binding.tvPersonQuaStatus.setText("已认证");
            binding.tvPersonQuaStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimary));
            binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua);
        }else {
            binding.tvPersonQuaStatus.setText("去认证");
            binding.tvPersonQuaStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.text_color));
            binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua_no);
        }
    }

    private void updateQuote(String value) {
        if (value == null) {
            return;
        }
        // The quote string is parsed as a double and truncated, e.g. "45.6" shows 45; a value of 0
        // skips onQuoteUpdated.
        int progress = Double.valueOf(value).intValue();
        binding.progress.show(progress);
        if (progress != 0) {
            onQuoteUpdated();
        }
    }

    private void updateQuoteProgress() {
        binding.progress.show(viewModel.getQuoteValue());
    }

    private void onQuoteUpdated() {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.page_certificate;
    }


    private void updatePersonStatusView(boolean isCertificated, TextView personStatus) {
        if (isCertificated) {
            personStatus.setText("已认证");
            personStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimary));
            binding.imgPerson.setImageResource(R.drawable.certi_person);
        }else {
            personStatus.setText("去认证");
            personStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.text_color));
            binding.imgPerson.setImageResource(R.drawable.certi_person_no);
        }
    }

    /**
     * Company rows use "filled in" labels and company icons, while person rows use "certified"
     * labels and person icons.
     */
    private void updateCompanyStatusView(boolean isCertificated, TextView companyStatus) {
        if (isCertificated) {
            companyStatus.setText("已填写");
            companyStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.colorPrimary));
            binding.imgCompany.setImageResource(R.drawable.ic_certificate_company);
        }else {
            companyStatus.setText("未填写");
            companyStatus.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.text_color));
            binding.imgCompany.setImageResource(R.drawable.ic_certificate_company_no);
        }
    }



    @Override
    protected PageRouter createPageRouter() {
        return new CertificateNavigator();
    }

    @Override
    protected boolean handleBackPressed() {
        // Finishes the activity before deferring to the base class for the return value.
        Objects.requireNonNull(getActivity()).finish();
        return super.handleBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this page reloads the certificate status and the
        // quote.
        refreshStatus();
        viewModel.updateQuote();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog when the page stops; a delayed hide message may still be delivered
        // later.
        if (waitingDialog != null) {
            waitingDialog.hideWaitingDialogImmediately();
        }
    }

    private void refreshStatus() {
        viewModel.resetStatus();
        viewModel.resetToast();
        viewModel.queryStatus();
    }


    /**
     * Static, and holds the page only through a WeakReference, so a queued delayed message does
     * not keep the page alive. It is created with the default constructor, so it uses the Looper
     * of the thread that runs onInflateView.
     */
    private static class PageHandler extends Handler {
        private WeakReference<PageCertificate> pageRef;

        PageHandler(PageCertificate page) {
            if (pageRef == null) {
                pageRef = new WeakReference<>(page);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pageRef == null) {
                return;
            }
            PageCertificate page = pageRef.get();
            // The page has been garbage-collected, so the message is dropped.
            if (page == null) {
                return;
            }
            if (msg.what == hideDialogWhat) {
                page.waitingDialog.hideWaitingDialogImmediately();
            }
        }


    }
}
