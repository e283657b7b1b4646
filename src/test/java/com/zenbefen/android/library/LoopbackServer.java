package com.zenbefen.android.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/**
 * A JUnit rule for the network clients' tests: an HTTP server on a free loopback port for the
 * test, whose answer to each request (given the request and its body as text) is sent back with
 * the status set in {@link #status}.
 */
public class LoopbackServer extends ExternalResource {

    /** What the test answers to one request. */
    public interface Answer {
        String answer(HttpExchange exchange, String body) throws IOException;
    }

    public volatile int status = 200;
    private final String path;
    private final Answer answer;
    private HttpServer server;

    public LoopbackServer(String path, Answer answer) {
        this.path = path;
        this.answer = answer;
    }

    @Override
    protected void before() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            byte[] reply = answer.answer(exchange, body.toString("UTF-8")).getBytes("UTF-8");
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
            out.close();
        });
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
    }

    /** The server's address followed by the path (and query) given. */
    public String url(String pathAndQuery) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + pathAndQuery;
    }

    /** The app's listeners are called on the main thread: runs its tasks until done (10 s at most). */
    public static void awaitOnMainThread(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
