/*
 * Shows the second level of tax-guide categories in a two-column grid. It follows the same steps
 * as the first-level list, but it registers the binder with PATTERN_LEVEL_TWO, so each cell shows
 * a solution count. It also attaches the adapter and grid before starting the view model. Each
 * non-empty mediatorData result replaces every item in the grid.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.taxguide.adapter.GuideCategoryBinder;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBinding;
import com.calnerio.ekaikai.text.Category;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class TaxGuideListTwoFragment extends BasePageFragment {

    private TaxGuideListBinding binding;

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return createTaxGuideListTwoStore();
    }

    /**
     * onViewInflated casts the hub to TaxGuideListTwoViewModelStore, so an override has to return
     * that type or a subclass.
     */
    protected TaxGuideListTwoViewModelStore createTaxGuideListTwoStore() {
        return new TaxGuideListTwoViewModelStore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_list_tax_guide;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new TaxGuideListTwoPresenter();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // binding 绑定
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        // 获取数据
        TaxGuideListTwoModel viewModel = ((TaxGuideListTwoViewModelStore) this.getViewModelHub()).getTaxGuideListTwoModel();
        // 列表容器
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Category.class, new GuideCategoryBinder(GuideCategoryBinder.PATTERN_LEVEL_TWO, viewModel));


        binding.list.setAdapter(adapter);
        // Items fill left then right in two columns, so five categories take three rows with the
        // last cell empty.
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // 加载数据
        viewModel.start();
        viewModel.mediatorData.observe(this, resource -> {
            // Null or empty data keeps the rows already shown.
            if (resource.data == null || resource.data.size() == 0) return;
            if (items.size() > 0) {
                items.clear();
            }
            for (Category item : resource.data) {
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        });
    }
}
