/*
 * Shows one person record, with its name and masked ID number, in one of three states driven by
 * the view model's requestState: content, empty, or failed. A toolbar item switches between modify
 * and add, and menuAction records which of the two a tap performs. On inflate the page reads its
 * arguments, shows any cached record, subscribes to the view model and sets up pull-to-refresh.
 * onStart resets requestState to 0, and onResume refreshes only when no record is cached.
 */
package com.calnerio.ekaikai.auth.ui.persondetail;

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

    private PagePersonDetailViewModel viewModel;

    private PagePersonDetailBinding binding;


    /**
     * toolbar上面的菜单
     */
    private Menu menu;

    /**
     * 菜单的应该做的操作
     * 1为添加页面
     * 2为修改页面
     */
    private int menuAction = 2;


    @Override
    protected ViewModelHub createViewModelHub() {
        return createComponent();
    }


    protected PersonDetailComponent createComponent() {
        return new PersonDetailComponent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_person_detail;
    }


    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        initToolbar(view, R.id.toolbar, true);

        // The component may first copy a record from IdUploadViewModel into this view model's
        // info, so hasValue can already be true here.
        viewModel = ((PersonDetailComponent) getViewModelHub()).getPagePersonDetailViewModel();

        // Runs before restoreCachedInfo so that an initPage of 100 clears the cached record first;
        // then no content is restored, and onResume refreshes.
        readArguments();

        restoreCachedInfo();

        bindObservers();

        setupRefresh();

    }

    private void restoreCachedInfo() {
        // A record already held (from an earlier query or copied by the component) is shown at
        // once in the content state with the modify action.
        if(viewModel.hasValue()) {
            menuAction = 2;
            showState(1);
        }
    }

    private void bindObservers() {
        viewModel.info.observe(this, info -> showPerson(info));

        viewModel.requestState.observe(this, state -> onRequestState(state));

    }

    private void showPerson(PersonAuthResponse info) {
        if (info == null) {
            return;
        }

        binding.edtName.setText(info.getName());
        binding.tvIdCardNum.setText(maskIdNumber(info.getNumber()));

    }

    private void onRequestState(final Integer state) {

        // Ends the refresh animation for any state, including the 0 that onStart sets.
        if(binding.refresh.isRefreshing() || binding.refresh.isLoading()) {
            binding.refresh.finishRefresh();
        }
        if (state == null) {
            return;
        }
        // State 0 matches no case, so the reset in onStart leaves the display unchanged.
        switch (Integer.parseInt(state + "")) {
            case 1:
                // Loaded data makes the menu modify the record; an empty result (state 2) switches
                // it to adding a new one.
                menuAction = 2;
                showState(1);
                break;
            case 2:
                menuAction = 1;
                showState(2);
                break;
            case -1:
                // Failure keeps the previous menuAction, but showState hides the item.
                showState(-1);
                break;
        }

    }

    private void setupRefresh() {
        binding.refresh.setRefreshHeader(new MaterialHeader(Objects.requireNonNull(getContext())));
        binding.refresh.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        // Only pull-down refresh is used; load-more and footer movement are turned off.
        binding.refresh.setEnableLoadMore(false);
        binding.refresh.setEnableFooterTranslationContent(false);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        viewModel.queryPersonInfo();
    }

    private String maskIdNumber(String idNum) {
        // Null or empty input is returned as it is, because TextUtils.isEmpty treats both as
        // empty.
        if(TextUtils.isEmpty(idNum)) {
            return idNum;
        }
        // Keeps the first and last digit of an 18-digit run, for example "123456789012345678"
        // becomes "1****************8"; strings without such a run come back unchanged.
        return idNum.replaceAll("(\\d{1})\\d{16}(\\d{1})", "$1****************$2");
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // An initPage of 100 clears the cached record so the page loads fresh data; a missing key
        // reads as 0 and changes nothing.
        int initPage = args.getInt("initPage", 0);
        if (initPage == 100) {
            viewModel.info.setValue(null);
        }
    }


    /**
     * State 1 shows the content and titles the item "修改", state 2 shows the empty tip and titles
     * it "新增", and -1 shows the failure tip and hides the item.
     */
    private void showState(int state) {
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
            if(getModifyItem() != null) {
                getModifyItem().setVisible(false);
            }
        }
    }

    /**
     * Before onCreateOptionsMenu has stored the menu, getModifyItem is null and title changes are
     * skipped; onPrepareOptionsMenu then sets the item from hasValue.
     */
    private void setMenuTitle(String title) {
        if (getModifyItem() != null) {
            getModifyItem().setVisible(true);
            getModifyItem().setTitle(title);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resets requestState to 0 and toastMsg to an empty string on each start; the state
        // observer receives 0, which only ends the refresh animation.
        viewModel.initMutableLiveData();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A cached record is shown without a new request; only an empty view model triggers the
        // refresh listener and so a query.
        if(!viewModel.hasValue()) {
            binding.refresh.autoRefresh();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.modify) {
            // Action 1 opens the upload page empty to add a record, and action 2 opens it with the
            // current record for editing.
            switch (menuAction) {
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

        // Visibility follows hasValue, and with a record present the title is always reset to "修改"
        // when the menu is prepared.
        if(!viewModel.hasValue()) {
            menu.findItem(R.id.modify).setVisible(false);
        } else {
            menu.findItem(R.id.modify).setVisible(true);
            menu.findItem(R.id.modify).setTitle("修改");
        }

    }

    @Override
    protected PageRouter createPageRouter() {
        return new PersonDetailRouter();
    }

    private MenuItem getModifyItem() {
        // Null until onCreateOptionsMenu has run.
        return menu != null  ? menu.findItem(R.id.modify) : null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_modify, menu);
        // Kept so that later state changes can retitle or hide the modify item through
        // getModifyItem.
        this.menu = menu;
    }





}
