/*
 * Lists report articles read from a JSON file in the app's assets. Once the activity exists, the
 * view model reads the file into articelList, which triggers parsing into showBars, and each
 * parsed list replaces the adapter's items. ReportViewModel casts its router to ReportPageHandler,
 * so createPageRouter must keep returning that type.
 */
package com.calnerio.ekaikai.taxschool.report;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.calnerio.ekaikai.taxschool.binding.PageReportBinding;
import com.calnerio.ekaikai.taxschool.fintaxunit.ArticleViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ReportPage extends ViewPage {

    private PageReportBinding binding;
    private Items items;
    private MultiTypeAdapter adapter;
    private ReportViewModel viewModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createPageArgs();
    }

    protected ReportPageArgs createPageArgs(){
        return new ReportPageArgs();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_report;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new ReportPageHandler();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        viewModel = ((ReportPageArgs)getViewModelHub()).getReportViewModel();
        binding = DataBindingUtil.bind(view);
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        // Each Article in items is drawn by an ArticleViewBinder that is handed the view model.
        adapter.register(Article.class, new ArticleViewBinder(viewModel));
        RecyclerView rv = binding.list;
        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The read is posted before the observers are added, which still works because LiveData
        // gives its latest value to an observer once that observer becomes active.
        viewModel.requestArticel(getActivity(), "taxschool/report/data.json");
        viewModel.articelList.observe(this, this::onArticleChanged);
        viewModel.showBars.observe(this, this::showBarItems);
    }

    private void onArticleChanged(String articel) {
        viewModel.parseShowBar();
    }

    private void showBarItems(List<Article> articleItems) {
        // The whole list is replaced on each update, and the adapter is then told that everything
        // changed.
        if(items.size() > 0) {
            items.clear();
        }

        for (Article item : articleItems) {
            items.add(item);
        }

        adapter.notifyDataSetChanged();
    }
}
