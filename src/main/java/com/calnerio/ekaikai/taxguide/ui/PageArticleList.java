/*
 * Shows a paged list of articles for the selected category, with pull-to-refresh and load-more.
 * onInflateView connects a MultiTypeAdapter and an ArticleViewBinder to the PageArticleViewModel
 * and sends refresh and load-more gestures to the view model. It then starts a load and observes
 * the article and no-more-data LiveData. updateArticles and updateNoMoreData turn each emission
 * into list contents and refresh-layout state.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxguide.adapter.ArticleViewBinder;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.databinding.TaxGuideListBinding;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 文章列表
 */
public class PageArticleList extends ViewPage {

    private TaxGuideListBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createArticleFactory();
    }


    protected ArticleViewModelFactory createArticleFactory() {
        return new ArticleViewModelFactory();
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

        Items items = new Items();
        final MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        // The same view model also serves as the binder's FunctionHandler, so its openFunction
        // opens a tapped article.
        final PageArticleViewModel functionHandler =
                ((ArticleViewModelFactory) getViewModelHub()).getPageArticleViewModel();

        adapter.register(Article.class, new ArticleViewBinder(functionHandler));

        //设置刷新加载
        binding.refresh.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refresh.setOnRefreshListener(layout -> refreshData(functionHandler, layout));
        binding.refresh.setOnLoadMoreListener(layout -> loadMoreData(functionHandler, layout));

        //加载数据
        functionHandler.initData();
        // initData above has already attached a fresh repository source; autoRefresh(0) shows the
        // refresh header at once while that first load runs.
        binding.refresh.autoRefresh(0);

        //监听数据
        functionHandler.articleies.observe(this, b -> updateArticles(items, adapter, b));
        // Both observers are registered after initData, so when the page becomes active they
        // receive the values initData has already set.
        functionHandler.noMoreData.observe(this, b -> updateNoMoreData(b));
    }

    private static void refreshData(PageArticleViewModel viewModel, RefreshLayout layout) {
        viewModel.refresh();
    }

    private static void loadMoreData(PageArticleViewModel viewModel, RefreshLayout layout) {
        viewModel.loadMore();
    }

    private void updateArticles(Items items, MultiTypeAdapter adapter, Resource<List<Article>> resource) {

        // Both indicators are finished on every emission, including loading and empty ones, so
        // neither gesture's spinner lasts past the next result.
        binding.refresh.finishLoadMore(0);
        binding.refresh.finishRefresh(0);

        // On error the whole list is hidden and the no-data layout shown, even if earlier pages
        // were on screen.
        if (resource.status == Status.ERROR) {
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.list.setVisibility(View.GONE);
            return;
        }

        // A loading result or an empty success changes nothing beyond stopping the indicators; the
        // previous rows stay on screen.
        if (resource.status == Status.SUCCESS && resource.data != null && !resource.data.isEmpty()) {

            binding.noDataLayout.setVisibility(View.GONE);
            binding.list.setVisibility(View.VISIBLE);

            //展示数据
            items.clear();
            // Items are replaced, not appended, so the rows always match exactly the latest list
            // the view model emitted.
            items.addAll(resource.data);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateNoMoreData(Boolean noMoreData) {
        // A null value, as before any setValue, leaves the footer state alone.
        if (noMoreData == null) {
            return;
        }
        binding.refresh.setNoMoreData(noMoreData);
        // When paging is exhausted, the pending load-more is finished here, because loadMore
        // delivers no new articles in that case.
        if (noMoreData) {
            binding.refresh.finishLoadMore(0);
        }
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ArticleListNavigator();
    }
}
