/*
 * Shows one page of articles in a vertical list backed by a MultiTypeAdapter. On inflation it
 * binds the layout, sets up the toolbar and registers a binder for Article that receives the page
 * view model. It then starts that view model and observes its articleies data, replacing the whole
 * list on each non-empty result. The view model comes from the ArticleViewModelStore that
 * createViewModelHub supplies, and the page router is an ArticlePresenter.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.taxguide.adapter.ArticleViewBinder;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBinding;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ArticleFragment extends BasePageFragment {

    private TaxGuideListBinding binding;

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return createArticleStore();
    }

    /**
     * onViewInflated casts the hub back to ArticleViewModelStore, so an override has to return
     * that type or a subclass.
     */
    protected ArticleViewModelStore createArticleStore() {
        return new ArticleViewModelStore();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_list_tax_guide;
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        // binding 绑定
        binding = DataBindingUtil.bind(view);

        setupToolbar(view, R.id.toolbar, true);
        // 列表容器
        Items items = new Items();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        Class clazz = Article.class;
        PageArticleViewModel pageViewModel = ((ArticleViewModelStore) this.getViewModelHub())
                .getPageArticleViewModel();
        adapter.register(clazz, new ArticleViewBinder(pageViewModel));
        pageViewModel.start();
        pageViewModel.articleies.observe(this, resource -> {
            // A null or empty result leaves the rows already shown in place instead of clearing
            // them.
            if (resource.data == null || resource.data.size() == 0) return;
            if (items.size() > 0) {
                items.clear();
            }
            for (Article info : resource.data) {
                items.add(info);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ArticlePresenter();
    }
}
