/*
 * Runs a four-step loan order wizard in a pager: basic identity info with protocol consent, job
 * and company info, personal qualification, and a result page. The next button and the step icons
 * validate the current child fragment and copy its data into commitData, companyInfo or
 * personalQua before moving on. On the third step, getData merges those fields with the values
 * from readArguments into a LoanInfo, which is posted through the post-order view model. That view
 * model's liveData then moves the pager to the result page, hands off through toFunction, or
 * closes the activity. The back key and toolbar navigation step back one page, but on the first
 * and last pages they finish the activity.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.ui.addperson.IdCardFragment;
import com.calnerio.ekaikai.certification.ui.qualification.PagePersonalQuaFragment;
import com.calnerio.ekaikai.certification.usecase.CommitPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.finance.databinding.PagePostOrderBinding;
import com.calnerio.ekaikai.finance.loan.model.AuthInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.model.OrderRequest;
import com.calnerio.ekaikai.finance.loan.ui.JobInfo.JobInfoFragment;
import com.calnerio.ekaikai.finance.loan.ui.ok.PageOkFragment;
import com.calnerio.ekaikai.finance.loan.widgt.AuthSelectDialog;
import com.calnerio.ekaikai.finance.loan.widgt.CustomViewPager;
import com.calnerio.ekaikai.finance.loan.widgt.ProtocolDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 贷款提交订单
 */
public class LoanApplyPostOrderFragment extends BasePageFragment implements View.OnKeyListener {


    /**
     * Set first from the apply view model in onViewInflated; readArguments runs later and
     * overwrites it with the "product" argument whenever arguments exist, including with null if
     * that key is absent.
     */
    private LoanProduct product;
    /**
     * Whole number of ten-thousands as a string, parsed in getData, so it must hold an integer
     * string by then or Integer.valueOf throws NumberFormatException.
     */
    public String quota;
    /**
     * Parsed to an integer repayment period in getData, so the same integer-string rule applies.
     */
    public String period;
    public String areaCode;

    private PageLoanApplyViewModel applyViewModel;
    private PageLoanPostOrderViewModel postOrderViewModel;

    private PagePostOrderBinding binding;
    private IdCardFragment personInfoFragment;//填写基本信息
    private PagePersonalQuaFragment qualificationFragment;//个人资质
    private JobInfoFragment jobInfoFragment;
    private PageOkFragment orderResultFragment;//处理结果

    private List<Fragment> fragments;
    private CustomViewPager viewPager;

    private WaitingDialog loadingDialog;
    private AuthSelectDialog popupDialog;

    private ProtocolDialog protocolDialog;
    /**
     * Captured from the identity page each time a path leaves page 0 after its data and protocol
     * checks pass.
     */
    private CommitPersonInfoUseCase.CommitUiData commitData;

    /**
     * Captured only when the third page passes verify, right before submission; getData also
     * writes companyInfo.career into this object.
     */
    private PersonalQua personalQua;
    /**
     * Captured from the job page when it passes verify.
     */
    private GetCompanyInfoUseCase.ResultModel companyInfo;

    /**
     * Cached pager index that most handlers refresh from getCurrentItem; the third step icon reads
     * it without refreshing, so there it holds whatever the last handler stored.
     */
    private int currentPage = 0;


    @Override
    protected PageRouter createPageRouter() {
        // Delegates to the protected createPresenterImpl, which a subclass can override to supply
        // another navigator.
        return createPresenterImpl();
    }


    @Override
    protected ViewModelHub createViewModelHub() {
        // onViewInflated casts the hub to LoanApplyViewModelProvider, which holds as long as this
        // method's result is used.
        return createViewModelProvider();
    }


    protected LoanApplyViewModelProvider createViewModelProvider() {
        return new LoanApplyViewModelProvider();
    }


    @Override
    protected int getDirector() {
        return FinanceR.FinanceLayoutRes.page_post_order;
    }

