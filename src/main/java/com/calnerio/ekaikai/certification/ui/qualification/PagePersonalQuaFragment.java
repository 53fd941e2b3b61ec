/*
 * Shows a personal-qualification form covering job, local housing fund, social insurance, credit
 * card, property, house and car loans and life insurance, and submits it as either a new record or
 * an update. A record passed in the arguments, or later published by the view model, is written
 * into the rows by fillForm. Choices made in SelectDialog come back through
 * viewModel.dialogLauncher and are written into the matching row. The city picker fills the
 * address row. On submit, getData copies the rows into the cached fields and a PersonalQua,
 * checkInput validates those fields, and mode chooses add or update.
 */
package com.calnerio.ekaikai.certification.ui.qualification;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PagePersonalQuaBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.certification.util.CertificateUtils;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.widgt.SelectDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;

/**
 * 个人资质页面
 */
public class PagePersonalQuaFragment extends BasePageFragment {


    /**
     * Taken from the factory in onViewInflated. Its LiveData (toastMsg, requestStatus,
     * personalQua, dialogLauncher) drives everything done in observeViewModel.
     */
    private PagePersonalQuaViewModel viewModel;
    private PagePersonalQuaBinding binding;
    private CityPickerView cityPicker;
    /**
     * Built with the view model, so a choice made in the dialog reaches this fragment through
     * viewModel.dialogLauncher rather than through a callback.
     */
    private SelectDialog jobDialogs;
    private WaitingDialog waitingDialog;

    /**
     * Chooses between addPersonalQua and updatePersonalQua in bindSubmit. It starts as add and
     * switches to update when a record arrives from the arguments or from the personalQua
     * observer.
     */
    private final int modeAdd = 1;
    private final int modeUpdate = 2;
    private int mode = modeAdd;

    /**
     * The fields from here down cache the form's text and derived codes. getData writes them and
     * checkInput reads them, and they keep their values between calls.
     */
    String jobType = "";
    int jobTypeCode = 0;

    int provFundCode = 0;

    int socialInsCode = 0;

    boolean hasCreditCard = false;


    String provFund = "";

    String socialIns = "";

    String credits = "";


    int houseTypeCode = 0;

    String houseType = "";

    String houseWorth = "";

    String houseAddress = "";

    boolean hasHouseLoan = false;

    String houseLoan = "";

    String houseLoanValue = "";


    boolean hasProvFund = false;

    boolean hasCarLoan = false;

    String carLoanRaw = "";

    String carLoan = "";

    String carLoanValue = "";


    boolean hasLifeIns = false;

    String lifeIns = "";

    String insuranceCompany = "";

    String lifeInsFee = "";

    String lifeInsTime = "";


    /**
     * Set through newInstance before the view exists and read once in onViewInflated.
     */
    private boolean hiddenView = false;

