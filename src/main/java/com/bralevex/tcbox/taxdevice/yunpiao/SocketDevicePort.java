/*
 * Talks to a tax device over TCP, at the host's address on a fixed port. request sends one XML
 * message on a fresh connection. It reads into a shared buffer that grows as needed, until the
 * data ends with "</business>", the stream ends, a read fails or the request is cancelled, and
 * then closes the socket. requestFile uses a second socket and writes everything it receives into
 * a file until the stream ends. connect hands the handshake to the ConnectListener and sets the
 * connected flag from its result. cancelRequest raises a flag that both read loops check on each
 * pass, and closes both sockets.
 */
package com.bralevex.tcbox.taxdevice.yunpiao;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bralevex.tcbox.data.AppConfig;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.socket.TcpSocketClient;
import com.bralevex.tcbox.taxdevice.host.DevicePort;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * TCP连接的物理设备服务通讯。
 *
 * */
public final class SocketDevicePort implements DevicePort{

    /**
     * Returned when nothing was received and no other error was set. connect also treats this code
     * as the only failure.
     */
    private static final ErrorInfo TIMEOUT_ERROR = new ErrorInfo(XmlParser.ERROR_TIME_OUT, "接收数据超时");
    /**
     * Matched against the raw bytes; this works because every character of the tag is ASCII.
     */
    private static final char[] END_TAG = "</business>".toCharArray();
    private static final int END_TAG_LENGTH = END_TAG.length;

    /**
     * The default instance is replaced by the constructor's argument.
     */
    private DeviceInfo host = new DeviceInfo();
    private int port = InvoiceConstants.BRALEVEX_TCBOX_PORT;

    /**
     * Guards requestData, so only one XML request runs at a time on this port.
     */
    private Object lock = new Object();
    /**
     * Set by cancelRequest and cleared at the start and end of each request or download.
     */
    private boolean cancelled = false;
    private boolean connected = false;
    private boolean connecting = false;

    private ConnectListener connectListener = ConnectListener.EMPTY;

    /**
     * Shared by all requests. When requestData grows it, the larger array is kept for later
     * requests.
     */
    private byte[] buffer = new byte[16 * 1024];
    private TcpSocketClient socket = new TcpSocketClient();
    /**
     * A separate client lets a file download and a request each hold their own connection, and
     * cancelRequest closes both.
     */
    private TcpSocketClient fileSocket = new TcpSocketClient();

    public SocketDevicePort(DeviceInfo deviceHost) {
        this.host = deviceHost;
    }

    //-----------------------------------
    // DevicePort 接口实现
    @Override
    public DeviceInfo getDeviceHost() {
        // Returns a copy, so callers cannot change the stored host.
        return host.copy();
    }

    @Override
    public Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> connect() {
        // connecting stays true for the length of the listener call; connected is false until the
        // result is known.
        connected = false;
        connecting = true;
        Result<com.bralevex.tcbox.taxdevice.model.DeviceInfo> r = connectListener.onConnected(this);
        ErrorInfo error = r.error;

        // 只有接收超时才视为连接失败
        if(error.hasError() && error.code != TIMEOUT_ERROR.code)
            error = ErrorInfo.OK;

        // Example: the listener returns code -5. That is not the timeout code, so error becomes OK
        // and connected is true. r.value is passed on either way.
        connected = error.isOK();
        connecting = false;
        return new Result<>(r.value, error);
    }

