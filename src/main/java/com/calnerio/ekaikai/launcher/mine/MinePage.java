/*
 * Drives the "mine" tab: binds the layout, fills a RecyclerView menu through a MultiTypeAdapter,
 * and reacts to MineViewModel LiveData for order counts, menu function clicks and toasts.
 * onInflateView wires the views, menu and observers. onStart resets the LiveData and asks for ID
 * verification status, onResume refreshes the user header and the cache, and onPageSelected may
 * show the referral-code dialog. Login state is read afresh each time from the App's online user,
 * and child activities report back through onActivityResult.
 */
package com.calnerio.ekaikai.launcher.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.page.info.InfoActivity;
import com.calnerio.ekaikai.app.baac.PageId;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.auth.ui.main.CertificationActivity;
import com.calnerio.ekaikai.binding.MineBinding;
import com.calnerio.ekaikai.credentialbag.certificate.company.CompanyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.MyCertificateActivity;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.launcher.ActivityRouter;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.function.ContentMenuItem;
import com.calnerio.ekaikai.launcher.function.MenuBuilder;
import com.calnerio.ekaikai.launcher.function.FunctionMenuItem;
import com.calnerio.ekaikai.launcher.mine.recommendcode.RecommendCodeActivity;
import com.calnerio.ekaikai.launcher.mine.recommendcode.dialog.RecommendCodeDialog;
import com.calnerio.ekaikai.launcher.mine.settings.SettingsActivity;
import com.calnerio.ekaikai.launcher.widget.item.DivideBarViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.DivideLineViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.FunctionItemBarViewBinder;
import com.calnerio.ekaikai.launcher.widget.item.FunctionMultipleItemBarViewBinder;
import com.calnerio.ekaikai.util.AppUpdater;
import com.calnerio.ekaikai.util.CachePreferences;
import com.calnerio.ekaikai.version.model.VersionInfo;
import com.calnerio.ekaikai.wxapi.WXEntryActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Objects;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的
 */

@PageId(id = R.layout.page_mine)
public class MinePage extends ViewPage implements View.OnClickListener, PageChangeListener {

    /**
     * Request code for the login activity started from the user block.
     */
    public static final int LOGIN = 0;
    /**
     * PERSONAL_CERTIFICATE, COMPANY_CERTIFICATE and SETTINGS are mapped to activities in
     * setupFunctionList; SHARED_APP and CHECK_UPDATE key menu items.
     */
    public static final String PERSONAL_CERTIFICATE = "personal_certificate";
    public static final String COMPANY_CERTIFICATE = "company_certificate";
    public static final String SETTINGS = "settings";
    public static final String CHECK_UPDATE = "check_update";
    public static final String SHARED_APP = "shared_app";
    public static final String MY_EKP = "my_ekp";

    /**
     * Serves as the request code for RecommendCodeActivity and as the result code that
     * onActivityResult checks before rebuilding the menu.
     */
    public static final int ActivityResult = 1000;


    private MineBinding binding;

    private MineViewModel viewModel;
    private MultiTypeAdapter adapter;
    /**
     * Millisecond timestamps for the share debounce in handleFunctionClick. lastShareTime starts
     * at 0, so the first share always goes ahead.
     */
    private long shareClickTime;
    private long lastShareTime;
    /**
     * Built lazily by showRecommendCodeDialog, reused, and dismissed in onDestroy.
     */
    private RecommendCodeDialog recommendCodeDialog;

    /**
     * The router and the view-model hub come from the protected factories below, so a subclass can
     * swap them.
     */
    @Override
    protected PageRouter createPageRouter() {
        return createPresenter();
    }

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    @Override
    protected void onInflateView(View rootView) {
        binding = DataBindingUtil.bind(rootView);
        // getViewModelHub returns the MineViewPage made by createViewModelFactory, which is why
        // the cast holds. viewModel must be set here because setupFunctionList and onObserve both
        // use it.
        viewModel = ((MineViewPage) getViewModelHub()).getViewModel();
        rootView.findViewById(R.id.user_block).setOnClickListener(this);

        RecyclerView functionList = rootView.findViewById(R.id.function_list);
        setupFunctionList(functionList);

        bindClickListeners();
        onObserve();
    }

