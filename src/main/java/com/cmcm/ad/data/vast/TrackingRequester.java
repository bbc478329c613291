/*
 * Queues each URL as a Request on one shared background thread, which opens the connection, reads
 * only the status code and disconnects. The code or the failure is logged, and nothing is returned
 * to the caller.
 */
package com.cmcm.ad.data.vast;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends tracking URLs: one HTTP GET each, in order, off the main thread.
 */
public class TrackingRequester {

    /**
     * One thread means requests run one at a time in the order they were sent; nothing here shuts
     * the executor down.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void send(final String url) {
        EXECUTOR.execute(new Request(url));
    }

    private static class Request implements Runnable {
        private final String url;

        Request(String url) {
            this.url = url;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                // Ten-second limits on connecting and reading keep a stalled host from holding the
                // single thread indefinitely.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // getResponseCode sends the GET and waits for the status line; the response body
                // is never read.
                int code = conn.getResponseCode();
                Log.d("TrackingRequester", code + " " + url);
            } catch (Exception e) {
                // Any failure, including a malformed URL, is logged and dropped with no retry.
                Log.w("TrackingRequester", "failed " + url + ": " + e);
            } finally {
                if (conn != null) {
                    // Runs on success and failure alike, releasing the connection.
                    conn.disconnect();
                }
            }
        }
    }
}
