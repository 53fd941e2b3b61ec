/*
 * Printer device page, the view side of PrinterDeviceContract. It shows the configured device and
 * its state, lists discovered devices, and opens the device info, WiFi config or help page
 * depending on what is tapped. The presenter must be set through setPresenter before onResume,
 * which starts it; onPause stops it and cancels any pending search. Each hideSearchDevice call
 * schedules another search three seconds later, and that search runs only if the fragment is
 * visible then. Together these give a polling loop that lasts until the page is paused or hidden.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.device.printer.adapter.DeviceAdapter;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.ArrayList;
import java.util.List;

public class PrinterDeviceFragment extends ViewFragment implements View.OnClickListener, PrinterDeviceContract.View2 {

    public static PrinterDeviceFragment newInstance() {
        return new PrinterDeviceFragment();
    }

    private PrinterDeviceContract.Presenter mPresenter;
    private DeviceAdapter adapter;
    private DeviceInfo currentDevice;
    private LinearLayout connectLayout;
    private TextView deviceNameView;
    private TextView deviceIdView;
    private TextView deviceStateView;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.page_mine_device, container, false);

        setToolbar(root, R.id.toolbar, true);

        connectLayout = (LinearLayout) root.findViewById(R.id.connect_device_layout);
        ((RelativeLayout) root.findViewById(R.id.current_connect_device)).setOnClickListener(this);
        RecyclerView deviceList = (RecyclerView) root.findViewById(R.id.device_list);
        TextView hintText = (TextView) root.findViewById(R.id.cannot_found_device);
        deviceNameView = (TextView) root.findViewById(R.id.device_name);
        deviceIdView = (TextView) root.findViewById(R.id.device_id);
        deviceStateView = (TextView) root.findViewById(R.id.device_state);
        // With no current device yet, this returns without changing anything; it updates the label
        // only when the view is rebuilt while a valid device is still held.
        updateUserDeviceState(PrinterDeviceContract.View2.DEVICE_STATE_SEARCHING);
        hintText.setOnClickListener(this);
        progressBar = (ProgressBar) root.findViewById(R.id.progressBar);
        adapter = new DeviceAdapter();
        // The list starts empty until the presenter calls showDeviceList.
        refreshList();
        deviceList.setAdapter(adapter);
        deviceList.setItemAnimator(new DefaultItemAnimator());
        deviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setItemOnClickedListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(DeviceInfo device, int position, boolean bound) {
                // The selection is handed to the presenter before opening either page. Bound
                // devices go to the info page, unbound ones to WiFi setup.
                mPresenter.setSelectedDevice(device);
                if (bound) {
                    showPage(DeviceInfoFragment.class, null, null);
                } else {
                    showPage(WifiConfigFragment.class, null, null);
                }
            }
        });

        return root;
    }

    private void refreshList() {
        adapter.setList(new ArrayList<DeviceInfo>());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        mPresenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancels a queued search so none starts after the presenter has been stopped.
        progressBar.removeCallbacks(refreshRunnable);
        mPresenter.stop();
    }

    @Override
    public void showSearchDevice() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // If the page is not visible when the delay ends, no search runs and nothing is
            // rescheduled, so polling stops.
            if (isVisible()) {
                mPresenter.doSearchDevice();
            }
        }
    };

    @Override
    public void hideSearchDevice() {
        progressBar.setVisibility(View.INVISIBLE);
        // Each call posts its own runnable, so repeated calls can queue more than one search.
        progressBar.postDelayed(refreshRunnable, 3000);
    }

    @Override
    public void showDeviceList(List<DeviceInfo> list) {
        // The adapter gets its own ArrayList, so later changes to the caller's list do not reach
        // it.
        ArrayList<DeviceInfo> devices = new ArrayList<>(list);
        adapter.setList(devices);

        adapter.notifyDataSetChanged();
    }

    @Override
    public void showUseDevice(DeviceInfo deviceInfo) {
        // Stored even when null or invalid; updateUserDeviceState checks it before showing any
        // state.
        currentDevice = deviceInfo;
        if (deviceInfo == null || !deviceInfo.isValid()) {
            // 没有配置的设备
            connectLayout.setVisibility(View.GONE);
        } else {
            connectLayout.setVisibility(View.VISIBLE);
            deviceNameView.setText(deviceInfo.name + " " + deviceInfo.model + (deviceInfo.isRemoteDevice() ? "" : " (本地)"));
            deviceIdView.setText(DeviceInfo.getHideId(deviceInfo.id));
        }
    }

    @Override
    public void updateUserDeviceState(int status) {
        // NONCONF always hides the device panel. Other states change the label only while a valid
        // current device is held, and are ignored otherwise.
        if (status == DEVICE_STATE_NONCONF) {
            // 没有配置的设备
            connectLayout.setVisibility(View.GONE);
        } else if (currentDevice == null || !currentDevice.isValid()) {
            return;
        } else {
            deviceStateView.setText(stateText(status));
            deviceStateView.setTextColor(stateColor(status));
        }

    }

    private int stateColor(int status) {
        // Offline and connecting use the accent color; every other state uses the remark color.
        if (status == DEVICE_STATE_OFFLINE || status == DEVICE_STATE_CONNECTING) {
            return getResources().getColor(R.color.colorAccent);
        } else {
            return getResources().getColor(R.color.color_text_remark);
        }
    }

    @Override
    public void setPresenter(PrinterDeviceContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cannot_found_device) {
            openNotFoundPage();
        } else if (id == R.id.current_connect_device) {
            openCurrentDevice();
        }
    }

    private void openCurrentDevice() {
        // Passes the device shown in the panel so the presenter's selection matches what was
        // tapped.
        mPresenter.setSelectedDevice(currentDevice);
        showPage(DeviceInfoFragment.class, null, null);
    }

    private void openNotFoundPage() {
        showPage(ConfigModeHelpFragment.class, null, null);
    }


    @Override
    public void showConnectDeviceSuccess() {

        hideWaitingDialog();
        // After a 300 ms delay following the dismissed dialog, it opens the main page, finishes
        // this activity and then shows the toast.
        deviceStateView.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainPage();
                showLongToast("连接成功");
            }
        }, 300);

    }

    @Override
    public void showConnectDeviceFailed(String errorMsg) {
        hideWaitingDialog();
        showLongToast(errorMsg);
    }

    private void goToMainPage() {
        // Opens the main page by its launcher key, then finishes the hosting activity.
        AppController.getInstance().getLauncher().openFunction("page.main_page", null);
        finishActivity();
    }

    private String stateText(int status) {
        // Any code outside the five states keeps this default label.
        String hint = "未知";
        switch (status) {
            case DEVICE_STATE_NONCONF:
                hint = "未配置";
                break;
            case DEVICE_STATE_SEARCHING:
                hint = "正在搜索...";
                break;
            case DEVICE_STATE_CONNECTING:
                hint = "正在连接...";
                break;
            case DEVICE_STATE_OFFLINE:
                hint = "设备离线";
                break;
            case DEVICE_STATE_ONLINE:
                hint = "已连接";
                break;
        }

        return hint;
    }
}
