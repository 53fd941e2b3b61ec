/*
 * Shows two three-column grids of function tiles on a page with a toolbar that has an up button.
 * When the view is inflated, the layout is bound, the toolbar is set up, and then two lists are
 * filled: one with invoice actions keyed by FuncAction constants, the other with tax utilities
 * keyed by plain strings. Each list puts a single FuncGroup into a FuncGroupList. It then takes
 * the items from refresh() and hands them to its own MultiTypeAdapter, whose FunctionGridAdapter
 * is given the HubRegistry instance. Pressing home finishes the host activity.
 */
package com.calnerio.ekaikai.launcher.main.funcs;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.databinding.PageFullFuncBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.LayoutId;
import com.calnerio.ekaikai.launcher.HubRegistry;
import com.calnerio.ekaikai.launcher.adapter.DividerBarAdapter;
import com.calnerio.ekaikai.launcher.adapter.DividerLineAdapter;
import com.calnerio.ekaikai.launcher.adapter.FunctionGridAdapter;
import com.calnerio.ekaikai.launcher.menu.DividerBarItem;
import com.calnerio.ekaikai.launcher.menu.DividerLineItem;
import com.calnerio.ekaikai.launcher.menu.FuncGroupList;
import com.calnerio.ekaikai.launcher.menu.FuncItem;
import com.calnerio.ekaikai.launcher.menu.route.FuncAction;

import me.drakeet.multitype.MultiTypeAdapter;

@LayoutId(id = R.layout.page_full_func)
public class FullFuncFragment extends BasePageFragment {

    private PageFullFuncBinding binding;

    /**
     * Delegates to createFuncModel, so a subclass can return its own FullFuncModel subtype without
     * touching this base hook.
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return createFuncModel();
    }

    protected FullFuncModel createFuncModel() {
        return new FullFuncModel();
    }

    @Override
    protected void onViewInflated(View view) {
        // binding must be set before the two load methods run, because both write into its
        // recycler views.
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        loadInvoiceGroups();
        loadTaxGroups();
    }

    /**
     * Each tile pairs a label, an icon drawable and a FuncAction route, and all nine share one
     * group.
     */
    private void loadInvoiceGroups() {
        FuncGroupList funcGroupList = new FuncGroupList();
        FuncGroupList.FuncGroup groupTaxWorking = new FuncGroupList.FuncGroup("taxation", 1);
        // The divider flag is cleared so this lone group is not marked for a separator.
        groupTaxWorking.hasDivider = false;
        groupTaxWorking.addItem(new FuncItem("发票开具", R.drawable.main_icon_make_invoice, FuncAction.FILL_OUT_INVOICE));
        groupTaxWorking.addItem(new FuncItem("发票查询", R.drawable.ic_invoice_chaxun, FuncAction.QUERY_INVOICE));
        groupTaxWorking.addItem(new FuncItem("发票作废", R.drawable.ic_invoice_zuofei, FuncAction.OBSOLETE_INVOICE));
        groupTaxWorking.addItem(new FuncItem("发票领购", R.drawable.ic_invoice_linggou, FuncAction.LINGGOU_INVOICE));
        groupTaxWorking.addItem(new FuncItem("负数发票", R.drawable.ic_invoice_fushu, FuncAction.NEGATIVE_INVOICE));
        groupTaxWorking.addItem(new FuncItem("我的商品", R.drawable.ic_my_goods, FuncAction.GOODS_MANAGER));
        groupTaxWorking.addItem(new FuncItem("发票统计", R.drawable.ic_invoice_tongji, FuncAction.STATISTICS_INVOICE));
        groupTaxWorking.addItem(new FuncItem("发票抄报", R.drawable.ic_invoice_chaobao, FuncAction.CHAOBAO_INVOICE));
        groupTaxWorking.addItem(new FuncItem("商品编码", R.drawable.ic_goods_code, FuncAction.SPBM_VIEWER));

        funcGroupList.putGroup(groupTaxWorking);

        // MineFragment adds its router and view model to this same getInstance() registry.
        HubRegistry hubRegistry = HubRegistry.getInstance();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        // Divider types are registered even though the group has none, so any divider item in the
        // list still has a binder.
        adapter.register(DividerLineItem.class, new DividerLineAdapter());
        adapter.register(DividerBarItem.class, new DividerBarAdapter());
        adapter.register(FuncItem.class, new FunctionGridAdapter(hubRegistry));
        binding.recyclerView.setAdapter(adapter);
        // With three columns, the nine invoice tiles fill three full rows.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Items are set only after the adapter and layout manager are attached, and
        // notifyDataSetChanged makes the RecyclerView bind them.
        adapter.setItems(funcGroupList.refresh().getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps as loadInvoiceGroups, but the target is recyclerViewUtils and the tiles are keyed
     * by plain strings; five tiles in three columns leave two on the second row.
     */
    private void loadTaxGroups() {
        FuncGroupList funcGroupList = new FuncGroupList();
        FuncGroupList.FuncGroup groupTaxWorking = new FuncGroupList.FuncGroup("taxation", 1);
        groupTaxWorking.hasDivider = false;
        groupTaxWorking.addItem(new FuncItem("办税指南", R.drawable.ic_tax_guide, "tax_guide"));
        groupTaxWorking.addItem(new FuncItem("办税地图", R.drawable.ic_tax_map, "tax_map"));
        groupTaxWorking.addItem(new FuncItem("房贷计算器", R.drawable.ic_house_loan_calculater, "house_loan_calculator"));
        groupTaxWorking.addItem(new FuncItem("个税计算器", R.drawable.ic_person_tax_calculator, "person_tax_calculator"));
        groupTaxWorking.addItem(new FuncItem("企业查询", R.drawable.ic_company_query, "company_query"));
        funcGroupList.putGroup(groupTaxWorking);

        HubRegistry hubRegistry = HubRegistry.getInstance();
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(DividerLineItem.class, new DividerLineAdapter());
        adapter.register(DividerBarItem.class, new DividerBarAdapter());
        adapter.register(FuncItem.class, new FunctionGridAdapter(hubRegistry));
        binding.recyclerViewUtils.setAdapter(adapter);
        binding.recyclerViewUtils.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter.setItems(funcGroupList.refresh().getItems());
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity, but the call still falls through, so the return value is
        // whatever the superclass reports.
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