    @Override
    protected PageRouter createPageRouter() {
        return newNavigator();
    }

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return newFactory();
    }

    /**
     * onViewInflated casts the hub to PagePersonalQuaFactory, so an override must return that type
     * or a subclass.
     */
    protected PagePersonalQuaFactory newFactory() {
        return new PagePersonalQuaFactory();
    }

    public static PagePersonalQuaFragment newInstance(boolean hiddenView) {
        PagePersonalQuaFragment instance = new PagePersonalQuaFragment();
        instance.setHiddenView(hiddenView);
        return instance;
    }

    /**
     * Only read during onViewInflated, so setting it after inflation has no effect until hideView
     * is called directly.
     */
    public void setHiddenView(boolean hiddenView) {
        this.hiddenView = hiddenView;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = DataBindingUtil.bind(view);
        // The cast relies on createViewModelHub having returned newFactory's result.
        viewModel = ((PagePersonalQuaFactory) getViewModelHub()).getPersonalQuaViewModel();
        waitingDialog = new WaitingDialog(getActivity());

        setupToolbar(view);

        // Order matters here. readArguments may set viewModel.personalQua before observeViewModel
        // registers, and the observer then receives that stored value and fills the form.
        // setupCityPicker registers click lambdas that use jobDialogs, which is only created in
        // setupDialogs. That works because the lambdas dereference jobDialogs only when clicked.
        initPlaceholder();
        setupCityPicker();

        readArguments();

        bindSubmit();

        observeViewModel();

        setupDialogs();
        if (hiddenView) {
            hideView();
        }
    }

    /**
     * A non-null serializable under "personalQua" selects update mode and seeds the view model. A
     * missing bundle or a missing entry leaves add mode.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            PersonalQua personalQua = (PersonalQua) arguments.getSerializable("personalQua");
            if (personalQua != null) {
                mode = modeUpdate;
                viewModel.personalQua.setValue(personalQua);
            } else {
                mode = modeAdd;
            }
        } else {
            mode = modeAdd;
        }
    }

    /**
     * The waiting dialog opened here is closed by the requestStatus observer once the view model
     * reports status 1 or -1.
     */
    private void bindSubmit() {
        binding.post.setOnClickListener(view -> {
            // getData must run first because it refreshes the cached fields that checkInput is
            // given.
            PersonalQua personalQua = getData();
            boolean inputOK = checkInput(jobType, provFund, socialIns, credits, houseType, houseWorth, houseAddress, hasHouseLoan, houseLoan, houseLoanValue, carLoan, carLoanValue, lifeIns, hasLifeIns, lifeInsFee, lifeInsTime);
            if (inputOK) {
                waitingDialog.showWaitingDialog("正在提交...", 1);
                if (mode == modeAdd) {
                    viewModel.addPersonalQua(personalQua);
                } else if (mode == modeUpdate) {
                    viewModel.updatePersonalQua(personalQua);
                }
            }
        });
    }

    /**
     * Lets a caller validate the form without the submit button, which hideView hides. The built
     * PersonalQua is discarded; only the fields refreshed by getData matter.
     */
    public boolean verify() {
        getData();
        return checkInput(jobType, provFund, socialIns, credits, houseType, houseWorth, houseAddress, hasHouseLoan, houseLoan, houseLoanValue, carLoan, carLoanValue, lifeIns, hasLifeIns, lifeInsFee, lifeInsTime);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing one toast and
     * returning false. Dependent fields are only required when their parent answer needs them.
     * House worth, address and loan answer are required only when the house type is not "无房产". The
     * house-loan amount is required only when that answer is "是". The same holds for the car-loan
     * amount and for the life-insurance fee and years.
     */
    private boolean checkInput(String jobType, String provFund, String socialIns, String credits, String houseType, String houseWorth
            , String houseAddress, boolean hasHouseLoan, String houseLoan, String houseLoanValue, String carLoan, String carLoanValue, String lifeIns, boolean hasLifeIns, String lifeInsFee, String lifeInsTime) {

        // The job row is hidden by hideView, and then its selection is not required.
        if (binding.jobType.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jobType)) {
                showLongToast("请选择职业类型");
                return false;
            }
        }


        if (TextUtils.isEmpty(provFund)) {
            showLongToast("请选是否本地公积金");
            return false;
        }

        if (TextUtils.isEmpty(socialIns)) {
            showLongToast("请选是否本地社保");
            return false;
        }

        if (TextUtils.isEmpty(credits)) {
            showLongToast("请选是否有信用卡");
            return false;
        }

        if (TextUtils.isEmpty(houseType)) {
            showLongToast("请选择房产类型");
            return false;
        }

        // houseType is known to be non-empty here, so equals cannot be called on an empty check
        // path.
        if (!houseType.equals("无房产")) {
            if (TextUtils.isEmpty(houseWorth)) {
                showLongToast("请输入房产价值");
                return false;
            }

            if (TextUtils.isEmpty(houseAddress)) {
                showLongToast("请选择房产地址");
                return false;
            }

            if (TextUtils.isEmpty(houseLoan)) {
                showLongToast("请选择是否供房");
                return false;
            }

            if (houseLoan.equals("是")) {
                if (TextUtils.isEmpty(houseLoanValue)) {
                    showLongToast("请输入房供金额");
                    return false;
                }

            }

        }


        if (TextUtils.isEmpty(carLoan)) {
            showLongToast("请选择是否供车");
            return false;
        }

        if (carLoan.equals("是")) {
            if (TextUtils.isEmpty(carLoanValue)) {
                showLongToast("请输入车供金额");
                return false;
            }
        }

        if (TextUtils.isEmpty(lifeIns)) {
            showLongToast("请选择是否有寿险保单");
            return false;
        }

        // hasLifeIns was derived from lifeIns in getData, so it is true only when that row reads
        // "是".
        if (hasLifeIns) {
            if (TextUtils.isEmpty(lifeInsFee)) {
                showLongToast("请输入年缴保费");
                return false;
            }

            if (TextUtils.isEmpty(lifeInsTime)) {
                showLongToast("请输入已交年限");
                return false;
            }
        }


        return true;
    }

    private void setupToolbar(View view) {
        setupToolbar(view, R.id.toolbar, true);
    }


    /**
     * Everything inside this guard, including the row click listeners below, runs only while
     * cityPicker is null, that is, on the first call for this fragment instance.
     */
    private void setupCityPicker() {
        if (cityPicker == null) {
            cityPicker = new CityPickerView();
            cityPicker.init(getContext());

            // Sets up three wheels (province, city, district), starting at 广东省 / 深圳市 / 南山区, with
            // cyclic wheels and five visible items.
            CityConfig cityConfig = new CityConfig.Builder().title("选择城市").titleTextSize(18)
                    .titleTextColor("#3f3f3f")
                    .titleBackgroundColor("#FFFFFF")
                    .confirTextColor("#3f3f3f")
                    .confirmText("确定")
                    .confirmTextSize(16).cancelTextColor("#3f3f3f")
                    .cancelText("取消")
                    .cancelTextSize(16).setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                    .showBackground(true).visibleItemsCount(5).province("广东省")
                    .city("深圳市")
                    .district("南山区").provinceCyclic(true).cityCyclic(true)
                    .districtCyclic(true).drawShadows(true).setLineColor("#CCCCCC").setLineHeigh(3).setShowGAT(true)
                    .build();
            cityPicker.setConfig(cityConfig);
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    // Joins the non-null parts with spaces using each bean's string form. All
                    // three present gives "P C D". A null district gives "P C " with a trailing
                    // space, and all null gives an empty address, which checkInput rejects.
                    String jsonData = "";
                    if (province != null) {
                        jsonData += province + " ";
                    }
                    if (city != null) {
                        jsonData += city + " ";
                    }
                    if (district != null) {
                        jsonData += district;
                    }
                    binding.houseTypeAddressContent.setText(jsonData);
                }

                @Override
                public void onCancel() {

                }
            });

            // Each row opens its SelectDialog list. The result is written back later by the
            // dialogLauncher observer, not here.
            binding.jobType.setOnClickListener((view) -> jobDialogs.showCareer());
            binding.provFund.setOnClickListener((view) -> jobDialogs.showProvFund());
            binding.socialIns.setOnClickListener((view) -> jobDialogs.showSocialIns());
            binding.credits.setOnClickListener((view) -> jobDialogs.showCredit());
            binding.houseType.setOnClickListener((view) -> jobDialogs.showProperty());
            binding.lifeIns.setOnClickListener((view) -> jobDialogs.showLifeIns());
            binding.houseTypeAddress.setOnClickListener((view) -> cityPicker.showCityPicker());
            binding.houseTypeLoan.setOnClickListener((view) -> jobDialogs.showHomeLoan());
            binding.carLoan.setOnClickListener((view) -> jobDialogs.showCarLoanInput());

            // A click on these content views moves focus to them.
            binding.carLoanContent.setOnClickListener((view) -> binding.carLoanContent.requestFocus());
            binding.lifeInsFeeContent.setOnClickListener((view) -> binding.lifeInsFeeContent.requestFocus());
            binding.lifeInsTimeContent.setOnClickListener((view) -> binding.lifeInsTimeContent.requestFocus());

        }
    }

    private void observeViewModel() {

        // Empty messages are skipped, so the view model can reset this LiveData without causing a
        // toast.
        viewModel.toastMsg.observe(this, (msg) -> {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            showLongToast(msg);
        });

        viewModel.requestStatus.observe(this, (status) -> {
            // Status 0 is ignored. Both 1 and -1 close the waiting dialog, and any other value
            // leaves it showing.
            if (status == 0) {
                return;
            }
            if (status == 1) {// 响应成功
                waitingDialog.hideWaitingDialogImmediately();


            } else if (status == -1) {
                waitingDialog.hideWaitingDialogImmediately();

            }
        });

        // Any non-null record switches to update mode, whether it came from the arguments or from
        // queryPersonalQua.
        viewModel.personalQua.observe(this, personalQua -> {
            if (personalQua == null) {
                return;
            }
            mode = modeUpdate;
            fillForm(personalQua);
        });


        // Routes each dialog result by msg.id to the row it fills. Some ids also toggle dependent
        // rows.
        viewModel.dialogLauncher.observe(this, (msg) -> {
            if (msg == null) {
                return;
            }
            switch (msg.id) {
                case 21:
                    binding.jobTypeContent.setText(msg.content);
                    break;
                case 22:
                    binding.provFundContent.setText(msg.content);
                    break;
                case 23:
                    binding.socialInsContent.setText(msg.content);
                    break;
                case 24:
                    binding.creditsContent.setText(msg.content);
                    break;
                // Property answer: details are hidden for empty or "无房产". Otherwise they are
                // shown, and the loan-amount row is re-synced with the house-loan answer already
                // on screen, since that row may already read "是" from an earlier choice.
                case 25:
                    binding.houseTypeContent.setText(msg.content);
                    if (TextUtils.isEmpty(msg.content) || msg.content.equals("无房产")) {
                        binding.houseTypeValueLayout.setVisibility(View.GONE);
                    } else {
                        binding.houseTypeValueLayout.setVisibility(View.VISIBLE);
                        String houseLoanStr = binding.houseTypeLoanContent.getText().toString();

                        if (!TextUtils.isEmpty(houseLoanStr)) {
                            if (houseLoanStr.equals("是")) {
                                binding.houseTypeLoanValue.setVisibility(View.VISIBLE);
                            } else {
                                binding.houseTypeLoanValue.setVisibility(View.GONE);
                            }
                        } else {
                            binding.houseTypeLoanValue.setVisibility(View.GONE);
                        }
                    }
                    break;
                // For the life-insurance, house-loan and car-loan answers, the dependent input
                // rows are shown only when the text is exactly "是". Any other text, or empty text,
                // hides them.
                case 27:
                    binding.lifeInsContent.setText(msg.content);
                    if (TextUtils.isEmpty(msg.content) || !msg.content.equals("是")) {
                        binding.lifeInsLayout.setVisibility(View.GONE);
                    } else {
                        binding.lifeInsLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 29:
                    binding.houseTypeLoanContent.setText(msg.content);

                    if (TextUtils.isEmpty(msg.content) || !msg.content.equals("是")) {
                        binding.houseTypeLoanValue.setVisibility(View.GONE);
                    } else {
                        binding.houseTypeLoanValue.setVisibility(View.VISIBLE);
                    }
                    break;
                case 30:
                    binding.carLoanContent.setText(msg.content);
                    if (TextUtils.isEmpty(msg.content) || !msg.content.equals("是")) {
                        binding.carLoanValue.setVisibility(View.GONE);
                    } else {
                        binding.carLoanValue.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        });

    }

    private void setupDialogs() {
        if (jobDialogs == null) {
            jobDialogs = new SelectDialog(getContext(), viewModel);
        }

    }

    /**
     * Converts the record's codes back into the labels that getData later parses, so the two must
     * stay in step. House type 0 hides the property details, matching getData's code 0 for "无房产".
     * Numeric values are concatenated with "" to become text. For example, a house worth of 200
     * becomes "200".
     */
    private void fillForm(PersonalQua personalQua) {

        binding.jobTypeContent.setText(CertificateUtils.getCareerStr(personalQua.getCareer()));
        binding.provFundContent.setText(CertificateUtils.getLocalSocialStr(personalQua.getAccumulationFund()));
        binding.socialInsContent.setText(CertificateUtils.getLocalSocialStr(personalQua.getSocialSecurity()));


        if (personalQua.isHasCreditCard()) {
            binding.creditsContent.setText("是");
        } else {
            binding.creditsContent.setText("否");
        }

        binding.houseTypeContent.setText(CertificateUtils.getHouseTypeStr(personalQua.getHouseType()));
        if (personalQua.getHouseType() == 0) {
            binding.houseTypeValueLayout.setVisibility(View.GONE);
        } else {
            binding.houseTypeValueLayout.setVisibility(View.VISIBLE);
            binding.houseTypeValueContent.setText(personalQua.getHouseWorth() + "");
            binding.houseTypeAddressContent.setText(personalQua.getHouseAddress());
            binding.houseTypeLoan.setVisibility(View.VISIBLE);

            if (personalQua.isHasHouseLoan()) {
                binding.houseTypeLoanContent.setText("是");
                binding.houseTypeLoanValueContent.setText(personalQua.getHouseLoan() + "");
                binding.houseTypeLoanValue.setVisibility(View.VISIBLE);
            } else {
                binding.houseTypeLoanContent.setText("否");
                binding.houseTypeLoanValue.setVisibility(View.GONE);
            }
        }


        // Both branches keep the car-loan row visible. The amount row ends visible only when the
        // record has a car loan.
        if (personalQua.isHasCarLoan()) {
            binding.carLoanValue.setVisibility(View.VISIBLE);
            binding.carLoan.setVisibility(android.view.View.VISIBLE);
            binding.carLoanContent.setText("是");
            binding.carLoanValue.setVisibility(View.VISIBLE);
            binding.carLoanValueContent.setText(personalQua.getCarLoan() + "");
        } else {
            binding.carLoanValue.setVisibility(View.VISIBLE);
            binding.carLoan.setVisibility(android.view.View.VISIBLE);
            binding.carLoanValue.setVisibility(android.view.View.GONE);
            binding.carLoanContent.setText("否");
        }

        // With a policy, the premium and paid years are shown. Without one, the whole
        // life-insurance block is hidden and the answer is set to "否".
        if (personalQua.isHasLifeInsurancePolicy()) {
            binding.lifeInsLayout.setVisibility(View.VISIBLE);
            binding.lifeInsContent.setText("是");
            binding.lifeInsFeeContent.setText(personalQua.getInsurancePremium() + "");
            binding.lifeInsTimeContent.setText(personalQua.getInsurancePaidYear() + "");
        } else {
            binding.lifeInsLayout.setVisibility(View.GONE);
            binding.lifeInsContent.setText("否");
        }

    }

    /**
     * The null check lets this run before inflation without failing. Hiding jobType also removes
     * the job check from checkInput.
     */
    public void hideView() {
        if (binding != null) {
            binding.infoSafetyTips.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            binding.post.setVisibility(View.GONE);
            binding.jobType.setVisibility(View.GONE);
        }
    }


    /**
     * Reads each row's text into the cached fields and turns labels into codes. For example, "住宅"
     * becomes house type 7, "上班族" becomes career 1, and "是" for housing fund becomes 1. A job
     * label outside the three listed keeps the previous jobTypeCode, which starts at 0.
     */
    public PersonalQua getData() {
        jobType = binding.jobTypeContent.getText().toString();
        if (!TextUtils.isEmpty(jobType)) {
            if (jobType.equals("上班族")) {
                jobTypeCode = 1;
            } else if (jobType.equals("生意人")) {
                jobTypeCode = 3;
            } else if (jobType.equals("其他")) {
                jobTypeCode = 4;
            }
        }

        provFund = binding.provFundContent.getText().toString();
        if (!TextUtils.isEmpty(provFund)) {
            if (provFund.equals("否")) {
                provFundCode = 0;
            } else if (provFund.equals("是")) {
                provFundCode = 1;
            }
        }

        socialIns = binding.socialInsContent.getText().toString();
        if (!TextUtils.isEmpty(socialIns)) {
            if (socialIns.equals("否")) {
                socialInsCode = 0;
            } else if (socialIns.equals("是")) {
                socialInsCode = 1;
            }
        }

        credits = binding.creditsContent.getText().toString();
        if (!TextUtils.isEmpty(credits)) {
            if (credits.equals("是")) {
                hasCreditCard = true;
            } else {
                hasCreditCard = false;
            }
        } else {
            hasCreditCard = false;
        }


        houseType = binding.houseTypeContent.getText().toString();
        // Empty or "无房产" gives code 0. In that case the property rows are not read and the house
        // details are not set on the record.
        if (TextUtils.isEmpty(houseType) || houseType.equals("无房产")) {
            houseTypeCode = 0;
        } else {
            if (houseType.equals("住宅")) {
                houseTypeCode = 7;
            } else if (houseType.equals("商住两用")) {
                houseTypeCode = 6;
            } else if (houseType.equals("其他")) {
                houseTypeCode = 8;
            }

            houseWorth = binding.houseTypeValueContent.getText().toString();

            houseAddress = binding.houseTypeAddressContent.getText().toString();

            houseLoan = binding.houseTypeLoanContent.getText().toString();

            if (!TextUtils.isEmpty(houseLoan)) {
                if (houseLoan.equals("是")) {
                    hasHouseLoan = true;
                } else {
                    hasHouseLoan = false;
                }
            } else {
                hasHouseLoan = false;
            }


            // The loan amount is read only when the loan answer is "是", so a hidden amount row is
            // ignored.
            if (hasHouseLoan) {
                houseLoanValue = binding.houseTypeLoanValueContent.getText().toString();
            }
        }

        carLoan = binding.carLoanContent.getText().toString();
        if (!TextUtils.isEmpty(carLoan)) {
            if (carLoan.equals("是")) {
                hasCarLoan = true;
            } else {
                hasCarLoan = false;
            }
        } else {
            hasCarLoan = false;
        }

        // Car-loan amount is read only when the car-loan answer is "是".
        if (hasCarLoan) {
            carLoanValue = binding.carLoanValueContent.getText().toString();
        }

        lifeIns = binding.lifeInsContent.getText().toString();
        if (!TextUtils.isEmpty(lifeIns)) {
            if (lifeIns.equals("是")) {
                hasLifeIns = true;
            } else {
                hasLifeIns = false;
            }
        } else {
            hasLifeIns = false;
        }

        // Fee and years are read only when the life-insurance answer is "是".
        if (hasLifeIns) {
            lifeInsFee = binding.lifeInsFeeContent.getText().toString();
            lifeInsTime = binding.lifeInsTimeContent.getText().toString();
        }
        PersonalQua personalQua = new PersonalQua();


        personalQua.setCareer(jobTypeCode);
        personalQua.setAccumulationFund(provFundCode);
        personalQua.setSocialSecurity(socialInsCode);
        personalQua.setHasCreditCard(hasCreditCard);
        personalQua.setHouseType(houseTypeCode);
        // Integer.valueOf and Integer.parseInt throw NumberFormatException for text that is not a
        // plain integer, such as "12.5" or "1,000". The isEmpty checks only skip empty text.
        if (houseTypeCode != 0) {
            if (!TextUtils.isEmpty(houseWorth)) {
                personalQua.setHouseWorth(Integer.valueOf(houseWorth));
            }
            personalQua.setHouseAddress(houseAddress);
            if (hasHouseLoan) {
                personalQua.setHasHouseLoan(hasHouseLoan);
                if (!TextUtils.isEmpty(houseLoanValue)) {
                    personalQua.setHouseLoan(Integer.valueOf(houseLoanValue));
                }
            } else {
                personalQua.setHasHouseLoan(hasHouseLoan);
            }
        }
        if (hasCarLoan) {
            personalQua.setHasCarLoan(hasCarLoan);
            if (!TextUtils.isEmpty(carLoanValue)) {
                personalQua.setCarLoan(Integer.valueOf(carLoanValue));
            }
        } else {
            personalQua.setHasCarLoan(hasCarLoan);
        }
        if (hasLifeIns) {
            personalQua.setHasLifeInsurancePolicy(hasLifeIns);
            // insuranceCompany is never written anywhere in this class, so the value sent is the
            // field's initial one.
            personalQua.setInsuranceCompany(insuranceCompany);
            if (!TextUtils.isEmpty(lifeInsFee)) {
                personalQua.setInsurancePremium(Integer.parseInt(lifeInsFee));
            }
            if (!TextUtils.isEmpty(lifeInsTime)) {
                personalQua.setInsurancePaidYear(Integer.parseInt(lifeInsTime));
            }
        } else {
            personalQua.setHasLifeInsurancePolicy(hasLifeIns);
        }

        return personalQua;
    }

    /**
     * A query runs only when no record is held, so a record supplied through the arguments
     * suppresses it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel != null && viewModel.personalQua.getValue() == null) {
            viewModel.queryPersonalQua();
        }
    }

    /**
     * Calls initLiveData on every stop. The next onResume then decides from whatever personalQua
     * holds at that point whether to query again.
     */
    @Override
    public void onStop() {
        super.onStop();
        viewModel.initLiveData();
    }

    /**
     * The layout returned here is the view that onViewInflated binds to PagePersonalQuaBinding.
     */
    @Override
    protected int getDirector() {
        return R.layout.page_personal_qua;
    }

    protected PagePersonalQuaNavigator newNavigator() {
        return new PagePersonalQuaNavigator();
    }

    private void initPlaceholder() {
    }

}
