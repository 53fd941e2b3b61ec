/*
 * One tab in a pager of article lists; each page is bound to a FindMenu that selects which
 * articles the view model loads. Loading runs through the SmartRefresh layout: onRequest triggers
 * autoRefresh, whose refresh callback calls initData the first time and refresh afterwards, while
 * load-more asks for the next page. The view model's articleies reports LOADING, SUCCESS or ERROR.
 * Success replaces the list, error swaps the list for a retry tip, and any running refresh or
 * load-more indicator is then finished. A tab selected before its view exists records this and
 * loads once the view is inflated.
 */
package com.calnerio.ekaikai.taxschool.fintaxunit;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.bean.FindMenu;
import com.calnerio.ekaikai.taxschool.databinding.FintaxListBinding;
import com.calnerio.ekaikai.vo.Resource;
import com.calnerio.ekaikai.vo.Status;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageFinTaxUnit  extends ViewPage implements PageChangeListener {
    private PageFinTaxUnitViewModel viewModel;
    public FintaxListBinding dataBinding;
    private MultiTypeAdapter adapter;
    private Items items;
    private FindMenu menu;
    /**
     * The first refresh callback calls initData; later ones call refresh.
     */
    boolean isFirstLoad = true;
    /**
     * Set when the tab is selected before its view exists (the pager has not laid its pages out
     * yet); the view's creation then starts the load that the selection could not.
     */
    private boolean selected;

    public PageFinTaxUnit()
    {
        super();
    }


    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    public void setMenu(FindMenu menu){
        this.menu = menu;
    }

    /**
     * The menu must be set before onInflateView passes it on to the view model. A page without a
     * menu never loads automatically, because onRequest returns early.
     */
    public  static PageFinTaxUnit newInstance(FindMenu menu){
        PageFinTaxUnit pageFinTaxUnit = new PageFinTaxUnit();
        pageFinTaxUnit.setMenu(menu);
        return pageFinTaxUnit;
    }

    protected PageFinTaxUnitViewModelProvider createViewModelProvider() {
        return new PageFinTaxUnitViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_fintax_list;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new PageFinTaxUnitPresenter();
    }
    @Override
    protected void onInflateView(View view) {
        dataBinding = DataBindingUtil.bind(view);

        // The cast holds because createViewModelHub returns a PageFinTaxUnitViewModelProvider.
        viewModel = ((PageFinTaxUnitViewModelProvider) getViewModelHub()).getCommModel();
        viewModel.setMenu(menu);
        // Gives the layout the view model as its status variable.
        dataBinding.setStatus(viewModel);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        ArticleViewBinder articleViewBinder = new ArticleViewBinder(viewModel);
        adapter.register(Article.class, articleViewBinder);
        dataBinding.recycler.setAdapter(adapter);
        dataBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both a pull gesture and autoRefresh reach onRefresh.
        dataBinding.refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        dataBinding.refresh.setOnLoadMoreListener(refreshLayout -> onLoadMore(refreshLayout));
        dataBinding.requestTips.setOnClickListener(view1 -> onRequestTipsClick(view1));
        // The observers are registered before the possible onRequest below, so the load's results
        // reach the page.
        viewModel.articleies.observe(this,this::onArticlesChanged);
        viewModel.noMoreData.observe(this, this::onNoMoreDataChanged);
        if (selected) {
            onRequest();
        }
    }

    private void onRefresh(RefreshLayout refreshLayout){
        if (isFirstLoad) {
            isFirstLoad = false;
            viewModel.initData();
        } else {
            viewModel.refresh();
        }
    }

    private void onLoadMore(RefreshLayout refreshLayout){
        viewModel.loadMore();
    }

    /**
     * Retry from the error tip: restores the list view, asks the view model to refresh, then
     * starts the layout's refresh animation with no delay.
     */
    private void onRequestTipsClick(View view){
        viewModel.refresh();
        showContent();
        dataBinding.refresh.autoRefresh(0);
    }


    private void onArticlesChanged(Resource<List<Article>> resource){
        // Null and LOADING values are ignored, so the indicators keep spinning until a final state
        // arrives.
        if (resource == null || resource.status == Status.LOADING) {
            return;
        }
        if (resource.status == Status.ERROR) {
            showError();
        } else if (resource.status == Status.SUCCESS){
            // A SUCCESS with null or empty data leaves the rows already shown unchanged; only the
            // indicators are finished.
            if (resource.data != null && !resource.data.isEmpty()) {
                showContent();
                showItems(resource.data);
            }
        }
        finishRefreshing();
    }

    /**
     * The initial null is skipped. When true, the footer switches to its no-more state and the
     * running load-more is stopped.
     */
    private void onNoMoreDataChanged(Boolean noMore){
        if (noMore == null) {
            return;
        }
        dataBinding.refresh.setNoMoreData(noMore);
        if (noMore) {
            dataBinding.refresh.finishLoadMore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void onRequest(){
        // Returns early when the view is not inflated yet (the selected flag covers that case),
        // when the view model already holds a value (so reselecting the tab does not reload), or
        // when there is no menu.
        if (viewModel == null || viewModel.hasData() || menu == null) {
            return;
        }

        // Starts a refresh with no delay, which fires the onRefresh listener registered in
        // onInflateView.
        dataBinding.refresh.autoRefresh(0);
    }

    @Override
    public void onPageSelected() {
        selected = true;
        onRequest();
    }

    @Override
    public void onPageScrolled(float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    private void showError(){
        dataBinding.requestTips.setVisibility(View.VISIBLE);
        dataBinding.refresh.setVisibility(View.GONE);
    }

    private void showContent(){
        dataBinding.requestTips.setVisibility(View.GONE);
        dataBinding.refresh.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    /**
     * Replaces the shown rows with the full list carried by the resource.
     */
    private void showItems(List<Article> articles){
        if (items != null) {
            items.clear();
        }
        items.addAll(articles);
        adapter.notifyDataSetChanged();
    }

    /**
     * Stops, with no delay, whichever of the two indicators is running.
     */
    private void finishRefreshing() {
        if (dataBinding.refresh.isRefreshing()) {
            dataBinding.refresh.finishRefresh(0);
        }
        if (dataBinding.refresh.isLoading()) {
            dataBinding.refresh.finishLoadMore(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes this menu's stored articles once the page is destroyed.
        viewModel.clearCache();
    }





}