    @Override
    public void disconnect(){
        // Both flags are cleared before the listener hears of the disconnect.
        connected = false;
        connecting = false;
        connectListener.onDisconnected(this);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public Result<String> request(String xmlData, int timeout) throws IOException {
        // Read failures are caught inside requestData, so the IOException that reaches the catch
        // comes from connect or write. Only those raise the AppConfig counter; any returned
        // result, even one that carries an error, lowers it.
        try {
            Result<String> r = requestData(xmlData, timeout);
            AppConfig.decSocketConnectTimeout();
            return r;
        } catch (IOException ex) {
            // 连接超时次数统计
            AppConfig.incSocketConnectTimeout();
            throw ex;
        }
    }

    @Override
    public Result<Integer> requestFile(@NonNull String xmlData, @NonNull String dest) {
        return downloadFile(xmlData, dest);
    }

    @Override
    public int cancelRequest() {
        // Sets the flag first, then closes both sockets; the read loops see the flag on their next
        // pass. Always returns 0.
        cancelled = true;
        socket.close();
        fileSocket.close();
        return 0;
    }

    @Override
    public void setConnectListener(ConnectListener listener) {
        this.connectListener = listener;
    }

    //------------------------------------------
    // Inner implements

    private Result<String> requestData(String xmlData, int timeout) throws IOException {
        // 同一时间只处理一个请求。
        synchronized (lock) {
            // Counts loop passes that did not end the read; it is only written to the log.
            int timeoutCount = 0;
            int receivedLen = 0;
            ErrorInfo errInfo = ErrorInfo.OK;
            // Cleared on entry, so a cancel from an earlier request does not stop this one.
            cancelled = false;
            // Exceptions from connect and write are not caught here and reach request().
            socket.connect(host.host, port);
            socket.write(xmlData);

            byte[] data = buffer;
            for(;;) {
                if(cancelled) {
                    errInfo = new ErrorInfo(-21, "用户取消");
                    break;
                }

                // The buffer is full; it is grown and stored back in the field before the next
                // read.
                if((data.length - receivedLen) == 0) {
                    data = socket.extendBuffer(data);
                    buffer = data;
                }

                int readLen;
                try {
                    // A read error is treated like end of stream, and the bytes already received
                    // are kept.
                    readLen = socket.read(data, receivedLen, data.length - receivedLen);
                    if(readLen < 0)
                        break;
                } catch (IOException ignored) {
                    break;
                }

                receivedLen += readLen;

                // 检测是否收到了结束标识符
                if(receivedLen > END_TAG_LENGTH) {
                    boolean endFound = true;
                    // Compares the last 11 received bytes from the end backward. With receivedLen
                    // 100, data[89..99] is checked against the tag, and a mismatch at the final
                    // '>' stops after one comparison.
                    for(int i = END_TAG_LENGTH - 1; i >= 0; i--) {
                        if(data[receivedLen - END_TAG_LENGTH + i] != END_TAG[i]) {
                            endFound = false;
                            break;
                        }
                    }

                    if(endFound)
                        break;
                }

                timeoutCount++;
            }

            socket.close();
            // 将数据之后最多 8 个字节清零
            Arrays.fill(data, receivedLen, receivedLen + 8 > data.length ? data.length : receivedLen + 8, (byte)0);
            cancelled = false;
            String xmlResult = "";

            if(receivedLen > 0) {
                // Decoded with the platform default charset.
                xmlResult = new String(data, 0, receivedLen);
            } else {
                // A cancel keeps its -21 error; only an empty, uncancelled reply becomes a
                // timeout.
                if(errInfo.isOK()) {
                    errInfo = TIMEOUT_ERROR;
                }
            }

            Logger.i("TaxDeviceServicePort", "Received: t: " + timeoutCount  + ", len: " + receivedLen + " data:\n" + xmlResult);
            return new Result<>(xmlResult, errInfo);
        }
    }

    private Result<Integer> downloadFile(@NonNull String xmlData, @NonNull String destFile) {
        // An empty request sends nothing and returns 0 bytes with FAILED.
        if(xmlData == null || xmlData.isEmpty()) {
            return new Result<>(0, ErrorInfo.FAILED);
        }

        ErrorInfo errInfo = ErrorInfo.OK;
        int receivedLen = 0;
        FileOutputStream fileOutput = null;
        cancelled = false;

        try {
            fileOutput = new FileOutputStream(new File(destFile));

            fileSocket.connect(host.host, port);
            fileSocket.write(xmlData);
            // A local 1 KB buffer that shadows the shared request buffer, so downloads never
            // resize it.
            byte[] buffer = new byte[1024];
            Arrays.fill(buffer, (byte)0);
            int timeoutCount = 0;
            // Unlike requestData, no end tag is checked: the loop runs until end of stream, a read
            // error or a cancel.
            while (!cancelled) {
                int readLen = 0;
                try {
                    readLen = fileSocket.read(buffer, 0, buffer.length);
                    if(readLen < 0) {
                        break;
                    }
                } catch (IOException e) {
                    break;
                }

                receivedLen += readLen;
                // Each chunk is written straight to the file, so memory use stays at one buffer
                // whatever the file size.
                fileOutput.write(buffer, 0, readLen);
                timeoutCount = 1;
            }

            fileSocket.close();

            fileOutput.flush();
            fileOutput.close();

            // A cancel takes priority over any other status, and the flag is cleared for the next
            // call.
            if(cancelled) {
                errInfo = new ErrorInfo(-21, "用户取消操作");
                cancelled = false;
            } else if(timeoutCount > 1) {
                errInfo = new ErrorInfo(-22, "接收数据超时");
            }

            Log.d("TaxDeviceServicePort", "Received: t: " +timeoutCount  + ", len: " + receivedLen + " file:\n" + destFile);
        } catch (IOException e) {
            e.printStackTrace();
            errInfo = ErrorInfo.FAILED;
        }

        // The value is the number of bytes written to destFile.
        return new Result<>(receivedLen, errInfo);
    }
}