    private void setupFunctionList(RecyclerView functionList) {
        FunctionHub functionHub = FunctionHub.getInstance();

        // requireNonNull throws when the page is not attached to an activity.
        ActivityRouter router = new ActivityRouter(Objects.requireNonNull(getActivity()));
        router.registerActivity(COMPANY_CERTIFICATE, CompanyCertificateActivity.class);
        router.registerActivity(PERSONAL_CERTIFICATE, MyCertificateActivity.class);
        router.registerActivity(SETTINGS, SettingsActivity.class);

        // The shared FunctionHub receives both the router and the view model, and both item
        // binders below are given that hub.
        functionHub.addHub(router);
        functionHub.addHub(viewModel);

        adapter = new MultiTypeAdapter();
        adapter.register(com.calnerio.ekaikai.launcher.function.Divider.class, new DivideLineViewBinder());
        adapter.register(com.calnerio.ekaikai.launcher.function.Spacer.class, new DivideBarViewBinder());
        adapter.register(FunctionMenuItem.class, new FunctionItemBarViewBinder(functionHub));
        adapter.register(ContentMenuItem.class, new FunctionMultipleItemBarViewBinder(functionHub));
        functionList.setAdapter(adapter);
        functionList.setLayoutManager(new LinearLayoutManager(getContext()));
        // updateList needs the adapter created just above.
        updateList();
    }

