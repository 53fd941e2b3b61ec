/*
 * Picks the transport for a device: remote devices get the HTTP channel, and all others get a TCP
 * socket channel.
 */
package com.bralevex.tcbox.transport;

import com.bralevex.tcbox.device.DeviceConnection;
import com.bralevex.tcbox.discovery.model.DeviceInfo;

/**
 * 请求通道工厂
 */

public final class RequestChannelFactory {

    public static DeviceConnection create(DeviceInfo deviceInfo) {
        if(deviceInfo.isRemoteDevice()){
            return new HttpRequestChannel(deviceInfo);
        }

        return new SocketRequestChannel(deviceInfo);
    }
}
