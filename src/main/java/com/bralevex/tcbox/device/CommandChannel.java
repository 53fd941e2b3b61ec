/*
 * Sends a request named by a numeric domain and command with JSON parameters and returns a JSON
 * Result, or cancels it.
 */
package com.bralevex.tcbox.device;

import com.bralevex.tcbox.data.Result;
import org.json.JSONObject;

/**
 * @file CommandChannel.java
 * @brief 命令请求通道接口
 */

public interface CommandChannel {

    Result<JSONObject> request(int domain, int command, JSONObject params);

    int cancelRequest();
}
