/*
 * Shows one loan product's detail page. On inflation it binds the layout, sets up a multi-type
 * list and requests the product named by the "product_id" argument. When the view model's
 * loanProduct emits, the observer fills the list and the header views. It also derives the area
 * and term dropdown options and stores them in fields that the touch and item-click listeners
 * read, so those listeners do nothing until a product has arrived. The submit button checks the
 * amount, area and term text and passes them to the view model's toPageApply.
 */
package com.calnerio.ekaikai.finance.loan.ui.detail;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;
import com.calnerio.ekaikai.finance.FinanceR;
import com.calnerio.ekaikai.finance.databinding.LoanDetailBinding;
import com.calnerio.ekaikai.finance.loan.display.LoanProductHelper;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanListBinder;
import com.calnerio.ekaikai.finance.loan.model.LoanStepArrow;
import com.calnerio.ekaikai.finance.loan.model.LoanStepArrowBinder;
import com.calnerio.ekaikai.finance.loan.model.SectionHeader;
import com.calnerio.ekaikai.finance.loan.model.TitleMsgBinder;
import com.calnerio.ekaikai.finance.loan.model.LoanRequireBinder;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LoanDetailFragment extends BasePageFragment {

    private LoanDetailViewModel viewModel;
    private LoanDetailBinding binding;
    private Items items;
    private MultiTypeAdapter adapter;
    private WaitingDialog loadingDialog;
    private String[] termOptions, addressOptions;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelHolder();
    }

    /**
     * This is the hook for the view model holder; onViewInflated casts the hub back to
     * LoanDetailViewModelHolder, so any override must return that type or a subclass.
     */
    protected LoanDetailViewModelHolder newViewModelHolder() {
        return new LoanDetailViewModelHolder();
    }

    @Override
    protected int getLayoutId() {
        return FinanceR.FinanceLayoutRes.page_loan_detail;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        // The binding is created first because every later step reads its views.
        binding = DataBindingUtil.bind(view);
        setupToolbar(binding.toolbar, FinanceR.FinanceIdRes.toolbar, true);

        loadingDialog = new WaitingDialog(getActivity());
        viewModel = ((LoanDetailViewModelHolder) getViewModelHub()).getLoanDetailViewModel();

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // items backs the adapter; the loanProduct observer appends to it and then calls
        // notifyDataSetChanged.
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        adapter.register(SectionHeader.class, new LoanListBinder());
        adapter.register(LoanStepArrow.class, new LoanStepArrowBinder());
        adapter.register(LoanProduct.class, new LoanRequireBinder());
        adapter.register(TitleMsgBinder.TitleMsg.class, new TitleMsgBinder());
        adapter.register(TitleMsgBinder.TitleMsg.class, new TitleMsgBinder());
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        // This runs only after the adapter, items and loadingDialog exist, because the product
        // observer it registers uses all three.
        getIdToRequest();

        viewModel.toastMsg.observe(this, value -> {
            // A null or empty message produces no toast.
            if (TextUtils.isEmpty(value)) {
                return;
            }
            showShortToast(value);
        });

        binding.openTv.setOnClickListener(v -> {
            // The label text itself holds the expanded or collapsed state. While it reads the
            // collapsed label, a click shows the rate layout and switches the label; otherwise the
            // layout is hidden and the label restored.
            if (binding.openTv.getText().toString().equals("还款详情")) {
                binding.openTv.setText("收起");
                Drawable drawable = getResources().getDrawable(FinanceR.FinanceDrawableRes.ic_zhankai);
                // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
                // drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.openTv.setCompoundDrawables(null, null, drawable, null);
                binding.rateLayout.setVisibility(View.VISIBLE);
            } else {
                binding.openTv.setText("还款详情");
                binding.rateLayout.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(FinanceR.FinanceDrawableRes.ic_shouqi);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                binding.openTv.setCompoundDrawables(null, null, drawable, null);
            }
        });
        binding.termEt.setOnTouchListener((v, event) -> {
            // termOptions stays null until the product loads, so touches do nothing before then.
            // Returning false leaves the touch to the view's normal handling.
            if (termOptions == null) return false;
            // The adapter is rebuilt from the current options on each touch, which opens the full
            // list whatever text is typed.
            binding.termEt.setAdapter(new ArrayAdapter<>(getContext()
                    , FinanceR.FinanceLayoutRes.layout_spinner_item
                    , termOptions));
            binding.termEt.showDropDown();
            return false;
        });
        binding.address.setOnTouchListener((v, event) -> {
            if (addressOptions == null) return false;
            binding.address.setAdapter(new ArrayAdapter<>(getContext()
                    , FinanceR.FinanceLayoutRes.layout_spinner_item
                    , addressOptions));
            binding.address.showDropDown();
            return false;
        });
        binding.termEt.setOnItemClickListener((parent, v, position, id) -> {
            // The month suffix is appended for display; the submit handler strips it again.
            if (termOptions != null)
                binding.termEt.setText(termOptions[position] + "个月");
        });
        binding.address.setOnItemClickListener((parent, v, position, id) -> {
            if (addressOptions != null)
                binding.address.setText(addressOptions[position]);
        });

        viewModel.toApply.observe(this, aBoolean -> {
            if (aBoolean == null || !aBoolean) return;
        });

        binding.btn.setOnClickListener(v -> {
            String money = binding.moneyEt.getText().toString();
            String address = binding.address.getText().toString();
            // Removing the suffix leaves only the number, e.g. "12个月" becomes "12".
            String term = binding.termEt.getText().toString().replace("个月", "");
            // The checks run in the order amount, area, term; the first empty field shows a toast
            // and stops the submit.
            if (TextUtils.isEmpty(money)) {
                showLongToast("请输入金额");
                return;
            }
            if (TextUtils.isEmpty(address)) {
                showLongToast("请选择区域");
                return;
            }
            if (TextUtils.isEmpty(term)) {
                showLongToast("请选择期限");
                return;
            }
            viewModel.toPageApply(money, term, address);
        });
    }

    public void getIdToRequest() {
        // A missing "product_id" falls back to "def". The waiting dialog shown just below stays up
        // until a usable product arrives.
        String id = getArguments().getString("product_id", "def");
        viewModel.getProduct(id);

        //弹出进度条
        loadingDialog.showWaitingDialogWithDelay("加载中...", 1);

        // Removing earlier observers before observing keeps repeated calls from stacking handlers
        // that would each append the sections again.
        viewModel.loanProduct.removeObservers(this);
        viewModel.loanProduct.observe(this, product -> {
            // A null product or one with an empty id is ignored, and the dialog stays visible.
            if (product == null || product.id.isEmpty()) return;
            loadingDialog.hideWaitingDialog();
            // Each emission appends three items without clearing the list first.
            items.add(new SectionHeader("申请流程"));
            items.add(LoanProductHelper.getIntroduceInfo(product));
            items.add(LoanProductHelper.getRequirement(product));
            adapter.notifyDataSetChanged();
            binding.shopName.setText(product.name);
            if (!TextUtils.isEmpty(product.district)) {
                binding.shopOpenAddress.setText("适用地区：" + product.district);
                // The district is split on the full-width comma and the first entry is
                // preselected; e.g. "北京，上海" gives two options, with "北京" shown.
                addressOptions = product.district.split("，");
                binding.address.setText(addressOptions[0]);
                binding.address.setAdapter(new ArrayAdapter<>(getContext()
                        , FinanceR.FinanceLayoutRes.layout_spinner_item
                        , addressOptions));
                // With more than four options, the dropdown height is capped by a dimension
                // resource.
                if (addressOptions.length > 4)
                    binding.address.setDropDownHeight(getResources()
                            .getDimensionPixelSize(FinanceR.FinanceDimenRes.drop_window_width));
            }
            // With a logo path, the image is loaded from IMG_HOST plus that path; otherwise a
            // bundled drawable is picked by whether the product name contains a fixed substring.
            if (!TextUtils.isEmpty(product.provider.logo)) {
                Glide.with(getContext())
                        .load(LoanDetailViewModel.IMG_HOST + product.provider.logo)
                        .into(binding.logo);
            } else {
                if (product.name.contains("浦发")) {
                    binding.logo.setImageResource(FinanceR.FinanceDrawableRes.pufa);
                } else {
                    binding.logo.setImageResource(FinanceR.FinanceDrawableRes.dashu);
                }
            }
            binding.amountRange.setText("额度范围：5.0万-" + product.maxQuota / 10000 + ".0万");
            binding.term.setText("还款方式：等额本息");
            // Only the codes "1" and "2" map to guarantee labels; any other value clears the text.
            switch (product.guaranteeType) {
                case "1":
                    binding.method.setText("担保方式：信用担保");
                    break;
                case "2":
                    binding.method.setText("担保方式：抵押担保");
                    break;
                default:
                    binding.method.setText("");
            }
            if (!TextUtils.isEmpty(product.repaymentPeriod)) {
                // repaymentPeriod is split on the ASCII comma, and the range text uses the first
                // and last entries. E.g. "6,12,24" shows "6个月-24个月" and preselects "6个月".
                termOptions = product.repaymentPeriod.split(",");
                binding.termRange.setText("期限范围：" + termOptions[0] + "个月-" + termOptions[termOptions.length - 1] + "个月");
                binding.termEt.setText(termOptions[0] + "个月");
                if (termOptions.length > 4)
                    binding.termEt.setDropDownHeight(getResources()
                            .getDimensionPixelSize(FinanceR.FinanceDimenRes.drop_window_width));
            }

            // The remark, and the two rate values joined as a range, are written verbatim with
            // fixed prefixes.
            binding.remarks.setText("*" + product.remark);
            binding.monthRate.setText("月综合成本率：" + product.rateValue + "% - " + product.annualRate + "%");
        });
    }

    @Override
    public void onStop() {
        // The view model's toast state is reset before the base class stops.
        viewModel.resetToast();
        super.onStop();
    }

    @Override
    protected PageRouter createPageRouter() {
        // Navigation for this page goes through LoanDetailPresenter.
        return new LoanDetailPresenter();
    }
}
