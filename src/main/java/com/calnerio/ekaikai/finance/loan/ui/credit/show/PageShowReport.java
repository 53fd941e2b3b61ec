/*
 * Shows a credit score page. On each start the view model requests the score, and the page
 * observes two of its values: score data, which is drawn as the score or the returned message, and
 * error text, which is shown as a toast. The view model comes from a ShowReportViewModelHolder
 * hub, and navigation goes through a ShowReportRouter; both are created by the factory overrides
 * here. A toolbar menu item forwards to the view model, which asks the router to open the credit
 * report page.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.show;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PageCreditShowBinding;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanProductBinder;
import com.calnerio.ekaikai.finance.loan.usecase.ScoreUseCase;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageShowReport extends ViewPage {

    private PageCreditShowBinding binding;
    private PageShowReportViewModel viewModel;

    private Items items;
    private MultiTypeAdapter adapter;


    @Override
    protected PageRouter createPageRouter() {
        return newNavigator();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelHolder();
    }

    @Override
    protected ViewModelHub getViewModelHub() {
        return requireViewModelHolder();
    }

    protected ShowReportViewModelHolder newViewModelHolder() {
        return new ShowReportViewModelHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_credit_show;
    }

    /**
     * The cast expects the hub to be the ShowReportViewModelHolder made by createViewModelHub;
     * getViewModelHub relies on it too.
     */
    protected ShowReportViewModelHolder requireViewModelHolder() {
        return ((ShowReportViewModelHolder) super.getViewModelHub());
    }

    protected ShowReportRouter newNavigator() {
        return new ShowReportRouter();
    }

    @Override
    protected void onInflateView(View root) {
        super.onInflateView(root);
        // The binding must exist before initList and observeData, because both reach views through
        // it.
        binding = (PageCreditShowBinding) DataBindingUtil.bind(root);

        // viewModel must be set before observeData registers observers on its values.
        viewModel = requireViewModelHolder().getViewModel();

        initToolbar(root, R.id.toolbar, true);

        setStatusBarStyle(R.color.white, true);

        initList();

        observeData();
    }

    private void initList() {
        items = new Items();
        adapter = new MultiTypeAdapter();
        adapter.register(LoanProduct.class, new LoanProductBinder(getContext(), null));

        binding.list.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.list.setAdapter(adapter);
    }

    private void observeData() {
        // Observers are tied to this page's lifecycle; score data goes to showScore and error text
        // goes to onToastMessage.
        viewModel.data.observe(this, this::showScore);
        viewModel.toast.observe(this, this::onToastMessage);
    }

    private void showScore(ScoreUseCase.ScoreData data) {
        // A code of "0" marks a score result; any other code hides the score layout and puts the
        // returned message in the info text.
        if (data.code.equals("0")) {
            binding.scoreLayout.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the score into text, so setText receives a
            // CharSequence.
            binding.scoreTv.setText("" + data.score);
            binding.scoreInfoTv.setText(data.proposal);
            binding.container.setVisibility(View.GONE);
        } else {
            binding.scoreLayout.setVisibility(View.GONE);
            binding.scoreInfoTv.setText(data.message);
            binding.container.setVisibility(View.GONE);
        }
    }

    private void onToastMessage(String msg) {
        showToast(msg);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_report, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // This item is consumed here; every other item falls through to the superclass.
        if (item.getItemId() == R.id.menu_report) {
            viewModel.toCreditReportPage();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The score is requested on every start, so returning to the page fetches it again.
        viewModel.getScore();
    }
}
