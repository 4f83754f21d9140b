/*
 * Opens the connection, records it for cancel(), applies the timeouts, checks the status and reads
 * the whole body into memory. cancel() may be called from another thread, so connection is
 * volatile.
 */
package com.media.sdk.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One GET of a URL. execute() returns the body; a status other than 200 is an IOException.
 */
public class HttpRequest {
    /**
     * Applied to connecting and, separately, to each read that waits on data, so a slow but steady
     * body is not cut off.
     */
    private static final int TIMEOUT_MS = 10000;
    private final String url;
    private volatile HttpURLConnection connection;

    public HttpRequest(String url) {
        this.url = url;
    }

    public String execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Stored before any network work, so cancel() during connect or read can disconnect it.
        connection = conn;
        try {
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int status = conn.getResponseCode();
            // Only 200 counts as success; any other code, 204 included, throws with the status and
            // URL in the message.
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8, whatever charset the server declares.
                return body.toString(StandardCharsets.UTF_8.name());
            }
        } finally {
            // Runs on success and on every exception, so the connection is released either way.
            conn.disconnect();
        }
    }

    public void cancel() {
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }
}
