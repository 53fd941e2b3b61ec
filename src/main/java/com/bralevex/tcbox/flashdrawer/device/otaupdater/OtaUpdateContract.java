/*
 * Declares the calls between the device update screen and its presenter. Through the presenter,
 * the screen asks to find a device, check for a new system version, update it, cancel the version
 * query or stop. In return, the view shows the found device, the current and new versions, the
 * update status and progress, and one error call for each of the query, check, download and update
 * steps.
 */
package com.bralevex.tcbox.flashdrawer.device.otaupdater;

import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.ui.base.BasePresenter;
import com.bralevex.tcbox.ui.base.BaseView;

/**
 * This specifies the contract between the device update (OTA) view and its presenter.
 */
public interface OtaUpdateContract {

    interface View2 extends BaseView<Presenter> {
        void showDevice(DeviceInfo deviceInfo);

        void showSystemVersion(String version, String newVersion, String newDescription, int level);

        /**
         * @param action the device's update step (31 checked, 63 downloaded, 80 updating, ...)
         */
        void updateOtaStatus(int action, int progress, int error);

        void showQueryVersionError(String errMsg);

        void showCheckVersionError(String errMsg);

        void showDownLoadUpdateError(String errMsg);

        void showUpdateSystemError(String errMsg);

        void showDoFindDevice();

        void showFoundDevice(DeviceInfo deviceInfo);

        void showNotFoundDevice();
    }

    interface Presenter extends BasePresenter {
        void cancelQueryVersion();

        void doCheckNewVersion();

        void doFindDevice();

        void doUpdate();

        void stop();
    }
}
