/*
 * Shows and edits a personal qualification form: job type, local provident fund and social
 * insurance, credit card, property with value, address and mortgage, car loan and life insurance.
 * onInflateView binds the layout, builds the city picker and the choice dialog, reads an optional
 * PersonalQua from the arguments and starts observing the view model. Choices made in the dialog
 * come back through dialogLauncher, and applyQuaItem writes them into the bound text views.
 * getData reads those views back into the package-level fields and a new PersonalQua, validateForm
 * checks the fields, and onSubmitClick sends the record to the view model as an add or an update
 * depending on mode. With hiddenView set, the toolbar, footer, submit button and job type row are
 * hidden, and a host drives the form through verify and getData.
 */
package com.calnerio.ekaikai.auth.ui.qualification;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PagePersonalQuaBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.certification.constant.CertificateDictionary;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.QuaItem;
import com.calnerio.ekaikai.util.LocationPreferences;
import com.calnerio.ekaikai.widgt.SelectDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zaaach.citypicker.model.City;

import java.util.Objects;

public class PagePersonalQua extends ViewPage {

    /**
     * Values held in mode: MODE_ADD makes submit call addPersonalQua, and MODE_UPDATE makes it
     * call updatePersonalQua.
     */
    private final int MODE_ADD = 1;
    private final int MODE_UPDATE = 2;

    private PagePersonalQuaBinding viewBinding;
    private PagePersonalQuaViewModel viewModel;

    /**
     * Created once in setupCityPicker; its config is rebuilt on every address click so the wheel
     * opens at the current address.
     */
    private CityPickerView cityPicker;
    private CityConfig cityConfig;

    private WaitingDialogController waitingDialog;
    /**
     * Choice dialog created with the view model; each show method opens the chooser for one yes/no
     * or type field.
     */
    private SelectDialog photoSelector;

    /**
     * Starts as MODE_ADD; readArguments and onPersonalQuaChanged switch it to MODE_UPDATE once
     * existing data is known.
     */
    private int mode = MODE_ADD;

    /**
     * Factory for hosts that embed the form; isHidden only takes effect in onInflateView, so it
     * must be set before the view is inflated.
     */
    public static PagePersonalQua newInstance(boolean isHidden) {
        PagePersonalQua page = new PagePersonalQua();
        page.setHiddenView(isHidden);
        return page;
    }

    /**
     * 设置是否在视图创建后隐藏工具栏、底部栏等视图
     */
    public void setHiddenView(boolean hiddenView) {
        this.hiddenView = hiddenView;
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createPersonalQuaModel();
    }

    @Override
    protected PageRouter createPageRouter() {
        return createPresenter();
    }

    /**
     * Subclasses may override this, but onInflateView casts the hub to PersonalQuaModel, so an
     * override must return that type or a subclass of it.
     */
    protected PersonalQuaModel createPersonalQuaModel() {
        return new PersonalQuaModel();
    }

    @Override
    protected void onInflateView(View inflatedView) {
        super.onInflateView(inflatedView);

        // Binds the view that is already inflated instead of inflating again; every later step
        // reads its views through viewBinding.
        viewBinding = DataBindingUtil.bind(inflatedView);

        // The view model must be fetched before setupCityPicker, setupPhotoSelector and
        // readArguments, because all three use it.
        viewModel = ((PersonalQuaModel) getViewModelHub()).getPersonalQuaViewModel();
        waitingDialog = new WaitingDialogController(getActivity());

        setupToolbar(inflatedView);
        // Order matters: buildCityConfig inside setupCityPicker reads viewModel, and readArguments
        // may put data into personalQua before observeViewModel registers, so the observer then
        // delivers that data and fillForm paints it.
        setupCityPicker();
        setupPhotoSelector();
        readArguments();
        setClickListeners();
        observeViewModel();

        setStatusBarStyle(R.color.white, true);

        // hideView needs viewBinding, so it can only take effect here, after the bind above.
        if (hiddenView) {
            hideView();
        }
    }