    /**
     * 获取提交时需要的数据
     */
    public LoanInfo getData() {
        // Builds new objects on every call; any source that is still null is skipped, so those
        // request fields keep their defaults.
        LoanInfo loanInfo = new LoanInfo();
        OrderRequest orderRequest = new OrderRequest();
        AuthInfo authInfo = new AuthInfo();

        if (product != null) {
            orderRequest.setProductId(product.id);
        }

        if(commitData != null){
            authInfo.setPhone(commitData.mobile);
            authInfo.setCaptcha(commitData.captcha);
            authInfo.setIdCardNo(commitData.number);
            authInfo.setIdCardName(commitData.name);
            orderRequest.setReferralCode(commitData.referralCode);
        }

        UserProfile onlineUser = AccountManager.getInstance().getOnlineUser();
        if (onlineUser != null) {
            orderRequest.setUserId(onlineUser.getUid());
        }

        orderRequest.setAreaCode(areaCode);
        // Converts ten-thousands to units: a quota of "5" becomes 50000.
        orderRequest.setQuota(Integer.valueOf(quota) * 10000);
        orderRequest.setRepaymentPeriod(Integer.valueOf(period));

        if(companyInfo != null){
            authInfo.setCompanyTaxNum(companyInfo.tax_num);
            authInfo.setCompanyName(companyInfo.company_name);
            authInfo.setLegalPerson(companyInfo.legal_person);
            authInfo.setLegalPersonIdCardNo(companyInfo.legal_person_idCard);
            authInfo.setLegalPersonTel(companyInfo.legal_person_telephone);
            // Mutates the stored personalQua, so repeated calls keep overwriting its career with
            // the latest company data.
            if(personalQua != null){
                personalQua.setCareer(companyInfo.career);
            }
        }

        if(personalQua != null){
            loanInfo.setUserInfo(personalQua);
        }

        loanInfo.setAuth(authInfo);
        loanInfo.setOrder(orderRequest);

        return loanInfo;
    }


    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // Later steps read binding, so the binding and the view models must be set before the
        // pager and listeners.
        binding = DataBindingUtil.bind(view);

        applyViewModel = ((LoanApplyViewModelProvider) getViewModelHub()).getPageLoanApplyViewModel();
        postOrderViewModel = ((LoanApplyViewModelProvider) getViewModelHub()).getPageLoanPostOrderViewModel();

        setupToolbar(binding.toolbar, FinanceR.FinanceIdRes.toolbar, true);
        getActivity().getWindow().setStatusBarColor(
                getActivity().getResources().getColor(R.color.colorPrimary));

        // productInfo is checked for null because it may not be created yet; its value may still
        // be null.
        if (applyViewModel.productInfo != null) {
            product = applyViewModel.productInfo.getValue();
        }

        loadingDialog = new WaitingDialog(getActivity());

        // Pan mode keeps the pager size fixed while the keyboard shows instead of resizing the
        // window.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Insertion order fixes the page indexes 0 to 3 that every handler and onPageSelected
        // compare against.
        fragments = new ArrayList<>();
        personInfoFragment = IdCardFragment.newInstance(true);
        jobInfoFragment = JobInfoFragment.newInstance();
        qualificationFragment = PagePersonalQuaFragment.newInstance(true);
        orderResultFragment = PageOkFragment.newInstance(postOrderViewModel);

        fragments.add(personInfoFragment);
        fragments.add(jobInfoFragment);
        fragments.add(qualificationFragment);
        fragments.add(orderResultFragment);

        viewPager = binding.viewpager;
        viewPager.setOffscreenPageLimit(0);
        // The adapter returns the same instances held in the fields, so the validation calls act
        // on the fragments the pager shows.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        viewPager.setCurrentItem(0);

