/*
 * Passes the request's network configuration to the device host and reports the outcome through
 * the use-case callback. A null configuration yields onError with code -1 and the localized
 * connect_net_fail message. Otherwise setNetwork is called and onSuccess is sent with a null
 * response. The host is fixed at construction and must not be null.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;

/**
 * 为设备设置联网参数
 */
public class SetNetworkUseCase extends UseCase<SetNetworkUseCase.NetworkRequest, UseCase.ResponseValue> {

    private SearchableDevice printerHost;

    public SetNetworkUseCase(@NonNull SearchableDevice host) {
        this.printerHost = Preconditions.checkNotNull(host, "printerHost cannot be null!");
    }

    @Override
    protected void onExecute(SetNetworkUseCase.NetworkRequest requestValues) {
        NetworkConfig config = requestValues.getConfig();
        if (config == null) {
            getUseCaseCallback().onError(-1, AppController.getInstance().getContext().getString(R.string.connect_net_fail));
        }
        else {
            printerHost.setNetwork(config);
            getUseCaseCallback().onSuccess(null);
        }
    }

    // request
    public static final class NetworkRequest implements RequestValues {
        /**
         * Not final and may be null; onExecute reports a null value as an error.
         */
        NetworkConfig config;

        public NetworkRequest(NetworkConfig config) {
            this.config = config;
        }

        public NetworkConfig getConfig() {
            return config;
        }
    }

}
