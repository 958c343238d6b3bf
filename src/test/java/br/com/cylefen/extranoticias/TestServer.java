package br.com.cylefen.extranoticias;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The stand-in server on the port that ConfigHelper names, started once for all tests, and a
 * wait that runs the main looper (and its clock, for layout passes) until an answer has arrived.
 */
public final class TestServer {

    private static StubServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = StubServer.start(8765, Paths.get("stubs/server/data"));
        }
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
