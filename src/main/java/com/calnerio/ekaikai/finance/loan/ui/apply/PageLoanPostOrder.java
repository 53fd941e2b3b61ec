/*
 * Runs a four-step loan application as pages in a CustomViewPager: ID card upload, job info,
 * personal qualification and a completion page. The Next button and step icons validate the
 * current page, copy its data into commitUiData, companyResult or personalQua, and move forward.
 * On the third page, getData builds a LoanInfo from those fields plus the arguments' quota,
 * period, area code and product, and the view model posts it. The view model's status LiveData
 * then hides the waiting dialog and advances, finishes or hands off. Page changes update the
 * title, the step icons and the protocol row.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.qualification.PagePersonalQua;
import com.calnerio.ekaikai.certification.usecase.CertificatePersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PostOrderBinding;
import com.calnerio.ekaikai.finance.loan.model.IdCardAuthInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanOrder;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.ui.JobInfo.PageJobInfo;
import com.calnerio.ekaikai.finance.loan.ui.ok.PageOk;
import com.calnerio.ekaikai.finance.loan.widgt.AuthSelectDialog;
import com.calnerio.ekaikai.finance.loan.widgt.CustomViewPager;
import com.calnerio.ekaikai.finance.loan.widgt.ProtocolDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 贷款申请
 */
public class PageLoanPostOrder extends ViewPage implements View.OnKeyListener {

    // 绑定实体类
    private PostOrderBinding binding;
    /**
     * Created in onInflateView, shown while an order is posting, and nulled in onDestroy.
     */
    private WaitingDialogController waitingDialog;
    private AuthSelectDialog dialog;
    private ProtocolDialog servicePopup;

    private PageLoanPostOrderViewModel viewModel;
    private List<Fragment> fragments;
    private PageIdCardUpLoad idCardPage;
    private PageJobInfo jobInfoPage;
    private PagePersonalQua personalQuaPage;
    private PageOk okPage;

    private CustomViewPager viewPager;
    /**
     * Copy of viewPager.getCurrentItem(), ranging from 0 to 3; each handler re-reads it from the
     * pager before use.
     */
    private int step = 0;
    private LoanProduct product;
    private CertificatePersonInfoUseCase.PersonInfoModel commitUiData;
    private GetCompanyInfoUseCase.ResultModel companyResult;
    private PersonalQua personalQua;

    /**
     * Strings from the arguments bundle; quota and repaymentPeriod must parse as integers by the
     * time getData runs.
     */
    private String quota, repaymentPeriod, areaCode;

    @Override
    protected PageRouter createPageRouter() {
        return createPresenter();
    }

