/*
 * Shows the certification status of a company, a person and a personal qualification, plus a score
 * gauge, and sends taps on each row to the view model for navigation. onViewInflated binds the
 * views, takes the view model from the provider hub and observes its LiveData fields, and each
 * observer restyles one row or drives the waiting dialog. Each onResume clears and re-queries the
 * status and refreshes the score. A query start shows the waiting dialog and posts a message that
 * hides it five seconds later, and onStop also hides it.
 */
package com.calnerio.ekaikai.certification.ui.main;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCertificateBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

import java.lang.ref.WeakReference;

public class CertificatePage extends BasePageFragment {

    private CertificateViewModel viewModel;
    private PageCertificateBinding binding;
    private WaitingDialog waitingDialog;
    private DismissDialogHandler handler;
    /**
     * Message code used both when posting the delayed dismiss and when matching it in the handler,
     * so both sides read the same field.
     */
    private static int dismissWhat = 1;

    @Override
    protected ViewModelHub createViewModelHub() {
        // Delegates to createProvider, so a subclass can supply another provider, and its declared
        // type is what lets the cast in onViewInflated hold.
        return createProvider();
    }

    protected CertificateViewModelProvider createProvider() {
        return new CertificateViewModelProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // All later view access goes through this binding, so it must be set before the listeners
        // and observers below.
        binding = DataBindingUtil.bind(view);
        waitingDialog = new WaitingDialog(getActivity());
        setupToolbar(view, R.id.toolbar, true);
        viewModel = ((CertificateViewModelProvider) getViewModelHub()).getCertificateViewModel();
        // Needs both binding and viewModel, so it must run after both are assigned.
        initQuoteView();
        binding.llCompany.setOnClickListener(v -> viewModel.toCompanyPage());

        binding.llPerson.setOnClickListener(v -> viewModel.toPersonPage());

        binding.llPersonQua.setOnClickListener(v -> viewModel.toPersonalQuaPage(null));

        viewModel.isCompanyCertificated.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean certificated) {
                // A null value is skipped, so the row keeps whatever status it last showed.
                if (certificated == null) {
                    return;
                }
                setCompanyStatus(certificated, binding.tvCompanyStatus);
            }
        });

        viewModel.isPersonCertificated.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean certificated) {
                if (certificated == null) {
                    return;
                }
                setPersonStatus(certificated, binding.tvPersonStatus);
            }
        });

        viewModel.certificateState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                switch (state) {
                    case CertificateViewModel.QUERY_INFO:
                        // Besides showing the dialog, posts a dismiss message through the handler
                        // created at the end of this method, so the dialog is hidden after 5000 ms
                        // even if QUERY_FINISH never arrives.
                        waitingDialog.showWaitingDialogWithDelay("正在查询...", 1);
                        Message message = Message.obtain();
                        message.what = dismissWhat;
                        handler.sendMessageDelayed(message, 5000);
                        break;
                    case CertificateViewModel.QUERY_FINISH:
                        waitingDialog.hideWaitingDialogImmediately();
                        break;
                    // Gives the qualification row the same not-certified text, color and icon as
                    // the null branch of the personalQua observer.
                    case 10:
                        binding.tvPersonQuaStatus.setText("去认证");
                        binding.tvPersonQuaStatus.setTextColor(getContext().getResources().getColor(R.color.text_color));
                        binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua_no);
                }
            }
        });

        viewModel.toastMsg.observe(this, msg -> {
            // Null or empty messages produce no toast.
            if (!TextUtils.isEmpty(msg)) {
                showShortToast(msg);
            }
        });

        viewModel.personalQua.observe(this, personalQua -> {
            // Any non-null qualification object counts as certified, and null counts as not
            // certified.
            if (personalQua != null) {
                binding.tvPersonQuaStatus.setText("已认证");
                binding.tvPersonQuaStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
                binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua);
            } else {
                binding.tvPersonQuaStatus.setText("去认证");
                binding.tvPersonQuaStatus.setTextColor(getContext().getResources().getColor(R.color.text_color));
                binding.imgPersonQua.setImageResource(R.drawable.ic_personal_qua_no);
            }
        });

        viewModel.getQuote().observe(this, quote -> {
            if (quote == null) {
                return;
            }
            // The quote is turned into a double and truncated to an int, so a value of 685.7 sets
            // the gauge to 685.
            binding.progress.setSesameValues(Double.valueOf(quote).intValue());

        });
        handler = new DismissDialogHandler(this);
    }

    private void initQuoteView() {
        binding.progress.setGradient(true);//设置是否是渐变色
        // Seeds the gauge with the current value before the quote observer delivers anything.
        binding.progress.setSesameValues(viewModel.getQuoteValue());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_certificate;
    }

    /**
     * Switches the text, the text color and the icon together; the text view comes in as an
     * argument, but the icon is reached through binding.
     */
    private void setPersonStatus(boolean certificated, TextView tvPersonStatus) {
        if (certificated) {
            tvPersonStatus.setText("已认证");
            tvPersonStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            binding.imgPerson.setImageResource(R.drawable.certi_person);
        } else {
            tvPersonStatus.setText("去认证");
            tvPersonStatus.setTextColor(getContext().getResources().getColor(R.color.text_color));
            binding.imgPerson.setImageResource(R.drawable.certi_person_no);
        }
    }

    /**
     * Same pattern as setPersonStatus, but for the company row, using filled and not-filled
     * labels.
     */
    private void setCompanyStatus(boolean certificated, TextView tvCompanyStatus) {
        if (certificated) {
            tvCompanyStatus.setText("已填写");
            tvCompanyStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
            binding.imgCompany.setImageResource(R.drawable.ic_certificate_company);
        } else {
            tvCompanyStatus.setText("未填写");
            tvCompanyStatus.setTextColor(getContext().getResources().getColor(R.color.text_color));
            binding.imgCompany.setImageResource(R.drawable.ic_certificate_company_no);
        }

    }

    @Override
    protected PageRouter createPageRouter() {
        return new CertificateNavigator();
    }

    @Override
    protected boolean handleBackPressed2() {
        // Finishes the host activity, then still runs the base back handling and returns its
        // result.
        getActivity().finish();
        return super.handleBackPressed2();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries each time the page resumes, including on return from the pages the row
        // listeners open.
        refreshStatus();
        viewModel.updateQuote();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the dialog while the page is stopped; a dismiss message already posted can still
        // arrive later and only hides it again.
        if (waitingDialog != null) {
            waitingDialog.hideWaitingDialogImmediately();
        }
    }

    private void refreshStatus() {
        // Both resets run before the query is issued.
        viewModel.resetStatus();
        viewModel.resetToast();
        viewModel.queryStatus();
    }

    // Hides the waiting dialog after a timeout, holding the page only weakly.
    private static class DismissDialogHandler extends Handler {

        /**
         * A weak reference, so a pending delayed message does not keep the page reachable.
         */
        private WeakReference<CertificatePage> pageRef;

        public DismissDialogHandler(CertificatePage page) {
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
            CertificatePage page = pageRef.get();
            // The page has been collected, so there is no dialog left to hide.
            if (page == null) {
                return;
            }
            // Only the dismiss code acts; any other message is ignored.
            if (msg.what == dismissWhat) {
                page.waitingDialog.hideWaitingDialogImmediately();
            }
        }
    }
}
