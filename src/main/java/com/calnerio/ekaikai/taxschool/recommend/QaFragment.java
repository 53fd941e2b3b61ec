/*
 * Shows a paged list of articles for one pid inside a pull-to-refresh layout, with an optional
 * banner row on top. onViewInflated binds the layout, gets a ComPageViewModel through
 * ComPageViewModelFactory, registers Article and HomeFeed binders, and wires refresh, load-more
 * and the retry view. onResume then reaches onRequest, which resets paging, sends the pid and
 * observes the article and category streams. Each article emission rebuilds items from scratch
 * with any banner kept first, and each category emission replaces the binder's id-to-name map. The
 * TAX_GUIDE argument puts the view model into guide mode and keeps only articles whose category is
 * 1.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.taxschool.TaxSchoolResources;
import com.calnerio.ekaikai.taxschool.binding.ComPageBinding;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.calnerio.ekaikai.taxschool.model.HomeFeed;
import com.calnerio.ekaikai.vo.Status;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class QaFragment extends BasePageFragment implements PageChangeListener {
    /**
     * Argument key read in onViewInflated; when true, the view model enters guide mode and
     * showArticles keeps only articles of category 1.
     */
    public static final String TAX_GUIDE = "tax_guide";
    private Items items;
    private MultiTypeAdapter adapter;
    private ComPageViewModel viewModel;
    /**
     * Each QaFragment keeps its own pid, set through setPid or getInstance.
     */
    private int pid = 300000000;
    /**
     * The last banner received; addBanner swaps it out, and showArticles puts it back at position
     * 0 after clearing.
     */
    private HomeFeed bannerFeed;
    private ComPageBinding binding;
    private int pageIndex = 0;


    /**
     * Kept so that the category observer can push a new id-to-name map into it.
     */
    private ArticleViewBinder articleBinder;
    private boolean taxGuide;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    public QaFragment() {

    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    /**
     * The pid goes only to the returned instance.
     */
    public static QaFragment getInstance(int pid) {
        QaFragment qaFragment = new QaFragment();
        qaFragment.setPid(pid);
        return qaFragment;
    }

    protected ComPageViewModelFactory createViewModelFactory() {
        return new ComPageViewModelFactory();
    }

    @Override
    protected int getLayoutId() {
        return TaxSchoolResources.layout.page_com;
    }


    /**
     * 返回本页面使用的PageRouter.
     */
    @Override
    protected PageRouter createPageRouter() {
        return new RecommendPageDelegate();
    }

    @Override
    protected void onViewInflated(View inflatedView) {

        // 得到本Fragment对应的实例,并与其绑定.
        binding = DataBindingUtil.bind(inflatedView);
        // The hub comes from createViewModelHub, so the cast holds; everything else here uses
        // viewModel, so this must run first.
        viewModel = ((ComPageViewModelFactory) getViewModelHub())
                .createViewModel();
        if (getArguments() != null) {
            taxGuide = getArguments().getBoolean(QaFragment.TAX_GUIDE);
            if (taxGuide) {
                viewModel.setEnterGuide(true);
            }
        }
        binding.setStatus(viewModel);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // 注册 ViewBinder
        articleBinder = new ArticleViewBinder(viewModel);
        adapter.register(Article.class, articleBinder);
        adapter.register(HomeFeed.class, new BannerViewBinder(viewModel));

        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pull-to-refresh restarts from the first page, while load-more asks for the next page.
        binding.refresh.setOnRefreshListener(refreshLayout -> refreshData());
        binding.refresh.setOnLoadMoreListener(refreshLayout -> requestNextPage());
        // Sets the page number and pid early; onRequest sets both again whenever the page is
        // shown.
        viewModel.resetPageNum();
        viewModel.initPid(pid);

        // Retry view: reloads, switches back to the list and starts the layout's auto-refresh.
        binding.llNotFound.setOnClickListener((view) -> {
            refreshData();
            showContent();
            binding.refresh.autoRefresh();
        });

    }

    /**
     * Resets the page number, pid and page size before forcing a request, then empties the list so
     * stale rows vanish until new data arrives.
     */
    private void refreshData() {
        viewModel.resetPageNum();
        viewModel.initPid(pid);
        viewModel.initPageSize();
        viewModel.requestData(true);
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageSelected();
    }

    /**
     * Runs on every resume and page selection. Each call re-sends paging and the pid, passes the
     * view model's isFresh flag to requestData, and registers both observers with this fragment as
     * owner.
     */
    public void onRequest() {
        viewModel.resetPageNum();
        viewModel.initPid(pid);
        viewModel.initPageSize();
        viewModel.requestData(viewModel.isFresh);

        viewModel.articleies.observe(this, resultResource -> {
            // An empty result shows the not-found view only when its status is ERROR; otherwise
            // the current rows stay. In both cases the spinners stop.
            if (resultResource.data == null || resultResource.data.size() == 0) {
                if (resultResource.status == Status.ERROR) {
                    showEmpty();
                }
                finishRefreshing();
                return;
            }
            showArticles(resultResource.data);
            finishRefreshing();
        });

        viewModel.cateGory.observe(this, resultResource -> {
            // An empty category list keeps the current map; otherwise the converted map replaces
            // it, and all rows rebind so that their tags change.
            if (resultResource.data == null || resultResource.data.size() == 0) {
                return;
            }
            articleBinder.setCategoryInfo(viewModel.switchList2Map(resultResource.data));
            adapter.notifyDataSetChanged();
        });

    }

    private void showEmpty() {
        binding.llNotFound.setVisibility(View.VISIBLE);
        binding.llData.setVisibility(View.GONE);
    }

    private void showContent() {
        binding.llNotFound.setVisibility(View.GONE);
        binding.llData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs viewModel to have been assigned by onViewInflated before this runs.
        viewModel.banner.observe(this, resultResource -> addBanner(resultResource));
    }

    public void requestNextPage() {
        // Load-more uses pages of 5; refresh and onRequest restore the default size through
        // initPageSize.
        viewModel.setPageSize(5);
        viewModel.requestPage();
    }


    /**
     * 显示文章列表,并且添加到items
     */
    private void showArticles(List<Article> data) {
        if (items != null) {
            items.clear();
            if (bannerFeed != null) {
                items.add(bannerFeed);
            }
        }
        // The list is rebuilt from scratch, with a banner received earlier kept on top.
        for (Article article : data) {
            // In guide mode only category 1 articles are added, so categories 1, 2, 1 yield two
            // rows.
            if (taxGuide) {
                int ca = Integer.valueOf(article.category);
                if (ca == 1) {
                    items.add(article);
                }
            } else {
                items.add(article);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addBanner(HomeFeed homeFeed) {
        // Removes the previous banner object, which does nothing when none is present, then
        // inserts the new one first.
        items.remove(bannerFeed);
        bannerFeed = homeFeed;
        items.add(0, homeFeed);
        adapter.notifyDataSetChanged();
    }


    private void finishRefreshing() {
        // Ends whichever indicator is active, so neither keeps spinning after a result arrives.
        if (binding.refresh.isRefreshing()) {
            binding.refresh.finishRefresh();
        }
        if (binding.refresh.isLoading()) {
            binding.refresh.finishLoadMore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // viewModel is assigned only in onViewInflated, so it may still be null here.
        if (viewModel != null) {
            viewModel.clearCache();
        }

    }

    @Override
    public void onPageSelected() {
        onRequest();
    }


    @Override
    public void onPageScrolled(float position, int positionOffsetPixels) {

    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
