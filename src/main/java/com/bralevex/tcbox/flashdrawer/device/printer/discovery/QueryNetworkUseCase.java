/*
 * Asks the searchable printer host for its network configuration and reports it. When the query
 * returns null, it reports error -1 with a localized message that the IP could not be fetched.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.device.SearchableDevice;
import com.bralevex.tcbox.discovery.model.NetworkConfig;
import com.bralevex.tcbox.flashdrawer.base.R;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * 查询票宝网络信息
 *
 */

public class QueryNetworkUseCase extends UseCase<QueryNetworkUseCase.QueryNetworkRequest, QueryNetworkUseCase.QueryNetworkResult> {

    private SearchableDevice printerHost;

    public QueryNetworkUseCase(@NonNull SearchableDevice printerHost) {
        // Fails at construction, with a NullPointerException from Preconditions, if no host is
        // given.
        this.printerHost = Preconditions.checkNotNull(printerHost, "printerHost cannot be null!");
    }

    @Override
    protected void onExecute(QueryNetworkRequest requestValues) {
        NetworkConfig network = printerHost.queryNetwork();

        if (network == null) { //ip 查询失败， 提示用户获取失败
            // The message is read from the app's string resources through AppController's context,
            // so it follows the device's language setting.
            getUseCaseCallback().onError(-1, AppController.getInstance().getContext().getString(R.string.get_ip_fail));
        } else {
            getUseCaseCallback().onSuccess(new QueryNetworkResult(network));
        }
    }

    public static final class QueryNetworkRequest implements RequestValues {

        public QueryNetworkRequest() {
        }
    }

    public static final class QueryNetworkResult implements ResponseValue {

        /**
         * Never null when built by onExecute, because a null query result becomes an error
         * instead.
         */
        public final NetworkConfig networkConfig;

        public QueryNetworkResult(NetworkConfig networkConfig) {
            this.networkConfig = networkConfig;
        }
    }
}
