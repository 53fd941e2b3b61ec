package com.bralevex.tcbox.device;

/**
 * 命令源
 */
public interface CommandSource extends CommandChannel {
}
