/*
 * Drives the device information page for one device: the one chosen in the setup selection store
 * or, when none is chosen, the device held by the app controller. start shows that device with its
 * connection state and, when it is the connected one, reads its tax-device number. Connect, bind,
 * unbind and the number query run as use cases on the hub, and every callback returns without
 * touching the view once the view is no longer active. Forgetting a device runs at once on the
 * calling thread and clears the selection, so the page then falls back to the controller's device.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.BindTerminalUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ConnectDeviceUseCase;
import com.bralevex.tcbox.flashdrawer.taxation.manage.usecase.QuerySkSbBh;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

/**
 * Presenter of the device information page: shows the selected device and whether it is the
 * connected one, connects it, binds it to the staff account's store or unbinds it, forgets it,
 * and reads its tax-device number.
 */
public class DeviceInfoPresenter implements DeviceConfigContract.Presenter {
    private final UseCaseHub taskExecutor;
    private final DeviceConfigContract.View2 view;
    private final SetupSelectionStore selectionStore;

    public DeviceInfoPresenter(@NonNull UseCaseHub taskExecutor, @NonNull DeviceConfigContract.View2 view,
                               @NonNull SetupSelectionStore selectionStore) {
        this.taskExecutor = Preconditions.checkNotNull(taskExecutor);
        this.view = Preconditions.checkNotNull(view);
        this.selectionStore = Preconditions.checkNotNull(selectionStore);
        // The presenter registers itself with the view here, so the view has its presenter before
        // start is called.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        updateDeviceInfo();
        queryTaxDeviceState();
    }

    private DeviceInfo selectedDevice() {
        DeviceInfo device = selectionStore.getSelectedDevice();
        // Falls back to the controller's device when nothing is selected, for example after
        // forgetDevice has cleared the selection.
        return device == null ? AppController.getInstance().getDeviceInfo() : device;
    }

    private boolean isConnected(DeviceInfo device) {
        TaxDevice taxHost = AppController.getInstance().getTaxHost();
        // Both checks must pass: the host has to be connected, and its device has to be this one;
        // a host connected to another device counts as not connected.
        return taxHost.isConnected() && device.isSameDevice(taxHost.getDeviceInfo());
    }

    @Override
    public void updateDeviceInfo() {
        DeviceInfo device = selectedDevice();
        boolean connected = isConnected(device);
        view.showDevice(device, connected);
        // Binding and unbinding are managed while the device is not connected.
        view.setEnableManageDevice(!connected);
    }

    @Override
    public void connectDevice() {
        taskExecutor.execute(new ConnectDeviceUseCase.ConnectDeviceRequest(selectedDevice()),
                new UseCase.UseCaseCallback<ConnectDeviceUseCase.ConnectDeviceResult>() {
                    @Override
                    public void onSuccess(ConnectDeviceUseCase.ConnectDeviceResult response) {
                        // After a successful connect the page is refreshed, so the connection
                        // state and the enabled state of the manage controls follow.
                        if (!view.isActive()) return;
                        view.showConnectDeviceSuccess();
                        updateDeviceInfo();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (!view.isActive()) return;
                        view.showConnectDeviceFailed(msg);
                    }
                });
    }

    @Override
    public void bindDevice() {
        // The store id comes from the online user, or is empty when no user is online.
        taskExecutor.execute(BindTerminalUseCase.BindTerminalRequest.bindDevice(selectedDevice(), storeId()),
                new UseCase.UseCaseCallback<BindTerminalUseCase.BindTerminalResult>() {
                    @Override
                    public void onSuccess(BindTerminalUseCase.BindTerminalResult response) {
                        if (view.isActive()) view.showBindDeviceSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // The code and message are wrapped into an ErrorInfo for the view.
                        if (view.isActive()) view.showBindDeviceFailed(new com.bralevex.tcbox.data.ErrorInfo(code, msg));
                    }
                });
    }

    @Override
    public void unbindDevice() {
        taskExecutor.execute(BindTerminalUseCase.BindTerminalRequest.unbindDevice(selectedDevice(), storeId()),
                new UseCase.UseCaseCallback<BindTerminalUseCase.BindTerminalResult>() {
                    @Override
                    public void onSuccess(BindTerminalUseCase.BindTerminalResult response) {
                        if (view.isActive()) view.showUnbindDeviceSuccess();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view.isActive()) view.showUnbindDeviceFailed(new com.bralevex.tcbox.data.ErrorInfo(code, msg));
                    }
                });
    }

    /**
     * Disconnects the device if it is the connected one and drops it from the settings.
     */
    @Override
    public void forgetDevice() {
        DeviceInfo device = selectedDevice();
        if (isConnected(device)) {
            // The host is disconnected first, so it no longer holds the device being dropped.
            AppController.getInstance().getTaxHost().disconnect();
        }
        // The saved device is reset only when it is this device; a different saved device is kept.
        if (device.isSameDevice(TaxSettingsStore.getInstance().getDeviceInfo())) {
            TaxSettingsStore.getInstance().setDeviceInfo(new DeviceInfo());
        }
        // With the selection cleared, selectedDevice returns the controller's device from now on.
        selectionStore.setSelectedDevice(null);
        view.showForgetDeviceSuccess();
    }

    @Override
    public void queryTaxDeviceState() {
        DeviceInfo device = selectedDevice();
        // When the device is not connected, the query is skipped and the view gets no call at all.
        if (!isConnected(device)) {
            return;
        }
        taskExecutor.execute(new QuerySkSbBh.QuerySkSbBhRequest(device),
                new UseCase.UseCaseCallback<QuerySkSbBh.QuerySkSbBhResponse>() {
                    @Override
                    public void onSuccess(QuerySkSbBh.QuerySkSbBhResponse response) {
                        if (view.isActive()) view.showSksbbh(response.getSkSbBhInfo().sksbbh);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (view.isActive()) view.showQuerySksbbhFailed(msg);
                    }
                });
    }

    private String storeId() {
        UserInfo user = AppController.getInstance().getUserManager().getOnlineUser();
        // An empty store id is used when no user is online.
        return user == null ? "" : user.storeId;
    }
}
