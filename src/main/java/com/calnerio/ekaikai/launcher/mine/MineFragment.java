/*
 * Runs the personal page: a user header, order counters with a total in the title, and a vertical
 * list of function rows. On inflation it takes the MineViewModel from its holder hub and adds an
 * ActivityRouter and that view model to the HubRegistry instance. It then builds the row list,
 * wires the order shortcuts and subscribes to three LiveData fields. Each resume refreshes the
 * header from the online user, asks the view model to query order info, and shows or hides badges
 * from an orderStatus flag kept in the "order" SharedPreferences. Opening any order list clears
 * that flag.
 */
package com.calnerio.ekaikai.launcher.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.support.design.internal.BottomNavigationItemView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import q.rorbin.badgeview.QBadgeView;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.account.info.InfoActivity;
import com.calnerio.ekaikai.account.login.LoginActivity;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.LayoutId;
import com.calnerio.ekaikai.certification.CertificationActivity;
import com.calnerio.ekaikai.credentialbag.certificate.company.CompanyCertificateActivity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.MyCertificateActivity;
import com.calnerio.ekaikai.databinding.PageMineBinding;
import com.calnerio.ekaikai.launcher.ActivityRouter;
import com.calnerio.ekaikai.launcher.HubRegistry;
import com.calnerio.ekaikai.launcher.adapter.DividerBarAdapter;
import com.calnerio.ekaikai.launcher.adapter.DividerLineAdapter;
import com.calnerio.ekaikai.launcher.adapter.FunctionBarAdapter;
import com.calnerio.ekaikai.launcher.menu.DividerBarItem;
import com.calnerio.ekaikai.launcher.menu.DividerLineItem;
import com.calnerio.ekaikai.launcher.menu.FuncGroupList;
import com.calnerio.ekaikai.launcher.menu.FuncItem;
import com.calnerio.ekaikai.launcher.mine.myekp.MyEkpActivity;
import com.calnerio.ekaikai.launcher.mine.settings.SettingsActivity;
import com.calnerio.ekaikai.version.AppUpdater;

import me.drakeet.multitype.MultiTypeAdapter;
import org.greenrobot.eventbus.EventBus;

