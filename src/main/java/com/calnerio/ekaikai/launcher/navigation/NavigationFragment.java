/*
 * Hosts the launcher's main screen: a four-page ViewPager tied to a bottom navigation bar, and a
 * start-side drawer that shows the user, the current device and a list of device functions.
 * onViewInflated builds the pages and wires the pager. It then calls setupDrawer, which finds the
 * drawer views that the later device observers write to, so that order matters. The device and
 * user ViewModels come from NavigationViewModelFactory, are started on every resume, and their
 * LiveData drives the drawer views. Function clicks go through functionOpener, and a successful
 * open toggles the drawer on a later main-thread message.
 */
package com.calnerio.ekaikai.launcher.navigation;

import android.databinding.DataBindingUtil;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.databinding.PageMainNavigationBinding;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.LayoutId;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.BottomNavigationViewEx;
import com.calnerio.ekaikai.app.ui.widget.PageChangeListener;
import com.calnerio.ekaikai.finance.loan.ui.main.LoanFragment;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.launcher.HubRegistry;
import com.calnerio.ekaikai.launcher.adapter.DividerBarAdapter;
import com.calnerio.ekaikai.launcher.adapter.DividerLineAdapter;
import com.calnerio.ekaikai.launcher.adapter.FunctionBarAdapter;
import com.calnerio.ekaikai.launcher.main.MainFragment;
import com.calnerio.ekaikai.launcher.menu.DividerBarItem;
import com.calnerio.ekaikai.launcher.menu.DividerLineItem;
import com.calnerio.ekaikai.launcher.menu.FuncGroupList;
import com.calnerio.ekaikai.launcher.menu.FuncItem;
import com.calnerio.ekaikai.launcher.menu.route.FuncAction;
import com.calnerio.ekaikai.launcher.mine.MineFragment;
import com.calnerio.ekaikai.taxschool.navigation.SchoolNavigationFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@LayoutId(id = R.layout.page_main_navigation)
public class NavigationFragment extends BasePageFragment implements MainFragment.DrawerController {
    /**
     * Assigned in onViewInflated; setupDrawer reads drawerLayout and the drawer views from it, so
     * it must be bound first.
     */
    PageMainNavigationBinding binding;
    /**
     * Pages in tab order: home, loan, tax school, mine. The pager adapter and the page listener
     * both index this list by position, so its order also fixes which status-bar color and drawer
     * lock each tab gets.
     */
    private List<WeakReference<Fragment>> fragments = new ArrayList<>();

    private DeviceViewModel deviceViewModel;
    private UserInfoViewModel userInfoViewModel;

    private MainFragment homeFragment;
    private LoanFragment loanFragment;
    private SchoolNavigationFragment taxSchoolFragment;
    private MineFragment mineFragment;

    private DrawerLayout drawerLayout;
    private TextView deviceStatusView;
    private ImageView deviceConnectedIcon;
    private TextView userNameView;
    private TextView accountNameView;
    private View userInfoPanel;
    private View loginPanel;
    private ProgressBar progressBar;
    private TextView deviceIdView;

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Given to the drawer's function rows; wraps HubRegistry so that a function that actually
     * opens also toggles the drawer, while a name the registry does not open leaves the drawer as
     * it is.
     */
    private FunctionHub functionOpener = new FunctionHub() {
        private HubRegistry registry = HubRegistry.getInstance();

        @Override
        public boolean openFunction(String name, Object param) {
            boolean opened = registry.openFunction(name, param);
            if (opened) {
                postToggleDrawer();
            }
            return opened;
        }
    };

    private ViewPager viewPager;

