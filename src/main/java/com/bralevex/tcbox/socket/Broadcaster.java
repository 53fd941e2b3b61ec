package com.bralevex.tcbox.socket;

import com.bralevex.tcbox.data.ErrorInfo;

/**
 * Sends datagrams to a fixed address and port. Call open before broadcast.
 */
public interface Broadcaster {
    /**
     * Open broadcast service
     */
    void open();

    /**
     * Close broadcast service
     */
    void close();

    /**
     * Send broadcast message
     * @param data data to be sent
     * @return broadcast result
     */
    ErrorInfo broadcast(byte[] data);
}
