/*
 * Collects a borrower's job type and, for the "生意人" type, a company name and tax number. The job
 * type comes from a selector dialog or from saved qualification data, and choosing "生意人" reveals
 * the company section and loads company info through PageJobInfoViewModel. When no saved company
 * exists, typing a name runs a debounced enterprise search through JobInfoHandler and
 * EnterPriseInfoViewModel, whose results feed a dropdown; picking an entry fills the name and tax
 * number. The host calls verify before reading the form with getData.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.constant.CertificateDictionary;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.QuaItem;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.JobInfoBinding;
import com.calnerio.ekaikai.finance.loan.widgt.AuthSelectDialog;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui.EnterPriseInfoViewModel;
import com.calnerio.ekaikai.widgt.PhotoSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PageJobInfo extends ViewPage {
    /**
     * These codes and delays drive the search debounce: a text change posts code 3 after
     * HANDLER_DELAYED_CLICK_TIME ms, which may schedule code 1 (the query) after
     * HANDLER_DELAYED_TIME ms, and code 1 schedules code 2 to clear the querying flag after
     * HANDLER_RESET_QUERY_STATUS_TIME ms.
     */
    public static int HANDLER_DELAYED_MASSAGE = 1;  // msg what
    public static int HANDLER_RESET_QUERY_STATUS_MASSAGE = 2;
    public static int HANDLER_DELAYED_CLICK_MASSAGE = 3;
    public static int HANDLER_DELAYED_CLICK_TIME = 30;
    public static int HANDLER_DELAYED_TIME = 300;  // ms
    public static int HANDLER_RESET_QUERY_STATUS_TIME = 5000;  // ms
    private JobInfoBinding binding;

    private JobInfoHandler handler;
    private PageJobInfoViewModel viewModel;
    private EnterPriseInfoViewModel enterPriseViewModel;
    private AuthSelectDialog companyDialog;
    /**
     * Names of the latest enterprise results in list order, shared by the dropdown adapter and the
     * item-selection lookup.
     */
    private List<String> companyNames = new ArrayList<>();

    @Override
    protected PageRouter createPageRouter() {
        return createJobInfoNavigator();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelHolder();
    }

    protected PageJobInfoProvider createViewModelHolder() {
        return new PageJobInfoProvider();
    }

    public static PageJobInfo newInstance() {

        Bundle args = new Bundle();

        PageJobInfo fragment = new PageJobInfo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_job_info;
    }

    @Override
    protected void onInflateView(View root) {
        super.onInflateView(root);
        binding = DataBindingUtil.bind(root);
        // The hub comes from createViewModelHub, so this cast holds only while that method returns
        // a PageJobInfoProvider.
        PageJobInfoProvider holder = (PageJobInfoProvider) getViewModelHub();

        viewModel = holder.getPageJobInfoViewModel();
        enterPriseViewModel = holder.getCompanyQueryModel();

        // The view models must be assigned first, since observing, listener setup and the job type
        // dialog all use viewModel.
        observeViewModel();
        bindListeners();
        initQueryDialog();
        handler = new JobInfoHandler(this);
    }

    private void initQueryDialog() {
        if (queryDialog == null) {
            // Created once and reused; requireNonNull throws if the fragment has no context.
            queryDialog = new PhotoSelector(Objects.requireNonNull(getContext()), viewModel);
        }
    }

    /**
     * Runs on the looper of the thread that creates it and holds the page weakly, so queued
     * delayed messages do not keep a destroyed page alive; messages arriving after the page is
     * collected are dropped.
     */
    private static class JobInfoHandler extends Handler {
        private WeakReference<PageJobInfo> pageRef;

        JobInfoHandler(PageJobInfo loginFragment) {
            if (pageRef == null) {
                pageRef = new WeakReference<>(loginFragment);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pageRef == null) return;
            PageJobInfo pageJobInfo = pageRef.get();
            if (pageJobInfo == null) return;
            if (msg.what == PageJobInfo.HANDLER_DELAYED_MASSAGE) {

                String content = (String) msg.obj;
                // Query message: marks a search as running so keystrokes cannot start another,
                // shows progress, cancels any other queued query and arms a reset in case no
                // callback clears the flag.
                pageJobInfo.enterPriseViewModel.isQuerying = true;
                pageJobInfo.enterPriseViewModel.queryEnterPriseInfo(content);

                pageJobInfo.binding.progress.setVisibility(View.VISIBLE);
                pageJobInfo.handler.removeMessages(PageJobInfo.HANDLER_DELAYED_MASSAGE);
                Message message = Message.obtain();
                message.what = PageJobInfo.HANDLER_RESET_QUERY_STATUS_MASSAGE;
                pageJobInfo.handler.sendMessageDelayed(message, PageJobInfo.HANDLER_RESET_QUERY_STATUS_TIME);

            } else if (msg.what == PageJobInfo.HANDLER_RESET_QUERY_STATUS_MASSAGE) {
                // Reset message: frees the querying flag after five seconds even if the search
                // never answered.
                if (pageJobInfo.enterPriseViewModel.isQuerying) {
                    pageJobInfo.enterPriseViewModel.isQuerying = false;
                }
                pageJobInfo.handler.removeMessages(PageJobInfo.HANDLER_RESET_QUERY_STATUS_MASSAGE);
            } else if (msg.what == PageJobInfo.HANDLER_DELAYED_CLICK_MASSAGE) {
                String content = (String) msg.obj;
                // Keystroke message: only text of three or more characters, while no search runs
                // and differing from the last picked name, schedules a query. Example: typing
                // "ABC" and then "ABCD" within 300 ms cancels the queued query for "ABC" and
                // schedules one for "ABCD".
                if (content.length() > 2 && !pageJobInfo.enterPriseViewModel.isQuerying && !pageJobInfo.enterPriseViewModel.mCurrentSelectName.equals(content)) {
                    pageJobInfo.handler.removeMessages(PageJobInfo.HANDLER_DELAYED_MASSAGE);
                    Message message = Message.obtain();
                    message.what = PageJobInfo.HANDLER_DELAYED_MASSAGE;
                    message.obj = content;
                    pageJobInfo.handler.sendMessageDelayed(message, PageJobInfo.HANDLER_DELAYED_TIME);
                }
                // Also drops any other keystroke messages still queued, so only the one handled
                // here acts.
                pageJobInfo.handler.removeMessages(PageJobInfo.HANDLER_DELAYED_CLICK_MASSAGE);

            }
        }
    }

    private PhotoSelector queryDialog;

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        binding.companyNameLayout.setOnClickListener(v -> onCompanyNameClick(v));
        binding.companyNameContent.setOnTouchListener((v, event) -> onCompanyNameTouch(v, event));

        binding.jobType.setOnClickListener(v -> onJobTypeClick(v));
        /**
         * showCompanyInfo
         */
        viewModel.setListener(new PageJobInfoViewModel.JobInfoListener() {

            @Override
            public void onSuccess(GetCompanyInfoUseCase.ResultModel data) {
                // No saved company: the name field becomes editable for free input, which is what
                // lets the typed search run.
                if (data == null) {
                    binding.companyNameContent.setFocusable(true);
                    binding.companyNameContent.setFocusableInTouchMode(true);
                    binding.companyNameContent.setHint("请输入");
                } else {
                    // Saved company: the field stops taking focus, so the name changes only
                    // through the company dialog opened on click or touch.
                    binding.companyNameContent.setFocusable(false);
                    binding.companyNameContent.setFocusableInTouchMode(false);
                    binding.companyNameContent.setHint("请选择");

                    binding.companyNameContent.setText(data.company_name);
                    binding.taxNumContent.setText(data.tax_num);
                }

            }

            @Override
            public void onError() {
                // 未查询到对应的企业信息
                if (!viewModel.hasCompanyInfo() && (viewModel.companyList.getValue() == null)) {
                    // Reached only when there is neither saved company info nor any company list
                    // value; otherwise the field keeps its focus state.
                    binding.companyNameContent.setFocusable(true);
                    binding.companyNameContent.setFocusableInTouchMode(true);
                }
            }
        });
        bindCompanyInput();
    }

    private void onCompanyNameClick(View v) {
        if (viewModel.hasCompanyInfo()) {
            showCompanyDialog();
        }
    }

    private boolean onCompanyNameTouch(View v, MotionEvent event) {
        if (viewModel.hasCompanyInfo()) {
            showCompanyDialog();
        }
        // Returning false leaves the event unconsumed, so the field still handles the touch
        // itself.
        return false;
    }

    private void onJobTypeClick(View v) {
        queryDialog.showCareer();
    }

    private void bindCompanyInput() {

        //公司名称输入自动填充动作
        binding.companyNameContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Searches run only while no saved company info exists; each change posts a
                // keystroke message carrying the text as it is now.
                if (viewModel.companyInfo.getValue() == null) {
                    Message message = Message.obtain();
                    message.what = PageJobInfo.HANDLER_DELAYED_CLICK_MASSAGE;
                    message.obj = s.toString();
                    handler.sendMessageDelayed(message, HANDLER_DELAYED_CLICK_TIME);
                }
            }
        });

        enterPriseViewModel.setOnNetWorkListener(new EnterPriseInfoViewModel.EnterPriseQueryListener() {
            @Override
            public void OnSuccess(List<EnterPriseInfo.CompanyInfo> enterPriseList) {
                // Clearing the flag here lets the next keystroke start a search without waiting
                // for the five-second reset.
                enterPriseViewModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                if (enterPriseList == null) {
                    showLongToast("未查询到相关企业");
                } else if (enterPriseList.size() > 0) {
                    // The click listener captures this result list, so selections resolve against
                    // the latest successful search.
                    binding.companyNameContent.setOnItemClickListener((parent, view, position, id) -> {
                        onCompanyItemSelected(enterPriseList, parent, view, position, id);
                    });
                    if (enterPriseList.size() > 0) {
                        companyNames.clear();
                        for (EnterPriseInfo.CompanyInfo item : enterPriseList) {
                            companyNames.add(item.ENTNAME);
                        }
                        binding.companyNameContent.setAdapter(new ArrayAdapter<>(Objects.requireNonNull(getContext()), com.calnerio.ekaikai.account.R.layout.layout_spinner_item, companyNames));
                        String content = binding.companyNameContent.getText().toString();
                        // The dropdown opens only for a focused, non-empty field whose text is not
                        // the name just picked, so filling a selection does not reopen it.
                        if (binding.companyNameContent.hasFocus() && !content.isEmpty() && !enterPriseViewModel.mCurrentSelectName.equals(content)) {
                            binding.companyNameContent.showDropDown();
                        }
                    }
                } else {
                    showLongToast("未查询到相关企业");
                }
            }

            private void onCompanyItemSelected(List enterPriseList, AdapterView parent, View view, int position, long id) {
                hideKeyboard();
                binding.progress.setVisibility(View.GONE);
                // The picked item is mapped back by name through companyNames rather than by
                // position, since the adapter's filtering can shift positions; with duplicate
                // names the first match wins.
                int index = companyNames.indexOf(parent.getItemAtPosition(position));
                // The bounds check also covers an index of -1 when the name is not found.
                if (enterPriseList.size() > 0 && index >= 0 && index < enterPriseList.size()) {
                    EnterPriseInfo.CompanyInfo entInfo = (EnterPriseInfo.CompanyInfo) enterPriseList.get(index);
                    fillCompany(entInfo);
                }

            }

            @Override
            public void onError(ReturnError error) {
                enterPriseViewModel.isQuerying = false;
                binding.progress.setVisibility(View.INVISIBLE);
                showLongToast("查询出错");
            }
        });
    }

    private void fillCompany(EnterPriseInfo.CompanyInfo entInfo) {
        // Recording the picked name means the keystroke message posted by the setText below
        // matches it and starts no new search.
        enterPriseViewModel.mCurrentSelectName = entInfo.ENTNAME;
        binding.companyNameContent.setText(entInfo.ENTNAME);
        binding.taxNumContent.setText(entInfo.CREDITCODE);
    }

    private void observeViewModel() {
        viewModel.dialogLauncher.observe(this, item -> showJobType(item));
        viewModel.personalQua.observe(this, qua -> showPersonalQua(qua));
        viewModel.companyInfo.observe(this, model -> showCompanyInfo(model));
    }

    private void showJobType(QuaItem item) {
        if (item == null) return;
        binding.jobTypeContent.setText(item.content);
        // Only the "生意人" type shows the company section and loads company info; any other type
        // hides it and clears both fields.
        if (item.content.equals("生意人")) {
            binding.company.setVisibility(View.VISIBLE);
            viewModel.queryData();
        } else {
            binding.company.setVisibility(View.GONE);
            // Clearing the name posts a keystroke message for empty text, which the length check
            // ignores.
            binding.companyNameContent.setText("");
            binding.taxNumContent.setText("");
        }
    }

    private void showPersonalQua(PersonalQua personalQua) {
        if (personalQua == null) return;
        String strCareer = CertificateDictionary.getCareerStr(personalQua.getCareer());
        binding.jobTypeContent.setText(strCareer);
        // Visibility here follows the numeric career code, while showJobType and verify compare
        // the displayed text.
        if (personalQua.getCareer() == 3) {
            binding.company.setVisibility(View.VISIBLE);
        } else {
            binding.company.setVisibility(View.GONE);
        }
    }

    private void showCompanyInfo(GetCompanyInfoUseCase.ResultModel value) {
        if (value == null) return;
        binding.companyNameContent.setText(value.company_name);
        binding.taxNumContent.setText(value.tax_num);
    }

    public boolean verify() {
        // 1-上班族 3 生意人 4其他
        String carrerStr = binding.jobTypeContent.getText().toString();
        if (TextUtils.isEmpty(carrerStr)) {
            showLongToast("请选择职业类型");
            return false;
        }
        // The company name is required only for "生意人"; the message asks to select when saved
        // companies exist and to fill in otherwise.
        if (carrerStr.equals("生意人")) {
            String applyCompanyName = binding.companyNameContent.getText().toString();
            if (TextUtils.isEmpty(applyCompanyName)) {
                if (viewModel.hasCompanyInfo()) {
                    showLongToast("请选企业信息");
                } else {
                    showLongToast("请填写企业信息");
                }
                return false;
            }
        }

        return true;
    }

    public GetCompanyInfoUseCase.ResultModel getData() {
        // Saved company info is reused as is and career is written onto that same object;
        // otherwise a new model is built from the two text fields.
        GetCompanyInfoUseCase.ResultModel companyInfo = viewModel.companyInfo.getValue();
        if (companyInfo == null) {
            companyInfo = new GetCompanyInfoUseCase.ResultModel();
            companyInfo.company_name = binding.companyNameContent.getText().toString();
            companyInfo.tax_num = binding.taxNumContent.getText().toString();
        }
        // Career is derived from the displayed label; text matching none of the three labels
        // leaves career unchanged.
        String jobTypeStr = binding.jobTypeContent.getText().toString();

        // 1-上班族 3 生意人 4其他
        if (jobTypeStr.equals("上班族")) {
            companyInfo.career = 1;
        } else if (jobTypeStr.equals("生意人")) {
            companyInfo.career = 3;
        } else if (jobTypeStr.equals("其他")) {
            companyInfo.career = 4;
        }

        return companyInfo;
    }

    private void showCompanyDialog() {
        if (companyDialog == null) {
            companyDialog = new AuthSelectDialog(Objects.requireNonNull(getContext()), viewModel);
        }
        // The dialog is reused, but its content is refreshed on every show with the current
        // company list and selected info.
        companyDialog.updateUi("添加企业信息", "添加企业信息", 1);
        companyDialog.showCompanyAuthData(viewModel.companyList.getValue(), viewModel.companyInfo.getValue());
        if (companyDialog != null && !companyDialog.isShowing()) companyDialog.show();
    }

    private void dismissCompanyDialog() {
        if (companyDialog != null) {
            companyDialog.dismiss();
            // Nulling the field makes the next showCompanyDialog build a new dialog.
            companyDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null) {
            // Company data is reloaded when none is held yet or when the view model reports an
            // activity result, and the flag is cleared so later resumes skip the reload.
            if (viewModel.companyInfo.getValue() == null || viewModel.isActivityResult()) {
                viewModel.queryData();
                viewModel.setActivityResult(false);
            }
        }

        if (viewModel != null) {
            // Personal qualification data is fetched only while none has been loaded.
            if (viewModel.personalQua.getValue() == null) {
                viewModel.queryPersonalQua();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissCompanyDialog();
    }

    protected PageJobInfoRouter createJobInfoNavigator() {
        return new PageJobInfoRouter();
    }

}
