/*
 * Records the user's IP settings in the shared selection store and fills the form on start; it
 * registers itself with its view when constructed.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCaseHub;

public class IpConfigPresenter  implements IpConfigContract.Presenter {

    private final UseCaseHub useCaseHub;

    private final SetupSelectionStore selection;

    private final IpConfigContract.View2 view;

    public IpConfigPresenter(@NonNull UseCaseHub useCaseHub,
                             @NonNull IpConfigContract.View2 configView,
                             @NonNull SetupSelectionStore selection) {
        this.useCaseHub = Preconditions.checkNotNull(useCaseHub);

        this.view = Preconditions.checkNotNull(configView);
        this.view.setPresenter(this);

        this.selection = Preconditions.checkNotNull(selection);
    }

    @Override
    public void setIpConfig(IpConfig ip) {
        NetworkConfig config = new NetworkConfig();
        // Type 2 is not 1, so DeviceNetworkSetupUseCase replaces the target AP with the currently
        // connected one for this selection.
        config.setType(2);
        config.setIp(ip);

        selection.setSelectedNetwork(config);
    }

    @Override
    public void start() {
        // -1 matches no STATE_ constant of DeviceNetworkSetupUseCase, whose default branch
        // restarts at the device AP step.
        selection.setLastSetupState(-1);
        NetworkConfig config = selection.getSelectedNetwork();
        if (config == null) {
            // With no earlier selection, a fresh NetworkConfig gets prefix length 24 and public
            // DNS defaults; it is only shown, not stored.
            config = new NetworkConfig();

            // defaults when no network was selected yet
            config.getIp().setPrefixLength(24);
            config.getIp().setDns1("8.8.8.8");
            config.getIp().setDns2("8.8.4.4");
        }
        view.showIpConfig(config.getIp());
    }
}
