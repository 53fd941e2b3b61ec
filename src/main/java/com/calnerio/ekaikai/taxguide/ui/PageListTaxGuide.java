/*
 * Level-one category page: lists the categories for the device's stored city and province and
 * moves to the level-two page when one is tapped. onInflateView gets the activity-scoped
 * TaxGuideListViewModel from the factory, registers a level-one GuideCategoryBinder with that view
 * model as click handler, then starts loading and observes mediatorData. updateGuides maps each
 * Resource to the no-data layout and the list rows.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxguide.adapter.GuideCategoryBinder;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBinding;
import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 1 级导航目录
 */
public class PageListTaxGuide extends ViewPage {

    private TaxGuideListBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createGuideFactory();
    }

    protected TaxGuideListFactory createGuideFactory() {
        return new TaxGuideListFactory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_list_tax_guide;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new TaxGuideListNavigator();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        binding = DataBindingUtil.bind(view);

        initToolbar(view, R.id.toolbar, true);

        TaxGuideListFactory factory = (TaxGuideListFactory) getViewModelHub();

        TaxGuideListViewModel viewModel = factory.getTaxGuideListViewModel();

        final Items items = new Items();
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Category.class, new GuideCategoryBinder(GuideCategoryBinder.PATTERN_LEVEL_ONE, viewModel));

        //加载数据
        viewModel.start();
        // The refresh header shown here is stopped only in updateGuides, which runs once
        // mediatorData emits.
        binding.refresh.autoRefresh(0);
        // mediatorData is created along with the view model and start does not replace it, so
        // observing after start still sees whatever start fed into it.
        viewModel.mediatorData.observe(this, b -> updateGuides(items, adapter, b));

        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void updateGuides(Items items, MultiTypeAdapter adapter, Resource<List<com.calnerio.ekaikai.text.Category>> b) {

        binding.refresh.finishRefresh(0);
        binding.refresh.finishLoadMore(0);

        // The no-data layout is shown on error or on a success with no categories, hidden on a
        // non-empty success, and left as it is while loading.
        if (b.status == Status.ERROR) {
            binding.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            if (b.status == Status.SUCCESS) {
                if (b.data == null || b.data.size() == 0) {
                    binding.noDataLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.noDataLayout.setVisibility(View.GONE);
                }
            }
        }

        // Missing or empty data never clears the rows, so after an error the list still holds the
        // earlier categories.
        if (b.data == null || b.data.size() == 0) {
            return;
        }
        if (items.size() > 0) {
            items.clear();
        }
        for (Category category : b.data) {
            items.add(category);
        }
        adapter.notifyDataSetChanged();
    }
}
