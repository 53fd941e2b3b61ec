/*
 * Shows one loan product and collects an application for it. The product arrives in the page
 * arguments, is put into the view model's LiveData and is drawn by renderProduct. renderProduct
 * also fills the district and repayment-period choices and checks the stored location against the
 * product's districts. Dropdown touches and item picks update the selected area, the term and the
 * districtMatched flag. onApplyClick checks that flag along with amount, term and login before
 * asking the view model to look up the user's ID card.
 */
package com.calnerio.ekaikai.finance.loan.ui.detail;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.LoanDetailBinding;
import com.calnerio.ekaikai.finance.loan.util.LoanDisplayUtils;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanTextListBinder;
import com.calnerio.ekaikai.finance.loan.model.SectionTitle;
import com.calnerio.ekaikai.finance.loan.model.TitleItemBinder;
import com.calnerio.ekaikai.finance.loan.model.TitleMsgBinder;
import com.calnerio.ekaikai.util.LocationPreferences;
import com.umeng.analytics.MobclickAgent;
import com.zaaach.citypicker.model.City;

import java.util.Objects;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageLoanDetail extends ViewPage {
    private LoanDetailBinding binding;
    private LoanDetailViewModel viewModel;
    private Items items;
    private MultiTypeAdapter adapter;

    /**
     * Location read from LocationPreferences; when none is stored it is null and no district can
     * match automatically.
     */
    private City selectedArea;
    private LocationPreferences locationHelper;

    /**
     * Lists split from the product; they stay null until renderProduct sees a non-empty value, and
     * until then the dropdown handlers do nothing.
     */
    private String[] districts;
    private String[] repaymentPeriods;
    /**
     * The area passed to the view model on apply, set either by a matching district or by a manual
     * pick.
     */
    private String selectedAddress;
    /**
     * True only after a district matches the stored location or the user picks one; onApplyClick
     * refuses to continue while it is false.
     */
    private boolean districtMatched = false;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelHolder();
    }

    protected LoanDetailViewModelHolder newViewModelHolder() {
        return new LoanDetailViewModelHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_loan_detail;
    }

    @Override
    protected void onInflateView(View root) {
        super.onInflateView(root);

        binding = DataBindingUtil.bind(root);

        // The cast holds because createViewModelHub returns a LoanDetailViewModelHolder.
        viewModel = ((LoanDetailViewModelHolder) getViewModelHub()).getLoanDetailViewModel();

        initToolbar();

        // initList runs before getIdToRequest because renderProduct adds rows to items and
        // notifies adapter.
        initList();

        getIdToRequest();

        bindListeners();

        initLocation();
    }

    private void initToolbar() {
        initToolbar(binding.toolbar, R.id.toolbar, true);

        if (getActivity() != null) {
            getActivity().getWindow().setStatusBarColor(getResources().getColor(com.calnerio.ekaikai.account.R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The light status bar flag, available from Android M, makes the status bar icons
                // dark so they stay visible on the white bar.
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    /**
     * 初始化列表
     */
    private void initList() {
        items = new Items();
        // The adapter shares this Items list, so rows added to items appear after
        // notifyDataSetChanged.
        adapter = new MultiTypeAdapter(items);
        // 注册条目
        adapter.register(SectionTitle.class, new TitleItemBinder());
        adapter.register(LoanProduct.class, new LoanTextListBinder());
        adapter.register(TitleMsgBinder.TitleMsg.class, new TitleMsgBinder());
        adapter.register(TitleMsgBinder.TitleMsg.class, new TitleMsgBinder());

        // 设置RecyclerView适配器
        binding.list.setAdapter(adapter);

        // 设置RecyclerView布局
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * 读取定位城市
     */
    private void initLocation() {
        locationHelper = new LocationPreferences(Objects.requireNonNull(getActivity()).getApplicationContext());

        selectedArea = locationHelper.getLocation();
        if (selectedArea != null) {
            binding.address.setText(selectedArea.getName());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {

        viewModel.toastMsg.observe(this, this::onToastMessage);

        binding.openTv.setOnClickListener(this::toggleExpand);

        binding.termEt.setOnTouchListener(this::showTermDropdown);
        binding.address.setOnTouchListener(this::showAddressDropdown);

        binding.termEt.setOnItemClickListener(this::onTermSelected);
        binding.address.setOnItemClickListener(this::onAddressSelected);

        binding.btn.setOnClickListener(this::onApplyClick);
    }

    private void onToastMessage(String s) {
        // Empty text, including the value reset in onStop, shows nothing.
        if (TextUtils.isEmpty(s)) return;

        showToast(s);
    }

    /**
     * 控制是否展开还款详情
     */
    private void toggleExpand(View v) {
        // The button's own label holds the expanded state: while it reads the detail label the
        // section is collapsed, so a tap opens rateLayout and switches to the collapse label.
        if (binding.openTv.getText().toString().equals("还款详情")) {
            binding.openTv.setText("收起");
            Drawable expand = getResources().getDrawable(R.drawable.ic_zhankai);
            // setCompoundDrawables needs explicit bounds, so they are set from the drawable's
            // minimum size.
            expand.setBounds(0, 0, expand.getMinimumWidth(), expand.getMinimumHeight());
            binding.openTv.setCompoundDrawables(null, null, expand, null);
            binding.rateLayout.setVisibility(View.VISIBLE);
        } else {
            binding.openTv.setText("还款详情");
            binding.rateLayout.setVisibility(View.GONE);
            Drawable open = getResources().getDrawable(R.drawable.ic_shouqi);
            open.setBounds(0, 0, open.getMinimumWidth(), open.getMinimumHeight());
            binding.openTv.setCompoundDrawables(null, null, open, null);
        }
    }

    // 点击期限下拉框展示数据
    private boolean showTermDropdown(View v, MotionEvent event) {
        if (repaymentPeriods == null) return false;

        binding.termEt.setAdapter(new ArrayAdapter<>(Objects.requireNonNull(getContext()), R.layout.layout_spinner_item, repaymentPeriods));
        binding.termEt.showDropDown();

        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }

    // 点击地址下拉框展示数据
    private boolean showAddressDropdown(View v, MotionEvent event) {
        if (districts == null) return false;

        binding.address.setAdapter(new ArrayAdapter<>(Objects.requireNonNull(getContext()), R.layout.layout_spinner_item, districts));
        binding.address.showDropDown();

        return false;
    }

    // 选择还款期限
    private void onTermSelected(AdapterView parent, View view, int which, long id) {
        if (repaymentPeriods != null) {
            // The unit suffix added here is stripped again in onApplyClick, so "6个月" is sent as
            // "6".
            binding.termEt.setText(repaymentPeriods[which] + "个月");
        }
    }

    // 选择区域
    private void onAddressSelected(AdapterView parent, View view, int which, long id) {
        if (districts != null) {
            // A manual pick also sets districtMatched, so applying is allowed even when the stored
            // location matched nothing.
            selectedAddress = districts[which];
            binding.address.setText(selectedAddress);
            binding.addressTips.setVisibility(View.GONE);
            districtMatched = true;
        }
    }

    /**
     * 申请贷款
     */
    private void onApplyClick(View v) {
        // 判断当前产品在所选地区是否可申请
        if (!districtMatched) {
            showLongToast("该产品未在当前选择地区开放");
            return;
        }
        if (TextUtils.isEmpty(selectedAddress)) {
            showLongToast("请选择区域");
            return;
        }

        String quota = binding.moneyEt.getText().toString();
        String period = binding.termEt.getText().toString().replace("个月", "");

        if (TextUtils.isEmpty(quota)) {
            showLongToast("请输入金额");
            return;
        }
        if (TextUtils.isEmpty(period)) {
            showLongToast("请选择期限");
            return;
        }

        if (!viewModel.hasLogin()) {
            showLongToast("请先登录");
            return;
        }

        // The analytics event is recorded only after every check passes.
        MobclickAgent.onEvent(getActivity(), "apply_loan_event");

        viewModel.queryAuthIdCard(quota, period, selectedAddress);
    }

    public void getIdToRequest() {
        assert getArguments() != null;
        // The product is read from the page arguments under the key "product".
        LoanProduct product = (LoanProduct) getArguments().getSerializable("product");
        // The value is set before observing; LiveData hands the current value to the new observer
        // once the page is active, and renderProduct then runs.
        viewModel.loanProduct.setValue(product);
        viewModel.loanProduct.observe(this, this::renderProduct);
    }

    private void renderProduct(LoanProduct product) {
        // A null product or an empty id renders nothing.
        if (product == null || product.id.isEmpty()) return;

        // Each call appends three rows without clearing earlier ones.
        items.add(new SectionTitle("申请流程"));
        items.add(LoanDisplayUtils.getIntroduceInfo(product));
        items.add(LoanDisplayUtils.getRequirement(product));
        adapter.notifyDataSetChanged();

        binding.shopName.setText(product.name);
        // 适用区域
        if (!TextUtils.isEmpty(product.district)) {
            binding.shopOpenAddress.setText("适用地区：" + product.district);
            // Districts are split on the full-width comma "，", while the periods below are split
            // on the ASCII comma.
            districts = product.district.split("，");
            // matchDistrict reads selectedArea, which initLocation sets.
            districtMatched = matchDistrict(districts);

            binding.address.setAdapter(new ArrayAdapter<>(getContext(), R.layout.layout_spinner_item, districts));
            // More than four entries cap the dropdown height at a fixed dimension.
            if (districts.length > 4) {
                binding.address.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.drop_window_width));
            }
        }

        // logo设置
        if (!TextUtils.isEmpty(product.logo)) {
            Glide.with(getContext()).load(LoanDetailViewModel.IMG_HOST + product.logo).into(binding.logo);
        } else {
            // Without a logo path, a bundled image is chosen from the product name.
            if (product.name.contains("浦发")) {
                binding.logo.setImageResource(R.drawable.pufa);
            } else {
                binding.logo.setImageResource(R.drawable.dashu);
            }
        }

        // 额度范围
        binding.amountRange.setText("额度范围：5.0万-" + (product.maxQuota / 10000) + ".0万");

        // 还款方式
        binding.term.setText("还款方式：等额本息");
        // Only guaranteeType "1" and "2" have labels; any other value clears the text.
        switch (product.guaranteeType) {
            case "1":
                binding.method.setText("担保方式：信用担保");
                break;
            case "2":
                binding.method.setText("担保方式：抵押担保");
                break;
            default:
                binding.method.setText("");
                break;
        }

        // 期限范围
        if (!TextUtils.isEmpty(product.repaymentPeriod)) {
            repaymentPeriods = product.repaymentPeriod.split(",");
            // The first and last entries form the range, and the first is preselected: "3,6,12"
            // shows 3 to 12 months and preselects "3个月".
            binding.termRange.setText("期限范围：" + repaymentPeriods[0] + "个月-" + repaymentPeriods[repaymentPeriods.length - 1] + "个月");
            binding.termEt.setText(repaymentPeriods[0] + "个月");
            if (repaymentPeriods.length > 4) {
                binding.termEt.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.drop_window_width));
            }
        }

        binding.remarks.setText("*" + product.message1);

        binding.monthRate.setText("月综合成本率：" + product.rateValue + "% - " + product.maxRateValue + "%");
    }

    /**
     * 判断当前产品在所选地区是否开放
     */
    private boolean matchDistrict(String[] farray) {
        if (farray == null) return false;

        if (selectedArea != null) {
            boolean isContain = false;

            // Every entry is tested without stopping early, so if the location name contains
            // several entries, the last one becomes selectedAddress; a match means the entry is a
            // substring of the location name.
            for (String e : farray) {
                if (selectedArea.getName().contains(e)) {
                    selectedAddress = e;
                    isContain = true;
                }
            }

            // The tip below the address field is shown when nothing matches.
            if (!isContain) {
                binding.addressTips.setVisibility(View.VISIBLE);
            } else {
                binding.addressTips.setVisibility(View.GONE);
            }

            return isContain;
        } else {
            // With no stored location, the selected address is cleared and the product counts as
            // unmatched.
            selectedAddress = "";
            return false;
        }
    }


    @Override
    public void onStop() {
        // The toast is cleared so that the observer does not repeat it when the page starts again.
        viewModel.resetToast();
        super.onStop();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new LoanDetailRouter();
    }
}
