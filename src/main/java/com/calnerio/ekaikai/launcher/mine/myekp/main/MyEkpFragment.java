/*
 * Builds the personal home page: a toolbar, a login panel or user panel depending on the current
 * account, a row showing the current device's name and status, and a fixed list of device
 * functions. onViewInflated takes the device and user view models from the hub that
 * createViewModelHub supplies, then binds their LiveData fields to views, using the fragment as
 * lifecycle owner. The login button, the user panel and every function row send their clicks
 * through functionOpener to HubRegistry. onResume calls start() on both view models each time the
 * page resumes.
 */
package com.calnerio.ekaikai.launcher.mine.myekp.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.launcher.HubRegistry;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.menu.FuncGroupList;
import com.calnerio.ekaikai.launcher.menu.DividerLineItem;
import com.calnerio.ekaikai.launcher.menu.DividerBarItem;
import com.calnerio.ekaikai.launcher.menu.FuncItem;
import com.calnerio.ekaikai.launcher.menu.route.FuncAction;
import com.calnerio.ekaikai.launcher.adapter.DividerBarAdapter;
import com.calnerio.ekaikai.launcher.adapter.DividerLineAdapter;
import com.calnerio.ekaikai.launcher.adapter.FunctionBarAdapter;
import com.calnerio.ekaikai.launcher.navigation.DeviceViewModel;
import com.calnerio.ekaikai.launcher.navigation.UserInfoViewModel;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 我的易开开首页
 */
public class MyEkpFragment extends BasePageFragment {

    /**
     * Assigned in onViewInflated through getActivityViewModelWithFactory; onResume dereferences
     * it, so it relies on onViewInflated having run first.
     */
    private DeviceViewModel deviceViewModel;
    private UserInfoViewModel userInfoViewModel;

    /**
     * Exactly one of these two panels is visible after each user-info update, chosen by whether
     * the profile's account is empty.
     */
    private View userInfoPanel, loginPanel;
    private TextView userNameView;
    private TextView accountNameView;
    private TextView deviceIdView;
    private TextView deviceStatusView;
    private ImageView deviceConnectedIcon;
    /**
     * Visible while isDataLoading is true; hidden when it turns false or when an error tip
     * arrives.
     */
    private ProgressBar progressBar;

    /**
     * Forwards every openFunction call unchanged to the HubRegistry singleton. It is shared by the
     * login button, the user panel and each FuncItem row via FunctionBarAdapter, and the click
     * handlers here ignore the boolean it returns.
     */
    private FunctionHub functionOpener = new FunctionHub() {

        // Looked up once per fragment instance, when the field is initialised.
        private HubRegistry hubRegistry = HubRegistry.getInstance();

        @Override
        public boolean openFunction(String action, Object context) {
            return hubRegistry.openFunction(action, context);
        }
    };

    @Override
    protected ViewModelHub createViewModelHub() {
        // The declared return type MyEkpViewModelFactory is what keeps the casts of
        // getViewModelHub() in onViewInflated valid.
        return createViewModelHolder();
    }