    /**
     * @return register view model ,do not change any code here before you know how it work
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected PageLoanPostOrderDependencies createViewModelFactory() {
        return new PageLoanPostOrderDependencies();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_post_order;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        viewModel = ((PageLoanPostOrderDependencies) getViewModelHub()).getPageLoanPostOrderViewModel();
        initToolbar(binding.toolbar, R.id.toolbar, true);

        // requireNonNull throws at once if the page is not attached to an activity.
        Objects.requireNonNull(getActivity()).getWindow().setStatusBarColor(getActivity().getResources().getColor(com.calnerio.ekaikai.account.R.color.colorPrimary));
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // The view model's product is only a fallback. readArguments below replaces it whenever an
        // arguments bundle exists, with null if the bundle has no product.
        if (viewModel.productInfo != null) {
            product = viewModel.productInfo.getValue();
        }

        waitingDialog = new WaitingDialogController(getActivity());
        fragments = new ArrayList<>();
        // The order of the fragments here is the page index used everywhere else: 0 ID card, 1 job
        // info, 2 qualification, 3 done.
        idCardPage = PageIdCardUpLoad.newInstance(true);

        fragments.add(idCardPage);
        jobInfoPage = PageJobInfo.newInstance();
        fragments.add(jobInfoPage);
        personalQuaPage = PagePersonalQua.newInstance(true);

        fragments.add(personalQuaPage);
        okPage = PageOk.newInstance(viewModel);

        fragments.add(okPage);
        viewPager = binding.viewpager;
        // A limit of size minus one (3) keeps every page alive, so data entered on one page
        // survives swiping away from it.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        //默认viewPager页面显示到ID身份认证这一页
        viewPager.setCurrentItem(0);

        // Sets quota, period, area code and product, which getData reads when the order is posted.
        readArguments();

        bindListeners();
        observeLiveData();
    }

    private void bindListeners() {
        binding.btnNext.setOnClickListener(v -> onNextClicked(v));
        binding.toolbar.setNavigationOnClickListener(v -> onToolbarBackClicked(v));
        binding.one.setOnClickListener(v -> onFirstStepClicked(v));
        binding.two.setOnClickListener(v -> onSecondStepClicked(v));
        binding.three.setOnClickListener(v -> onThirdStepClicked(v));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each branch sets the title, shows the protocol row only on page 0, and
                // highlights the step icons up to the current index. For example, position 2
                // selects one, two and three and leaves four normal.
                if (position == 0) {
                    binding.toolbarTitle.setText("基本信息");
                    binding.protocolLy.setVisibility(View.VISIBLE);

                    binding.one.setImageResource(R.drawable.ic_order_one_select);
                    binding.two.setImageResource(R.drawable.ic_order_two_normal);
                    binding.three.setImageResource(R.drawable.ic_order_three_normal);
                    binding.four.setImageResource(R.drawable.ic_order_four_normal);
                } else if (position == 1) {
                    if (jobInfoPage != null) {
                        // With all pages kept alive, the fragment's own onResume does not fire on
                        // a swipe, so it is called here to rerun the job page's resume work each
                        // time that page is shown.
                        jobInfoPage.onResume();
                    }

                    binding.toolbarTitle.setText("职业信息");
                    binding.protocolLy.setVisibility(View.GONE);

                    binding.one.setImageResource(R.drawable.ic_order_one_select);
                    binding.two.setImageResource(R.drawable.ic_order_two_select);
                    binding.three.setImageResource(R.drawable.ic_order_three_normal);
                    binding.four.setImageResource(R.drawable.ic_order_four_normal);
                } else if (position == 2) {
                    binding.toolbarTitle.setText("个人资质");
                    binding.protocolLy.setVisibility(View.GONE);

                    binding.one.setImageResource(R.drawable.ic_order_one_select);
                    binding.two.setImageResource(R.drawable.ic_order_two_select);
                    binding.three.setImageResource(R.drawable.ic_order_three_select);
                    binding.four.setImageResource(R.drawable.ic_order_four_normal);
                } else if (position == 3) {
                    // The product's message2 goes to showServiceTel, or an empty string when there
                    // is no product.
                    okPage.showServiceTel(product == null ? "" : product.message2);
                    binding.toolbarTitle.setText("申请完成");
                    binding.protocolLy.setVisibility(View.GONE);
                    // Next is hidden on the last page, and no other branch makes it visible again.
                    binding.btnNext.setVisibility(View.GONE);

                    binding.one.setImageResource(R.drawable.ic_order_one_select);
                    binding.two.setImageResource(R.drawable.ic_order_two_select);
                    binding.three.setImageResource(R.drawable.ic_order_three_select);
                    binding.four.setImageResource(R.drawable.ic_order_four_select);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.protocolTv.setOnClickListener(v -> onProtocolClicked(v));
        binding.protocolLeftTv.setOnClickListener(v -> onProtocolLeftClicked(v));
        // Replaces the navigation listener set at the top of this method, so the toolbar arrow
        // steps back a page instead of always finishing.
        binding.toolbar.setNavigationOnClickListener(v -> onNavigationClicked(v));
    }

    private void onNextClicked(View clickedView) {
        // The step is re-read from the pager so that swipes and step-icon taps are taken into
        // account.
        step = viewPager.getCurrentItem();
        if (step == 0) {
            // Page 0 needs both valid ID data and the ticked protocol box before its data is
            // captured.
            if (!idCardPage.checkData() || !checkProtocolAgreed()) {
                return;
            }
            commitUiData = idCardPage.getCommitUiData();
            step++;
            viewPager.setCurrentItem(step);
        } else if (step == 1) {
            if (!jobInfoPage.verify()) {
                return;
            }
            companyResult = jobInfoPage.getData();
            step++;
            viewPager.setCurrentItem(step);
        } else if (step == 2) {
            if (!personalQuaPage.verify()) {
                return;
            }
            // The dialog stays up until onOrderStatusChanged receives the next status.
            waitingDialog.showWaitingDialog("正在提交订单...", 1);

            personalQua = personalQuaPage.getData();
            // personalQua must be captured first, because getData copies the company career into
            // it and attaches it to the order.
            viewModel.postOrder(getData());
            MobclickAgent.onEvent(getContext(), "post_order_event");
        }
    }

    private void onToolbarBackClicked(View clickedView) {
        finishCurrentActivity();
    }

    private void onFirstStepClicked(View clickedView) {
        // Once on page 3 the steps are locked, and the user only sees a toast.
        if (isOrderCompleted()) {
            return;
        }
        viewPager.setCurrentItem(0);
    }

    private void onSecondStepClicked(View clickedView) {
        if (isOrderCompleted()) {
            return;
        }
        // Jumping to a step re-runs every earlier check and captures the earlier data, so a jump
        // ahead refreshes the same fields that Next would.
        if (!idCardPage.checkData() || !checkProtocolAgreed()) {
            return;
        }
        commitUiData = idCardPage.getCommitUiData();
        viewPager.setCurrentItem(1);
    }

    private void onThirdStepClicked(View clickedView) {
        if (isOrderCompleted()) {
            return;
        }
        if (!idCardPage.checkData() || !checkProtocolAgreed() || !jobInfoPage.verify()) {
            return;
        }
        commitUiData = idCardPage.getCommitUiData();
        companyResult = jobInfoPage.getData();
        viewPager.setCurrentItem(2);
    }

    private void onProtocolClicked(View clickedView) {
        showServicePopup();
    }

    private void onProtocolLeftClicked(View clickedView) {
        showServicePopup();
    }

    private void onNavigationClicked(View clickedView) {
        handleBackNavigation();
    }

    private boolean checkProtocolAgreed() {
        if (!binding.checkBox.isChecked()) {
            showLongToast("请先阅读协议并同意");
            return false;
        }

        return true;
    }

    private boolean isOrderCompleted() {
        step = viewPager.getCurrentItem();
        if (step == 3) {
            showLongToast("订单已完成");
            return true;
        }
        return false;
    }

    private boolean handleBackNavigation() {
        boolean tag = false;
        // Returns true only when it moved back a page. On page 3 or page 0 it finishes the
        // activity and returns false.
        step = viewPager.getCurrentItem();
        if (step == 3) {
            finishCurrentActivity();
        } else {
            if (step > 0) {
                step--;
                viewPager.setCurrentItem(step);
                tag = true;
            } else {
                finishCurrentActivity();
            }
        }
        return tag;
    }

    private void finishCurrentActivity() {
        Objects.requireNonNull(getActivity()).finish();
    }

    private void observeLiveData() {
        viewModel.liveData.observe(this, this::onOrderStatusChanged);
        viewModel.toastMsg.observe(this, this::onToastMessage);
    }

    private void onOrderStatusChanged(Integer status) {
        // The waiting dialog is closed for every status, including null, before the status is
        // examined.
        waitingDialog.hideWaitingDialogImmediately();

        if (status == null) {
            return;
        }

        // Status 1 advances one page (from 2 to 3 after a post) and records orderStatus = true in
        // the private order preferences. Status 4 hands off to viewModel.toFunction, and status 2
        // closes the activity. Any other value only closes the waiting dialog.
        if (status == 1) {
            step = viewPager.getCurrentItem();
            step++;
            viewPager.setCurrentItem(step);

            SharedPreferences order = Objects.requireNonNull(getActivity()).getSharedPreferences("order", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = order.edit();
            edit.putBoolean("orderStatus", true);
            // apply writes asynchronously, so the flag may not be on disk yet when this method
            // returns.
            edit.apply();
        } else if (status == 4) {
            viewModel.toFunction(getActivity());
        } else if (status == 2) {
            finishCurrentActivity();
        }
    }

    private void onToastMessage(String message) {
        // Null and empty messages are dropped, so an empty value set on toastMsg shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showLongToast(message);
    }

    /**
     * Builds the order from the captured fields; anything not yet captured is left unset.
     */
    public LoanInfo getData() {
        LoanInfo data = new LoanInfo();
        LoanOrder order = new LoanOrder();
        IdCardAuthInfo auth = new IdCardAuthInfo();

        if (product != null) {
            order.setProductId(product.id);
        }
        if (commitUiData != null) {
            // An empty mobile falls back to the signed-in account as the phone; with no signed-in
            // user the phone stays unset.
            if (TextUtils.isEmpty(commitUiData.mobile)) {
                UserInfo ui = AccountManager.getInstance().getOnlineUser();
                if (ui != null)
                    auth.setPhone(ui.getAccount());
            } else {
                auth.setPhone(commitUiData.mobile);
            }
            auth.setIdCardNo(commitUiData.number);
            auth.setIdCardName(commitUiData.name);
            order.setReferralCode(commitUiData.referralCode);
        }

        UserInfo ui = AccountManager.getInstance().getOnlineUser();
        if (ui != null) {
            order.setUserId(ui.getUid());
        }
        order.setAreaCode(areaCode);
        // quota is multiplied by 10000, so an argument of "5" becomes 50000. A null or non-numeric
        // quota or period makes Integer.valueOf throw NumberFormatException.
        order.setQuota(Integer.valueOf(quota) * 10000);
        order.setRepaymentPeriod(Integer.valueOf(repaymentPeriod));

        if (companyResult != null) {
            auth.setCompanyTaxNum(companyResult.tax_num);
            auth.setCompanyName(companyResult.company_name);
            auth.setLegalPerson(companyResult.legal_person);
            auth.setLegalPersonIdCardNo(companyResult.legal_person_idCard);
            auth.setLegalPersonTel(companyResult.legal_person_telephone);
            // The career from the job step is written into the qualification object, which is
            // attached below only when it exists.
            if (personalQua != null) {
                personalQua.setCareer(companyResult.career);
            }
        }
        if (personalQua != null) {
            data.setUserInfo(personalQua);
        }
        data.setAuth(auth);
        data.setOrder(order);

        return data;
    }

