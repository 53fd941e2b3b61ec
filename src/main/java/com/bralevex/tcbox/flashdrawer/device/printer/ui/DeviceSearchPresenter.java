/*
 * Drives the device-search screen: it starts a discovery use case, merges each batch of found
 * devices into a set without repeats, and gives the view a list sorted with remote devices first.
 * While merging, it looks for the device stored in the tax settings. Once that device is found, it
 * is connected automatically and kept out of the list. If the search ends without that match, it
 * falls back to the tax host's connected device or shows state 3. Connection attempts are
 * serialized through connectingDevice, and stop blocks new attempts and cancels both use cases.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.support.annotation.NonNull;
import android.support.v4.util.ArraySet;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCase.UseCaseCallback;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.data.settings.TaxSettingsStore;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ConnectDeviceUseCase;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ConnectDeviceUseCase.ConnectDeviceRequest;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ConnectDeviceUseCase.ConnectDeviceResult;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceSearch;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceSearch.DeviceSearchRequest;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.DeviceSearch.DeviceSearchResult;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.WifiApConnector;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public class DeviceSearchPresenter implements PrinterDeviceContract.Presenter {

    private final UseCaseHub taskExecutor;
    private final PrinterDeviceContract.View2 view;
    private final WifiApConnector apProvider;
    private final SetupSelectionStore printerSettings;

    /**
     * Devices seen in the current search round. The set keeps one entry per equal device, so a
     * device reported in several batches appears once. mergeFoundDevices locks it while adding.
     */
    private Set<DeviceInfo> foundDevices;
    /**
     * One reused list: getSortedDevices refills this same instance and returns it, so the view
     * receives the same list object each time.
     */
    private List<DeviceInfo> sortedDevices;

    /**
     * Search result that equals the device stored in the tax settings. While it is set, later
     * merges neither search for nor connect another match, and it is removed from foundDevices
     * after each merge.
     */
    private DeviceInfo matchedDevice;
    /**
     * Non-null while a connection request is running; connectDevice refuses new requests until one
     * of the callbacks clears it.
     */
    private DeviceInfo connectingDevice = null;
    /**
     * Last device whose connection succeeded; connectDevice uses it to skip state 2 when the same
     * device is connected again.
     */
    private DeviceInfo connectedDevice = null;
    /**
     * Set by stop and cleared by start; connectDevice does nothing while it is true.
     */
    private boolean stopped = false;

    public DeviceSearchPresenter(@NonNull UseCaseHub useCaseHub,
                                 @NonNull PrinterDeviceContract.View2 view,
                                 @NonNull WifiApConnector apProvider,
                                 @NonNull SetupSelectionStore printerSettings) {
        this.taskExecutor = Preconditions.checkNotNull(useCaseHub);
        this.view = Preconditions.checkNotNull(view);
        // The view is given its presenter before construction ends, so it can call back right
        // away.
        this.view.setPresenter(this);
        this.apProvider = Preconditions.checkNotNull(apProvider);
        this.printerSettings = Preconditions.checkNotNull(printerSettings);

        foundDevices = new ArraySet<>();
        sortedDevices = new ArrayList<>();
    }

    // Remote devices first, then ordered by model
    private class DeviceComparator implements Comparator<DeviceInfo> {
        @Override
        public int compare(DeviceInfo lhs, DeviceInfo rhs) {
            // Remoteness is checked before the model. Example: a remote device with model B sorts
            // before a local one with model A; two local devices are ordered by their model
            // strings.
            if(lhs.isRemoteDevice() && !rhs.isRemoteDevice()) {
                return -1;
            } else if(!lhs.isRemoteDevice() && rhs.isRemoteDevice()) {
                return 1;
            } else {
                return lhs.model.compareTo(rhs.model);
            }
        }
    }

    private Comparator<DeviceInfo> deviceComparator = new DeviceComparator();

    @Override
    public void start() {
        stopped = false;
        // Only when no access point has been chosen yet: the current one is stored if it is on 2.4
        // GHz, otherwise the selection stays null.
        if(printerSettings.getSelectedAp() == null) {
            ApInfo currentAp = apProvider.getCurrentAp();
            if(currentAp != null && currentAp.is24GHz()) {
                printerSettings.setSelectedAp(apProvider.getCurrentAp());
            }
        }

        DeviceInfo deviceInfo = AppController.getInstance().getDeviceInfo();
        view.showUseDevice(deviceInfo);
        // State 1 is shown before the search. Later steps set 2 when a connection request is sent,
        // 4 on success, and 3 on failure or when the search ends with nothing to connect.
        view.updateUserDeviceState(1);
        doSearchDevice();
    }

    @Override
    public void doSearchDevice() {
        // One callback receives several events: 0 when the search begins, 1 for each batch found
        // so far, and 2 at the end with the full list. Events are dropped once the view is
        // inactive, and errors leave the view unchanged.
        taskExecutor.execute(new DeviceSearchRequest(0),
                new UseCaseCallback<DeviceSearchResult>() {
                    @Override
                    public void onSuccess(DeviceSearchResult response) {
                        if(!view.isActive()) {
                            return;
                        }

                        switch (response.event) {
                            case 0:
                                view.showSearchDevice();
                                // A new round forgets the previous match, so the stored device can
                                // be matched and connected again.
                                clearMatchedDevice();
                                break;
                            case 1:
                                Logger.d("TEST", "found: " + response.deviceList.size());
                                List<DeviceInfo> sortedDevices = mergeFoundDevices(response.deviceList);
                                showDeviceList(sortedDevices);
                                break;
                            case 2:
                                Logger.d("TEST", "End found: " + response.deviceList.size());
                                List<DeviceInfo> devices = finishSearch(response.deviceList);
                                showDeviceList(devices);
                                view.hideSearchDevice();
                                break;
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        // No-op
                    }
                });
    }

    private void showDeviceList(List<DeviceInfo> devices) {
        if(!view.isActive()) {
            return;
        }
        view.showDeviceList(devices);
    }

    private void clearMatchedDevice() {
        matchedDevice = null;
    }

    /**
     * The parameter shadows the field; this.foundDevices is the accumulated set. Example: batch
     * [A, B] where B equals the stored tax device. Both join the set, B becomes matchedDevice, a
     * connection to B starts, B is removed, and the view gets [A]. A later batch [B, C] adds B,
     * then removes it again, so the view gets A and C sorted.
     */
    private List<DeviceInfo> mergeFoundDevices(List<DeviceInfo> foundDevices) {
        // May be null when nothing is stored; findMatchingDevice then returns no match and nothing
        // is connected.
        DeviceInfo targetDevice = TaxSettingsStore.getInstance().getDeviceInfo();

        synchronized (this.foundDevices) {
            this.foundDevices.addAll(foundDevices);
            if (matchedDevice == null) {
                matchedDevice = findMatchingDevice(this.foundDevices, targetDevice);
                if (matchedDevice != null) {
                    connectDevice(matchedDevice);
                }
            }
            if (matchedDevice != null) {
                this.foundDevices.remove(matchedDevice);
            }
        }

        return getSortedDevices();
    }

    /**
     * The final event carries the complete list, so the set and the match are reset and rebuilt
     * from it instead of being added to earlier batches. If the stored device is matched again,
     * connectDevice skips it while the earlier attempt still runs. Otherwise it sends a new
     * request, without state 2 if that device is already connected.
     */
    private List<DeviceInfo> finishSearch(List<DeviceInfo> foundDevices) {
        this.foundDevices.clear();
        matchedDevice = null;

        List<DeviceInfo> devices = mergeFoundDevices(foundDevices);

        TaxDevice taxDevice = AppController.getInstance().getTaxHost();
        // No stored device in the results: the tax host's own device is connected if the host
        // reports a connection; otherwise state 3 is shown.
        if (matchedDevice == null) {
            if (taxDevice.isConnected()) {
                connectDevice(taxDevice.getDeviceInfo());
            } else if(view.isActive()) {
                view.updateUserDeviceState(3);
            }
        }

        return devices;
    }

    /**
     * Linear scan with equals, the same test the set uses to keep one entry per device; a null
     * target yields no match.
     */
    private DeviceInfo findMatchingDevice(Set<DeviceInfo> devices, DeviceInfo targetDevice) {
        if(targetDevice == null) {
            return null;
        }
        for(DeviceInfo info : devices) {
            if(targetDevice.equals(info)) {
                return info;
            }
        }
        return null;
    }

    private void connectDevice(final DeviceInfo deviceInfo) {
        if(stopped) {
            return;
        }
        // A null device, or an attempt already running, is only logged; the caller gets no signal.
        if(deviceInfo == null || connectingDevice != null) {
            Logger.d("TEST", "repeat connect: " + connectingDevice);
            return;
        }

        // Skips state 2 when reconnecting the device that is already connected, so the view does
        // not go back to the connecting state for it.
        if(view.isActive() && ! deviceInfo.equals(connectedDevice)) {
            view.updateUserDeviceState(2);
        }
        // Set before execute, so a second call made while this request runs is rejected by the
        // check above.
        this.connectingDevice = deviceInfo;
        taskExecutor.execute(new ConnectDeviceRequest(deviceInfo),
                new UseCaseCallback<ConnectDeviceResult>() {
            @Override
            public void onSuccess(ConnectDeviceResult response) {
                Logger.d("TEST", "connect success: " + response.device);
                // Takes the device from connectingDevice, not from response.device, then frees the
                // slot for the next attempt. Both fields change even when the view is gone.
                connectedDevice = connectingDevice;
                connectingDevice = null;

                if(!view.isActive()) {
                    return;
                }
                view.updateUserDeviceState(4);
                view.showUseDevice(connectedDevice);
            }

            @Override
            public void onError(int errorCode, String message) {
                Logger.d("TEST", "connect failed: " + message + ", " + errorCode);
                Logger.d("TEST", "connect failed: " + connectingDevice);
                // A failure also clears the connected device, so the next connection to any device
                // shows state 2 again.
                connectedDevice = null;
                connectingDevice = null;

                if(!view.isActive()) {
                    return;
                }
                view.updateUserDeviceState(3);
            }
        });
    }

    private List<DeviceInfo> getSortedDevices() {
        // Rebuilt from foundDevices on every call and sorted with deviceComparator, so the order
        // does not depend on which batch a device arrived in.
        synchronized (sortedDevices) {
            sortedDevices.clear();
            sortedDevices.addAll(foundDevices);
            Collections.sort(sortedDevices, deviceComparator);
            return sortedDevices;
        }
    }

    @Override
    public void setSelectedDevice(DeviceInfo deviceInfo) {
        // Only records the choice in the selection store; nothing is connected here.
        printerSettings.setSelectedDevice(deviceInfo);
    }

    @Override
    public void manualConnectDevice(String deviceIp, String deviceId) {
        // Stored tax settings are reset first. This request does not use connectingDevice, so a
        // running automatic attempt does not block it, and it does not change the user device
        // state.
        TaxSettingsStore.getInstance().resetSettings();
        DeviceInfo deviceInfo = buildManualDevice(deviceIp, deviceId);

        taskExecutor.execute(new ConnectDeviceRequest(deviceInfo),
                new UseCaseCallback<ConnectDeviceResult>() {
            @Override
            public void onSuccess(ConnectDeviceResult response) {
                if(!view.isActive()) {
                    return;
                }
                view.showConnectDeviceSuccess();
            }

            @Override
            public void onError(int errorCode, String message) {
                if(!view.isActive()) {
                    return;
                }
                view.showConnectDeviceFailed(message);
            }
        });
    }

    private DeviceInfo buildManualDevice(String deviceIp, String deviceId) {
        // Builds a discovery-style description that carries the given id, so the parser that
        // handles found devices fills in the DeviceInfo. deviceIp must not be null, since isEmpty
        // is called on it below.
        String deviceUrl = String.format("TYPE:BWDR,DEVID:%s,SYSVERSION:v1.4.9,TECH:BROADCAST", deviceId);
        DeviceInfo deviceInfo = DeviceSearcher.parseDeviceInfo(deviceIp, deviceUrl);
        // Without an IP the device is reached through the remote host
        if(deviceIp.isEmpty()) {
            deviceInfo.connectType = 1;
            deviceInfo.host = FlashConfig.DEVICE_REMOTE_HOST;
            deviceInfo.path = FlashConfig.DEVICE_REMOTE_URL;
        }

        return deviceInfo;
    }

    @Override
    public void stop() {
        // The flag is set before cancelling, so callbacks that still arrive cannot start a new
        // connection. Use cases are cancelled by class.
        stopped = true;
        taskExecutor.cancel(ConnectDeviceUseCase.class);
        taskExecutor.cancel(DeviceSearch.class);
    }
}
