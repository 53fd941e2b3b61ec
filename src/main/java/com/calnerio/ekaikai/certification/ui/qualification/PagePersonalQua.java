/*
 * Runs a form page where the user enters personal qualification details (career, provident fund,
 * social insurance, credit card, property, house and car loans, life insurance) and either adds a
 * new record or updates an existing one. onInflateView sets up the binding, view model, pickers,
 * arguments, listeners and LiveData observers in that order. Picker choices come back as QuaItem
 * values on the view model's dialogLauncher and are written into the text views. getData reads the
 * text views back into the shared fields and a new PersonalQua. validateInputs checks those
 * fields, so getData must run before it, and submit then calls add or update on the view model.
 */
package com.calnerio.ekaikai.certification.ui.qualification;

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
import com.calnerio.ekaikai.widgt.PhotoSelector;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.zaaach.citypicker.model.City;

import java.util.Objects;

/**
 * A ViewPage whose state lives in the bound views and the field cache below. Its mode is add
 * unless an existing PersonalQua reaches it through the arguments or the view model.
 */
public class PagePersonalQua extends ViewPage {

    private PagePersonalQuaBinding binding;
    private PagePersonalQuaViewModel viewModel;
    private WaitingDialogController waitingDialog;
    private PhotoSelector selectorDialog;
    private CityPickerView cityPicker;
    private CityConfig cityConfig;

    /**
     * addMode and updateMode are the two values quaMode can hold. submit uses quaMode to choose
     * between addPersonalQua and updatePersonalQua.
     */
    private final int addMode = 1;
    private final int updateMode = 2;
    /**
     * Starts as add. It becomes update when readArguments finds a PersonalQua, or when
     * onPersonalQuaChanged receives any non-null value.
     */
    private int quaMode = addMode;

    /**
     * Field cache refreshed by getData and read by validateInputs. houseWorth, houseAddress,
     * houseLoan, houseLoanAmount, carLoanAmount, insurancePremium and insurancePaidYear are
     * reassigned only inside their branch, so otherwise they keep the value from the last call.
     * The code fields keep their old value when a label matches no case.
     */
    String jobType = "";
    int jobTypeCode = 0;
    int provFundCode = 0;
    int socialInsCode = 0;
    boolean hasCredits = false;
    String provFund = "";
    String socialIns = "";
    String credits = "";
    int houseTypeCode = 0;
    String houseType = "";
    String houseWorth = "";
    String houseAddress = "";
    boolean hasHouseLoan = false;
    String houseLoan = "";
    String houseLoanAmount = "";
    boolean spareFlag = false;
    boolean hasCarLoan = false;
    String spareText = "";
    String carLoan = "";
    String carLoanAmount = "";
    boolean hasLifeIns = false;
    String lifeIns = "";
    String insuranceCompany = "";
    String insurancePremium = "";
    String insurancePaidYear = "";

    /**
     * Set through newInstance before the view exists. onInflateView applies it by calling hideView
     * once the binding is ready.
     */
    private boolean hidden = false;

    @Override
    protected PageRouter createPageRouter() {
        // Delegates to the overridable createPresenter, which returns a PagePersonalQuaRouter.
        return createPresenter();
    }

    @Override
    protected ViewPage.ViewPageConfig createViewModelHub() {
        // onInflateView casts getViewModelHub() to PagePersonalQuaComponent, so the value returned
        // here must be of that type.
        return newViewModelFactory();
    }

    protected PagePersonalQuaComponent newViewModelFactory() {
        return new PagePersonalQuaComponent();
    }

    public static PagePersonalQua newInstance(boolean hidden) {
        // Only stores the flag; the views are hidden later, in onInflateView.
        PagePersonalQua pagePersonalQua = new PagePersonalQua();
        pagePersonalQua.setHiddenView(hidden);
        return pagePersonalQua;
    }