@LayoutId(id = R.layout.page_mine)
public class MineFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Route keys for the function rows; only MY_EKP, COMPANY_CERTIFICATE, PERSONAL_CERTIFICATE and
     * SETTINGS are mapped to activities below.
     */
    public static final String MY_EKP = "my_ekp";
    public static final String COMPANY_CERTIFICATE = "company_certificate";
    public static final String PERSONAL_CERTIFICATE = "personal_certificate";
    public static final String SETTINGS = "settings";
    public static final String SHARED_APP = "shared_app";
    public static final String CHECK_UPDATE = "check_update";
    /**
     * Both badges are created on first need and reused on later resumes.
     */
    private QBadgeView orderBadge;
    private QBadgeView invoiceBadge;

    /**
     * Request code used when the login activity is started.
     */
    public static final int LOGIN = 0;
    private PageMineBinding binding;
    private MineViewModel viewModel;
    /**
     * Holds the user read by the latest isLoggedIn call, which overwrites it every time.
     */
    private UserProfile onlineUser;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelHolder();
    }

    @Override
    protected void onViewInflated(View view) {
        binding = DataBindingUtil.bind(view);
        // The cast holds because createViewModelHub returns a MineViewModelHolder, and viewModel
        // must be set before initFunctionList registers it and onObserve subscribes to it.
        viewModel = ((MineViewModelHolder) getViewModelHub()).getViewModel();
        view.findViewById(R.id.user_block).setOnClickListener(this);
        RecyclerView functionListView = view.findViewById(R.id.function_list);
        initFunctionList(functionListView);
        bindClicks();
        onObserve();
    }

    /**
     * The router and the view model are both added to the registry before FunctionBarAdapter
     * receives it, so the adapter gets a registry that already holds both.
     */
    private void initFunctionList(RecyclerView recyclerView) {
        HubRegistry hubRegistry = HubRegistry.getInstance();
        ActivityRouter router = new ActivityRouter(getActivity());
        router.registerActivity(MY_EKP, MyEkpActivity.class);
        router.registerActivity(COMPANY_CERTIFICATE, CompanyCertificateActivity.class);
        router.registerActivity(PERSONAL_CERTIFICATE, MyCertificateActivity.class);
        router.registerActivity(SETTINGS, SettingsActivity.class);
        hubRegistry.addHub(router);
        hubRegistry.addHub(viewModel);

        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(DividerLineItem.class, new DividerLineAdapter());
        adapter.register(DividerBarItem.class, new DividerBarAdapter());
        adapter.register(FuncItem.class, new FunctionBarAdapter(hubRegistry));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        FuncGroupList funcGroupList = new FuncGroupList();
        // Groups are numbered 1 to 5, groupTwo is put with no items, and only the groupOne row
        // passes a colour resource.
        FuncGroupList.FuncGroup groupOne = new FuncGroupList.FuncGroup("one", 1);
        groupOne.addItem(new FuncItem("我的e开票", R.drawable.ic_ekp_logo, MY_EKP, R.color.colorPrimary));
        FuncGroupList.FuncGroup groupTwo = new FuncGroupList.FuncGroup("two", 2);
        FuncGroupList.FuncGroup groupThree = new FuncGroupList.FuncGroup("three", 3);
        groupThree.addItem(new FuncItem("设置", R.drawable.mine_icon_settings, SETTINGS));
        FuncGroupList.FuncGroup groupFour = new FuncGroupList.FuncGroup("four", 4);
        groupFour.addItem(new FuncItem("分享此应用", R.drawable.ic_shared_app, SHARED_APP));
        FuncGroupList.FuncGroup groupFive = new FuncGroupList.FuncGroup("five", 5);
        groupFive.addItem(new FuncItem("检查新版本", R.drawable.ic_check_app_update, CHECK_UPDATE));
        funcGroupList.putGroup(groupOne);
        funcGroupList.putGroup(groupTwo);
        funcGroupList.putGroup(groupThree);
        funcGroupList.putGroup(groupFour);
        funcGroupList.putGroup(groupFive);

        adapter.setItems(funcGroupList.refresh().getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Order areas map to page numbers: 0 for the whole list, 1 for success, 2 for applying and 3
     * for failed, matching the counter each area is named after.
     */
    private void bindClicks() {
        binding.quota.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), CertificationActivity.class);
            getActivity().startActivity(intent);
        });
        binding.orderApplyingLy.setOnClickListener(v -> {
            openOrderList(2);
        });
        binding.orderOkLy.setOnClickListener(v -> {
            openOrderList(1);
        });
        binding.orderNoLy.setOnClickListener(v -> {
            openOrderList(3);
        });
        binding.order.setOnClickListener(v -> {
            openOrderList(0);
        });
    }

    /**
     * Observers are bound to this fragment's lifecycle, so they stop receiving values when it
     * does.
     */
    public void onObserve() {
        viewModel.orderInfos.observe(this, orderInfo -> {
            if (orderInfo == null) {
                return;
            }
            // Adding "" turns each int count into text, because setText with a bare int would be
            // read as a string resource id.
            binding.orderNo.setText("" + orderInfo.orderStates.failNum);
            binding.orderOk.setText("" + orderInfo.orderStates.successNum);
            binding.orderApplying.setText("" + orderInfo.orderStates.applyingNum);
            // The title total is the sum of the three counts; for example, 2 failed, 5 success and
            // 1 applying give 8.
            binding.orderTitle.
                    setText("我的订单(" + (orderInfo.orderStates.failNum + orderInfo.orderStates.successNum + orderInfo.orderStates.applyingNum) + ")");
        });
        // A clickType of 1 checks for an update and 2 opens a share chooser; any other value,
        // including the 0 set in onStart, does nothing.
        viewModel.clickFunction.observe(this, clickType -> {
            if (clickType == null) {
                return;
            }
            if (clickType == 1) {
                // A null versionInfo is reported through the toast LiveData with postValue, which
                // works from any thread; otherwise the info is posted on the default EventBus.
                AppUpdater.instance(getActivity()).getVersionInfo(versionInfo -> {
                    if (versionInfo == null) {
                        viewModel.toast.postValue("已是最新版本");
                        return;
                    }
                    EventBus.getDefault().post(versionInfo);
                });
            } else if (clickType == 2) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "e开开最新版本，欢迎下载体验:https://download.example/app/pkg/0");
                getActivity().startActivity(Intent.createChooser(intent, "分享"));
            }
        });
        // Empty strings are skipped, so the reset in onStart shows no toast.
        viewModel.toast.observe(this, toast -> {
            if (!TextUtils.isEmpty(toast)) {
                showShortToast(toast);
            }
        });
    }

    /**
     * Looks up the bottom-navigation item with the personal id in the activity window. If none is
     * found, a detached item view is made so the badge still has a target. The item is checked
     * before it is returned.
     */
    @SuppressLint("RestrictedApi")
    private BottomNavigationItemView findPersonalTab() {
        BottomNavigationItemView itemView = getActivity().getWindow().getDecorView().findViewById(R.id.personal);
        if (itemView == null) {
            itemView = new BottomNavigationItemView(getContext());
        }
        itemView.setShiftingMode(false);
        if (itemView.getItemData() != null) {
            itemView.setChecked(itemView.getItemData().isChecked());
        }
        itemView.setChecked(true);
        return itemView;
    }

    /**
     * This needs a logged-in user, and otherwise only a toast is shown. After routing, orderStatus
     * is set to false with commit, which writes at once, so the next updateOrderBadge hides both
     * badges.
     */
    private void openOrderList(int pageNum) {
        if (!isLoggedIn()) {
            showLongToast("请先登录");
            return;
        }
        viewModel.toFunction(getActivity(), pageNum);
        SharedPreferences sp = getActivity().getSharedPreferences("order", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("orderStatus", false);
        editor.commit();
    }

    protected MineViewModelHolder createViewModelHolder() {
        return new MineViewModelHolder();
    }

    /**
     * A user counts as logged in only with a non-null, non-empty token.
     */
    private boolean isLoggedIn() {
        onlineUser = App.getInstance().getOnlineUser();
        if (onlineUser == null || onlineUser.getToken() == null || onlineUser.getToken().isEmpty()) {
            return false;
        }
        return true;
    }

    private void updateOrderBadge() {
        SharedPreferences sp = getActivity().getSharedPreferences("order", Context.MODE_PRIVATE);
        // A missing flag defaults to false, which takes the hide branch.
        boolean orderStatus = sp.getBoolean("orderStatus", false);
        if (orderStatus) { // 如果用户订单有更新状态，显示订单图标提示。
            if (orderBadge == null) {
                orderBadge = new QBadgeView(getContext());
            }
            orderBadge.bindTarget(binding.titleLy);
            orderBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
            orderBadge.stroke(getContext().getResources().getColor(R.color.white), 1, true);
            orderBadge.setBadgeBackgroundColor(getContext().getResources().getColor(R.color.color_ekp_red));
            // In QBadgeView, a badge number of -1 draws a dot with no number.
            orderBadge.setBadgeNumber(-1);
            if (invoiceBadge == null) {
                invoiceBadge = new QBadgeView(getContext());
            }
            invoiceBadge.bindTarget(findPersonalTab());
            invoiceBadge.setBadgeGravity(Gravity.TOP | Gravity.END);
            // The offset is in dp, given by the true argument, and moves the dot off the tab's
            // corner.
            invoiceBadge.setGravityOffset(30, 6, true);
            invoiceBadge.stroke(getContext().getResources().getColor(R.color.white), 1, true);
            invoiceBadge.setBadgeBackgroundColor(getContext().getResources().getColor(R.color.color_ekp_red));
            invoiceBadge.setBadgeNumber(-1);
        } else {
            if (invoiceBadge != null) {
                invoiceBadge.hide(true);
            }
            if (orderBadge != null) {
                orderBadge.hide(true);
                binding.titleLy.removeView(orderBadge);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A logged-out tap starts LoginActivity with request code LOGIN and then finishes the host
        // activity, while a logged-in tap opens InfoActivity.
        switch (v.getId()) {
            case R.id.user_block:
                if (!isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, LOGIN);
                    getActivity().finish();
                } else {
                    Intent intent = new Intent(getActivity(), InfoActivity.class);
                    startActivity(intent);
                }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 200 refreshes the header.
        if (resultCode == 200) {
            showUserInfo();
        }
    }

    /**
     * Reads the online user again and fills the name from its name and the phone line from its
     * account.
     */
    private void showUserInfo() {
        UserProfile onlineUser = App.getInstance().getOnlineUser();
        binding.name.setText(onlineUser.getName());
        binding.phone.setText(onlineUser.getAccount());
    }

    /**
     * Resets clickFunction to 0 and toast to empty, so LiveData does not replay the last click or
     * message when the observers become active again.
     */
    @Override
    public void onStart() {
        super.onStart();
        viewModel.clickFunction.setValue(0);
        viewModel.toast.setValue("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the header and counters are reset to placeholders; the order query
        // below runs in both cases.
        if (!isLoggedIn()) {
            binding.name.setText("未登录");
            binding.phone.setText("点击登录");
            binding.orderNo.setText("0");
            binding.orderOk.setText("0");
            binding.orderApplying.setText("0");
            binding.orderTitle.setText("我的订单(0)");
        } else {
            showUserInfo();
        }
        viewModel.queryOrderInfoByNet();
        updateOrderBadge();
    }
}
