/*
 * Shows a pull-to-refresh list of articles, with an optional banner on top, fed by a view model's
 * live data. onViewInflated binds the layout, builds the view model from the hub, and registers
 * article and banner row binders on a multi-type adapter. It also wires refresh, load-more and the
 * not-found retry to reload or to request the next page. onResume starts the request and observes
 * the article and category streams, while onActivityCreated observes the banner. The shared items
 * list is rebuilt on each article delivery with the stored banner kept first.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.taxschool.TaxSchoolResources;
import com.calnerio.ekaikai.taxschool.binding.RecommendPageBinding;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.calnerio.ekaikai.taxschool.model.HomeFeed;
import com.calnerio.ekaikai.vo.Status;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RecommendFragment2 extends BasePageFragment {

    /**
     * Passed to viewModel.start on every request and reload; stays 0 unless set through
     * getInstance.
     */
    private int recommendType;
    public static final String TAX_GUIDE = "tax_guide";
    private boolean taxGuide;
    private int currentPage = 0;

    private MultiTypeAdapter adapter;
    private Items items;
    private ArticleViewBinder articleBinder;
    private RecommendViewModel viewModel;
    private RecommendPageBinding binding;
    private HomeFeed bannerFeed;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createRecommendComponent();
    }

    /**
     * The type is set on the returned fragment only.
     */
    public RecommendFragment2 getInstance(int type) {
        RecommendFragment2 fragment = new RecommendFragment2();
        fragment.recommendType = type;
        return fragment;
    }

    protected RecommendViewModelFactory createRecommendComponent() {
        return new RecommendViewModelFactory();
    }

    @Override
    protected int getDirector() {
        return TaxSchoolResources.Layout.page_recommend;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new RecommendPageDelegate();
    }

    @Override
    protected void onViewInflated(View view) {
        binding = (RecommendPageBinding) DataBindingUtil.bind(view);
        // The hub made by createViewModelHub is cast back here, so any override of
        // createRecommendComponent decides which factory builds the view model.
        viewModel = ((RecommendViewModelFactory)getViewModelHub()).createViewModel();
        if (getArguments() != null) {
            // A missing argument reads as false, which shows every article rather than only
            // category 1.
            taxGuide = getArguments().getBoolean(TAX_GUIDE);
            if (taxGuide) {
                viewModel.setEnterGuide(true);
            }
        }
        binding.setStatus(viewModel);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        articleBinder = new ArticleViewBinder(viewModel);
        adapter.register(Article.class, articleBinder);
        adapter.register(HomeFeed.class, new BannerViewBinder(viewModel));
        binding.recycler.setAdapter(adapter);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh empties the list and restarts from the first page, while load-more asks
        // for the next page. Both results come back through the articleies observer.
        binding.refresh.setOnRefreshListener(refreshLayout -> reload());
        binding.refresh.setOnLoadMoreListener(refreshlayout -> requestNextPage());
        viewModel.resetPageNum();
        // Retry from the not-found view clears the list, swaps the data layout back in, and starts
        // the refresh indicator.
        binding.llNotFound.setOnClickListener(v -> {
            reload();
            showData();
            binding.refresh.autoRefresh();
        });
    }

    private void reload() {
        viewModel.resetPageNum();
        viewModel.start(recommendType);
        // The cache is cleared only when the view model reports the first page after the reset.
        if (viewModel.isFirstPage()) {
            viewModel.clearCache();
        }
        items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        onRequest();
    }

    public void onRequest() {
        viewModel.start(recommendType);

        //文章列表
        viewModel.articleies.observe(this, articles -> {
            // Null or empty data leaves the list as it is. Only an ERROR status switches to the
            // not-found view, but the refresh and load indicators are stopped in every case.
            if (articles.data == null || articles.data.size() == 0) {
                if (articles.status == Status.ERROR) showNotFound();
                finishRefreshing();
                return;
            }
            showArticles(articles.data);
            finishRefreshing();
        });

        //文章分类信息
        viewModel.cateGory.observe(this, category -> {
            if (category.data == null || category.data.size() == 0) {
                return;
            }
            // Category info is handed to the article binder, and the whole list is rebound so that
            // rows already shown pick it up.
            articleBinder.setCategoryInfo(viewModel.switchList2Map(category.data));
            adapter.notifyDataSetChanged();
        });
    }

    private void showNotFound() {
        binding.llNotFound.setVisibility(View.VISIBLE);
        binding.llData.setVisibility(View.GONE);
    }

    private void showData() {
        binding.llNotFound.setVisibility(View.GONE);
        binding.llData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each banner delivery replaces the previous one at the top of the list.
        viewModel.banner.observe(this, (homeFeed) -> {
            addBanner(homeFeed);
        });
    }

    public void requestNextPage() {
        viewModel.requestPage();
    }

    private void showArticles(List<Article> data) {
        // The list is rebuilt from scratch, with a banner received earlier kept on top.
        if (items != null) {
            items.clear();
            if (bannerFeed != null) items.add(bannerFeed);
        }
        for (Article article : data) {
            if (taxGuide) {
                // In guide mode an article with category "1" is kept and one with "2" is skipped,
                // so a page may show fewer rows than were delivered.
                if (Integer.valueOf(article.category) == 1) items.add(article);
            } else {
                items.add(article);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void addBanner(HomeFeed homeFeed) {
        // On the first banner bannerFeed is still null, so nothing is removed. Later, the old
        // banner is taken out before the new one goes in at index 0.
        items.remove(bannerFeed);
        bannerFeed = homeFeed;
        items.add(0, homeFeed);
        adapter.notifyDataSetChanged();
    }

    private void finishRefreshing() {
        // Each finish call runs only when its matching state is active, so a plain page load with
        // neither state active changes nothing.
        if (binding.refresh.isRefreshing()) binding.refresh.finishRefresh();
        if (binding.refresh.isLoading()) binding.refresh.finishLoadMore();
    }
}
