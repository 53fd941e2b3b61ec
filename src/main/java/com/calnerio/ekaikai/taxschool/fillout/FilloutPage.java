/*
 * Shows a list of articles read from a bundled JSON asset. When the activity is created, the view
 * model loads the asset text into articelList. The page observes that value and asks the view
 * model to parse its "articles" array into showBars, and observing showBars refills the adapter's
 * item list. Each row is drawn by ArticleViewBinder, which gets the view model as its click
 * handler. onActivityCreated relies on viewModel having been set in onInflateView.
 */
package com.calnerio.ekaikai.taxschool.fillout;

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
import com.calnerio.ekaikai.taxschool.databinding.FilloutBinding;
import com.calnerio.ekaikai.taxschool.fintaxunit.ArticleViewBinder;

import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class FilloutPage extends ViewPage {

    private RecyclerView recycler;
    private Items items;
    private MultiTypeAdapter adapter;
    private FilloutViewModel viewModel;
    private FilloutBinding binding;

    /**
     * Returns the page-specific provider so that onInflateView can cast getViewModelHub() to
     * FilloutViewModelProvider.
     */
    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected FilloutViewModelProvider createViewModelProvider(){
        return new FilloutViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_fillout;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new FilloutPresenter();
    }

    @Override
    protected void onInflateView(View view) {
        // This cast holds only because createViewModelHub returns a FilloutViewModelProvider.
        viewModel = ((FilloutViewModelProvider) getViewModelHub()).getFilloutViewModel();
        binding = DataBindingUtil.bind(view);
        recycler = binding.list;
        items = new Items();
        // The adapter wraps the same Items instance that displayBars mutates, so editing items and
        // then notifying is how the list updates.
        adapter = new MultiTypeAdapter(items);
        adapter.register(Article.class, new ArticleViewBinder(viewModel));
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        super.onInflateView(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // postValue delivers on the main thread later, and LiveData also hands a new observer its
        // latest value, so registering the observers after the request still receives the text.
        viewModel.requestArticel(getActivity(),"taxschool/fillout/data.json");
        viewModel.articelList.observe(this, this::onArticleLoaded);
        viewModel.showBars.observe(this,this::displayBars);

    }

    /**
     * The argument is unused; parseShowBar reads articelList's current value itself and posts its
     * result to showBars, which reaches displayBars.
     */
    private void onArticleLoaded(String articieles){
        viewModel.parseShowBar();
    }



    /**
     * Replaces the whole list rather than appending: it clears the old rows, copies every article
     * and refreshes the full data set.
     */
    private void displayBars(List<Article> articieles) {
        if (items.size() > 0){
            items.clear();
        }
        for(Article item:articieles){
            items.add(item);
        }
        adapter.notifyDataSetChanged();
    }




}
