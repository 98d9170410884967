/*
 * Serves phone files over HTTP to renderers. The content directory calls publish for each file it
 * lists; publish records the path and MIME type in a shared map and returns the URL. The Jetty
 * handler then serves only paths found in that map, and supports single byte ranges and HEAD.
 * Start and stop are synchronized on the class and guard the single static server.
 */
package com.tool.clinglibrary2.service;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.tool.clinglibrary2.VConstants;

import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.server.nio.SelectChannelConnector;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The phone's file server (Jetty) at VConstants.JETTY_SERVER_PORT. It serves only the files the
 * media server has handed out links to, at "/<kind>" + the file's path, with byte ranges for seeking.
 * One server per process: start again reuses it, stop frees the port.
 */
public class FileServer {

    /**
     * Allow-list keyed by absolute file path, with the MIME type to send as its value. Entries are
     * only ever added, and a repeat publish overwrites the type.
     */
    private static final Map<String, String> files = new ConcurrentHashMap<>();
    private static Server server;

    /** The phone's Wi-Fi address, 127.0.0.1 without Wi-Fi. */
    public static String localAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wifi == null || wifi.getConnectionInfo() == null ? 0 : wifi.getConnectionInfo().getIpAddress();
        // The Wi-Fi address arrives as an int with the first octet in the low byte. For example,
        // 0x0A01A8C0 gives c0=192, a8=168, 01=1, 0a=10, which is 192.168.1.10. A zero address
        // means no connection.
        return ip == 0 ? "127.0.0.1" : String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
    }

    public static synchronized void start(String host) throws Exception {
        // A second start keeps the running server even if the host differs.
        if (server != null) {
            return;
        }
        SelectChannelConnector connector = new SelectChannelConnector();
        connector.setHost(host);
        connector.setPort(VConstants.JETTY_SERVER_PORT);
        connector.setReuseAddress(true);
        Server jetty = new Server();
        jetty.addConnector(connector);
        jetty.setHandler(new FileHandler());
        try {
            jetty.start();
        } catch (Exception e) {
            // Stops the half-started server to release the connector. The field stays null, so a
            // later start can try again.
            jetty.stop();
            throw e;
        }
        server = jetty;
    }

    public static synchronized void stop() {
        if (server != null) {
            try {
                server.stop();
                // Waits for Jetty's threads to end, so the port is free once stop returns.
                server.join();
            } catch (Exception ignored) {
            }
            server = null;
        }
    }

    /** Allows the file and gives its link, e.g. http://host:55679/video/storage/emulated/0/a.mp4. */
    static String publish(String host, String kind, String path, String mimeType) {
        files.put(path, mimeType == null ? "application/octet-stream" : mimeType);
        return "http://" + host + ":" + VConstants.JETTY_SERVER_PORT + "/" + kind + path;
    }

    private static class FileHandler extends AbstractHandler {

        @Override
        public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response) throws IOException {
            // Marks the request handled so Jetty does not pass it on to any other handler,
            // including for the 404 case below.
            baseRequest.setHandled(true);
            // The first path segment (the kind) is skipped. "/video/storage/emulated/0/a.mp4"
            // gives slash=6 and path "/storage/emulated/0/a.mp4".
            int slash = target.indexOf('/', 1);
            String path = slash < 0 ? "" : target.substring(slash);
            String mimeType = files.get(path);
            RandomAccessFile in;
            try {
                in = mimeType == null ? null : new RandomAccessFile(path, "r");
            } catch (FileNotFoundException e) {
                in = null;
            }
            // The same 404 is sent for paths never published and for published files that can no
            // longer be opened.
            if (in == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            try {
                send(in, mimeType, request, response);
            } finally {
                // Closes the file whether or not sending fails.
                in.close();
            }
        }

        private void send(RandomAccessFile in, String mimeType, HttpServletRequest request, HttpServletResponse response) throws IOException {
            long length = in.length();
            long start = 0;
            long end = length - 1;
            String range = request.getHeader("Range");
            // Lists of several ranges are not parsed and get the whole file with status 200, like
            // a request without Range.
            if (range != null && range.startsWith("bytes=") && !range.contains(",")) {
                String[] bounds = range.substring(6).split("-", 2);
                try {
                    if (bounds[0].trim().isEmpty()) {
                        // Suffix form: for a 1000-byte file, "bytes=-300" gives start=700 and
                        // end=999.
                        start = Math.max(0, length - Long.parseLong(bounds[1].trim()));
                    } else {
                        start = Long.parseLong(bounds[0].trim());
                        if (!bounds[1].trim().isEmpty()) {
                            // The end is clamped to the last byte, so "bytes=100-5000" on 1000
                            // bytes serves 100–999.
                            end = Math.min(end, Long.parseLong(bounds[1].trim()));
                        }
                    }
                } catch (NumberFormatException e) {
                    // Unparsable numbers set start past end, which forces the 416 branch below.
                    start = length;
                }
                // Also catches starts at or past the length, for example "bytes=1000-" on 1000
                // bytes, and any range on an empty file, where end is -1.
                if (start > end) {
                    response.setHeader("Content-Range", "bytes */" + length);
                    response.sendError(HttpServletResponse.SC_REQUESTED_RANGE_NOT_SATISFIABLE);
                    return;
                }
                response.setStatus(HttpServletResponse.SC_PARTIAL_CONTENT);
                response.setHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            }
            response.setContentType(mimeType);
            response.setHeader("Accept-Ranges", "bytes");
            // For a full response on an empty file this is 0, because end=-1 and start=0.
            response.setHeader("Content-Length", String.valueOf(end - start + 1));
            // HEAD gets the same headers, including the length, but no body.
            if ("HEAD".equals(request.getMethod())) {
                return;
            }
            in.seek(start);
            OutputStream out = response.getOutputStream();
            byte[] buffer = new byte[16 * 1024];
            long left = end - start + 1;
            int read;
            // Each read asks for at most the bytes still owed. The loop stops early if the file
            // ends, for example when it shrank after length was read.
            while (left > 0 && (read = in.read(buffer, 0, (int) Math.min(buffer.length, left))) > 0) {
                out.write(buffer, 0, read);
                left -= read;
            }
        }
    }
}
