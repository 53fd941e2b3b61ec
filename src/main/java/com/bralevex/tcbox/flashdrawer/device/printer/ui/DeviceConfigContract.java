/*
 * Declares the view and presenter pair for a device configuration screen. Presenter actions are
 * bind, unbind, forget, connect, refresh device info and query tax device state. The view receives
 * the results as display callbacks, and failures carry either an ErrorInfo or a plain message
 * string.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

  public interface DeviceConfigContract {

    /**
     * Bind and unbind failures carry an ErrorInfo. Connect and query failures carry only a string,
     * and forget failure carries nothing.
     */
    interface View2 extends BaseView<Presenter> {

        void showDevice(DeviceInfo deviceInfo, boolean isConnected);

        void showBindDeviceSuccess();

        void showForgetDeviceSuccess();

        void showForgetDeviceFailed();

        void showUnbindDeviceSuccess();

        void showBindDeviceFailed(ErrorInfo errorInfo);

        void showUnbindDeviceFailed(ErrorInfo errorInfo);

        void showConnectDeviceSuccess();

        void showConnectDeviceFailed(String error);

        void showQuerySksbbhFailed(String error);

        void setEnableManageDevice(boolean disconnected);

        void showSksbbh(String defaultDeviceNo);

    }

    /**
     * The view's setPresenter, inherited through BaseView, is where an implementation of this
     * interface gets attached.
     */
    interface Presenter extends BasePresenter {

        void unbindDevice();

        void bindDevice();

        void forgetDevice();

        void connectDevice();

        void updateDeviceInfo();

        void queryTaxDeviceState();
    }
}