    /**
     * Rebuilds the whole menu; it runs from setupFunctionList and after RecommendCodeActivity
     * returns. The referral row depends on isAssociated: an associated user gets key
     * "referral_code_detail" with "已填写", otherwise the key is "referral_code_add" with the
     * invitation text.
     */
    public void updateList() {
        MenuBuilder menuBuilder = new MenuBuilder();

        MenuBuilder.MenuGroup group_0 = new MenuBuilder.MenuGroup("zero", 0);
        //推荐码
        if (viewModel.isAssociated()) {
            group_0.addItem(new ContentMenuItem("推荐码", R.drawable.ic_recomend_code, "referral_code_detail", "已填写"));
        } else {
            group_0.addItem(new ContentMenuItem("推荐码", R.drawable.ic_recomend_code, "referral_code_add", "填写推荐码获得专属服务"));
        }

        // group_1 gets no items.
        MenuBuilder.MenuGroup group_1 = new MenuBuilder.MenuGroup("two", 1);

        MenuBuilder.MenuGroup group_2 = new MenuBuilder.MenuGroup("three", 2);
        //分享应用
        group_2.addItem(new FunctionMenuItem("分享此应用", R.drawable.ic_shared_app, SHARED_APP));

        //检查新版本
        group_2.addItem(new FunctionMenuItem("检查新版本", R.drawable.ic_check_app_update, CHECK_UPDATE));

        MenuBuilder.MenuGroup group_3 = new MenuBuilder.MenuGroup("four", 3);

        group_3.addItem(new FunctionMenuItem("设置", R.drawable.mine_icon_settings, SETTINGS));


        menuBuilder.putGroup(group_0);
        menuBuilder.putGroup(group_1);
        menuBuilder.putGroup(group_2);
        menuBuilder.putGroup(group_3);

        // The adapter's list is replaced outright, and notifyDataSetChanged redraws every row.
        adapter.setItems(menuBuilder.refresh().getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * 显示推荐码对话框
     */
    private void showRecommendCodeDialog() {
        // One dialog per page. setViewPage runs on every call, and show is skipped when the dialog
        // is already visible.
        if (recommendCodeDialog == null) {
            recommendCodeDialog = new RecommendCodeDialog(getActivity());
        }
        recommendCodeDialog.setViewPage(this);
        if (!recommendCodeDialog.isShowing()) {
            recommendCodeDialog.show();
        }
    }

    /**
     * The order areas pass these func codes to navigateToOrderFunction: all orders 0, applying 1,
     * ok 2, no 3.
     */
    private void bindClickListeners() {
        binding.quota.setOnClickListener(this::onQuotaClick);
        binding.orderApplyingLy.setOnClickListener(this::onOrderApplyingClick);
        binding.orderOkLy.setOnClickListener(this::onOrderOkClick);
        binding.orderNoLy.setOnClickListener(this::onOrderNoClick);
        binding.order.setOnClickListener(this::onOrderClick);
        binding.idCardAuth.setOnClickListener(this::onIdCardAuthClick);
    }

    /**
     * Opens CertificationActivity and logs the promote_credit_event analytics event.
     */
    private void onQuotaClick(View view) {
        Intent intent = new Intent(getActivity(), CertificationActivity.class);
        Objects.requireNonNull(getActivity()).startActivity(intent);
        MobclickAgent.onEvent(getActivity(), "promote_credit_event");
    }

    private void onOrderApplyingClick(View view) {
        navigateToOrderFunction(1);
    }

    private void onOrderOkClick(View view) {
        navigateToOrderFunction(2);
    }

    private void onOrderNoClick(View view) {
        navigateToOrderFunction(3);
    }

    private void onOrderClick(View view) {
        navigateToOrderFunction(0);
    }

    private void onIdCardAuthClick(View view) {
        viewModel.toAuthPage();
    }

    @SuppressLint("SetTextI18n")
    public void onObserve() {
        // Observers are tied to this page's lifecycle, so they receive values only while the page
        // is active.
        viewModel.orderInfos.observe(this, this::updateOrderCounts);
        viewModel.clickFunction.observe(this, this::handleFunctionClick);
        viewModel.toast.observe(this, this::showToastIfNotEmpty);
    }

    /**
     * Counts orders by state: 1, 6, 8 and 10 are applying, 2 to 5 are no, and 9 is ok. Any other
     * state only adds to the total in the title. Example: states 1, 9, 7 give applying 1, ok 1, no
     * 0 and the title "我的订单(3)". A null list leaves the labels unchanged.
     */
    private void updateOrderCounts(OrderQueryUseCase.OrderQueryResult queryResult) {
        assert queryResult != null;
        List<OrderQueryUseCase.OrderInfo> orderInfos = queryResult.orderInfos;
        if (orderInfos == null) {
            return;
        }

        int no = 0;
        int ok = 0;
        int applying = 0;

        for (int i = 0; i < orderInfos.size(); i++) {
            OrderQueryUseCase.OrderInfo e = orderInfos.get(i);
            if (e.state == 1 ||
                    e.state == 6 ||
                    e.state == 8 ||
                    e.state == 10) {
                ++applying;
            }
            else if (e.state == 2 ||
                    e.state == 3 ||
                    e.state == 4 ||
                    e.state == 5) {
                ++no;
            }
            else if (e.state == 9) {
                ++ok;
            }
        }

        binding.orderNo.setText(no + "");
        binding.orderOk.setText(ok + "");
        binding.orderApplying.setText(applying + "");
        binding.orderTitle.setText("我的订单(" + orderInfos.size() + ")");
    }

    /**
     * func comes from viewModel.clickFunction: 1 checks for updates, 2 shares, 3 opens the
     * referral page, and 4 and 5 set the ID auth label. 0, which onStart sets, and any other value
     * do nothing.
     */
    private void handleFunctionClick(Integer func) {
        if (func == null)
            return;

        switch (func) {
            case 1:
                AppUpdater.instance(getActivity().getApplicationContext())
                        .getVersionInfo(this::handleVersionInfo);
                break;
            case 2:
                shareClickTime = System.currentTimeMillis();
                // A tap within 240 ms of the last accepted share is dropped, and lastShareTime
                // moves only when a share goes ahead. Example: after a share accepted at 1000, a
                // tap at 1200 (gap 200) is dropped and a tap at 1300 (gap 300) proceeds.
                if (shareClickTime - lastShareTime <= 240) {
                    break;
                }
                lastShareTime = shareClickTime;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "e开开最新版本，欢迎下载体验:https://download.example/app/pkg/0");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Objects.requireNonNull(getActivity()).startActivity(Intent.createChooser(intent, "分享"));
                MobclickAgent.onEvent(getActivity(), "share_app_event");
                break;
            case 3:
                Intent codeIntent = new Intent(getActivity(), RecommendCodeActivity.class);
                // Tells the referral page whether a code is already linked.
                codeIntent.putExtra("isEditPage", viewModel.isAssociated());
                // The menu is rebuilt in onActivityResult when the returned result code equals
                // ActivityResult.
                startActivityForResult(codeIntent, ActivityResult);
                break;
            case 4:
                binding.idCardAuthTv.setText("已认证");
                binding.idCardAuthTv.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case 5:
                binding.idCardAuthTv.setText("未认证");
                binding.idCardAuthTv.setTextColor(getResources().getColor(R.color.light_text_color));
                break;
        }
    }

    /**
     * Null means no newer version and becomes a toast through postValue; otherwise the VersionInfo
     * is posted on the default EventBus to its subscribers.
     */
    private void handleVersionInfo(VersionInfo versionInfo) {
        if (versionInfo == null) {
            viewModel.toast.postValue("已是最新版本");

        } else {
            EventBus.getDefault().post(versionInfo);
        }
    }

    /**
     * Skips empty text, including the "" that onStart sets to clear the value.
     */
    private void showToastIfNotEmpty(String s) {
        if (!TextUtils.isEmpty(s)) {
            showToast(s);
        }
    }

    /**
     * Without a login only a toast is shown. Otherwise the view model handles the func code, and
     * the "orderStatus" flag in the "order" preferences is set to false.
     */
    private void navigateToOrderFunction(int func) {
        if (!isLoggedIn()) {
            showLongToast("请先登录");
            return;
        }

        viewModel.toFunction(getActivity(), func);
        // apply() writes asynchronously.
        SharedPreferences.Editor edit = Objects.requireNonNull(getActivity()).getSharedPreferences("order", Context.MODE_PRIVATE).edit();
        edit.putBoolean("orderStatus", false);
        edit.apply();
    }

    protected MineViewPage createViewModelFactory() {
        return new MineViewPage();
    }


    /**
     * Logged in means an online user whose token is non-null and non-empty.
     */
    private boolean isLoggedIn() {
        UserInfo user = App.getInstance().getOnlineUser();
        if (user != null && user.getToken() != null && !user.getToken().isEmpty()) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the user block is handled here; a logged-out tap starts WXEntryActivity with
        // request code LOGIN.
        if (v.getId() == R.id.user_block) {
            if (!isLoggedIn()) {
                Intent intent = new Intent(getActivity(), WXEntryActivity.class);
                startActivityForResult(intent, LOGIN);
            } else {
                // 已登录，进入个人信息页面
                Intent infoIntent = new Intent(getActivity(), InfoActivity.class);
                startActivity(infoIntent);
            }
        }
    }


    /**
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        通过intent传值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Branches on resultCode alone, whatever the request code: 200 refreshes the header, and
        // ActivityResult (1000) rebuilds the menu.
        if (resultCode == 200) {
            refreshUserInfo();
        } else if (resultCode == ActivityResult){
            updateList();
        }
    }

    private void refreshUserInfo() {
        // Needs an online user; with none, getName is called on null and throws. onResume calls
        // this only after isLoggedIn.
        UserInfo user = App.getInstance().getOnlineUser();
        binding.name.setText(user.getName());
        binding.phone.setText(user.getAccount());
    }


    @Override
    public void onStart() {
        super.onStart();
        // LiveData redelivers its latest value when observers become active again. These resets
        // keep an old click or toast from repeating, since 0 matches no case and "" is skipped.
        viewModel.clickFunction.setValue(0);
        viewModel.toast.setValue("");

        // Also requested in onPageSelected, so the ID auth label follows both lifecycle starts and
        // tab switches.
        viewModel.queryAuthIdCard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the header shows placeholders and all order counts read zero.
        if (!isLoggedIn()) {
            binding.name.setText("未登录");
            binding.phone.setText("点击登录");

            binding.orderNo.setText("0");
            binding.orderOk.setText("0");
            binding.orderApplying.setText("0");
            binding.orderTitle.setText("我的订单(0)");

        } else {
            refreshUserInfo();
        }
        // Runs whether or not a user is logged in.
        viewModel.queryCache();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Dismissed and dropped so it does not outlive the page; a later show builds a new one.
        if (recommendCodeDialog != null) {
            recommendCodeDialog.dismiss();
            recommendCodeDialog = null;
        }
    }


    protected MineNavigator createPresenter() {
        return new MineNavigator();
    }

    @Override
    public void onPageSelected() {
        // With no attached activity there is no context for the cache, so nothing happens.
        if (getActivity() == null) {
            return;
        }
        CachePreferences cache = CachePreferences.getInstance(getActivity().getApplicationContext());
        // The dialog shows only for an unassociated user while the tip flag is true. The flag is
        // cleared right after, so the dialog appears once until the flag is set again.
        boolean tips = cache.getBoolean("SPF_KEY_REFERRAL_CODE_TIPS");

        if (viewModel != null && !viewModel.isAssociated() && tips){
            showRecommendCodeDialog();
            cache.putBoolean("SPF_KEY_REFERRAL_CODE_TIPS", false);
        }

        // viewModel stays null until onInflateView runs, hence the null checks.
        if (viewModel != null) {
            viewModel.queryAuthIdCard();
        }
    }

    @Override
    public void onPageScrolled(float positionOffset, int positionPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
