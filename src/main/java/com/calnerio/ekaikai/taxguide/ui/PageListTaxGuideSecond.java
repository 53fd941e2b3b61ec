/*
 * Level-two category page: shows the child categories of the chosen category in a two-column grid
 * and hands taps to TaxGuideListTwoModel, which moves on to the article list. Unlike the level-one
 * page, it has no error or no-data handling; updateGuides only replaces the rows when categories
 * arrive.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxguide.adapter.GuideCategoryBinder;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBinding;
import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageListTaxGuideSecond extends ViewPage {

    private TaxGuideListBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createGuideSecondFactory();
    }

    protected TaxGuideListTwoFactory createGuideSecondFactory() {

        return new TaxGuideListTwoFactory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_list_tax_guide;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        binding = DataBindingUtil.bind(view);

        initToolbar(view, R.id.toolbar, true);

        final TaxGuideListTwoModel functionHandler =
                ((TaxGuideListTwoFactory) getViewModelHub()).getTaxGuideListTwoModel();

        final Items items = new Items();
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(Category.class, new GuideCategoryBinder(GuideCategoryBinder.PATTERN_LEVEL_TWO, functionHandler));

        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new GridLayoutManager(getContext(), 2));//两列展示

        // start creates a new mediatorData, so the observer below must be attached after it;
        // observing first would watch an instance that never receives data.
        functionHandler.start();

        functionHandler.mediatorData.observe(this, b -> updateGuides(items,adapter,b));
    }

    private static void updateGuides(Items items, MultiTypeAdapter adapter, Resource<List<com.calnerio.ekaikai.text.Category>> b) {
        // Null or empty results, including loading and error states, leave the current rows
        // unchanged.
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

    @Override
    protected PageRouter createPageRouter() {
        return new TaxGuideListSecondNavigator();
    }


}
