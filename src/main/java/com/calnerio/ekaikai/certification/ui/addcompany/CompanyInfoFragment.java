/*
 * Screen where the user enters a company name and tax number and submits them for certification,
 * with name suggestions from an enterprise query. Typing in the name field posts messages to
 * CompanyInfoHandler, which debounces them and starts a query through EnterPriseInfoViewModel. The
 * query listener fills the name field's suggestion adapter, and picking a suggestion fills both
 * fields. The isQuerying flag on the query model is shared by the handler, the listener and
 * onDestroy, and blocks new queries while one runs or until a 5000 ms reset. Commit validates both
 * fields and hands a request to CompanyInfoViewModel, whose LiveData drives the success page and
 * toasts.
 */
package com.calnerio.ekaikai.certification.ui.addcompany;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCompanyInfoBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CompanyCertificateUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CompanyInfoFragment extends BasePageFragment {

    /**
     * Message codes and their delays in milliseconds: a query fires 300 ms after it is scheduled,
     * and isQuerying is forced back to false 5000 ms after a query starts.
     */
    public static int HANDLER_DELAYED_MASSAGE = 1;
    public static int HANDLER_DELAYED_TIME = 300;
    public static int HANDLER_RESET_QUERY_STATUS_MASSAGE = 2;
    public static int HANDLER_RESET_QUERY_STATUS_TIME = 5000;

    /**
     * Each text change is first posted with this 30 ms delay, and only then does the handler
     * decide whether to schedule a query.
     */
    public static int HANDLER_DELAYED_CLICK_MASSAGE = 3;
    public static int HANDLER_DELAYED_CLICK_TIME = 30;

    private PageCompanyInfoBinding binding;
    private CompanyInfoViewModel companyInfoViewModel;
    private EnterPriseInfoViewModel companyQueryModel;

    private CompanyInfoHandler handler;
    /**
     * Suggestion names backing the adapter; cleared and refilled on each non-empty query result.
     */
    private List<String> companyNames = new ArrayList<>();

    @Override
    protected ViewModelHub createViewModelHub() {
        return newComponent();
    }

    protected CompanyInfoComponent newComponent() {
        return new CompanyInfoComponent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_company_info;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);

        // Both view models come from the hub made by createViewModelHub, which is always a
        // CompanyInfoComponent, so these casts hold.
        companyInfoViewModel = ((CompanyInfoComponent) getViewModelHub()).getCompanyInfoViewModel();
        companyQueryModel = ((CompanyInfoComponent) getViewModelHub()).getCompanyQueryModel();

        // Arguments are read before setupListeners adds the text watcher, so pre-filling the name
        // does not start a query.
        readArguments();
        setupListeners();
        companyInfoViewModel.resetToast();

        // Submission stops with a toast when either field is empty; otherwise the current field
        // texts are sent for certification.
        binding.btnCommit.setOnClickListener((v) -> {
            if(!validateInput())
                return;
            companyInfoViewModel.certificateCompanyInfo(buildRequest());
        });

        // The flag is set back to false after navigating, so a repeated delivery of true does not
        // open the success page twice.
        companyInfoViewModel.isCertificate.observe(this, isCertificate-> {
            if (isCertificate != null && isCertificate) {
                companyInfoViewModel.toSuccessPage();
                companyInfoViewModel.isCertificate.setValue(false);
            }
        });

        // Null and empty messages are skipped, so only real text is shown.
        companyInfoViewModel.toastMsg.observe(this, (String msg) -> {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            showShortToast(msg);
        });

        // Losing focus hides the query progress indicator.
        binding.edtName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    binding.progress.setVisibility(View.GONE);
                }
            }
        });

        handler = new CompanyInfoHandler(this);
    }

    /**
     * Does nothing when the fragment has no context; otherwise hides the soft keyboard using the
     * fragment view's window token.
     */
    private void hideKeyboard() {
        if (getContext() == null) {
            return;
        }
        InputMethodManager service = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (service != null) {
            if (service.isActive() && getView() != null) {
                service.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * The name is checked before the tax number, so only the first missing field is reported.
     */
    private boolean validateInput() {
        if (TextUtils.isEmpty(binding.edtName.getText().toString())) {
            showLongToast("请填写公司名称");
            return false;
        }
        if (TextUtils.isEmpty(binding.edtTaxNum.getText().toString())) {
            showLongToast("请填写公司税号");
            return false;
        }
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because companyInfoViewModel is only assigned in onViewInflated.
        if (companyInfoViewModel != null) {
            companyInfoViewModel.reSetParams();
        }
    }

    /**
     * Holds the fragment weakly, so delayed messages still in the queue do not keep a destroyed
     * fragment alive; handling stops early once the fragment is gone.
     */
    private static class CompanyInfoHandler extends Handler {
        private WeakReference<CompanyInfoFragment> fragmentRef;
        public CompanyInfoHandler(CompanyInfoFragment fragment) {
            if (fragmentRef == null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) {
                return;
            }
            CompanyInfoFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // Query message: marks a query as running, starts it with the text and shows progress.
            // It then drops other pending query messages and schedules the reset.
            if (msg.what == HANDLER_DELAYED_MASSAGE) {
                String searchText = (String) msg.obj;
                fragment.companyQueryModel.isQuerying = true;
                fragment.companyQueryModel.queryEnterPriseInfo(searchText);
                fragment.binding.progress.setVisibility(View.VISIBLE);
                fragment.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
                Message resetMsg = Message.obtain();//消息对象
                resetMsg.what = HANDLER_RESET_QUERY_STATUS_MASSAGE;     //消息标识
                fragment.handler.sendMessageDelayed(resetMsg, HANDLER_RESET_QUERY_STATUS_TIME);
            } else if (msg.what == HANDLER_RESET_QUERY_STATUS_MASSAGE) {
                if (fragment.companyQueryModel.isQuerying) {
                    fragment.companyQueryModel.isQuerying = false;
                }
                fragment.handler.removeMessages(HANDLER_RESET_QUERY_STATUS_MASSAGE);
            } else if (msg.what == HANDLER_DELAYED_CLICK_MASSAGE) {
                String editText = (String) msg.obj;
                if (editText.length() > 2) {
                    // Comparing with mCurrentSelectName stops the setText in fillCompanyInfo from
                    // querying the name that was just picked.
                    if (!(fragment.companyQueryModel.isQuerying) && !fragment.companyQueryModel.mCurrentSelectName.equals(editText)) {
                        Message queryMsg = Message.obtain();//消息对象
                        queryMsg.what = HANDLER_DELAYED_MASSAGE;     //消息标识
                        queryMsg.obj = editText;
                        fragment.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
                        fragment.handler.sendMessageDelayed(queryMsg, HANDLER_DELAYED_TIME);
                    }
                }
                // Drops any other text messages still queued.
                fragment.handler.removeMessages(HANDLER_DELAYED_CLICK_MASSAGE);
            }
        }
    }

    private void setupListeners() {
        binding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Message msg = Message.obtain();//消息对象
                msg.what = HANDLER_DELAYED_CLICK_MASSAGE;     //消息标识
                msg.obj = editable.toString();
                handler.sendMessageDelayed(msg, HANDLER_DELAYED_CLICK_TIME);
            }
        });

        // Query results arrive here; both callbacks clear isQuerying so the next edit can query
        // again.
        companyQueryModel.setOnNetWorkListener(new EnterPriseInfoViewModel.EnterPriseQueryListener() {
            @Override
            public void OnSuccess(List<EnterPriseInfo.CompanyInfo> companyInfos) {
                companyQueryModel.isQuerying = false;
                // A detached fragment has no context for the toast or adapter, so the result is
                // dropped after the flag is cleared.
                if (getContext() == null) {
                    return;
                }
                binding.progress.setVisibility(View.INVISIBLE);
                // A null list and an empty list both show the not-found toast.
                if (companyInfos == null) {
                    showLongToast("未查询到相关企业");
                } else if (companyInfos.size() > 0){
                    // The listener captures this result's list. pos indexes the adapter's filtered
                    // names, so the picked name is looked up in this result's list.
                    binding.edtName.setOnItemClickListener((p, v, pos, id) -> {
                        hideKeyboard();
                        binding.progress.setVisibility(View.GONE);
                        if (companyInfos.size() > 0) {
                            String pickedName = (String) p.getItemAtPosition(pos);
                            for (EnterPriseInfo.CompanyInfo info : companyInfos) {
                                if (TextUtils.equals(pickedName, info.ENTNAME)) {
                                    fillCompanyInfo(info);
                                    break;
                                }
                            }
                        }
                    });
                    if (companyInfos != null && companyInfos.size() > 0) {
                        companyNames.clear();

                        for (EnterPriseInfo.CompanyInfo companyInfo: companyInfos) {
                            companyNames.add(companyInfo.ENTNAME);
                        }

                        // A new adapter over companyNames is set for each result.
                        binding.edtName.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, companyNames));

                        String editText = binding.edtName.getText().toString();
                        // The dropdown opens only while the field has focus, is non-empty and
                        // differs from the last picked name, so filling the field from a pick does
                        // not reopen it.
                        if (binding.edtName.hasFocus() && !editText.isEmpty() && !companyQueryModel.mCurrentSelectName.equals(editText)) {
                            binding.edtName.showDropDown();
                        }
                    }
                } else {
                    showLongToast("未查询到相关企业");
                }
            }

            @Override
            public void onError(ReturnError errorBundle) {
                companyQueryModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                showLongToast("查询出错");
            }
        });
    }

    /**
     * Records the picked name before setting the text. The message from the text watcher then
     * finds the text equal to mCurrentSelectName and skips the query.
     */
    private void fillCompanyInfo(EnterPriseInfo.CompanyInfo info) {
        companyQueryModel.mCurrentSelectName = info.ENTNAME;
        binding.edtName.setText(info.ENTNAME);
        binding.edtTaxNum.setText(info.CREDITCODE);
    }

    /**
     * The request carries the fields' text unchanged, after validateInput has checked that neither
     * is empty.
     */
    private CompanyCertificateUseCase.CompanyCertificateInfo buildRequest() {
        CompanyCertificateUseCase.CompanyCertificateInfo info = new CompanyCertificateUseCase.CompanyCertificateInfo();
        info.company_name = binding.edtName.getText().toString();
        info.tax_num = binding.edtTaxNum.getText().toString();
        return info;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Expects a CompanyAuthResponse under the key companyInfo; when present, it is stored
            // in the view model and pre-fills both fields.
            CompanyAuthResponse info = (CompanyAuthResponse) args.getSerializable("companyInfo");
            if (info != null) {
                companyInfoViewModel.info.setValue(info);
                binding.edtName.setText(info.getCompanyName());
                binding.edtTaxNum.setText(info.getTaxNum());
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending message of all three kinds, so no delayed query
            // runs after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        if (companyQueryModel != null) {
            // Clears the running flag and detaches the listener, so a late query result does not
            // reach this fragment's binding.
            companyQueryModel.isQuerying = false;
            companyQueryModel.setOnNetWorkListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, paired with reSetParams in onStart.
        companyInfoViewModel.initLiveData();
    }

    @Override
    protected PageRouter createPageRouter() {
        // Navigation for this page, including the success page, goes through CompanyInfoPresenter.
        return new CompanyInfoPresenter();
    }
}