        // Runs after the view model read, so argument values take precedence over productInfo.
        readArguments();
        setupClickListeners();
        observeViewModels();
    }


    private void setupClickListeners() {
        // Pages 0 and 1 advance by one only after validation succeeds; page 2 does not advance
        // here but submits, and the move to the result page happens in the liveData observer.
        binding.btnNext.setOnClickListener(view -> {
            currentPage = viewPager.getCurrentItem();

            if (currentPage == 0) {
                if(personInfoFragment.checkData() && validateProtocolChecked()) {
                    commitData = personInfoFragment.getCommitUiData();
                    currentPage = currentPage + 1;
                    viewPager.setCurrentItem(currentPage);
                }
            } else if (currentPage == 1) {
                if(jobInfoFragment.verify()) {
                    companyInfo = jobInfoFragment.getData();
                    currentPage = currentPage + 1;
                    viewPager.setCurrentItem(currentPage);
                }
            } else if (currentPage == 2) {
                if(qualificationFragment.verify()) {
                    // The dialog stays up until the liveData observer hides it when any result
                    // arrives.
                    loadingDialog.showWaitingDialog("正在提交订单...", 1);
                    personalQua = qualificationFragment.getData();
                    postOrderViewModel.postOrder(getData());
                }
            }
        });

        binding.toolbar.setNavigationOnClickListener(v -> getActivity().finish());

        // Step icons allow jumping between pages, but all three refuse once the result page is
        // reached.
        binding.one.setOnClickListener(view -> {
            if(isOrderCompleted()) return;
            viewPager.setCurrentItem(0);
        });

        binding.two.setOnClickListener(view -> {
            if(isOrderCompleted()) return;
            //判断第一页
            if(personInfoFragment.checkData() && validateProtocolChecked()) {
                commitData = personInfoFragment.getCommitUiData();
                viewPager.setCurrentItem(1);
            }
        });

        binding.three.setOnClickListener(view -> {
            if(isOrderCompleted()) return;
            //判断第一页
            if(currentPage == 0) {
                if(!personInfoFragment.checkData() || !validateProtocolChecked()) return;
                commitData = personInfoFragment.getCommitUiData();
            }
            //判断第二页
            if(jobInfoFragment.verify()) {
                companyInfo = jobInfoFragment.getData();
                viewPager.setCurrentItem(2);
            }
        });


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    binding.toolbarTitle.setText("基本信息");
                    binding.protocolLy.setVisibility(View.VISIBLE);

                    binding.one.setImageResource(FinanceR.FinanceDrawableRes.ic_order_one_select);
                    binding.two.setImageResource(FinanceR.FinanceDrawableRes.ic_order_two_normal);
                    binding.three.setImageResource(FinanceR.FinanceDrawableRes.ic_order_three_normal);
                    binding.four.setImageResource(FinanceR.FinanceDrawableRes.ic_order_four_normal);
                } else if (position == 1) {
                    binding.toolbarTitle.setText("职业信息");
                    binding.protocolLy.setVisibility(View.GONE);

                    binding.one.setImageResource(FinanceR.FinanceDrawableRes.ic_order_one_select);
                    binding.two.setImageResource(FinanceR.FinanceDrawableRes.ic_order_two_select);
                    binding.three.setImageResource(FinanceR.FinanceDrawableRes.ic_order_three_normal);
                    binding.four.setImageResource(FinanceR.FinanceDrawableRes.ic_order_four_normal);

                    // Newly shown pages start scrolled to the top, and their layout params are
                    // reset.
                    binding.scrollView.scrollTo(0, 0);
                    adjustScrollView();
                } else if (position == 2) {
                    binding.toolbarTitle.setText("个人资质");
                    binding.one.setImageResource(FinanceR.FinanceDrawableRes.ic_order_one_select);
                    binding.two.setImageResource(FinanceR.FinanceDrawableRes.ic_order_two_select);
                    binding.three.setImageResource(FinanceR.FinanceDrawableRes.ic_order_three_select);
                    binding.four.setImageResource(FinanceR.FinanceDrawableRes.ic_order_four_normal);

                    binding.scrollView.scrollTo(0, 0);
                    adjustScrollView();
                } else if (position == 3) {
                    binding.toolbarTitle.setText("申请完成");
                    binding.protocolLy.setVisibility(View.GONE);

                    // No handler in this class makes the button visible again, so the result page
                    // has no next action.
                    binding.btnNext.setVisibility(View.GONE);

                    binding.one.setImageResource(FinanceR.FinanceDrawableRes.ic_order_one_select);
                    binding.two.setImageResource(FinanceR.FinanceDrawableRes.ic_order_two_select);
                    binding.three.setImageResource(FinanceR.FinanceDrawableRes.ic_order_three_select);
                    binding.four.setImageResource(FinanceR.FinanceDrawableRes.ic_order_four_select);

                    adjustScrollView();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // The protocol text and its left label both open the same dialog.
        binding.protocolTv.setOnClickListener(view -> {
            showProtocolDialog();
        });

        binding.protocolLeftTv.setOnClickListener(view -> {
            showProtocolDialog();
        });

        // Back navigation from the toolbar follows the same page-stepping rules as the key
        // listener.
        binding.toolbar.setNavigationOnClickListener(v -> handleBack());

    }

    /**
     * Shows a toast and returns false when the consent box is unchecked; every path leaving page 0
     * requires it.
     */
    private boolean validateProtocolChecked() {
        if(!binding.checkBox.isChecked()){
            showLongToast("请先阅读协议并同意");
            return false;
        }

        return true;
    }

    private boolean isOrderCompleted(){
        // Refreshes the cached index as a side effect, which the third step icon relies on later.
        currentPage = viewPager.getCurrentItem();
        if (currentPage == 3) {
            showLongToast("订单已完成");
            return true;
        }
        return false;
    }


    /**
     * true表示已返回上一页并消费返回键事件，false表示已关闭页面
     */
    private boolean handleBack(){
        // Example: on page 2 this selects page 1 and returns true; on page 0 or page 3 it finishes
        // the activity and returns false.
        currentPage = viewPager.getCurrentItem();

        if (currentPage == 3) {
            getActivity().finish();
            return false;
        } else if (currentPage > 0) {
            currentPage = currentPage - 1;
            viewPager.setCurrentItem(currentPage);
        }else{
            getActivity().finish();
            return false;
        }

        return true;
    }

    /**
     * 调整scrollView的布局参数
     */
    private void adjustScrollView() {
        // Reuses the existing params when they already support margins; otherwise it wraps them in
        // a new MarginLayoutParams.
        ViewGroup.LayoutParams layoutParams = binding.scrollView.getLayoutParams();
        ViewGroup.MarginLayoutParams ml;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ml = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            ml = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        ml.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ml.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ml.setMargins(0, 0, 0, 0);
        binding.scrollView.setLayoutParams(ml);
        // Scrolling after setLayoutParams also resets the position for the result page, whose
        // branch skips the earlier scrollTo.
        binding.scrollView.scrollTo(0, 0);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Checks neither keyCode nor the event action, so every key event delivered here runs
        // handleBack.
        return handleBack();
    }


    private void observeViewModels() {
        // Observers are tied to this fragment's lifecycle; empty messages are ignored.
        applyViewModel.toastMsg.observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            showLongToast(s);
        });

        postOrderViewModel.liveData.observe(this, integer -> {
            // Hidden before the null check, so even a null value clears the waiting dialog.
            loadingDialog.hideWaitingDialogImmediately();

            if(integer == null) return;

            // Value 1 moves one page forward from the submitting page to the result page and
            // records a true "orderStatus" in the private "order" preferences; 4 calls toFunction
            // and 2 finishes the activity.
            if (integer == 1) {
                currentPage = viewPager.getCurrentItem();
                currentPage = currentPage + 1;
                viewPager.setCurrentItem(currentPage);

                SharedPreferences shared = getActivity().getSharedPreferences("order", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = shared.edit();
                editor.putBoolean("orderStatus", true);
                // commit writes synchronously and returns success, unlike apply.
                editor.commit();
            } else if (integer == 4) {
                postOrderViewModel.toFunction(getActivity());
            } else if (integer == 2) {
                getActivity().finish();
            }

        });



        postOrderViewModel.toastMsg.observe(this, s -> {
            if (TextUtils.isEmpty(s)) {
                return;
            }
            showLongToast(s);
        });

        applyViewModel.personInfo.observe(this, materialContent -> {

        });
    }

    private void showProtocolDialog() {
        // Created lazily once and reused, so its view model reference is fixed at first use.
        if (protocolDialog == null) {
            protocolDialog = new ProtocolDialog(getContext(), applyViewModel);
        }

        if (protocolDialog != null && !protocolDialog.isShowing()) {
            // Skips showing when the dialog is already visible, so repeated taps do not stack it.
            protocolDialog.show(2);
        }
    }

    private void dismissPopupDialog() {
        // Nulling the field after dismissing lets later calls do nothing.
        if (popupDialog != null) {
            popupDialog.dismiss();
            popupDialog = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries status on every resume, including returns from other screens.
        applyViewModel.queryStatus();
    }

    private void readArguments() {
        // Reads the string values as they are; quota and period are parsed only later in getData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            quota = bundle.getString("quota");
            period = bundle.getString("period");
            areaCode = bundle.getString("areaCode");
            product = (LoanProduct) bundle.getSerializable("product");
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // initLiveData runs on every start and again on every stop, around the period the
        // observers are active.
        postOrderViewModel.initLiveData();
    }

    @Override
    public void onStop() {
        super.onStop();
        postOrderViewModel.initLiveData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //页面销毁时关闭对话框
        loadingDialog.hideWaitingDialogImmediately();
        dismissPopupDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity directly instead of stepping back a page.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    protected LoanApplyNavigator createPresenterImpl() {
        // Supplies the router returned by createPageRouter.
        return new LoanApplyNavigator();
    }


}
