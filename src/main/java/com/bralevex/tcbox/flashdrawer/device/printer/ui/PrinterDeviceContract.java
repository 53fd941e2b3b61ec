/*
 * Defines the presenter and view pair for the printer device page. The presenter searches for
 * devices, records the selected one, connects manually and stops work. The view shows search
 * progress, the discovered list, the configured device with its state, and connection results.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

import java.util.List;

public interface PrinterDeviceContract {
    interface Presenter extends BasePresenter {
        void doSearchDevice();

        void setSelectedDevice(DeviceInfo device);

        void manualConnectDevice(String id, String usr);

        void stop();
    }

    interface View2 extends BaseView<Presenter> {
        /**
         * State codes passed to updateUserDeviceState; the fragment's stateText maps each one to a
         * label.
         */
        int DEVICE_STATE_NONCONF = 0;
        int DEVICE_STATE_SEARCHING = 1;
        int DEVICE_STATE_CONNECTING = 2;
        int DEVICE_STATE_OFFLINE = 3;
        int DEVICE_STATE_ONLINE = 4;

        void showSearchDevice();

        void hideSearchDevice();

        void showDeviceList(List<DeviceInfo> list);

        void showUseDevice(DeviceInfo info);

        /**
         * 更新用户打印机设备的状态
         */
        void updateUserDeviceState(int deviceState0);


        /**
         * 打印设备连接成功
         */
        void showConnectDeviceSuccess();

        /**
         * 打印设备连接失败
         */
        void showConnectDeviceFailed(String errorMsg);
    }
}
