/*
 * Stands in for a device whose model is not supported. It keeps a copy of the host so that connect
 * can name the model in its error, code -1. Both request methods throw IOException, the state
 * queries return false, and disconnect, cancelRequest and setConnectListener do nothing.
 */
package com.bralevex.tcbox.taxdevice.yunpiao;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.taxdevice.host.DevicePort;

import java.io.IOException;

public final class StubDevicePort implements DevicePort {

    private DeviceInfo host = new DeviceInfo();

    public StubDevicePort(DeviceInfo deviceHost) {

        // Copied, so later changes to the caller's DeviceInfo do not change the model reported
        // here.
        host = deviceHost.copy();
    }

    @Override
    public DeviceInfo getDeviceHost() {
        return host.copy();
    }

    @Override
    public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
        // The Result carries only the error; no device info value is set.
        return new Result<>(new ErrorInfo(-1, String.format("不支持型号为 %s 的设备创建通信服务", host.model)));
    }

    @Override
    public void disconnect() {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public Result<String> request(String xmlData, int timeout) throws IOException {
        // Throws instead of returning an error result, so callers reach their IOException path at
        // once.
        throw new IOException("Stub");
    }

    @Override
    public Result<Integer> requestFile(@NonNull String xmlData, @NonNull String targetFile) throws IOException {
        throw new IOException("Stub");
    }

    @Override
    public int cancelRequest() {
        return 0;
    }

    @Override
    public void setConnectListener(ConnectListener listener) {

    }
}
