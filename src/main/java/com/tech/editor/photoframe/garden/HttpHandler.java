/*
 * Performs a blocking GET with 15-second connect and read timeouts and returns the whole body
 * decoded as UTF-8. Non-200 answers and IOExceptions are logged and become null, and the
 * connection is disconnected in finally on every path. Because it blocks on the network, Android
 * requires it to run off the main thread.
 */
package com.tech.editor.photoframe.garden;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a URL with a GET request.
 */
public class HttpHandler {
    private static final String TAG = "HttpHandler";

    /**
     * Returns the response body as text, or null when the request fails or the server does not
     * answer 200.
     */
    public String makeServiceCall(String reqUrl) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // Any code but 200 gives null, including other 2xx codes such as 204.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP " + conn.getResponseCode() + " for " + reqUrl);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is copied into memory in chunks of up to 8192 bytes until read returns -1.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "Request failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
