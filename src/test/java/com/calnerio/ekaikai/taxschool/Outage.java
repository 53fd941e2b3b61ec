package com.calnerio.ekaikai.taxschool;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

/**
 * A local port that refuses every connection until end() is called (or, after unavailable(), answers
 * with an error status); from then on it passes each connection on to the server replacement, so an
 * address on this port fails, then works.
 */
public final class Outage {
    public final int port;
    private ServerSocket server;
    private HttpServer unavailable;

    public Outage() throws IOException {
        try (ServerSocket free = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
    }

    public String host() {
        return "http://127.0.0.1:" + port;
    }

    /** Until end(), the port answers every request with 503 Service Unavailable. */
    public void unavailable() throws IOException {
        unavailable = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        unavailable.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        unavailable.start();
    }

    public void end() throws IOException {
        if (unavailable != null) {
            unavailable.stop(0);
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        URI target = URI.create(System.getProperty("ekk.host"));
        daemon(() -> {
            while (!server.isClosed()) {
                Socket in = server.accept();
                Socket out = new Socket(target.getHost(), target.getPort());
                daemon(() -> copy(in.getInputStream(), out.getOutputStream(), out));
                daemon(() -> copy(out.getInputStream(), in.getOutputStream(), in));
            }
            return;
        });
    }

    public void close() throws IOException {
        if (unavailable != null) {
            unavailable.stop(0);
        }
        if (server != null) {
            server.close();
        }
    }

    private static void copy(InputStream from, OutputStream to, Socket toSocket) throws IOException {
        byte[] buffer = new byte[8192];
        for (int n; (n = from.read(buffer)) > 0; ) {
            to.write(buffer, 0, n);
            to.flush();
        }
        toSocket.shutdownOutput();
    }

    private interface Job {
        void run() throws IOException;
    }

    private static void daemon(Job job) {
        Thread thread = new Thread(() -> {
            try {
                job.run();
            } catch (IOException ignored) {
                // the connection or the port was closed
            }
        });
        thread.setDaemon(true);
        thread.start();
    }
}
