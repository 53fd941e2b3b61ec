/*
 * Runs a one-shot reachability probe for the request's host: onExecute asks
 * TcpSocketClient.isReachableIp and turns its boolean into either an empty success response or an
 * error with code -1 and an empty message.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.discovery;

import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.socket.TcpSocketClient;

public final class CheckHostReachableUseCase
    extends UseCase<CheckHostReachableUseCase.CheckHostRequest, CheckHostReachableUseCase.CheckHostResponse> {

    public static final class CheckHostRequest implements RequestValues {
        public final String host;
        public final int timeout;

        public CheckHostRequest(String host) {
            this.host = host;
            // Without an explicit timeout, the request takes the app-wide socket connect timeout
            // from AppConfig.
            this.timeout = AppConfig.getSocketConnectTimeout();
        }

        public CheckHostRequest(String host, int timeout) {
            this.host = host;
            this.timeout = timeout;
        }
    }

    public static final class CheckHostResponse implements ResponseValue {}

    @Override
    protected void onExecute(CheckHostRequest req) {
        if (TcpSocketClient.isReachableIp(req.host, 5, 1)) {
            getUseCaseCallback().onSuccess(new CheckHostResponse());
        } else {
            getUseCaseCallback().onError(-1, "");
        }
    }

}