    /**
     * Works out the picker's starting province, city and district from the saved house address,
     * which is stored space-separated. A three-part value such as "P C D" fills all three, a
     * two-part value "P C" fills province and city only, and any other count leaves all three
     * empty.
     */
    private CityConfig buildCityConfig() {
        String prov = "";
        String city = "";
        String dist = "";
        // 视图中有地址数据的时候返回地址数据, 否则通过定位获取
        if (viewModel.personalQua.getValue() != null) {
            String houseAddr = viewModel.personalQua.getValue().getHouseAddress();
            String[] splitArr = null;
            if (!TextUtils.isEmpty(houseAddr)) {
                splitArr = houseAddr.split(" ");
            }
            if (splitArr != null) {
                if (splitArr.length == 3) {
                    prov = splitArr[0];
                    city = splitArr[1];
                    dist = splitArr[2];
                } else if (splitArr.length == 2) {
                    prov = splitArr[0];
                    city = splitArr[1];
                }
            }
        }
        // Falls back to the stored location when province or city is still empty, keeping any
        // district taken from the address; requireNonNull throws if the page has no activity at
        // this point.
        if (TextUtils.isEmpty(prov) || TextUtils.isEmpty(city)) {
            LocationPreferences pre = new LocationPreferences(Objects.requireNonNull(getActivity()).getApplicationContext());
            City location = pre.getLocation();
            prov = location.getProvince();
            city = location.getName();
        }
        // The built config is also kept in cityConfig; the wheel shows province, city and
        // district, none of them cyclic, with five visible rows.
        cityConfig = new CityConfig.Builder()
                .title("选择城市")
                .titleTextSize(18)
                .titleTextColor("#3f3f3f")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#3f3f3f")
                .confirmText("确定")
                .confirmTextSize(16)
                .cancelTextColor("#3f3f3f")
                .cancelText("取消")
                .cancelTextSize(16)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                .showBackground(true)
                .visibleItemsCount(5)
                .province(prov)
                .city(city)
                .district(dist)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(true)
                .setLineColor("#CCCCCC")
                .setLineHeigh(3)
                .setShowGAT(true)
                .build();
        return cityConfig;
    }

    /**
     * A Serializable PersonalQua under the key "personalQua" means editing an existing record; no
     * arguments or no entry means a new one. Putting the record into personalQua is what later
     * fills the form through the observer.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PersonalQua data = (PersonalQua) bundle.getSerializable("personalQua");
            if (data != null) {

                mode = MODE_UPDATE;
                viewModel.personalQua.setValue(data);
            } else {
                mode = MODE_ADD;
            }
        } else {
            mode = MODE_ADD;
        }
    }

    private void setClickListeners() {

        // Each choice row opens its own chooser, while the three amount fields at the end only
        // take focus when tapped.
        viewBinding.post.setOnClickListener(v -> onSubmitClick(v));

        viewBinding.jobType.setOnClickListener(v -> onJobTypeClick(v));

        viewBinding.provFund.setOnClickListener(v -> onProvFundClick(v));

        viewBinding.socialIns.setOnClickListener(v -> onSocialInsClick(v));

        viewBinding.credits.setOnClickListener(v -> onCreditsClick(v));

        viewBinding.houseType.setOnClickListener(v -> onHouseTypeClick(v));

        viewBinding.lifeIns.setOnClickListener(v -> onLifeInsClick(v));

        viewBinding.houseTypeAddress.setOnClickListener(v -> onHouseTypeAddressClick(v));

        viewBinding.houseTypeLoan.setOnClickListener(v -> onHouseTypeLoanClick(v));

        viewBinding.carLoan.setOnClickListener(v -> onCarLoanClick(v));

        viewBinding.carLoanContent.setOnClickListener(v -> onCarLoanContentClick(v));

        viewBinding.lifeInsFeeContent.setOnClickListener(v -> onLifeInsFeeContentClick(v));

        viewBinding.lifeInsTimeContent.setOnClickListener(v -> onLifeInsTimeContentClick(v));
    }

    /**
     * getData must run first: it refreshes the package-level text fields from the views, and the
     * locals below copy those fresh values for validateForm. The record built before validation is
     * the one sent, so nothing is read from the views again after the checks.
     */
    private void onSubmitClick(View view) {
        String jobTypeText;
        String provFundText;
        String socialInsText;
        String creditsText;
        String houseTypeText;
        String houseWorthText;
        String houseAddressText;
        boolean hasHouseLoan;
        String houseLoanText;
        String houseLoanValueText;
        String carLoanText;
        String carLoanValueText;
        String lifeInsText;
        boolean hasLifeInsurance;
        String insurancePremiumText;
        String insurancePaidYearText;

        PersonalQua childPersonalQua = getData();

        jobTypeText = this.jobTypeText;
        provFundText = this.provFundText;
        socialInsText = this.socialInsText;
        creditsText = this.creditsText;
        houseTypeText = this.houseTypeText;
        houseWorthText = this.houseWorthText;
        houseAddressText = this.houseAddressText;
        hasHouseLoan = this.hasHouseLoan;
        houseLoanText = this.houseLoanText;
        houseLoanValueText = this.houseLoanValueText;
        carLoanText = this.carLoanText;
        carLoanValueText = this.carLoanValueText;
        lifeInsText = this.lifeInsText;
        hasLifeInsurance = this.hasLifeInsurance;
        insurancePremiumText = this.insurancePremiumText;
        insurancePaidYearText = this.insurancePaidYearText;

        if (validateForm(jobTypeText, provFundText, socialInsText, creditsText, houseTypeText, houseWorthText, houseAddressText, hasHouseLoan, houseLoanText, houseLoanValueText, carLoanText, carLoanValueText, lifeInsText, hasLifeInsurance, insurancePremiumText, insurancePaidYearText)) {
            // The waiting dialog is closed by handleRequestStatus once requestStatus reports 1 or
            // -1.
            waitingDialog.showWaitingDialog("正在提交...", 1);
            // mode is MODE_UPDATE whenever a record came from the arguments or through the
            // personalQua LiveData, so the same form either creates or updates the record.
            if (mode == MODE_ADD) {
                viewModel.addPersonalQua(childPersonalQua);
            } else if (mode == MODE_UPDATE) {
                viewModel.updatePersonalQua(childPersonalQua);
            }
        }
    }

