/*
 * Shows the company certification form, linking the name field to a throttled enterprise lookup
 * and the submit button to CompanyInfoViewModel. Each text change reaches QueryHandler as a
 * short-delay message. When the text is longer than two characters, no query is running and it
 * differs from the last picked name, a second delayed message starts the query, marks it as
 * running and schedules a reset of that flag after five seconds. Results fill the field's
 * drop-down, and picking an item copies its name and credit code into the form. A success reported
 * through isCertificate moves the page to the success page.
 */
package com.calnerio.ekaikai.auth.ui.addcompany;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageCompanyInfoBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CertificateCompanyInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 企业实名认证信息补充
 */

public class PageCompanyAdd extends ViewPage {


    /**
     * The *_TIME values are delays for sendMessageDelayed, in milliseconds, and the *_MASSAGE
     * values are the distinct Message.what codes QueryHandler switches on.
     */
    public static int HANDLER_RESET_QUERY_STATUS_TIME = 5000;
    public static int HANDLER_DELAYED_TIME = 300;
    public static int HANDLER_DELAYED_CLICK_TIME = 30;
    public static int HANDLER_DELAYED_CLICK_MASSAGE = 3;
    public static int HANDLER_RESET_QUERY_STATUS_MASSAGE = 2;
    public static int HANDLER_DELAYED_MASSAGE = 1;

    private PageCompanyInfoBinding binding;
    private CompanyInfoViewModel companyInfoViewModel;
    private EnterPriseInfoViewModel queryViewModel;
    /**
     * Kept in the same order as the latest query result list, so an index into it also indexes
     * that result list.
     */
    private List<String> companyNames = new ArrayList<>();

    //handler of query
    private QueryHandler handler;


    @Override
    protected ViewModelHub createViewModelHub() {
        return createPageProvider();
    }

