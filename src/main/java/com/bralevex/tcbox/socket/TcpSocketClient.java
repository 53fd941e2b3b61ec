/*
 * Wraps one blocking TCP connection whose connect and read timeouts adapt through AppConfig: a
 * timeout raises the stored value and a success lowers it. connect opens the socket and caches its
 * streams, write and read use those streams, and close drops them, so write and read need a prior
 * connect. The static reachability probes decide whether a connect timeout is worth retrying.
 */
package com.bralevex.tcbox.socket;

import com.calnerio.ekaikai.util.Logger;
import com.bralevex.tcbox.data.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Arrays;

public class TcpSocketClient {
    private InputStream inputStream;
    private OutputStream outputStream;
    private Socket socket = null;
    private Object lock = new Object();

    public TcpSocketClient() {
    }

    /**
     * PrintWriter swallows IOExceptions, so checking checkError after the flush is the only way a
     * failed send becomes an exception here.
     */
    public void write(String data) throws IOException {
        PrintWriter writer = new PrintWriter(outputStream, true);
        writer.write(data);
        writer.flush();
        if (writer.checkError()) {
            throw new IOException("Socket write failed");
        }
    }

    public byte[] extendBuffer(byte[] org){
        // The buffer grows by half, truncated by the int cast, so 8096 bytes become 12144.
        byte[] newBuffer = new byte[(int)(org.length * 1.5 )];
        System.arraycopy(org, 0, newBuffer, 0, org.length);

        Arrays.copyOf(org, (int)(org.length * 1.5 ));
        return newBuffer;
    }

    public int read(byte[] buffer, int offset, int count) throws IOException {
        if (inputStream == null) {
            throw new IOException("Input stream is null");
        }
        try {
            int cnt = inputStream.read(buffer, offset, count);

            AppConfig.decSocketReadTimeout();
            return cnt;
        } catch (SocketTimeoutException e) {
            AppConfig.incSocketReadTimeout();
            throw e;
        }
    }

    public void connect(String hostAddress, int port) throws IOException {

        synchronized (lock) {
            Socket s;
            int timeoutMs;
            // Retries until connected. On a timeout, if the host still answers at least one of
            // five reachability probes, the connect timeout is raised and the loop tries again. An
            // unreachable host rethrows the timeout, and any other IOException leaves the method.
            while (true) {
                // a socket whose connect timed out is closed, so each attempt needs a new one
                s = new Socket();
                timeoutMs = AppConfig.getSocketConnectTimeout();
                try {
                    s.connect(new InetSocketAddress(hostAddress, port), timeoutMs);
                    AppConfig.decSocketConnectTimeout();
                    break;
                } catch (SocketTimeoutException stex) {
                    stex.printStackTrace();
                    if (!isReachableIp(hostAddress, 5, 1)) {
                        throw stex;
                    }
                    AppConfig.incSocketConnectTimeout();
                }
            }

            s.setKeepAlive(true);
            // The read timeout is taken once here, so changes read makes to AppConfig during this
            // connection apply only from the next connect.
            s.setSoTimeout(AppConfig.getSocketReadTimeout());

            socket = s;
            inputStream = s.getInputStream();
            outputStream = s.getOutputStream();
        }
    }

    public void close() {
        synchronized (lock) {
            if (socket != null) {
                try {
                    try {
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Nulling the streams makes a later read fail with "Input stream is null".
                    socket = null;
                    inputStream = null;
                    outputStream = null;
                }
            }
        }
    }

    public static boolean isReachableIp(String hostAddr, int timeoutMs) {
        boolean ret = false;
        // Name resolution failures and probe errors are caught below and count as unreachable.
        try {
            InetAddress address = InetAddress.getByName(hostAddr);
            ret = address.isReachable(timeoutMs);
            Logger.d("TEST", "test reachable: " + hostAddr + ", " + timeoutMs + ", result: " + ret);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean isReachableIp(String hostAddr, int testTimes, int wantSuccessTimes) {
        if (wantSuccessTimes < 1) {
            wantSuccessTimes = 1;
        }
        int timeoutMs = 3000;
        // failTimes is how many failed probes are tolerated. With 5 probes and 1 wanted success,
        // four failures are allowed; the fifth drives it to -1 and ends the loop.
        int failTimes = testTimes - wantSuccessTimes;
        int testSuccessTimes = 0;
        for (int i = 0; i < testTimes; i++) {
            boolean reachable = isReachableIp(hostAddr, timeoutMs);
            if (reachable) {
                if (++testSuccessTimes >= wantSuccessTimes) {
                    return true;
                }
            } else {
                --failTimes;
            }
            if (failTimes < 0) {
                break;
            }
            // Probe timeouts double up to a 10000 ms cap (3000, 6000, 10000, 10000, 10000), so
            // five failed probes can take about 39 seconds.
            timeoutMs *= 2;
            if (timeoutMs > 10000) {
                timeoutMs = 10000;
            }
        }
        return false;
    }
}