    public void setHiddenView(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    protected void onInflateView(View view) {
        // The order of the calls below matters. binding and viewModel must exist before
        // initCityPicker (buildCityConfig reads viewModel) and before initSelectorDialog (which
        // receives viewModel). readArguments may put a PersonalQua into the LiveData before
        // observeLiveData, and the observer then receives it and fills the form.
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        viewModel = ((PagePersonalQuaComponent) getViewModelHub()).getPersonalQuaViewModel();
        waitingDialog = new WaitingDialogController(getActivity());
        setupToolbar(view);

        initCityPicker();
        initSelectorDialog();
        // 进入页面参数处理
        readArguments();
        bindClickListeners();
        observeLiveData();

        // hideView needs the binding, so it runs here after bind rather than in setHiddenView.
        if(hidden) {
            hideView();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_personal_qua;
    }

    protected PagePersonalQuaRouter createPresenter() {
        return new PagePersonalQuaRouter();
    }

    /**
     * Chooses the picker's starting region. It splits the stored house address on single spaces:
     * "A B C" gives province A, city B, district C, and "A B" gives province A and city B with no
     * district. One part, four parts or no address leave province empty, and the saved location
     * then supplies province and city.
     */
    private CityConfig buildCityConfig() {

        String province = "";
        String city = "";
        String district = "";

        // Reads the address from the PersonalQua in the view model, not from the text view, so a
        // region just picked and not yet saved does not move the default.
        if(viewModel.personalQua.getValue() != null) {
            String houseAdress = viewModel.personalQua.getValue().getHouseAddress();
            String[] houseAddresss = null;
            if(!TextUtils.isEmpty(houseAdress)) {
                houseAddresss = houseAdress.split(" ");
            }

            if(houseAddresss != null) {
                if(houseAddresss.length == 3) {
                    province = houseAddresss[0];
                    city = houseAddresss[1];
                    district = houseAddresss[2];
                } else if(houseAddresss.length == 2) {
                    province = houseAddresss[0];
                    city = houseAddresss[1];
                }
            }

        }

        // 没有房产地址时使用定位城市
        if(TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            // requireNonNull throws NullPointerException if the page has no activity at this
            // moment. The district parsed above is kept even when province and city come from the
            // location.
            LocationPreferences locationPreferences = new LocationPreferences(Objects.requireNonNull(getActivity()).getApplicationContext());
            City location = locationPreferences.getLocation();
            province = location.getProvince();
            city = location.getName();
        }
        // 区域选择可以配置的内容
        cityConfig = new CityConfig.Builder()
                .title("选择城市")                            // 标题文字
                .titleTextSize(18)                   // 标题文字大小
                .titleBackgroundColor("#FFFFFF")     // 标题背景颜色
                .titleTextColor("#3f3f3f")           // 标题栏文字颜色
                .confirTextColor("#3f3f3f")          // 确认按钮文字颜色
                .confirmText("确定")                  // 确认按钮文字
                .confirmTextSize(16)                 // 确认按钮文字大小
                .cancelTextColor("#3f3f3f")          // 取消按钮文字颜色
                .cancelText("取消")                   // 取消按钮文字
                .cancelTextSize(16)                  // 取消按钮文字大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS) // 显示类省份城市地区
                .showBackground(true)               // 是否显示半透明背景
                .visibleItemsCount(5)               // 显示行数
                .province(province)                 // 默认省
                .city(city)                      // 默认市
                .district(district)                  // 默认区
                .provinceCyclic(false)              // 省份滚轮是否循环滚动
                .cityCyclic(false)                  // 城市滚轮是否循环滚动
                .districtCyclic(false)              // 地区滚轮是否循环滚动
                .drawShadows(true)                 // 滚轮显示模糊效果
                .setLineColor("#CCCCCC")             // 中间横线的颜色
                .setLineHeigh(3)                    // 中间横线的高度
                .setShowGAT(true)                   // 显示港澳台地区
                .build();

        // The result is also stored in cityConfig, so that field always holds the most recently
        // built config.
        return cityConfig;
    }

    private void readArguments() {
        // The "personalQua" argument, if present and non-null, switches the page to update mode
        // and seeds the LiveData that onPersonalQuaChanged observes.
        Bundle bundle = this.getArguments();
        if(bundle != null) {
            PersonalQua personalQua = (PersonalQua) bundle.getSerializable("personalQua");
            if(personalQua != null) {
                quaMode = updateMode;
                viewModel.personalQua.setValue(personalQua);
            } else {
                quaMode = addMode;
            }
        } else {
            quaMode = addMode;
        }

    }

    private void bindClickListeners() {
        // The post button submits. The row listeners below open pickers, whose results come back
        // through showDialogItem, or move focus into an input.
        binding.post.setOnClickListener(this::submit);
        // 选择职业
        binding.jobType.setOnClickListener(this::showCareerPicker);
        // 是否有本地公积金
        binding.provFund.setOnClickListener(this::showProvFundPicker);
        // 是否有本地社保
        binding.socialIns.setOnClickListener(this::showSocialInsPicker);
        // 是否有信用卡
        binding.credits.setOnClickListener(this::showCreditPicker);
        // 房产类型
        binding.houseType.setOnClickListener(this::showPropertyPicker);
        // 选择寿险保单
        binding.lifeIns.setOnClickListener(this::showLifeInsPicker);
        // 房产所在地
        binding.houseTypeAddress.setOnClickListener(this::showCityPicker);
        // 是否有房屋贷款
        binding.houseTypeLoan.setOnClickListener(this::showHomeLoanPicker);
        // 是否有车贷
        binding.carLoan.setOnClickListener(this::showCarLoanInput);
        // 焦点车贷
        binding.carLoanContent.setOnClickListener(this::focusCarLoanContent);
        // 焦点寿险年缴保费
        binding.lifeInsFeeContent.setOnClickListener(this::focusLifeInsFee);
        // 焦点寿险已缴年限
        binding.lifeInsTimeContent.setOnClickListener(this::focusLifeInsTime);
    }

    private void submit(View view) {
        // getData runs first because it refreshes the fields passed to validateInputs; without it
        // the checks would see values from an earlier read. A failed check shows a toast and sends
        // nothing.
        PersonalQua personalQua = getData();
        boolean vertify = validateInputs(jobType, provFund, socialIns, credits, houseType, houseWorth, houseAddress, hasHouseLoan, houseLoan,
                houseLoanAmount, carLoan, carLoanAmount, lifeIns, hasLifeIns, insurancePremium, insurancePaidYear);
        if(vertify) {
            // The waiting dialog stays up until onRequestStatus receives 1 or -1.
            waitingDialog.showWaitingDialog("正在提交...", 1);
            if(quaMode == addMode) {
                viewModel.addPersonalQua(personalQua);
            } else if(quaMode == updateMode) {
                viewModel.updatePersonalQua(personalQua);
            }
        }
    }

    private void showCareerPicker(View view) {
        // The selection is not handled here; it arrives later as a QuaItem in showDialogItem.
        selectorDialog.showCareer();
    }

    private void showProvFundPicker(View view) {
        selectorDialog.showProvFund();
    }

    private void showSocialInsPicker(View view) {
        selectorDialog.showSocialIns();
    }

    private void showCreditPicker(View view) {
        selectorDialog.showCredit();
    }

    private void showPropertyPicker(View view) {
        selectorDialog.showProperty();
    }

    private void showLifeInsPicker(View view) {
        selectorDialog.showLifeIns();
    }

    private void showCityPicker(View view) {
        // The config is rebuilt on every open so the picker starts at the address currently stored
        // in the view model, or at the saved location.
        cityPicker.setConfig(buildCityConfig());
        cityPicker.showCityPicker();
    }

    private void showHomeLoanPicker(View view) {
        selectorDialog.showHomeLoan();
    }

    private void showCarLoanInput(View view) {
        selectorDialog.showCarLoanInput();
    }

    private void focusCarLoanContent(View view) {
        // Clicks on these rows only move focus into the matching input.
        binding.carLoanContent.requestFocus();
    }

    private void focusLifeInsFee(View view) {
        binding.lifeInsFeeContent.requestFocus();
    }

    private void focusLifeInsTime(View view) {
        binding.lifeInsTimeContent.requestFocus();
    }

    /**
     * Runs the same refresh and checks as submit but sends nothing, and returns the result to the
     * caller. A failed check still shows its toast.
     */
    public boolean verify() {
        getData();
        boolean vertify = validateInputs(jobType, provFund, socialIns, credits, houseType, houseWorth, houseAddress, hasHouseLoan, houseLoan,
                houseLoanAmount, carLoan, carLoanAmount, lifeIns, hasLifeIns, insurancePremium, insurancePaidYear);
        return vertify;
    }

    /**
     * The checks run in a fixed order and return at the first failure with a single toast, so the
     * user sees only one message at a time. Reaching the end returns true.
     */
    private boolean validateInputs(String jobType, String provFund, String socialIns, String credits, String houseType, String houseWorth, String houseAddress,
                                   boolean hasHouseLoan, String houseLoan, String houseLoanAmount, String carLoan, String carLoanAmount,
                                   String lifeIns, boolean hasLifeIns, String insurancePremium, String insurancePaidYear) {
        boolean verify = true;

        // The job type is required only while its row is visible; hideView hides that row, so
        // hidden pages skip this check.
        if (binding.jobType.getVisibility() == View.VISIBLE && TextUtils.isEmpty(jobType)) {
            showLongToast("请选择职业类型");
            return false;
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

        // Property details are required only when a property is selected. For example "住宅"
        // requires worth, address and a loan choice, plus an amount when the loan choice is "是";
        // "无房产" skips all four checks.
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
                if (TextUtils.isEmpty(houseLoanAmount)) {
                    showLongToast("请输入房供金额");
                    return false;
                }
            }
        }

        if (TextUtils.isEmpty(carLoan)) {
            showLongToast("请选择是否供车");
            return false;
        }
        // A car loan amount is required only when the car loan choice is "是"; any other label
        // passes without an amount.
        if (carLoan.equals("是")) {
            if (TextUtils.isEmpty(carLoanAmount)) {
                showLongToast("请输入车供金额");
                return false;
            }
        }

        if (TextUtils.isEmpty(lifeIns)) {
            showLongToast("请选择是否有寿险保单");
            return false;
        }

        // Uses the hasLifeIns flag rather than the label; getData sets it true only for "是", so
        // premium and paid years are required only then.
        if (hasLifeIns) {
            if (TextUtils.isEmpty(insurancePremium)) {
                showLongToast("请输入年缴保费");
                return false;
            }
            if (TextUtils.isEmpty(insurancePaidYear)) {
                showLongToast("请输入已交年限");
                return false;
            }
        }

        return verify;
    }

    /**================= title ========================*/
    //  设置标题栏
    private void setupToolbar(View rootView) {
        // Binds the toolbar with R.id.toolbar; the third argument is passed as true.
        initToolbar(rootView, R.id.toolbar, true);
    }
    /** ================= 地区选择器  ========================*/
    private void initCityPicker() {
        // Created once, guarded by the null check; releaseViews clears it in onDestroy.
        if(cityPicker == null) {
            cityPicker = new CityPickerView();
            cityPicker.init(getContext());
            cityPicker.setConfig(buildCityConfig());
            cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    // Builds "province city district" joined by single spaces, which matches the
                    // single-space split in buildCityConfig. For the four listed municipalities
                    // the province part is left out, so such an address has two parts.
                    String cityStr = "";
                    if(province != null) {
                        // 直辖市不显示省份
                        String notCityStr = "北京市,上海市,重庆市,天津市";
                        // contains tests for a substring of the comma-joined list, so a province
                        // name matches if it appears anywhere in that string.
                        if(!notCityStr.contains(province.getName())) {
                            cityStr += province + " ";
                        }
                    }
                    if(city != null) {
                        cityStr += city + " ";
                    }
                    if(district != null) {
                        cityStr += district;
                    }
                    binding.houseTypeAddressContent.setText(cityStr);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void observeLiveData() {
        // All four observers are tied to this page's lifecycle and stop when it is destroyed.
        viewModel.toastMsg.observe(this, this::onToast);
        viewModel.requestStatus.observe(this, this::onRequestStatus);
        viewModel.personalQua.observe(this, this::onPersonalQuaChanged);
        viewModel.dialogLauncher.observe(this, this::showDialogItem);
    }

    private void onToast(String toastMsg) {
        // Empty or null messages are ignored, so clearing the LiveData shows no toast.
        if (TextUtils.isEmpty(toastMsg)) return;
        showLongToast(toastMsg);
    }

    private void onRequestStatus(Integer status) {
        // 1 and -1 both close the waiting dialog; null, 0 and any other value leave it as it is.
        // No navigation happens here.
        if (status == null || status == 0) {
            return;
        } else if (status == 1) {
            waitingDialog.hideWaitingDialogImmediately();
        } else if (status == -1) {
            waitingDialog.hideWaitingDialogImmediately();
        } else {
            return;
        }
    }

    private void onPersonalQuaChanged(PersonalQua quaCert) {
        if (quaCert == null) return;
        // Any non-null value, whether from the arguments or from queryPersonalQua, switches to
        // update mode and overwrites the form.
        quaMode = updateMode;
        fillForm(quaCert);
    }

    private void showDialogItem(QuaItem quaItem) {
        if(quaItem == null) return;

        // The item id selects the row that receives the picked text. Cases 25, 27, 29 and 30 also
        // show or hide the inputs that depend on that choice, and ids not listed are ignored.
        switch (quaItem.id) {
            case 21:    // 职业
                binding.jobTypeContent.setText(quaItem.content);
                break;
            case 22:    // 本地公积金
                binding.provFundContent.setText(quaItem.content);
                break;
            case 23:    // 本地社保
                binding.socialInsContent.setText(quaItem.content);
                break;
            case 24:    // 信用卡
                binding.creditsContent.setText(quaItem.content);
                break;
            case 25:    // 房产类型
                binding.houseTypeContent.setText(quaItem.content);
                // An empty choice or "无房产" hides the property details. Any other type shows them
                // and sets the loan amount row from the current loan label, so the amount row
                // matches a loan choice made earlier.
                if (TextUtils.isEmpty(quaItem.content) || quaItem.content.equals("无房产")) {
                    binding.houseTypeValueLayout.setVisibility(View.GONE);
                } else {
                    binding.houseTypeValueLayout.setVisibility(View.VISIBLE);
                    String loanContent = binding.houseTypeLoanContent.getText().toString();
                    if (!TextUtils.isEmpty(loanContent) && loanContent.equals("是")) {
                        binding.houseTypeLoanValue.setVisibility(View.VISIBLE);
                    } else {
                        binding.houseTypeLoanValue.setVisibility(View.GONE);
                    }
                }
                break;
            case 27:    // 寿险保单
                binding.lifeInsContent.setText(quaItem.content);
                // Only "是" shows the dependent inputs; "否" or empty hides them.
                if (!TextUtils.isEmpty(quaItem.content) && quaItem.content.equals("是")) {
                    binding.lifeInsLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.lifeInsLayout.setVisibility(View.GONE);
                }
                break;
            case 29:    // 房屋贷款
                binding.houseTypeLoanContent.setText(quaItem.content);
                if (!TextUtils.isEmpty(quaItem.content) && quaItem.content.equals("是")) {
                    binding.houseTypeLoanValue.setVisibility(View.VISIBLE);
                } else {
                    binding.houseTypeLoanValue.setVisibility(View.GONE);
                }
                break;
            case 30:    // 车贷
                binding.carLoanContent.setText(quaItem.content);
                if (!TextUtils.isEmpty(quaItem.content) && quaItem.content.equals("是")) {
                    binding.carLoanValue.setVisibility(View.VISIBLE);
                } else {
                    binding.carLoanValue.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
    // ========================= 选择对话框 =============================
    private void initSelectorDialog() {
        // Created once. It needs a non-null context, which requireNonNull enforces, and it is
        // given the view model whose dialogLauncher feeds showDialogItem.
        if(selectorDialog == null) {
            selectorDialog = new PhotoSelector(Objects.requireNonNull(getContext()), viewModel);
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillForm(PersonalQua personalQua) {
        binding.jobTypeContent.setText(CertificateDictionary.getCareerStr(personalQua.getCareer()));
        binding.provFundContent.setText(CertificateDictionary.getLocalSocialStr(personalQua.getAccumulationFund()));
        binding.socialInsContent.setText(CertificateDictionary.getLocalSocialStr(personalQua.getSocialSecurity()));

        if(personalQua.isHasCreditCard()) {
            binding.creditsContent.setText("是");
        } else {
            binding.creditsContent.setText("否");
        }

        binding.houseTypeContent.setText(CertificateDictionary.getHouseTypeStr(personalQua.getHouseType()));
        // House type code 0 is the code getData uses for "无房产" and for an empty type, so details
        // are shown only for a nonzero code.
        if(personalQua.getHouseType() != 0) {
            binding.houseTypeValueLayout.setVisibility(View.VISIBLE);
            binding.houseTypeValueContent.setText(((int) personalQua.getHouseWorth()) + "");
            binding.houseTypeAddressContent.setText(personalQua.getHouseAddress());

            binding.houseTypeLoan.setVisibility(View.VISIBLE);
            if(personalQua.isHasHouseLoan()) {
                binding.houseTypeLoanContent.setText("是");
                binding.houseTypeLoanValueContent.setText(((int) personalQua.getHouseLoan()) + "");
                binding.houseTypeLoanValue.setVisibility(View.VISIBLE);
            } else {
                binding.houseTypeLoanContent.setText("否");
                binding.houseTypeLoanValue.setVisibility(View.GONE);
            }
        } else {
            binding.houseTypeValueLayout.setVisibility(View.GONE);
        }

        // Both branches show the car loan row. The amount input is visible only when there is a
        // car loan.
        if(personalQua.isHasCarLoan()) {
            binding.carLoanValue.setVisibility(View.VISIBLE);

            binding.carLoan.setVisibility(View.VISIBLE);
            binding.carLoanContent.setText("是");
            binding.carLoanValue.setVisibility(View.VISIBLE);
            binding.carLoanValueContent.setText(((int) personalQua.getCarLoan()) + "");
        } else {
            binding.carLoanValue.setVisibility(View.VISIBLE);

            binding.carLoan.setVisibility(View.VISIBLE);
            binding.carLoanValue.setVisibility(View.GONE);
            binding.carLoanContent.setText("否");
        }

        if(personalQua.isHasLifeInsurancePolicy()) {
            binding.lifeInsLayout.setVisibility(View.VISIBLE);
            binding.lifeInsContent.setText("是");
            // The premium is truncated to an int like the other amounts; the paid years are shown
            // as they are stored.
            binding.lifeInsFeeContent.setText(((int)(personalQua.getInsurancePremium())) + "");
            binding.lifeInsTimeContent.setText(personalQua.getInsurancePaidYear() + "");
        } else {
            binding.lifeInsLayout.setVisibility(View.GONE);
            binding.lifeInsContent.setText("否");
        }
    }

    public void hideView() {
        // The null check lets this run before inflation without effect; in that case the hidden
        // flag applies the change later in onInflateView.
        if(binding != null) {
            binding.infoSafetyTips.setVisibility(View.GONE);
            binding.toolbar.setVisibility(View.GONE);
            binding.footer.setVisibility(View.GONE);
            binding.post.setVisibility(View.GONE);
            binding.jobType.setVisibility(View.GONE);
        }

    }

    /**
     * Reads every text view into the shared fields, maps labels to codes and returns a new
     * PersonalQua built from them. Labels are matched exactly. For example "生意人" gives career 3,
     * and an unmatched label leaves jobTypeCode as it was (0 by default).
     */
    public PersonalQua getData() {
        PersonalQua personalQua;

        jobType = binding.jobTypeContent.getText().toString();
        if(!TextUtils.isEmpty(jobType)) {
            switch (jobType) {
                case "上班族":
                    jobTypeCode = 1;
                    break;
                case "生意人":
                    jobTypeCode = 3;
                    break;
                case "其他":
                    jobTypeCode = 4;
                    break;
            }
        }


        provFund = binding.provFundContent.getText().toString();
        // "否" gives 0 and "是" gives 1. An empty or other label leaves provFundCode unchanged; the
        // social insurance block below follows the same rule.
        if(!TextUtils.isEmpty(provFund)) {
            if(provFund.equals("否")) {
                provFundCode = 0;
            } else if(provFund.equals("是")) {
                provFundCode = 1;
            }

        }

        socialIns = binding.socialInsContent.getText().toString();
        if(!TextUtils.isEmpty(socialIns)) {
            if(socialIns.equals("否")) {
                socialInsCode = 0;
            } else if(socialIns.equals("是")) {
                socialInsCode = 1;
            }
        }

        credits = binding.creditsContent.getText().toString();
        // Any label other than exactly "是", including empty, gives false.
        hasCredits = !TextUtils.isEmpty(credits) && credits.equals("是");

        houseType = binding.houseTypeContent.getText().toString();
        // "无房产" and empty both give code 0, "住宅" gives 7, "商住两用" gives 6 and "其他" gives 8. An
        // unmatched label keeps the previous code, but its worth, address and loan fields are
        // still read.
        if(!TextUtils.isEmpty(houseType)) {
            if(houseType.equals("无房产")) {
                houseTypeCode = 0;
            } else {
                if(houseType.equals("住宅")) {
                    houseTypeCode = 7;
                } else if(houseType.equals("商住两用")) {
                    houseTypeCode = 6;
                } else if(houseType.equals("其他")) {
                    houseTypeCode = 8;
                }

                houseWorth = binding.houseTypeValueContent.getText().toString();
                houseAddress = binding.houseTypeAddressContent.getText().toString();

                houseLoan = binding.houseTypeLoanContent.getText().toString();
                if(!TextUtils.isEmpty(houseLoan)) {
                    if(houseLoan.equals("是")) {
                        hasHouseLoan = true;
                    } else {
                        hasHouseLoan = false;
                    }
                } else {
                    hasHouseLoan = false;
                }

                // The amount is read only when the loan is "是"; otherwise houseLoanAmount keeps
                // its previous value.
                if(hasHouseLoan) {
                    houseLoanAmount = binding.houseTypeLoanValueContent.getText().toString();
                }
            }
        } else {
            houseTypeCode = 0;
        }

        carLoan = binding.carLoanContent.getText().toString();
        if(!TextUtils.isEmpty(carLoan)) {
            if(carLoan.equals("是")) {
                hasCarLoan = true;
            } else {
                hasCarLoan = false;
            }
        } else {
            hasCarLoan = false;
        }

        // The car loan amount is read only when the car loan choice is "是".
        if(hasCarLoan) {
            carLoanAmount = binding.carLoanValueContent.getText().toString();
        }

        lifeIns = binding.lifeInsContent.getText().toString();
        if(!TextUtils.isEmpty(lifeIns)) {
            if(lifeIns.equals("是")) {
                hasLifeIns = true;
            } else {
                hasLifeIns = false;
            }
        } else {
            hasLifeIns = false;
        }

        if(hasLifeIns) {
            insurancePremium = binding.lifeInsFeeContent.getText().toString();
            insurancePaidYear = binding.lifeInsTimeContent.getText().toString();
        }

        personalQua = new PersonalQua();
        personalQua.setCareer(jobTypeCode);
        personalQua.setAccumulationFund(provFundCode);
        personalQua.setSocialSecurity(socialInsCode);
        personalQua.setHasCreditCard(hasCredits);
        personalQua.setHouseType(houseTypeCode);
        // House fields are copied only for a nonzero code. Double.parseDouble throws
        // NumberFormatException for text that is not a number, such as "12a", and the empty check
        // only avoids parsing "".
        if(houseTypeCode != 0) {
            if(!TextUtils.isEmpty(houseWorth)) {
                personalQua.setHouseWorth(Double.parseDouble(houseWorth));
            }
            personalQua.setHouseAddress(houseAddress);
            if(hasHouseLoan) {
                personalQua.setHasHouseLoan(hasHouseLoan);
                if(!TextUtils.isEmpty(houseLoanAmount)) {
                    personalQua.setHouseLoan(Double.parseDouble(houseLoanAmount));
                }
            } else {
                personalQua.setHasHouseLoan(hasHouseLoan);
            }
        }

        // Both branches set the flag; the amount is parsed only with a loan and non-empty text.
        if(hasCarLoan) {
            personalQua.setHasCarLoan(hasCarLoan);
            if(!TextUtils.isEmpty(carLoanAmount)) {
                personalQua.setCarLoan(Double.parseDouble(carLoanAmount));
            }
        } else {
            personalQua.setHasCarLoan(hasCarLoan);
        }

        if(hasLifeIns) {
            personalQua.setHasLifeInsurancePolicy(hasLifeIns);
            personalQua.setInsuranceCompany(insuranceCompany);
            if(!TextUtils.isEmpty(insurancePremium)) {
                personalQua.setInsurancePremium(Double.parseDouble(insurancePremium));
            }
            if(!TextUtils.isEmpty(insurancePaidYear)) {
                // Integer.parseInt accepts only whole numbers: "3" gives 3, while "3.5" throws
                // NumberFormatException.
                personalQua.setInsurancePaidYear(Integer.parseInt(insurancePaidYear));
            }
        } else {
            personalQua.setHasLifeInsurancePolicy(hasLifeIns);
        }

        return personalQua;
    }

    private void releaseViews() {
        // The city picker reference is only dropped, while the selector is dismissed first so its
        // dialog does not outlive the page.
        if(cityPicker != null) {
            cityPicker = null;
        }

        if(selectorDialog != null) {
            selectorDialog.dismiss();
            selectorDialog = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseViews runs after super.onDestroy; a later onInflateView would then recreate both
        // pickers through their null checks.
        releaseViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A query is sent only when no PersonalQua is held. Its result comes back through the
        // personalQua observer, which fills the form and switches to update mode.
        if(viewModel != null && viewModel.personalQua.getValue() == null) {
            viewModel.queryPersonalQua();
        }
    }

    @Override
    public void onStop() {
        // Paired with onResume: if initLiveData leaves personalQua null, the next onResume queries
        // again.
        super.onStop();
        // 清空livedata的内容
        viewModel.initLiveData();
    }
}
