/*
 * Shows and collects the applicant's career and, for the "生意人" career, the company name and tax
 * number on a loan page. onViewInflated binds the views, takes both view models from
 * JobInfoViewModelProvider, wires the listeners and observers, then builds the career picker and
 * QueryHandler. Career changes arrive through pageViewModel's LiveData and show or hide the
 * company section. While no company info is stored, typed company text is debounced through
 * QueryHandler into an enterprise lookup whose names fill an autocomplete list, and picking one
 * fills the name and tax code. verify and getData read the finished form back for the caller.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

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
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.util.CareerUtils;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.databinding.JobInfoBinding;
import com.calnerio.ekaikai.finance.loan.widgt.AuthSelectDialog;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;
import com.calnerio.ekaikai.widgt.SelectDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class JobInfoFragment extends BasePageFragment {
    private PageJobInfoViewModel pageViewModel;
    private EnterPriseInfoViewModel companyQueryViewModel;
    /**
     * Backing list for the autocomplete adapter; it is cleared and refilled with names only on
     * each non-empty lookup result.
     */
    private List<String> companyNames = new ArrayList<>();
    private SelectDialog careerPicker;
    private JobInfoBinding binding;
    private AuthSelectDialog authDialog;
    /**
     * Created in onViewInflated; the text watcher and QueryHandler itself post their messages to
     * it.
     */
    private QueryHandler handler;


    //公司信息查询延时300ms。
    public static int HANDLER_DELAYED_MASSAGE = 1;
    public static int HANDLER_DELAYED_TIME = 300;

    // 公司信息查询
    public static int HANDLER_RESET_QUERY_STATUS_MASSAGE = 2;
    /**
     * A query marked in progress is released after 5000 ms whether or not a callback arrived, so a
     * lost response cannot block later lookups.
     */
    public static int HANDLER_RESET_QUERY_STATUS_TIME = 5 * 1000;   //凡是查询中的状态，5秒重置状态

    // 公司信息查询的 ui交互 片段。
    public static int HANDLER_DELAYED_CLICK_MASSAGE = 3;
    /**
     * Short delay between a text change and the check that decides whether to schedule a lookup.
     */
    public static int HANDLER_DELAYED_CLICK_TIME = 30;

    public JobInfoFragment() {
    }

    @Override
    protected int getLayoutId() {
        return com.calnerio.ekaikai.account.R.layout.page_job_info;

    }

    @Override
    protected PageRouter createPageRouter() {
        return createNavigator();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected JobInfoNavigator createNavigator() {
        return new JobInfoNavigator();
    }

    protected JobInfoViewModelProvider createViewModelProvider() {
        return new JobInfoViewModelProvider();
    }

    public static JobInfoFragment newInstance() {

        Bundle args = new Bundle();

        JobInfoFragment fragment = new JobInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        // Binding, view models and handler are all assigned here, and every listener bound below
        // dereferences them.
        binding = DataBindingUtil.bind(view);

        pageViewModel = ((JobInfoViewModelProvider) getViewModelHub()).getPageJobInfoViewModel();
        companyQueryViewModel = ((JobInfoViewModelProvider) getViewModelHub()).getCompanyQueryModel();

        bindListeners();
        observeViewModels();

        initCareerPicker();

        handler = new QueryHandler(this);
    }

    private void initCareerPicker() {
        // Built once and reused; it is handed pageViewModel, whose dialogLauncher is observed
        // below.
        if (careerPicker == null) {
            careerPicker = new SelectDialog(getContext(), pageViewModel);
        }
    }

    private void bindListeners() {
        // Both the layout tap and a touch on the name field open the company dialog only when
        // company info is already stored.
        binding.companyNameLayout.setOnClickListener(v -> {
            if (pageViewModel.companyInfo.getValue() != null) {
                showCompanyAuthDialog();
            }

        });

        binding.companyNameContent.setOnTouchListener((v, event) -> {
            if (pageViewModel.companyInfo.getValue() != null) {
                showCompanyAuthDialog();
            }

            // Returning false lets the field still handle the touch as usual.
            return false;
        });

        binding.jobType.setOnClickListener(v -> {
            careerPicker.showCareer();
        });

        pageViewModel.setListener(new PageJobInfoViewModel.JobInfoListener() {
            @Override
            public void onSuccess(GetCompanyInfoUseCase.ResultModel companyResult) {
                // With no stored company the field asks for typing; otherwise it is filled from
                // the stored result and the hint asks for a selection.
                if (companyResult == null) {
                    binding.companyNameContent.setHint("请输入");

                } else {
                    binding.companyNameContent.setHint("请选择");
                    binding.companyNameContent.setText(companyResult.company_name);
                    binding.taxNumContent.setText(companyResult.tax_num);
                }
            }

            @Override
            public void onError() {

            }
        });

        companyQueryViewModel.setOnNetWorkListener(new EnterPriseInfoViewModel.EnterPriseQueryListener() {
            @Override
            public void OnSuccess(List<EnterPriseInfo.CompanyInfo> companyInfos) {
                // isQuerying is cleared on both success and error so the next change can schedule
                // another lookup.
                companyQueryViewModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                // A null list and an empty list both only show the not-found toast; only a
                // non-empty list replaces the item click handler and the adapter.
                if (null == companyInfos) {
                    showLongToast("未查询到相关企业");
                } else if (companyInfos.size() > 0) {

                    // position indexes the adapter's possibly filtered items, so the picked name
                    // is matched back to companyInfos.
                    binding.companyNameContent.setOnItemClickListener((adapterView, view, position, id) -> {
                        hideSoftInput();
                        binding.progress.setVisibility(View.GONE);
                        Object picked = adapterView.getItemAtPosition(position);
                        for (EnterPriseInfo.CompanyInfo companyInfo : companyInfos) {
                            if (companyInfo.ENTNAME != null && companyInfo.ENTNAME.equals(picked)) {
                                fillCompanyFields(companyInfo);
                                break;
                            }
                        }
                    });
                } else if (companyInfos.size() == 0) {
                    showLongToast("未查询到相关企业");
                }

                if (companyInfos != null && companyInfos.size() > 0) {
                    //只展示名称，其它信息不展示。
                    companyNames.clear();
                    for (EnterPriseInfo.CompanyInfo info : companyInfos) {
                        companyNames.add(info.ENTNAME);
                    }
                    ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.layout_spinner_item, companyNames);
                    binding.companyNameContent.setAdapter(adapter);

                    String keyWord = binding.companyNameContent.getText().toString();

                    // The drop-down opens only while the field is focused, holds text, and that
                    // text is not the name just picked, so filling the field from a selection does
                    // not reopen it.
                    if (binding.companyNameContent.hasFocus()
                            && !keyWord.isEmpty()
                            && !companyQueryViewModel.mCurrentSelectName.equals(keyWord)) {
                        binding.companyNameContent.showDropDown();
                    }
                }
            }

            @Override
            public void onError(ReturnError error) {
                companyQueryViewModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                showLongToast("查询出错");
            }
        });


        binding.companyNameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each change posts a check after 30 ms instead of querying directly, and
                // QueryHandler decides whether to schedule the real lookup; with company info
                // already stored, typing triggers nothing.
                if (null == pageViewModel.companyInfo.getValue()) {
                    Message message = Message.obtain();
                    message.what = HANDLER_DELAYED_CLICK_MASSAGE;
                    message.obj = s.toString();
                    handler.sendMessageDelayed(message, JobInfoFragment.HANDLER_DELAYED_CLICK_TIME);

                }
            }
        });


    }

    private void fillCompanyFields(final EnterPriseInfo.CompanyInfo info) {
        // mCurrentSelectName is set before setText because setText fires the text watcher; the
        // later check then sees the text equal to the picked name and schedules no lookup.
        companyQueryViewModel.mCurrentSelectName = info.ENTNAME;

        binding.companyNameContent.setText(info.ENTNAME);
        binding.taxNumContent.setText(info.CREDITCODE);

    }

    private void observeViewModels() {
        pageViewModel.dialogLauncher.observe(this, dialogMessage -> {
            if (dialogMessage == null)
                return;
            binding.jobTypeContent.setText(dialogMessage.content);
            String content = dialogMessage.content;
            // Picking "生意人" shows the company section and refreshes the status query; any other
            // career hides it and empties the name and tax number fields.
            if (content.equals("生意人")) {
                binding.company.setVisibility(View.VISIBLE);
                //执行操作人认证查询。
                pageViewModel.queryStatus();
            } else {
                binding.company.setVisibility(View.GONE);
                binding.companyNameContent.setText("");
                binding.taxNumContent.setText("");
            }

        });
        pageViewModel.personalQua.observe(this, personalQua -> {
            if (personalQua == null)
                return;
            // The label comes from CareerUtils; career code 3 shows the company section and any
            // other code hides it.
            binding.jobTypeContent.setText(CareerUtils.getCareerStr(personalQua.getCareer()));
            if (personalQua.getCareer() == 3) {
                binding.company.setVisibility(View.VISIBLE);
            } else {
                binding.company.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fails with a toast when no career text is set, or when the career is "生意人" and the company
     * name is empty; the tax number is not checked.
     */
    public boolean verify() {
        String job = binding.jobTypeContent.getText().toString();
        if (TextUtils.isEmpty(job)) {
            showLongToast("请选择职业类型");
            return false;
        }
        if (job.equals("生意人") &&
                TextUtils.isEmpty(binding.companyNameContent.getText().toString())) {
            showLongToast("请选企业信息");
            return false;
        }
        return true;
    }

    public GetCompanyInfoUseCase.ResultModel getData() {
        // When a stored company result exists it is returned and modified in place; only without
        // it are name and tax number read from the form. Example: no stored result and text "上班族"
        // give a new model with the typed fields and career 1, while unmatched text leaves career
        // untouched.
        GetCompanyInfoUseCase.ResultModel model = pageViewModel.companyInfo.getValue();

        if (model == null) {
            model = new GetCompanyInfoUseCase.ResultModel();
            model.company_name = binding.companyNameContent.getText().toString();
            model.tax_num = binding.taxNumContent.getText().toString();
        }

        String job = binding.jobTypeContent.getText().toString();
        if (job.equals("上班族")) {
            model.career = 1;
        } else if (job.equals("生意人")) {
            model.career = 3;
        } else if (job.equals("其他")) {
            model.career = 4;
        }

        return model;
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive, and ignores messages once
     * it is gone. Three kinds of message form the debounce: the text check (3), the delayed lookup
     * (1) and the in-progress reset (2).
     */
    private static class QueryHandler extends Handler {
        private WeakReference<JobInfoFragment> fragmentRef;

        public QueryHandler(JobInfoFragment fragment) {
            if (fragmentRef == null) {
                fragmentRef = new WeakReference<>(fragment);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragmentRef == null) return;
            JobInfoFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            if (msg.what == HANDLER_DELAYED_MASSAGE) {
                String s = (String) msg.obj;

                // Starts the lookup: marks it in progress, shows the progress bar, drops any other
                // queued lookups and schedules the reset 5000 ms later.
                fragment.companyQueryViewModel.isQuerying = true;

                fragment.companyQueryViewModel.queryEnterPriseInfo(s);

                fragment.binding.progress.setVisibility(View.VISIBLE);

                fragment.handler.removeMessages(HANDLER_DELAYED_MASSAGE);

                Message message = Message.obtain();
                message.what = HANDLER_RESET_QUERY_STATUS_MASSAGE;
                fragment.handler.sendMessageDelayed(message, HANDLER_RESET_QUERY_STATUS_TIME);

            } else if (msg.what == HANDLER_RESET_QUERY_STATUS_MASSAGE) {

                if (fragment.companyQueryViewModel.isQuerying) {
                    fragment.companyQueryViewModel.isQuerying = false;
                }
                fragment.handler.removeMessages(HANDLER_RESET_QUERY_STATUS_MASSAGE);

            } else if (msg.what == HANDLER_DELAYED_CLICK_MASSAGE) {
                String s = (String) msg.obj;
                // A lookup still waiting is cancelled first, so text changed within 300 ms
                // replaces it. Example: "abc" then "abcd" 100 ms later sends only "abcd"; text of
                // two characters or fewer, text equal to the picked name, or a lookup already in
                // progress schedules nothing.
                fragment.handler.removeMessages(HANDLER_DELAYED_MASSAGE);
                if (s.length() > 2
                        && !fragment.companyQueryViewModel.isQuerying
                        && !fragment.companyQueryViewModel.mCurrentSelectName.equals(s)) {

                    Message message = Message.obtain();
                    message.what = HANDLER_DELAYED_MASSAGE;
                    message.obj = s;
                    fragment.handler.sendMessageDelayed(message, JobInfoFragment.HANDLER_DELAYED_TIME);
                }
                // Any other text check still queued is dropped as well.
                fragment.handler.removeMessages(HANDLER_DELAYED_CLICK_MASSAGE);
            }
        }
    }


    private void showCompanyAuthDialog() {
        // Built once, then refreshed from pageViewModel's company list and current company on
        // every call; show is skipped while it is already visible.
        if (authDialog == null) {
            authDialog = new AuthSelectDialog(getContext(), pageViewModel);
        }
        authDialog.updateUi("添加企业信息",
                "添加企业信息",
                1);
        authDialog.hiddenTop();
        authDialog.showCompanyAuthData(pageViewModel.companyList.getValue(),
                pageViewModel.companyInfo.getValue());
        if (authDialog != null && !authDialog.isShowing()) {
            authDialog.show();
        }
    }

    private void dismissCompanyAuthDialog() {
        if (authDialog != null) {
            authDialog.dismiss();
            // Nulling the reference makes a later showCompanyAuthDialog build a fresh dialog.
            authDialog = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Queries the personal qualification only while none is loaded.
        if (pageViewModel != null && pageViewModel.personalQua.getValue() == null) {
            pageViewModel.queryPersonalQua();
        }

        // Both operands of | are evaluated; the status query runs when no company info is stored
        // or the activity-result flag is set, and the flag is cleared first so one set flag causes
        // one refresh.
        if (pageViewModel != null
                && (pageViewModel.companyInfo.getValue() == null | pageViewModel.isActivityResult())) {
            pageViewModel.setActivityResult(false);
            pageViewModel.queryStatus();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the company dialog so it is not left showing after the fragment is destroyed.
        dismissCompanyAuthDialog();
    }
}