    /**
     * Forwards pager events to pages that implement PageChangeListener, and sets the status bar
     * color and drawer lock for the selected tab.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Fragment fragment = fragments.get(position).get();
            if (fragment instanceof PageChangeListener) {
                ((PageChangeListener) fragment).onPageScrolled(positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            Fragment fragment = fragments.get(position).get();
            if (fragment instanceof PageChangeListener) {
                ((PageChangeListener) fragment).onPageSelected();
            }

            //主页沉浸式

            if (viewPager.getCurrentItem() == 0) {
                // Only tab 0 unlocks the drawer and only tab 3 locks it closed. Tabs 1 and 2 keep
                // the last mode set, so moving from tab 3 to tab 1 leaves the drawer locked until
                // tab 0 is selected again.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.mainStatusBar));
            } else if (viewPager.getCurrentItem() == 1) {
                getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.mainStatusBar));
            } else if (viewPager.getCurrentItem() == 2) {
                getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
            } else if (viewPager.getCurrentItem() == 3) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.colorPrimary));
            } else {
                // Reached only if more than four pages are added to fragments.
                getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Unlike the other two callbacks, scroll-state changes go to every page whose
            // reference is still set, not just the one at a position.
            for (WeakReference<Fragment> reference : fragments) {
                Fragment fragment = reference.get();
                if (fragment instanceof PageChangeListener) {
                    ((PageChangeListener) fragment).onPageScrollStateChanged(state);
                }
            }
        }
    };


    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        // Returns the narrower type from createFactory. onViewInflated casts getViewModelHub()
        // back to NavigationViewModelFactory, so an override of createFactory must keep returning
        // that type.
        return createFactory();
    }

    protected NavigationViewModelFactory createFactory() {
        return new NavigationViewModelFactory();
    }

    @Override
    protected PageRouter createPageRouter() {
        // Back presses are handled by NavigationPresenter's double-press exit.
        return new NavigationPresenter();
    }

    @Override
    protected void onViewInflated(View view) {
        binding = DataBindingUtil.bind(view);
        BottomNavigationViewEx bottomNavigationViewEx = binding.bottomNavigationBar;
        viewPager = binding.viewPager;
        bottomNavigationViewEx.enableAnimation(false);
        bottomNavigationViewEx.enableShiftingMode(false);
        bottomNavigationViewEx.enableItemShiftingMode(false);
        bottomNavigationViewEx.setTextSize(10);
        // Tab positions on the bottom bar line up with the order in which pages are added to
        // fragments below.
        bottomNavigationViewEx.setupWithViewPager(viewPager);
        // Cleared so that inflating the view again does not append a second set of pages.
        fragments.clear();
        homeFragment = new MainFragment();
        // The home page gets this fragment as its DrawerController, so it can call open and
        // toggle, and it also gets the pager.
        homeFragment.setDrawerController(this);
        homeFragment.setViewPager(viewPager);
        fragments.add(new WeakReference<Fragment>(homeFragment));
        loanFragment = new LoanFragment();
        fragments.add(new WeakReference<Fragment>(loanFragment));
        taxSchoolFragment = new SchoolNavigationFragment();
        fragments.add(new WeakReference<Fragment>(taxSchoolFragment));
        mineFragment = new MineFragment();
        fragments.add(new WeakReference<Fragment>(mineFragment));
        // getItem hands back the instance held in fragments rather than creating a new page.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position).get();
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // A limit equal to the page count keeps the other pages retained once created, so the page
        // listeners can reach them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The listener is added after the adapter, so no selection event arrives for the first
        // page; its tab-0 color is set here instead.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.mainStatusBar));
        // Both models come through the hub's getActivityViewModelWithFactory, with the factory
        // itself as the creator.
        deviceViewModel = ((NavigationViewModelFactory) getViewModelHub()).createDeviceViewModel();
        userInfoViewModel = ((NavigationViewModelFactory) getViewModelHub()).createUserInfoViewModel();
        // Must run before the observers below, which write to progressBar and deviceConnectedIcon;
        // those views are assigned inside setupDrawer.
        setupDrawer();
        // An error hides both the spinner and the connected icon, whatever the tips text is.
        deviceViewModel.deviceErrorTips.observe(this, tips -> {
            progressBar.setVisibility(View.GONE);
            deviceConnectedIcon.setVisibility(View.GONE);
        });

        deviceViewModel.isDataLoading.observe(this, isDataLoading -> {
            if (isDataLoading) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        });

        deviceViewModel.isDeviceSuccess.observe(this, isDeviceSuccess -> {
            if (isDeviceSuccess) {
                deviceConnectedIcon.setVisibility(View.VISIBLE);
            } else {
                deviceConnectedIcon.setVisibility(View.GONE);
            }
        });

        // Only hides the icon; showing it is left to the isDeviceSuccess observer.
        deviceViewModel.isDeviceConnected.observe(this, isDeviceConnected -> {
            if (!isDeviceConnected) {
                deviceConnectedIcon.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void onResume() {
        // Both models start on every resume, not only the first, and rely on onViewInflated having
        // created them.
        super.onResume();
        deviceViewModel.start();
        userInfoViewModel.start();
    }

    private void setupDrawer() {
        drawerLayout = binding.drawerLayout;
        RelativeLayout drawer = binding.drawerRl;
        Button loginBtn = drawer.findViewById(R.id.login);

        // The login button and the user panel both open the same STAFF_MANAGER function.
        loginBtn.setOnClickListener(v -> functionOpener.openFunction(FuncAction.STAFF_MANAGER, null));
        drawer.findViewById(R.id.userInfoPanel).setOnClickListener(v -> functionOpener.openFunction(FuncAction.STAFF_MANAGER, null));

        userInfoPanel = drawer.findViewById(R.id.userInfoPanel);
        loginPanel = drawer.findViewById(R.id.loginPanel);
        userNameView = userInfoPanel.findViewById(R.id.userName);
        accountNameView = userInfoPanel.findViewById(R.id.accountName);

        userInfoViewModel.currentUserInfo.observe(this, userInfo -> {
            // TextUtils.isEmpty treats a null account and an empty one alike, so either shows the
            // login panel instead of the user panel.
            if (TextUtils.isEmpty(userInfo.account)) {
                userInfoPanel.setVisibility(View.GONE);
                loginPanel.setVisibility(View.VISIBLE);
            } else {
                userInfoPanel.setVisibility(View.VISIBLE);
                loginPanel.setVisibility(View.GONE);
            }
            userNameView.setText(userInfo.name);
            String userAccount = userInfo.account == null ? "" : userInfo.account;
            // Masks the middle four of eleven digits, so 13812345678 becomes 138****5678. An
            // account without such a digit run is shown unchanged, and a null account becomes an
            // empty string first.
            String accountStr = userAccount.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            accountNameView.setText(accountStr);
        });

        View layoutInclude = binding.layoutInclude;

        LinearLayout currentDeviceLayout = layoutInclude.findViewById(R.id.current_device);
        progressBar = layoutInclude.findViewById(R.id.progressBar);
        deviceConnectedIcon = currentDeviceLayout.findViewById(R.id.deviceConnected);
        deviceIdView = currentDeviceLayout.findViewById(R.id.device_id);
        deviceStatusView = currentDeviceLayout.findViewById(R.id.device_status);
        // setSystemUiVisibility replaces the whole flag set, leaving only the light-status-bar
        // flag, which asks for dark status bar icons.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        currentDeviceLayout.setOnClickListener(v -> deviceViewModel.openMineDevice());


        deviceViewModel.deviceName.observe(this, deviceName -> {
            if (TextUtils.isEmpty(deviceName)) {
                // Placeholder text shown when the device name is null or empty.
                deviceIdView.setText("未连接");
            } else {
                deviceIdView.setText(deviceName);
            }
        });

        deviceViewModel.deviceStatusDetail.observe(this, deviceStatusDetail -> {
            deviceStatusView.setText(deviceStatusDetail);
        });

        FuncGroupList funcGroupList = new FuncGroupList();
        // One group holds the five device functions. Each row carries a label, an icon and a
        // FuncAction name, which functionOpener passes to HubRegistry.
        FuncGroupList.FuncGroup deviceGroup = new FuncGroupList.FuncGroup("freq", 1);
        deviceGroup.hasDivider = true;
        deviceGroup.addItem(new FuncItem(getResources().getString(R.string.mine_device), R.drawable.new_ic_my_device, FuncAction.MINE_DEVICE));
        deviceGroup.addItem(new FuncItem(getResources().getString(R.string.device_parameter), R.drawable.new_ic_device_params, FuncAction.TAXATION_SETTINGS));
        deviceGroup.addItem(new FuncItem(getResources().getString(R.string.printer_setup), R.drawable.new_ic_printer_settings, FuncAction.PRINTER_SETUP));
        deviceGroup.addItem(new FuncItem(getResources().getString(R.string.device_register_code), R.drawable.new_ic_device_register, FuncAction.DEVICE_REGISTER));
        deviceGroup.addItem(new FuncItem(getResources().getString(R.string.device_update), R.drawable.new_ic_device_update, FuncAction.DEVICE_OTA_UPDATER));
        funcGroupList.putGroup(deviceGroup);

        // Binders are chosen by item class. Only the function rows get functionOpener, so their
        // clicks go through the drawer-toggling hub.
        MultiTypeAdapter adapter = new MultiTypeAdapter();
        adapter.register(DividerLineItem.class, new DividerLineAdapter());
        adapter.register(DividerBarItem.class, new DividerBarAdapter());
        adapter.register(FuncItem.class, new FunctionBarAdapter(functionOpener));

        RecyclerView recyclerView = drawer.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The item list is built once here and is not updated later.
        adapter.setItems(funcGroupList.refresh().getItems());
        adapter.notifyDataSetChanged();
    }

    /**
     * Defers the toggle to a later main-looper message instead of running it inside the click that
     * opened the function.
     */
    private void postToggleDrawer() {
        handler.post(() -> {
            toggle();
        });
    }

    @Override
    public void toggle() {
        // Acts on the start-side drawer: it closes the drawer if it is open and otherwise opens
        // it. A functionOpener call from a row in the open drawer therefore closes it.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void open() {
        // Opens the drawer whatever its current state; part of the DrawerController that
        // MainFragment receives in onViewInflated.
        drawerLayout.openDrawer(GravityCompat.START);
    }
}