    /**
     * The chooser lives in SelectDialog; its pick arrives later through viewModel.dialogLauncher
     * and is written to the form by applyQuaItem, not here.
     */
    private void onJobTypeClick(View view) {
        photoSelector.showCareer();
    }

    private void onProvFundClick(View view) {
        photoSelector.showProvFund();
    }

    private void onSocialInsClick(View view) {
        photoSelector.showSocialIns();
    }

    private void onCreditsClick(View view) {
        photoSelector.showCredit();
    }

    private void onHouseTypeClick(View view) {
        photoSelector.showProperty();
    }

    private void onLifeInsClick(View view) {
        photoSelector.showLifeIns();
    }

    private void onHouseTypeAddressClick(View view) {
        // The config is rebuilt on each open so the wheel starts at the address currently held in
        // personalQua, or at the saved location.
        cityPicker.setConfig(buildCityConfig());
        cityPicker.showCityPicker();
    }

    private void onHouseTypeLoanClick(View view) {
        photoSelector.showHomeLoan();
    }

    private void onCarLoanClick(View view) {
        photoSelector.showCarLoanInput();
    }

    private void onCarLoanContentClick(View view) {
        viewBinding.carLoanContent.requestFocus();
    }

    private void onLifeInsFeeContentClick(View view) {
        viewBinding.lifeInsFeeContent.requestFocus();
    }

    private void onLifeInsTimeContentClick(View view) {
        viewBinding.lifeInsTimeContent.requestFocus();
    }

    /**
     * Public check for hosts that embed the form: the same steps as onSubmitClick without sending.
     * It also refreshes the package-level fields through getData, and returns false after showing
     * the first failing message.
     */
    public boolean verify() {
        String jobTypeText;
        String provFundText;
        String socialInsText;
        String creditsText;
        String houseTypeText;
        String houseWorthText;
        String houseAddressText;
        boolean hasHouseLoan;
        String houseLoanText;
        String houseLoanValueText;
        String carLoanText;
        String carLoanValueText;
        String lifeInsText;
        boolean hasLifeInsurance;
        String insurancePremiumText;
        String insurancePaidYearText;

        PersonalQua childPersonalQua = getData();

        jobTypeText = this.jobTypeText;
        provFundText = this.provFundText;
        socialInsText = this.socialInsText;
        creditsText = this.creditsText;
        houseTypeText = this.houseTypeText;
        houseWorthText = this.houseWorthText;
        houseAddressText = this.houseAddressText;
        hasHouseLoan = this.hasHouseLoan;
        houseLoanText = this.houseLoanText;
        houseLoanValueText = this.houseLoanValueText;
        carLoanText = this.carLoanText;
        carLoanValueText = this.carLoanValueText;
        lifeInsText = this.lifeInsText;
        hasLifeInsurance = this.hasLifeInsurance;
        insurancePremiumText = this.insurancePremiumText;
        insurancePaidYearText = this.insurancePaidYearText;

        if (!validateForm(jobTypeText, provFundText, socialInsText, creditsText, houseTypeText, houseWorthText, houseAddressText, hasHouseLoan, houseLoanText, houseLoanValueText, carLoanText, carLoanValueText, lifeInsText, hasLifeInsurance, insurancePremiumText, insurancePaidYearText)) {
            return false;
        }
        return true;
    }

