/*
 * Adds network-domain codes (domain 0x01, functions 0x01 to 0x03) to the command channel, with
 * methods to read and to apply a NetworkConfig.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.discovery.model.NetworkConfig;

/**
 * @file NetworkApi.java
 * @brief 网络API
 */
public interface NetworkApi extends CommandChannel {
    // 常量定义
    static final int DOMAIN_NETWORK = 0x01;
    static final int FUNC_QUERY_NETWORK = 0x01;
    static final int FUNC_SET_NETWORK = 0x02;
    static final int FUNC_SET_ETHERNET = 0x03;

    NetworkConfig queryNetwork();

    int setNetwork(NetworkConfig config);
}
