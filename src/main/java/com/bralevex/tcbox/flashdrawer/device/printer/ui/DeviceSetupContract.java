/*
 * Contract between the network-setup screen and its presenter: the view shows a state with a
 * percentage, a failure, or the device, while the presenter starts or cancels setup.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

public interface DeviceSetupContract {

    interface SetupView extends BaseView<SetupPresenter> {
        void showSetupStatus(int state, int percent);

        void showSetupDeviceFailed(int errorCode, String message);

        void showDevice(DeviceInfo device);
    }

    interface SetupPresenter extends BasePresenter {
        void setupDevice();

        void cancelSetupDevice();
    }
}