    protected CompanyViewModels createPageProvider() {
        return new CompanyViewModels();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_company_info;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        initToolbar(view, R.id.toolbar, true);
        companyInfoViewModel = ((CompanyViewModels) getViewModelHub()).getCompanyInfoViewModel();
        queryViewModel = ((CompanyViewModels) getViewModelHub()).getCompanyQueryModel();
        //加载输入框默认值
        loadArguments();
        setupCompanyQuery();
        // Clears a leftover message before the toast observer attaches, because LiveData would
        // deliver its last value straight away.
        companyInfoViewModel.resetToast();
        binding.btnCommit.setOnClickListener((v) -> {
            // Only the company name is required here; the tax number may be sent empty.
            if (!isNameValid()) return;
            companyInfoViewModel.certificateCompanyInfo(buildCertificateRequest());
        });
        companyInfoViewModel.isCertificate.observe(PageCompanyAdd.this, value -> {
            if (value != null && value) {
                companyInfoViewModel.toSuccessPage();
                // Reset after navigating so a redelivered true does not navigate a second time.
                companyInfoViewModel.isCertificate.setValue(false);
            }
        });
        companyInfoViewModel.toastMsg.observe(this, (msg) -> {
            if (TextUtils.isEmpty(msg)) return;
            showToast(msg);
        });
        binding.edtName.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                binding.progress.setVisibility(View.GONE);
            }
        });
        // Created after the watcher is attached, so every handler use depends on no text change
        // arriving during onInflateView.
        handler = new QueryHandler(this);

    }

    private boolean isNameValid() {
        if (TextUtils.isEmpty(binding.edtName.getText().toString())) {
            showLongToast("请填写公司名称");
            return false;
        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (companyInfoViewModel != null) {
            // companyInfoViewModel is null until onInflateView has run.
            companyInfoViewModel.reSetParams();
        }
    }

    //监听企业名称输入，查询相关企业
    private void setupCompanyQuery() {
        binding.edtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit posts the full current text; QueryHandler decides after the 30 delay
                // whether it is worth a query.
                Message message = Message.obtain();
                message.what = HANDLER_DELAYED_CLICK_MASSAGE;
                message.obj = s.toString();
                handler.sendMessageDelayed(message, HANDLER_DELAYED_CLICK_TIME);
            }
        });
        queryViewModel.setOnNetWorkListener(new EnterPriseInfoViewModel.EnterPriseQueryListener() {
            @Override
            public void OnSuccess(List<EnterPriseInfo.CompanyInfo> result) {
                // Clearing the running flag lets the next edit start a new query without waiting
                // for the five-second reset.
                queryViewModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                // After the page is detached, only the flag and spinner are updated.
                if (getContext() == null) {
                    return;
                }
                // A null result and an empty result both end in the same "no company found" toast.
                if (result == null) {
                    showLongToast("未查询到相关企业");
                    return;
                }
                if (result.size() > 0) {
                    // The listener captures this result list, in the same order as companyNames, so
                    // the clicked name's index in companyNames also indexes the results.
                    binding.edtName.setOnItemClickListener((parent, view, position, id) -> {
                        hideKeyboard();
                        binding.progress.setVisibility(View.GONE);
                        // Maps the adapter item back through indexOf, so with duplicate names the
                        // first matching company is used.
                        int index = companyNames.indexOf(binding.edtName.getAdapter().getItem(position));
                        if (result.size() > 0 && index >= 0) {
                            EnterPriseInfo.CompanyInfo companyInfo = result.get(index);
                            fillCompanyInfo(companyInfo);
                        }
                    });
                    if (result.size() > 0) {
                        companyNames.clear();
                        for (EnterPriseInfo.CompanyInfo temp : result) {
                            companyNames.add(temp.ENTNAME);
                        }
                        ArrayAdapter<String> queryAdapter = new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, companyNames);
                        binding.edtName.setAdapter(queryAdapter);
                        String currentInputValue = binding.edtName.getText().toString();
                        // The drop-down opens only while the field has focus, holds text and is
                        // not showing the name just picked, so filling in a pick does not reopen
                        // it.
                        if (binding.edtName.hasFocus() && !currentInputValue.isEmpty()
                                && !queryViewModel.mCurrentSelectName.equals(currentInputValue)) {
                            binding.edtName.showDropDown();
                        }
                    }
                } else {
                    showLongToast("未查询到相关企业");
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                // The error path also clears the running flag so later edits can query again.
                queryViewModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                showLongToast("查询出错");
            }
        });
    }

    private void fillCompanyInfo(EnterPriseInfo.CompanyInfo companyInfo) {
        // Stored before setText so the text-change message that setText triggers matches
        // mCurrentSelectName and starts no new query.
        queryViewModel.mCurrentSelectName = companyInfo.ENTNAME;
        binding.edtName.setText(companyInfo.ENTNAME);
        binding.edtTaxNum.setText(companyInfo.CREDITCODE);
    }

    /**
     * 企业提交信息
     *
     * @return 企业提交信息实体
     */
    private CertificateCompanyInfoUseCase.CompanyInfoModel buildCertificateRequest() {
        CertificateCompanyInfoUseCase.CompanyInfoModel model = new CertificateCompanyInfoUseCase.CompanyInfoModel();
        // Only name and tax number are set; every other model field stays at its default and is
        // copied that way by the modify conversion.
        model.company_name = binding.edtName.getText().toString();
        model.tax_num = binding.edtTaxNum.getText().toString();
        return model;
    }


    /**
     * 加载页面显示默认值
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            CompanyAuthResponse model = (CompanyAuthResponse) bundle.getSerializable("companyInfo");
            // Bundle.getInt returns 0 for a missing key, so without pageModel the page behaves as
            // add mode; a value of 1 with no model leaves info unchanged.
            int model_type = bundle.getInt("pageModel");
            if (model_type == 0) {
                companyInfoViewModel.info.setValue(null);
            } else if (model_type == 1 && model != null) {
                companyInfoViewModel.info.setValue(model);
                binding.edtName.setText(model.getCompanyName());
                binding.edtTaxNum.setText(model.getTaxNum());
            }
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Returns verifyCodeRequestStatus to 0 whenever the page stops, clearing any -1 from a
        // failed captcha request.
        companyInfoViewModel.initLiveData();
    }

    @Override
    protected PageRouter createPageRouter() {
        // CompanyInfoViewModel.toSuccessPage casts the router to this type.
        return new PageCompanyPresenter();
    }

    /**
     * 查询企业信息页Handler，使用弱应用防止内存泄漏
     */
    private static class QueryHandler extends Handler {

        /**
         * A weak reference keeps queued delayed messages from holding the page in memory; once the
         * page is collected, messages are dropped.
         */
        private WeakReference<PageCompanyAdd> pageRef;

        public QueryHandler(PageCompanyAdd activity) {
            if (pageRef == null) {
                pageRef = new WeakReference<>(activity);
            }

        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pageRef == null) return;
            PageCompanyAdd pageCompanyAdd = pageRef.get();
            if (pageCompanyAdd == null) return;
            if (msg.what == HANDLER_DELAYED_MASSAGE) {
                String name = (String) msg.obj;
                pageCompanyAdd.queryViewModel.isQuerying = true;
                pageCompanyAdd.queryViewModel.queryEnterPriseInfo(name);
                pageCompanyAdd.binding.progress.setVisibility(View.VISIBLE);
                // Drops any other pending query message so one query is in flight from this path.
                pageCompanyAdd.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
                Message message = Message.obtain();
                message.what = HANDLER_RESET_QUERY_STATUS_MASSAGE;
                // If no response ever arrives, the running flag is still cleared after 5000, so
                // queries are not blocked forever.
                pageCompanyAdd.handler.sendMessageDelayed(message, HANDLER_RESET_QUERY_STATUS_TIME);
            } else if (msg.what == HANDLER_RESET_QUERY_STATUS_MASSAGE) {
                //重置查询状态
                if (pageCompanyAdd.queryViewModel.isQuerying) {
                    pageCompanyAdd.queryViewModel.isQuerying = false;
                }
                pageCompanyAdd.handler.removeMessages(HANDLER_RESET_QUERY_STATUS_MASSAGE);
            } else if (msg.what == HANDLER_DELAYED_CLICK_MASSAGE) {
                String name = (String) msg.obj;
                // For example, "ab" is ignored for being too short, while "abc" schedules a query
                // after 300 unless one is running or it equals the picked name.
                if (name.length() > 2 && !pageCompanyAdd.queryViewModel.isQuerying
                        && !pageCompanyAdd.queryViewModel.mCurrentSelectName.equals(name)) {
                    Message message = Message.obtain();
                    message.what = HANDLER_DELAYED_MASSAGE;
                    message.obj = name;
                    // Replacing any pending query means only the latest qualifying text within the
                    // 300 window is queried.
                    pageCompanyAdd.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
                    pageCompanyAdd.handler.sendMessageDelayed(message, HANDLER_DELAYED_TIME);
                }
                // Any other text messages still pending are discarded once one has been handled.
                pageCompanyAdd.handler.removeMessages(HANDLER_DELAYED_CLICK_MASSAGE);
            }
        }
    }

}
