/*
 * Runs device network setup for the device, network and access point held in SetupSelectionStore
 * and passes the responses to the setup view. Each response stores its setup state and progress.
 * Progress 100 marks completion: then the selection, the target access point and a matching tax
 * device are updated. start runs setup again unless the last run reached 100 and the stored state
 * is other than -1.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Preconditions;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase.UseCaseCallback;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.SettingsManager;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceNetworkSetupUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceNetworkSetupUseCase.SetupRequest;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceNetworkSetupUseCase.SetupResponse;

public final class DeviceSetupPresenter implements DeviceSetupContract.SetupPresenter {

    private final UseCaseHub taskExecutor;
    private final DeviceSetupContract.SetupView view;
    private final SetupSelectionStore printerSettings;

    private String setupMessage = "";
    /**
     * Last progress reported by the use case, kept only in memory; start reads it to avoid running
     * a completed setup again.
     */
    private int progress = 0;

    public DeviceSetupPresenter(@NonNull UseCaseHub useCaseHub,
                                @NonNull DeviceSetupContract.SetupView view,
                                @NonNull SetupSelectionStore printerSettings) {
        this.taskExecutor = Preconditions.checkNotNull(useCaseHub);
        this.view = Preconditions.checkNotNull(view);
        this.view.setPresenter(this);
        this.printerSettings = Preconditions.checkNotNull(printerSettings);
    }

    @Override
    public void start() {
        DeviceInfo deviceInfo = printerSettings.getSelectedDevice();
        view.showDevice(deviceInfo);
        // Example: a new presenter has progress 0, so setup runs. After a response with progress
        // 100, a later start skips setup unless the stored last state is -1.
        if(progress < 100 || printerSettings.getLastSetupState() == -1) {
            setupDevice();
        }
    }

    @Override
    public void setupDevice() {
        // This log line reads the selected device's id, so a device must be selected before setup
        // runs.
        Log.d("TEST", "setup device: " + setupMessage + ", state: " + printerSettings.getLastSetupState() + ", sel: " + printerSettings.getSelectedDevice().id);

        // The stored last state goes into the request, and each response writes its state back, so
        // the next request carries the latest one.
        taskExecutor.execute(new SetupRequest(printerSettings.getSelectedDevice(),
                printerSettings.getSelectedNetwork(), printerSettings.getSelectedAp(), printerSettings.getLastSetupState()),
                new UseCaseCallback<SetupResponse>() {
            @Override
            public void onSuccess(SetupResponse response) {
                // Stored before the view check, so state and progress are kept even for an
                // inactive view.
                printerSettings.setLastSetupState(response.state);
                progress = response.progress;
                // Only at 100% does the returned device replace the selection, the access point
                // get saved, and the stored tax device get refreshed. This happens also when the
                // view is no longer active, as start does not run setup again after 100%.
                if(response.progress == 100) {
                    setupMessage = "";

                    printerSettings.setSelectedDevice(response.device);
                    saveTargetAp();
                    updateDeviceInfoIfCurrent(response.device);
                }
                if(!view.isActive()) {
                    return;
                }
                view.showSetupStatus(response.state, response.progress);
                Log.d("TEST", "setup state: " + response.state + ", " + response.progress);
            }

            @Override
            public void onError(int errorCode, String message) {
                if(!view.isActive()) {
                    return;
                }
                // An error leaves the stored state and progress as they were.
                view.showSetupDeviceFailed(errorCode, message);
            }
        });
    }

    /**
     * The access point is stored as a fastjson string; nothing is written when no access point was
     * chosen.
     */
    private void saveTargetAp() {
        if(printerSettings.getSelectedAp() != null) {
            SettingsManager.getInstance()
                    .setTargetApOfDevice(JSON.toJSONString(printerSettings.getSelectedAp()));
        }
    }

    @Override
    public void cancelSetupDevice() {
        // Cancellation is by use case class; the view gets no callback from here.
        taskExecutor.cancel(DeviceNetworkSetupUseCase.class);
    }

    /**
     * The stored copy is replaced and the tax device info reloaded only when the finished device
     * has the same id as the stored tax device. A stored tax device is required, since its id is
     * read.
     */
    private void updateDeviceInfoIfCurrent(DeviceInfo deviceInfo) {
        DeviceInfo curDeviceInfo = TaxSettingsStore.getInstance().getDeviceInfo();
        if(curDeviceInfo.id.equals(deviceInfo.id)) {
            TaxSettingsStore.getInstance().setDeviceInfo(deviceInfo);
            AppController.getInstance().loadTaxDeviceInfo();
        }
    }
}
