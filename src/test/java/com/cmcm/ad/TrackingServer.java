/*
 * Runs a JDK HttpServer on the loopback address with a port the system picks. The root context
 * records each request's path and query in a blocking queue and answers 204 with no body. Paths
 * added through serve answer 200 with fixed bytes and are not recorded, because the more specific
 * context handles them. url builds absolute links for the bound port. hits drains the queue up to
 * a marker request, so a test reads every request made before it.
 */
package com.cmcm.ad;

import com.cmcm.ad.data.vast.TrackingRequester;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A loopback HTTP server that records the requests it gets; answers files given to it, else 204. */
public class TrackingServer {
    private final HttpServer server;
    /**
     * Filled on server threads and drained by hits on the test thread, hence a blocking concurrent
     * queue.
     */
    private final LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
    /**
     * The hits drained so far; kept across calls, so each hits() returns every request since the
     * server started.
     */
    private final List<String> seen = new ArrayList<>();

    public TrackingServer() throws IOException {
        // Port 0 asks the system for a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            hits.add(ex.getRequestURI().toString());
            // A length of -1 means the response has no body.
            ex.sendResponseHeaders(204, -1);
            ex.close();
        });
        server.start();
    }

    public void serve(String path, byte[] body) {
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }

    public String url(String path) {
        InetSocketAddress a = server.getAddress();
        String host = a.getAddress() instanceof Inet6Address ? "[" + a.getHostString() + "]" : a.getHostString();
        return "http://" + host + ":" + a.getPort() + path;
    }

    /** Every request so far: waits for a marker sent after them through the same requester. */
    public List<String> hits() throws InterruptedException {
        TrackingRequester.send(url("/marker"));
        // Each poll waits up to ten seconds; a timeout ends the loop and fails, listing what was
        // seen.
        for (String hit; (hit = hits.poll(10, TimeUnit.SECONDS)) != null; ) {
            if (hit.equals("/marker")) {
                // The marker itself is not stored, so a later call sends and waits for a fresh
                // one.
                return new ArrayList<>(seen);
            }
            seen.add(hit);
        }
        throw new AssertionError("no marker; got " + seen);
    }

    public void stop() {
        server.stop(0);
    }
}
