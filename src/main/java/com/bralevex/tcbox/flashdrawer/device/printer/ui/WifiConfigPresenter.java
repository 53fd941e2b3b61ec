/*
 * Connects the Wi-Fi selection view to an AP scan use case and a SetupSelectionStore.
 * refreshApList runs ApScanUseCase through the UseCaseHub and maps its events 0, 1 and 2 to the
 * view's scan start, list update and scan end calls. An error also ends the scan so the view can
 * reschedule. setSelectedAp turns the chosen AP and IP setup into a NetworkConfig and stores it
 * with the raw ApInfo. start() reads both back into the view. The constructor registers itself
 * with the view.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.discovery.model.WifiAp;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;
import com.bralevex.tcbox.flashdrawer.device.printer.wifi.ApInfo;
import com.bralevex.tcbox.flashdrawer.device.printer.discovery.ApScanUseCase;

public class WifiConfigPresenter implements WifiApListContract.Presenter {

    private final WifiApListContract.View2 view;
    private final SetupSelectionStore configStore;
    private final UseCaseHub taskExecutor;
    /**
     * Returns true for 5 GHz APs, SSIDs containing "CT" and empty SSIDs. For example, "Shop-CT"
     * gives true. What ApScanUseCase does with a true result is decided there.
     */
    private ApScanUseCase.ApFilter apFilter = new ApScanUseCase.ApFilter() {
        @Override
        public boolean filter(ApInfo apInfo) {
            return apInfo.is5GHz() || apInfo.ssid.contains("CT") || apInfo.ssid.isEmpty();
        }
    };

    public WifiConfigPresenter(@NonNull UseCaseHub taskExecutor,
                               @NonNull WifiApListContract.View2 view,
                               @NonNull SetupSelectionStore configStore) {
        this.taskExecutor = Preconditions.checkNotNull(taskExecutor);
        this.view = Preconditions.checkNotNull(view);
        // Registering here means the view's presenter reference exists as soon as this constructor
        // returns.
        view.setPresenter(this);

        this.configStore = Preconditions.checkNotNull(configStore);
    }

    @Override
    public void refreshApList() {
        taskExecutor.execute(new ApScanUseCase.ScanRequest(apFilter), new UseCase.UseCaseCallback<ApScanUseCase.ScanResponse>() {
            @Override
            public void onSuccess(ApScanUseCase.ScanResponse response) {
                // Results arriving after the view becomes inactive are dropped, so no view call
                // reaches a torn-down page.
                if (!view.isActive()) {
                    return;
                }
                // 0: scan started, 1: list updated, 2: scan finished
                switch (response.event) {
                    // Event values other than 0, 1 or 2 are silently ignored.
                    case 0:
                        view.showScanAp();
                        break;
                    case 1:
                        view.showApList(response.apList);
                        break;
                    case 2:
                        view.hideScanAp();
                        break;
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                // End the scan so the fragment can schedule the next rescan.
                if (view.isActive()) {
                    view.hideScanAp();
                }
            }
        });
    }

    @Override
    public void setSelectedAp(ApInfo ap, IpConfig ip) {
        NetworkConfig networkConfig = new NetworkConfig();
        WifiAp wifi = toWifiConfig(ap);

        networkConfig.setType(1);
        networkConfig.setAp(wifi);
        networkConfig.setIp(ip);
        // Both the built NetworkConfig and the ApInfo are kept, because start() reads the ApInfo
        // back for the form and the IP setup from the config.
        configStore.setSelectedNetwork(networkConfig);
        configStore.setSelectedAp(ap);
    }

    @Override
    public void start() {
        configStore.setLastSetupState(-1);

        NetworkConfig nc = configStore.getSelectedNetwork();
        // A missing config becomes an empty one so getIp() can be called. The IP may still be
        // null, and the view then skips the IP panel.
        nc = nc == null ? new NetworkConfig() : nc;

        ApInfo ap = configStore.getSelectedAp();
        view.showSelectedAp(ap, nc.getIp());

    }

    private WifiAp toWifiConfig(ApInfo ap) {
        WifiAp config = new WifiAp();
        config.setSsid(ap.ssid);
        config.setPsk(ap.psk);
        // The security type is derived from the AP's capabilities by WifiAp.getPskType.
        config.setPskType(WifiAp.getPskType(ap.capabilities));
        return config;
    }
}