    /**
     * Checks the rules in a fixed order and stops at the first failure with a long toast, so the
     * user sees one message at a time. The job type is required only while its row is visible,
     * which is not the case after hideView.
     */
    private boolean validateForm(String jobTypeText, String provFundText, String socialInsText,
                                 String creditsText, String houseTypeText, String houseWorthText,
                                 String houseAddressText, boolean hasHouseLoan, String houseLoanText,
                                 String houseLoanValueText, String carLoanText,
                                 String carLoanValueText, String lifeInsText, boolean hasLifeInsurance,
                                 String insurancePremiumText, String insurancePaidYearText) {
        if (viewBinding.jobType.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(jobTypeText)) {
                showLongToast("请选择职业类型");
                return false;
            }
        }

        //是否有本地公积金
        if (TextUtils.isEmpty(provFundText)) {
            showLongToast("请选是否本地公积金");
            return false;
        }

        //是否有本地社保
        if (TextUtils.isEmpty(socialInsText)) {
            showLongToast("请选是否本地社保");
            return false;
        }

        //是否有信用卡
        if (TextUtils.isEmpty(creditsText)) {
            showLongToast("请选是否有信用卡");
            return false;
        }

        //房产价值及地址
        if (TextUtils.isEmpty(houseTypeText)) {
            showLongToast("请选择房产类型");
            return false;
        }

        // Any house type other than "无房产" (no property) requires a value, an address and a
        // mortgage answer; a mortgage answer of "是" (yes) also requires the mortgage amount.
        if (!houseTypeText.equals("无房产")) {
            if (TextUtils.isEmpty(houseWorthText)) {
                showLongToast("请输入房产价值");
                return false;
            } else if (TextUtils.isEmpty(houseAddressText)) {
                showLongToast("请选择房产地址");
                return false;
            }

            //是否有房贷及房贷价值
            if (TextUtils.isEmpty(houseLoanText)) {
                showLongToast("请选择是否供房");
                return false;
            } else if (houseLoanText.equals("是")) {
                if (TextUtils.isEmpty(houseLoanValueText)) {
                    showLongToast("请输入房供金额");
                    return false;
                }

            }
        }

        //是否有车贷及车贷价值
        if (TextUtils.isEmpty(carLoanText)) {
            showLongToast("请选择是否供车");
            return false;
        } else if (carLoanText.equals("是")) {
            if (TextUtils.isEmpty(carLoanValueText)) {
                showLongToast("请输入车供金额");
                return false;
            }

        }

        //是否有寿险保单
        if (TextUtils.isEmpty(lifeInsText)) {
            showLongToast("请选择是否有寿险保单");
            return false;
        } else {
            // hasLifeInsurance is the flag getData derived from lifeInsText, so this check relies
            // on getData having run just before.
            if (hasLifeInsurance) {
                if (TextUtils.isEmpty(insurancePremiumText)) {
                    showLongToast("请输入年缴保费");
                    return false;
                } else if (TextUtils.isEmpty(insurancePaidYearText)) {
                    showLongToast("请输入已交年限");
                    return false;
                }
            }
        }

