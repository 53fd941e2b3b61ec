/*
 * Shows a three-column grid of tax-related function entries. When the layout is inflated,
 * onInflateView binds it, sets up the toolbar with a back button and, on API 23 and later, a light
 * status bar. It then calls setupFunctions, which builds one MenuBuilder group, registers a row
 * binder for each item class on a MultiTypeAdapter and loads the built items into the
 * RecyclerView. Clicks on function items are routed through the grid binder to the FunctionHub
 * singleton, and the toolbar home button finishes the hosting activity.
 */
package com.calnerio.ekaikai.launcher.main.funcs;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.binding.FullFuncBinding;
import com.calnerio.ekaikai.app.baac.PageId;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.function.Divider;
import com.calnerio.ekaikai.launcher.function.MenuBuilder;
import com.calnerio.ekaikai.launcher.function.FunctionMenuItem;
import com.calnerio.ekaikai.launcher.function.Spacer;
import com.calnerio.ekaikai.launcher.main.GridItemDecoration;
import com.calnerio.ekaikai.launcher.widget.item.DivideBarViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.DivideLineViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.FunctionItemGridViewBinder;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 所有功能页面.
 */

@PageId(id = R.layout.page_full_func)
public class FullFuncPage extends ViewPage {
    /**
     * Assigned in onInflateView; setupFunctions reads it, so it must run after the bind.
     */
    private FullFuncBinding binding;

    /**
     * Delegates to the protected createContent, so a subclass can supply other content by
     * overriding that method alone.
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return createContent();
    }

    protected FullFuncPageContent createContent() {
        return new FullFuncPageContent();
    }

    @Override
    protected void onInflateView(View view) {
        // Binding has to come first, because setupFunctions uses binding.recyclerViewUtils.
        binding = DataBindingUtil.bind(view);
        initToolbar(view, R.id.toolbar, true);

        // The light-status-bar flag only exists from API 23; setSystemUiVisibility replaces the
        // decor view's whole flag set rather than adding to it.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setupFunctions();
    }

    private void setupFunctions() {
        MenuBuilder menuBuilder = new MenuBuilder();

        // The group holds five entries, each built from a shown label, an icon drawable and a
        // string key.
        MenuBuilder.MenuGroup taxation = new MenuBuilder.MenuGroup("taxation", 1);
        taxation.hasDivider = false;
        taxation.addItem(new FunctionMenuItem("办税指南", R.drawable.ic_tax_guide, "tax_guide"));
        taxation.addItem(new FunctionMenuItem("办税地图", R.drawable.ic_tax_map, "tax_map"));
        taxation.addItem(new FunctionMenuItem("房贷计算器", R.drawable.ic_house_loan_calculater, "house_loan_calculator"));
        taxation.addItem(new FunctionMenuItem("个税计算器", R.drawable.ic_person_tax_calculator, "person_tax_calculator"));
        taxation.addItem(new FunctionMenuItem("企业查询", R.drawable.ic_company_query, "company_query"));
        menuBuilder.putGroup(taxation);

        // The singleton is handed to the grid binder, which forwards item clicks to it.
        FunctionHub menuItemClickedHandler = FunctionHub.getInstance();

        MultiTypeAdapter adapter = new MultiTypeAdapter();

        // Every item class the builder can emit (Divider, Spacer, FunctionMenuItem) needs a
        // registered binder before setItems, or the adapter cannot bind that row.
        adapter.register(Divider.class, new DivideLineViewBinder());
        adapter.register(Spacer.class, new DivideBarViewBinder());
        adapter.register(FunctionMenuItem.class, new FunctionItemGridViewBinder(menuItemClickedHandler));

        binding.recyclerViewUtils.setAdapter(adapter);
        // With three spans, the five items fill one full row and a second row of two.
        binding.recyclerViewUtils.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The color is resolved through the application context and passed with the resources to
        // the decoration that draws the grid's gray separators.
        binding.recyclerViewUtils
                .addItemDecoration(new GridItemDecoration(
                        ContextCompat.getColor(getContext().getApplicationContext(), R.color.color_background_gray), getResources()));

        adapter.setItems(menuBuilder.refresh().getItems());

        // 再次刷新并设置条目
        adapter.setItems(menuBuilder.refresh().getItems());
        // MultiTypeAdapter.setItems only swaps the list, so this call makes the RecyclerView
        // rebind its rows.
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The activity is finished on home, yet the result of super is still returned, so the base
        // class also sees the event.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
