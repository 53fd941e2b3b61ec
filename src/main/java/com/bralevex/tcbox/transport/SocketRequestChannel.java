/*
 * Sends a JSON request to a local device over TCP on the printer service port. It reads the reply
 * until it forms a complete JSON value, the stream ends, a read fails or the request is cancelled.
 * Requests are serialized on a lock because they share one TcpSocketClient and one receive buffer,
 * and each request connects, writes, reads and closes. Timeouts and empty replies feed back into
 * AppConfig's adaptive socket timeouts.
 */
package com.bralevex.tcbox.transport;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.bralevex.tcbox.device.DeviceConnection;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.socket.TcpSocketClient;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;

import java.io.IOException;
import java.util.Arrays;

/**
 * 基于Socket的请求通道
 */

public class SocketRequestChannel implements DeviceConnection {
    public static final String LOG_TAG = "SocketRequestChannel";
    private static final ErrorInfo timeoutError = new ErrorInfo(XmlParser.ERROR_TIME_OUT, "接收数据超时");

    private Object lock = new Object();
    private DeviceInfo deviceInfo;
    private boolean cancelled = false;
    private TcpSocketClient socketClient = new TcpSocketClient();
    /**
     * Grown buffers are stored back here, so a larger size persists for later requests.
     */
    private byte[] receiveBuffer = new byte[8096];
    private int port = InvoiceConstants.PRINTER_SRV_PORT;

    public SocketRequestChannel(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    /**
     * Request command data via socket
     * @param jsonRequest request content
     * @return response content
     */
    @Override
    public Result<String> request(String jsonRequest ) {
        if(TextUtils.isEmpty(deviceInfo.host)){
            return new Result<String>(new ErrorInfo(-1, "设备主机地址为空"));
        }

        synchronized (lock) {
            int dataLength = 0;
            int flags = 0;

            Logger.d(LOG_TAG, "request:\n" + jsonRequest);
            // cancelled is reset for each request. cancelRequest sets it without the lock, and it
            // is checked only before each read, so a blocked read must finish or time out first.
            cancelled = false;

            byte[] buffer;
            try {
                socketClient.connect(deviceInfo.host, port);
                socketClient.write(jsonRequest);

                buffer = receiveBuffer;
                Arrays.fill(buffer, (byte) 0);
                // flags only ever holds 0 or 1, so the loop ends only through one of its breaks.
                while (flags < 3) {
                    if (cancelled) {
                        break;
                    }
                    try {
                        int len = buffer.length - dataLength;
                        // A full buffer is grown before reading, since a zero-length read would
                        // return 0 and never advance.
                        if (len == 0) {
                            receiveBuffer = socketClient.extendBuffer(buffer);
                            buffer = receiveBuffer;
                        }
                        int cnt = socketClient.read(buffer, dataLength, buffer.length - dataLength);
                        if(cnt < 0){
                            // receive socket closed
                            break;
                        }

                        dataLength += cnt;
                        // A reply is checked for completeness only once it exceeds 7 bytes and
                        // ends in '}'; a parse failure means more data is expected. For example,
                        // the 7-byte reply {"a":1} is never checked and is returned only after the
                        // stream closes or a read times out.
                        if(dataLength > 7 && buffer[dataLength -1 ] == '}'){
                            try {
                                //noinspection ResultOfMethodCallIgnored
                                JSON.parse(new String(buffer, 0, dataLength));
                                flags = 0;
                                break;
                            }
                            catch (JSONException e){
                                // ingnore this
                            }
                        }
                        flags = 1;
                    } catch (IOException e) {
                        // A read failure, including a read timeout, ends the loop, and whatever
                        // arrived so far is still returned as a success.
                        break;
                    }
                }

                socketClient.close();
                cancelled = false;

                String result;
                if(dataLength > 0) {
                    result = new String(buffer, 0, dataLength);
                    AppConfig.decSocketReadTimeout();
                }
                else {
                    result = "";
                    AppConfig.incSocketReadTimeout();
                }

                Log.i(LOG_TAG, "Received: t: " + flags + ", len: " + dataLength + " data:\n" +  result );
                return new Result<String>(result);
            } catch (IOException e) {
                e.printStackTrace();
                AppConfig.incSocketConnectTimeout();
                return new Result<String>(timeoutError);
            }
        }
    }


    @Override
    public int cancelRequest() {
        cancelled = true;
        return 0;
    }

}