        return true;
    }

    private void setupToolbar(View inflatedView) {
        initToolbar(inflatedView, R.id.toolbar, true);
    }

    /**
     * Runs once per instance; init needs a context, and the first setConfig already calls
     * buildCityConfig, which reads viewModel.
     */
    private void setupCityPicker() {
        if (cityPicker == null) {
            cityPicker = new CityPickerView();
            cityPicker.init(getContext());
            cityPicker.setConfig(buildCityConfig());
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    String address = "";
                    if (province != null) {
                        // 北京市、上海市、重庆市和天津市的省名不显示
                        if (!"北京市,上海市,重庆市,天津市".contains(province.getName())) {
                            address = address + province + " ";
                        }
                    }
                    if (city != null) {
                        address = address + city + " ";
                    }
                    if (district != null) {
                        address = address + district;
                    }
                    // Only the visible text changes; getData reads it back from
                    // houseTypeAddressContent on submit.
                    viewBinding.houseTypeAddressContent.setText(address);
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    private void observeViewModel() {
        // All four observers use this page as lifecycle owner, so they follow its lifecycle.
        viewModel.toastMsg.observe(this, this::showToastIfNotEmpty);
        viewModel.requestStatus.observe(this, this::handleRequestStatus);
        viewModel.personalQua.observe(this, this::onPersonalQuaChanged);
        viewModel.dialogLauncher.observe(this, this::applyQuaItem);
    }

    private void showToastIfNotEmpty(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        showLongToast(message);
    }

    /**
     * Null or 0 means nothing to do; both 1 and -1 close the waiting dialog opened by
     * onSubmitClick, and user messages arrive separately through toastMsg.
     */
    private void handleRequestStatus(Integer status) {
        if (status == null || status == 0) {
            return;
        }
        switch (status) {
            case 1:
                waitingDialog.hideWaitingDialogImmediately();
                break;
            case -1:
                waitingDialog.hideWaitingDialogImmediately();
                break;
        }
    }

    /**
     * Any non-null record, whether from the arguments or from queryPersonalQua in onResume,
     * switches to update mode and repaints the whole form.
     */
    private void onPersonalQuaChanged(PersonalQua personalQua) {
        if (personalQua == null) {
            return;
        }
        mode = MODE_UPDATE;
        fillForm(personalQua);
    }

    /**
     * Writes a chooser result into the view matching item.id: 21 job type, 22 provident fund, 23
     * social insurance, 24 credit card, 25 house type, 27 life insurance, 29 mortgage, 30 car
     * loan. Any other id is ignored.
     */
    private void applyQuaItem(QuaItem item) {
        if (item == null) {
            return;
        }
        switch (item.id) {
            case 21:
                viewBinding.jobTypeContent.setText(item.content);
                break;
            case 22:
                viewBinding.provFundContent.setText(item.content);
                break;
            case 23:
                viewBinding.socialInsContent.setText(item.content);
                break;
            case 24:
                viewBinding.creditsContent.setText(item.content);

                break;
            // A real house type shows the value block, and the mortgage amount row reappears only
            // if the mortgage answer already reads "是", so changing the house type keeps that row
            // in step with the earlier answer.
            case 25:
                viewBinding.houseTypeContent.setText(item.content);
                if (!TextUtils.isEmpty(item.content) && (!item.content.equals("无房产"))) {
                    viewBinding.houseTypeValueLayout.setVisibility(View.VISIBLE);

                    String loanCont = viewBinding.houseTypeLoanContent.getText().toString();
                    if (!TextUtils.isEmpty(loanCont) && loanCont.equals("是")) {
                        viewBinding.houseTypeLoanValue.setVisibility(View.VISIBLE);
                    } else {
                        viewBinding.houseTypeLoanValue.setVisibility(View.GONE);
                    }
                } else {
                    viewBinding.houseTypeValueLayout.setVisibility(View.GONE);

                }
                break;
            // "是" shows the life insurance details; any other text, including empty, hides them.
            case 27:
                viewBinding.lifeInsContent.setText(item.content);
                if (!TextUtils.isEmpty(item.content) && item.content.equals("是")) {
                    viewBinding.lifeInsLayout.setVisibility(View.VISIBLE);

                } else {
                    viewBinding.lifeInsLayout.setVisibility(View.GONE);

                }
                break;
            // "是" shows the mortgage amount row; any other answer hides it.
            case 29:
                viewBinding.houseTypeLoanContent.setText(item.content);
                if (!TextUtils.isEmpty(item.content) && item.content.equals("是")) {
                    viewBinding.houseTypeLoanValue.setVisibility(View.VISIBLE);

                } else {
                    viewBinding.houseTypeLoanValue.setVisibility(View.GONE);

                }
                break;
            // "是" shows the car loan amount row; any other answer hides it.
            case 30:
                viewBinding.carLoanContent.setText(item.content);
                if (!TextUtils.isEmpty(item.content) && item.content.equals("是")) {
                    viewBinding.carLoanValue.setVisibility(View.VISIBLE);

                } else {
                    viewBinding.carLoanValue.setVisibility(View.GONE);

                }
                break;
        }
    }

    /**
     * Created once per instance, and only if it does not exist yet; it receives the view model as
     * its link back to the page.
     */
    private void setupPhotoSelector() {
        if (photoSelector == null) {
            photoSelector = new SelectDialog(Objects.requireNonNull(getContext()), viewModel);
        }
    }

    /**
     * Reverses getData: codes are turned back into labels through CertificateDictionary, and
     * amounts are shown as whole numbers by casting to int, so a house worth of 1234.56 is shown
     * as "1234".
     */
    @SuppressLint("SetTextI18n")
    private void fillForm(PersonalQua personalQua) {
        viewBinding.jobTypeContent.setText(CertificateDictionary.getCareerStr(personalQua.getCareer()));
        viewBinding.provFundContent.setText(CertificateDictionary.getLocalSocialStr(personalQua.getAccumulationFund()));
        viewBinding.socialInsContent.setText(CertificateDictionary.getLocalSocialStr(personalQua.getSocialSecurity()));

        if (personalQua.isHasCreditCard()) {
            viewBinding.creditsContent.setText("是");
        } else {
            viewBinding.creditsContent.setText("否");
        }

        viewBinding.houseTypeContent.setText(CertificateDictionary.getHouseTypeStr(personalQua.getHouseType()));
        // House type 0 is the code getData uses for "无房产", so any other code shows the value, the
        // address and the mortgage block.
        if (personalQua.getHouseType() != 0) {
            viewBinding.houseTypeValueLayout.setVisibility(View.VISIBLE);
            viewBinding.houseTypeValueContent.setText("" + (int) personalQua.getHouseWorth());
            viewBinding.houseTypeAddressContent.setText(personalQua.getHouseAddress());
            viewBinding.houseTypeLoan.setVisibility(View.VISIBLE);

            if (personalQua.isHasHouseLoan()) {
                viewBinding.houseTypeLoanContent.setText("是");
                viewBinding.houseTypeLoanValueContent.setText("" + (int) personalQua.getHouseLoan());
                viewBinding.houseTypeLoanValue.setVisibility(View.VISIBLE);
            } else {
                viewBinding.houseTypeLoanContent.setText("否");

                viewBinding.houseTypeLoanValue.setVisibility(View.GONE);
            }
        } else {
            viewBinding.houseTypeValueLayout.setVisibility(View.GONE);
        }

        // The car loan row is made visible in both branches; the amount row stays visible only
        // when a loan exists.
        if (personalQua.isHasCarLoan()) {
            viewBinding.carLoanValue.setVisibility(View.VISIBLE);
            viewBinding.carLoan.setVisibility(View.VISIBLE);
            viewBinding.carLoanContent.setText("是");
            viewBinding.carLoanValue.setVisibility(View.VISIBLE);

            viewBinding.carLoanValueContent.setText("" + (int) personalQua.getCarLoan());
        } else {
            viewBinding.carLoanValue.setVisibility(View.VISIBLE);
            viewBinding.carLoan.setVisibility(View.VISIBLE);
            viewBinding.carLoanValue.setVisibility(View.GONE);
            viewBinding.carLoanContent.setText("否");
        }

        // The paid years are an int and shown as is, while the premium is truncated like the other
        // amounts.
        if (personalQua.isHasLifeInsurancePolicy()) {
            viewBinding.lifeInsLayout.setVisibility(View.VISIBLE);
            viewBinding.lifeInsContent.setText("是");
            viewBinding.lifeInsFeeContent.setText("" + (int) personalQua.getInsurancePremium());
            viewBinding.lifeInsTimeContent.setText("" + personalQua.getInsurancePaidYear());
        } else {
            viewBinding.lifeInsLayout.setVisibility(View.GONE);
            viewBinding.lifeInsContent.setText("否");
        }
    }

    // section View use <hidden mode>
    private boolean hiddenView;

    /**
     * Hides the safety tips, toolbar, footer, submit button and job type row so a host can embed
     * the form; hiding the job type row also removes its check from validateForm. Does nothing
     * before the binding exists.
     */
    public void hideView() {
        if (viewBinding != null) {
            viewBinding.infoSafetyTips.setVisibility(View.GONE);
            viewBinding.toolbar.setVisibility(View.GONE);
            viewBinding.footer.setVisibility(View.GONE);
            viewBinding.post.setVisibility(View.GONE);
            viewBinding.jobType.setVisibility(View.GONE);
        }
    }

    /**
     * Package-level fields that getData overwrites from the views, and that onSubmitClick and
     * verify then read. Fields that are refreshed only under a condition, such as houseWorthText
     * or carLoanValueText, keep their previous value when the condition is false.
     */
    String jobTypeText = "";
    int career = 0;
    String provFundText = "";
    int accumulationFund = 0;
    String socialInsText = "";
    int socialSecurity = 0;
    String creditsText = "";
    boolean hasCreditCard = false;
    String houseTypeText = "";
    int houseType = 0;
    String houseWorthText = "";
    String houseAddressText = "";
    boolean hasHouseLoan = false;
    String houseLoanText = "";
    String houseLoanValueText = "";
    String carLoanText = "";
    boolean unusedFlag = false;
    boolean hasCarLoan = false;
    String unusedText = "";
    String carLoanValueText = "";
    String lifeInsText = "";
    boolean hasLifeInsurance = false;
    String insuranceCompany = "";
    String insurancePremiumText = "";
    String insurancePaidYearText = "";

    /**
     * 获取填写的信息
     */
    public PersonalQua getData() {

        // Maps the label to a code: "上班族" gives 1, "生意人" gives 3, "其他" gives 4; empty or other
        // text leaves career at its previous value.
        jobTypeText = viewBinding.jobTypeContent.getText().toString();
        if (!TextUtils.isEmpty(jobTypeText)) {
            switch (jobTypeText) {
                case "上班族":
                    career = 1;
                    break;
                case "生意人":
                    career = 3;
                    break;
                case "其他":
                    career = 4;
                    break;
            }
        }

        // "否" gives 0 and "是" gives 1; empty or other text leaves the previous code. The same rule
        // holds for social insurance below.
        provFundText = viewBinding.provFundContent.getText().toString();
        if (!TextUtils.isEmpty(provFundText)) {
            if (provFundText.equals("否")) {
                accumulationFund = 0;
            } else if (provFundText.equals("是")) {
                accumulationFund = 1;
            }
        }

        socialInsText = viewBinding.socialInsContent.getText().toString();
        if (!TextUtils.isEmpty(socialInsText)) {
            if (socialInsText.equals("否")) {
                socialSecurity = 0;
            } else if (socialInsText.equals("是")) {
                socialSecurity = 1;
            }
        }

        creditsText = viewBinding.creditsContent.getText().toString();
        // Only "是" counts as having a card; empty or any other text counts as no card.
        hasCreditCard = !TextUtils.isEmpty(creditsText) && creditsText.equals("是");

        houseTypeText = viewBinding.houseTypeContent.getText().toString();
        // "无房产" maps to 0, "住宅" to 7, "商住两用" to 6 and "其他" to 8; value, address and mortgage are
        // read only for a real property, and the mortgage amount only when the answer is "是".
        if (!TextUtils.isEmpty(houseTypeText)) {
            if (houseTypeText.equals("无房产")) {
                houseType = 0;
            } else {
                if (houseTypeText.equals("住宅")) {
                    houseType = 7;
                } else if (houseTypeText.equals("商住两用")) {
                    houseType = 6;

                } else if (houseTypeText.equals("其他")) {
                    houseType = 8;
                }

                houseWorthText = viewBinding.houseTypeValueContent.getText().toString();
                houseAddressText = viewBinding.houseTypeAddressContent.getText().toString();

                houseLoanText = viewBinding.houseTypeLoanContent.getText().toString();
                if (!TextUtils.isEmpty(houseLoanText)) {
                    if (houseLoanText.equals("是")) {
                        hasHouseLoan = true;
                    } else {
                        hasHouseLoan = false;
                    }
                } else {
                    hasHouseLoan = false;
                }

                if (hasHouseLoan) {
                    houseLoanValueText = viewBinding.houseTypeLoanValueContent.getText().toString();
                }
            }
        } else {
            houseType = 0;
        }

        // Empty or any text other than "是" means no car loan, and the amount field is read only
        // when there is one.
        carLoanText = viewBinding.carLoanContent.getText().toString();
        if (!TextUtils.isEmpty(carLoanText)) {
            if (carLoanText.equals("是")) {
                hasCarLoan = true;
            } else {
                hasCarLoan = false;
            }
        } else {
            hasCarLoan = false;
        }

        if (hasCarLoan) {
            carLoanValueText = viewBinding.carLoanValueContent.getText().toString();
        }

        lifeInsText = viewBinding.lifeInsContent.getText().toString();
        if (!TextUtils.isEmpty(lifeInsText)) {
            if (lifeInsText.equals("是")) {
                hasLifeInsurance = true;
            } else {
                hasLifeInsurance = false;
            }
        } else {
            hasLifeInsurance = false;
        }

        if (hasLifeInsurance) {
            insurancePremiumText = viewBinding.lifeInsFeeContent.getText().toString();
            insurancePaidYearText = viewBinding.lifeInsTimeContent.getText().toString();
        }

        // A new record is built on every call; house details are set only when houseType is not 0,
        // and amounts only when their text is non-empty.
        PersonalQua personalQua = new PersonalQua();
        personalQua.setCareer(career);
        personalQua.setAccumulationFund(accumulationFund);
        personalQua.setSocialSecurity(socialSecurity);
        personalQua.setHasCreditCard(hasCreditCard);
        personalQua.setHouseType(houseType);
        if (houseType != 0) {
            if (!TextUtils.isEmpty(houseWorthText)) {
                // Double.parseDouble throws NumberFormatException on non-numeric text such as
                // "12a", and that exception leaves getData and the submit click.
                double value = Double.parseDouble(houseWorthText);
                personalQua.setHouseWorth(value);
            }
            personalQua.setHouseAddress(houseAddressText);

            if (hasHouseLoan) {
                personalQua.setHasHouseLoan(hasHouseLoan);

                if (!TextUtils.isEmpty(houseLoanValueText)) {
                    double value = Double.parseDouble(houseLoanValueText);
                    personalQua.setHouseLoan(value);
                }
            } else {
                personalQua.setHasHouseLoan(hasHouseLoan);
            }
        }

        if (hasCarLoan) {
            personalQua.setHasCarLoan(hasCarLoan);

            if (!TextUtils.isEmpty(carLoanValueText)) {
                double value = Double.parseDouble(carLoanValueText);
                personalQua.setCarLoan(value);
            }
        } else {
            personalQua.setHasCarLoan(hasCarLoan);
        }

        if (hasLifeInsurance) {
            personalQua.setHasLifeInsurancePolicy(hasLifeInsurance);

            // insuranceCompany keeps its initial empty value, since no view in this form writes
            // it.
            personalQua.setInsuranceCompany(insuranceCompany);

            if (!TextUtils.isEmpty(insurancePremiumText)) {
                double value = Double.parseDouble(insurancePremiumText);
                personalQua.setInsurancePremium(value);
            }
            if (!TextUtils.isEmpty(insurancePaidYearText)) {
                // Integer.parseInt takes whole numbers only, so a paid-years text of "3.5" throws
                // NumberFormatException.
                int value = Integer.parseInt(insurancePaidYearText);
                personalQua.setInsurancePaidYear(value);
            }
        } else {
            personalQua.setHasLifeInsurancePolicy(hasLifeInsurance);
        }

        return personalQua;
    }

    /**
     * Dismisses the chooser and drops both widgets; onDestroy calls this after the superclass has
     * run.
     */
    private void releaseResources() {
        if (cityPicker != null) {
            cityPicker = null;
        }
        if (photoSelector != null) {
            photoSelector.dismiss();
            photoSelector = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads the stored record only when none is held yet, so a record passed in through the
        // arguments is not replaced by a query.
        if (viewModel != null && viewModel.personalQua.getValue() == null) {
            viewModel.queryPersonalQua();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Resets the view model's LiveData on every stop; onResume then queries again if
        // personalQua is left empty.
        viewModel.initLiveData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_personal_qua;
    }

    /**
     * Router for this page, returned by createPageRouter; subclasses may override it.
     */
    protected PersonalQuaPresenter createPresenter() {
        return new PersonalQuaPresenter();
    }
}