    @Override
    protected void onViewInflated(View views) {
        setupToolbar(views, R.id.toolbar, true);

        deviceViewModel = ((MyEkpViewModelFactory) getViewModelHub()).getDeviceViewModel();
        userInfoViewModel = ((MyEkpViewModelFactory) getViewModelHub()).getUserInfoViewModel();

        //用户未登录
        Button loginButton = views.findViewById(R.id.login);
        // Both the login button and the logged-in user panel open the same STAFF_MANAGER function
        // with a null context.
        loginButton.setOnClickListener(clicked -> {
            functionOpener.openFunction(FuncAction.STAFF_MANAGER, null);
        });

        //用户登陆了
        views.findViewById(R.id.userInfoPanel).setOnClickListener(clicked -> {
            functionOpener.openFunction(FuncAction.STAFF_MANAGER, null);
        });
        userInfoPanel = views.findViewById(R.id.userInfoPanel);
        loginPanel = views.findViewById(R.id.loginPanel);
        userNameView = userInfoPanel.findViewById(R.id.userName);
        accountNameView = userInfoPanel.findViewById(R.id.accountName);

        //监听用户信息，用户名，账户
        userInfoViewModel.currentUserInfo.observe(this, userProfile -> {
            // TextUtils.isEmpty is true for both null and "", so either shows the login panel. The
            // name and account are still written into the hidden user panel. The observer expects
            // a non-null profile.
            if (TextUtils.isEmpty(userProfile.account)) {
                userInfoPanel.setVisibility(View.GONE);
                loginPanel.setVisibility(View.VISIBLE);
            } else {
                userInfoPanel.setVisibility(View.VISIBLE);
                loginPanel.setVisibility(View.GONE);
            }
            userNameView.setText(userProfile.name);
            accountNameView.setText(userProfile.account);
        });

        //当前设备布局信息
        LinearLayout currentDevice = views.findViewById(R.id.current_device);
        progressBar = views.findViewById(R.id.progressBar);
        deviceConnectedIcon = currentDevice.findViewById(R.id.deviceConnected);
        deviceIdView = currentDevice.findViewById(R.id.device_id);
        deviceStatusView = currentDevice.findViewById(R.id.device_status);
        //跳转到当前设备的信息的地方
        currentDevice.setOnClickListener(v -> deviceViewModel.openMineDevice());
        //监听设备名称的变化
        deviceViewModel.deviceName.observe(this, deviceName -> {
            // A null or empty name shows the fixed "未连接" text instead of a blank field.
            if (TextUtils.isEmpty(deviceName))
                deviceIdView.setText("未连接");
            else
                deviceIdView.setText(deviceName);
        });
        // The status text is shown exactly as emitted, with no fallback for empty values.
        deviceViewModel.deviceStatusDetail.observe(this, s ->
                deviceStatusView.setText(s));


        //列表
        FuncGroupList funcGroupList = new FuncGroupList();
        // A single group holding five device entries. Each entry is a title string, an icon and
        // the FuncAction key that is opened when the entry is tapped. hasDivider is set before the
        // group is added.
        FuncGroupList.FuncGroup myDeviceGroup = new FuncGroupList.FuncGroup("freq", 1);
        myDeviceGroup.hasDivider = true;
        myDeviceGroup.addItem(new FuncItem(getResources().getString(R.string.mine_device), R.drawable.new_ic_my_device, FuncAction.MINE_DEVICE));
        myDeviceGroup.addItem(new FuncItem(getResources().getString(R.string.device_parameter), R.drawable.new_ic_device_params, FuncAction.TAXATION_SETTINGS));
        myDeviceGroup.addItem(new FuncItem(getResources().getString(R.string.printer_setup), R.drawable.new_ic_printer_settings, FuncAction.PRINTER_SETUP));
        myDeviceGroup.addItem(new FuncItem(getResources().getString(R.string.device_register_code), R.drawable.new_ic_device_register, FuncAction.DEVICE_REGISTER));
        myDeviceGroup.addItem(new FuncItem(getResources().getString(R.string.device_update), R.drawable.new_ic_device_update, FuncAction.DEVICE_OTA_UPDATER));
        funcGroupList.putGroup(myDeviceGroup);
        // Each item class that refresh().getItems() can produce needs a registered binder. The
        // flattened list may mix DividerLineItem and DividerBarItem with FuncItem, and the adapter
        // cannot bind an unregistered type.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(DividerLineItem.class, new DividerLineAdapter());
        adapter.register(DividerBarItem.class, new DividerBarAdapter());
        // Each FuncItem row receives functionOpener, so tapping a row opens its FuncAction through
        // HubRegistry.
        adapter.register(FuncItem.class, new FunctionBarAdapter(functionOpener));
        RecyclerView recyclerView = views.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is built once per view inflation and is not changed afterwards;
        // notifyDataSetChanged redraws the rows after setItems.
        adapter.setItems(funcGroupList.refresh().getItems());
        adapter.notifyDataSetChanged();


        // 下面四个Observer主要用于监听设备连接状态的变化
        deviceViewModel.deviceErrorTips.observe(this, errText -> {
            Toast.makeText(getContext(), errText, Toast.LENGTH_LONG).show();
            progressBar.setVisibility(View.GONE);
            deviceConnectedIcon.setVisibility(View.GONE);
        });
        deviceViewModel.isDataLoading.observe(this, aBoolean -> {
            if (aBoolean) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });
        // Only a true value here shows the connected icon. The other observers can only hide it,
        // so the icon reflects whichever of these events came last.
        deviceViewModel.isDeviceSuccess.observe(this, aBoolean -> {
            if (aBoolean) {
                deviceConnectedIcon.setVisibility(View.VISIBLE);
            } else {
                deviceConnectedIcon.setVisibility(View.GONE);
            }
        });
        // A true value is ignored, so a connection alone does not show the icon until
        // isDeviceSuccess becomes true.
        deviceViewModel.isDeviceConnected.observe(this, aBoolean -> {
            if (!aBoolean) deviceConnectedIcon.setVisibility(View.GONE);
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so both view models are started again each
        // time the page returns to the foreground.
        deviceViewModel.start();
        userInfoViewModel.start();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new MyEkpPresenter();
    }

    @Override
    protected int getDirector() {
        // Every id that onViewInflated looks up must exist in this layout.
        return R.layout.page_my_ekp;
    }

    protected MyEkpViewModelFactory createViewModelHolder() {
        return new MyEkpViewModelFactory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // The home item finishes the whole host activity. The event is still passed to super, and
        // its result is returned.
        if (itemId == android.R.id.home) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