    private void showServicePopup() {
        // One ProtocolDialog is created lazily and reused, and show is skipped while it is already
        // visible.
        if (servicePopup == null) {
            servicePopup = new ProtocolDialog(Objects.requireNonNull(getContext()), viewModel);
        }
        if (!servicePopup.isShowing()) {
            servicePopup.show(2);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        viewModel.initLiveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialogs();
    }

    private void dismissDialogs() {
        // Dismissed and nulled here so the page holds no dialogs after it is destroyed.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        if (waitingDialog != null) {
            waitingDialog.hideWaitingDialogImmediately();
            waitingDialog = null;
        }
    }


    private void readArguments() {
        // Without arguments the fields keep their earlier values, which leaves quota and period
        // null.
        Bundle b = getArguments();
        if (b == null) {
            return;
        }
        quota = b.getString("quota");
        repaymentPeriod = b.getString("period");
        areaCode = b.getString("areaCode");
        product = (LoanProduct) b.getSerializable("product");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity directly rather than stepping back a page.
        if (item.getItemId() == android.R.id.home) {
            Objects.requireNonNull(getActivity()).finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    protected PageLoanPostOrderNavigator createPresenter() {
        return new PageLoanPostOrderNavigator();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key code and action are not checked; the event is consumed only when a page was
        // stepped back.
        return handleBackNavigation();
    }
}
