/*
 * Shows the current user's identity-verification record (name and masked ID number) on a
 * pull-to-refresh page, and switches between content, empty and error layouts. The page gets its
 * view model from PersonDetailPageHolder and observes its info and requestState LiveData. When a
 * refresh runs, it fetches data through queryPersonInfo, and onResume starts that refresh
 * automatically when no record is held. Each request outcome sets both the visible layout and
 * menuMode, which decides whether the toolbar's modify item opens the upload page with the current
 * record or empty.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PagePersonDetailBinding;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.Objects;

public class PagePersonDetail extends ViewPage {

    public static final String PERSON_INFO = "person_info";
    /**
     * 1 means no record, so the menu item opens an empty upload page; 2 means a record is shown,
     * so the item opens the upload page with that record. Starts at 2.
     */
    private int menuMode = 2;

    private PagePersonDetailBinding binding;
    private PagePersonDetailViewModel viewModel;
    private Menu menu;

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createPageHolder();
    }

    protected PersonDetailPageHolder createPageHolder() {
        return new PersonDetailPageHolder();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_person_detail;
    }

    @Override
    protected void onInflateView(View inflatedView) {
        super.onInflateView(inflatedView);
        binding = DataBindingUtil.bind(inflatedView);
        initToolbar(inflatedView, R.id.toolbar, true);
        viewModel = ((PersonDetailPageHolder) getViewModelHub()).getPagePersonDetailViewModel();
        // Order matters here: the arguments may clear info before initDetailState checks it, and
        // the observers are attached only after the initial state is applied.
        checkInitialInfo();
        initDetailState();
        observeLiveData();
        setupRefreshLayout();
    }

    /**
     * Shows content straight away when the view model already holds a record, such as one copied
     * in by the holder; otherwise the layout stays as inflated until a request reports back.
     */
    private void initDetailState() {
        if (viewModel.hasValue()) {
            menuMode = 2;
            updateViewState(1);
        }
    }

    private void observeLiveData() {
        viewModel.info.observe(this, response -> showPersonInfo(response));
        viewModel.requestState.observe(this, integer -> onRequestStateChanged(integer));
    }

    private void showPersonInfo(PersonAuthResponse response) {
        if (response == null) {
            return;
        }
        binding.edtName.setText(response.getName());
        binding.tvIdCardNum.setText(maskIdCardNumber(response.getNumber()));
    }

    private void onRequestStateChanged(Integer integer) {
        // The refresh indicator is stopped on every emission, even null or 0, so it does not keep
        // spinning once a request reports back.
        if (binding.refresh.isRefreshing() || binding.refresh.isLoading()) {
            binding.refresh.finishRefresh();
        }
        if (integer == null) {
            return;
        }
        // 0, set by initMutableLiveData, matches no case and leaves the views unchanged; -1 is a
        // failed request, 1 a found record and 2 an empty result.
        switch (Integer.parseInt("" + integer)) {
            case -1:
                updateViewState(-1);
                break;
            case 1:
                menuMode = 2;
                updateViewState(1);
                break;
            case 2:
                menuMode = 1;
                updateViewState(2);
                break;
        }
    }

    private void setupRefreshLayout() {
        binding.refresh.setRefreshHeader(new MaterialHeader(Objects.requireNonNull(getContext())));
        binding.refresh.setOnRefreshListener(refreshLayout -> onRefreshRequested(refreshLayout));
        // Only pull-down refresh is used; load-more and the footer are disabled.
        binding.refresh.setEnableLoadMore(false);
        binding.refresh.setEnableFooterTranslationContent(false);
    }

    private void onRefreshRequested(RefreshLayout refreshLayout) {
        requestPersonInfo();
    }

    private void requestPersonInfo() {
        viewModel.queryPersonInfo();
    }

    /**
     * Keeps the first and last digit of an 18-digit run and replaces the 16 digits between with
     * asterisks, so 110101199003071234 becomes 1****************4. Null or empty input is returned
     * as is, and text without 18 consecutive digits comes back unchanged.
     */
    private String maskIdCardNumber(String idNum) {
        if (TextUtils.isEmpty(idNum)) {
            return idNum;
        }
        return idNum.replaceAll("(\\d{1})\\d{16}(\\d{1})", "$1****************$2");
    }

    private void checkInitialInfo() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // An initPage argument of 100 drops whatever record the shared view model holds, so the
        // page starts with no record and onResume triggers a fresh request.
        int i = args.getInt("initPage", 0);
        if (i == 100) {
            viewModel.info.setValue(null);
        }
    }

    /**
     * State 1 shows the record and titles the menu item for editing, 2 shows the empty prompt and
     * titles it for adding, and -1 shows the failure prompt and hides the item; any other value
     * changes nothing.
     */
    private void updateViewState(int state) {
        if (state == 1) {
            binding.statusBar.setVisibility(View.VISIBLE);
            binding.content.setVisibility(View.VISIBLE);
            binding.errorTips.setVisibility(View.GONE);
            setMenuTitle("修改");
        } else if (state == 2) {
            binding.statusBar.setVisibility(View.GONE);
            binding.content.setVisibility(View.GONE);
            binding.errorTips.setVisibility(View.VISIBLE);
            binding.errorTipsTv.setText("还没有添加基本信息，请添加！");
            setMenuTitle("新增");
        } else if (state == -1) {
            binding.statusBar.setVisibility(View.GONE);
            binding.content.setVisibility(View.GONE);
            binding.errorTips.setVisibility(View.VISIBLE);
            binding.errorTipsTv.setText("数据请求失败！");
            if (getModifyMenuItem() != null) {
                getModifyMenuItem().setVisible(false);
            }
        }
    }

    private void setMenuTitle(String title) {
        if (getModifyMenuItem() != null) {
            getModifyMenuItem().setVisible(true);
            getModifyMenuItem().setTitle(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets requestState to 0, which the observer ignores, and clears toastMsg, so an outcome
        // held from an earlier start is not applied again.
        viewModel.initMutableLiveData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // autoRefresh shows the header and fires the refresh listener, which calls
        // queryPersonInfo; while a record is held, no request is made here.
        if (!viewModel.hasValue()) {
            binding.refresh.autoRefresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.modify) {
            // A menuMode other than 1 or 2 does nothing, but the click is still reported as
            // handled.
            switch (menuMode) {
                case 1:
                    viewModel.toPersonPage();
                    break;
                case 2:
                    viewModel.toModifyPage();
                    break;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Bases the item only on whether a record is held, showing it with the edit title whenever
        // one exists.
        if (!viewModel.hasValue()) {
            menu.findItem(R.id.modify).setVisible(false);
        } else {
            menu.findItem(R.id.modify).setVisible(true);
            menu.findItem(R.id.modify).setTitle("修改");
        }
    }

    /**
     * Returns null until onCreateOptionsMenu has stored the menu, so state changes before that
     * only affect the layout.
     */
    private MenuItem getModifyMenuItem() {
        if (menu != null) {
            return menu.findItem(R.id.modify);
        }
        return null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_modify, menu);
        this.menu = menu;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new PersonDetailRouter();
    }
}
