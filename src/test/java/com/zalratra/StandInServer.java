/*
 * Tests create one of these, put files in place with serve before making a request, call stop in a
 * finally block, and use await to pump the main looper until an asynchronous result arrives.
 * Because the JVM's plain-HTTP proxy is pointed at the local server, requests to any http host are
 * routed to it.
 */
package com.zalratra;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import server.FileServer;

/**
 * The stand-in server over a temporary folder, with the JVM's HTTP proxy pointed at it.
 */
public class StandInServer {
    public final File folder;
    public final HttpServer server;

    public StandInServer() throws IOException {
        folder = Files.createTempDirectory("served").toFile();
        // Port 0 asks for a free port; the port actually bound is read back from the server's
        // address below.
        server = FileServer.start(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // System properties take strings, so the port is converted to text.
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }

    public void serve(String path, byte[] body) throws IOException {
        File file = new File(folder, path);
        // Paths may contain folders, such as lookalike/public/..., and these are created before
        // the file is written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), body);
    }

    public void stop() {
        server.stop(0);
        // Clearing the proxy properties keeps later requests from being routed to the stopped
        // server.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Runs the main looper until the condition holds, for ten seconds at most.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            // The test fails once ten seconds pass without the condition becoming true.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the tasks posted to the main looper, such as network callbacks. The
            // short sleep gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
