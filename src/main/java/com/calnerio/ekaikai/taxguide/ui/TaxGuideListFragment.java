/*
 * Shows the first level of tax-guide categories as a vertical list. On inflation it binds the
 * layout, sets up the toolbar and gets the list view model from its TaxGuideListViewModelStore. It
 * registers a level-one category binder that receives that view model, starts loading, and
 * replaces the list contents on each non-empty mediatorData result. The list view gets its adapter
 * and layout manager last, after the observer is registered.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.taxguide.adapter.GuideCategoryBinder;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBinding;
import com.calnerio.ekaikai.text.Category;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TaxGuideListFragment extends BasePageFragment {

    private TaxGuideListBinding binding;

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return createTaxGuideListStore();
    }

    /**
     * onViewInflated casts the hub to TaxGuideListViewModelStore, so an override has to return
     * that type or a subclass.
     */
    protected TaxGuideListViewModelStore createTaxGuideListStore() {
        return new TaxGuideListViewModelStore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_list_tax_guide;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new TaxGuideListPresenter();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // binding 绑定
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        // 获取数据
        TaxGuideListViewModel viewModel = ((TaxGuideListViewModelStore) this.getViewModelHub()).getTaxGuideListViewModel();
        // 列表容器
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Category.class, new GuideCategoryBinder(GuideCategoryBinder.PATTERN_LEVEL_ONE, viewModel));
        // 加载数据
        viewModel.start();
        viewModel.mediatorData.observe(this, resource -> {
            // Null or empty data is ignored, which keeps whatever rows are already shown.
            if (resource.data == null || resource.data.size() == 0) return;
            if (items.size() > 0) {
                items.clear();
            }
            for (Category item : resource.data) {
                items.add(item);
            }
            // A full refresh is used because every item may have been replaced.
            adapter.notifyDataSetChanged();
        });

        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
    }
}
