/*
 * Sends real HTTP calls through the shared OkGoImpl instance to a LoopbackServer rule mounted at
 * /api, and checks both ends of each call: what the success or error listener got, and what the
 * server's handler recorded. The handler stores the method, the X-Token header and the body in
 * received, and answers with the request's query, so an answer can be matched to its request. Each
 * test polls its own result reference through await before it asserts anything.
 */
package com.zenbefen.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkGoImplTest {

    /**
     * Holds "METHOD token body" of the last request; a GET has no body, so its entry ends in a
     * space, as the expected "GET t1 " shows.
     */
    private final AtomicReference<String> received = new AtomicReference<>();

    @Rule
    public final LoopbackServer server = new LoopbackServer("/api", (exchange, body) -> {
        received.set(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Token") + " " + body);
        // Echoes the raw query, so a request to url("id=7") is answered with "answer to id=7".
        return "answer to " + exchange.getRequestURI().getQuery();
    });

    private String url(String query) {
        return server.url("/api?" + query);
    }

    private static Map<String, String> headers() {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Token", "t1");
        return headers;
    }

    /**
     * Both listeners of a test write the same reference, so the wait ends on success or on error
     * alike, and the assertion then tells which one it was.
     */
    private static void await(AtomicReference<String> result) throws InterruptedException {
        LoopbackServer.awaitOnMainThread(() -> result.get() != null);
    }

    /** A GET goes out with the given headers and the body of the answer reaches the success listener. */
    @Test
    public void getRequestHandsTheBodyToTheListener() throws Exception {
        AtomicReference<String> result = new AtomicReference<>();
        OkGoImpl.getInstance().request(RuntimeEnvironment.getApplication(), url("id=7"), headers(),
                result::set, error -> result.set("error " + error));
        await(result);

        assertEquals("answer to id=7", result.get());
        // The t1 token from headers() reached the server, and the empty body leaves only the
        // trailing space.
        assertEquals("GET t1 ", received.get());
    }

    /** A server error (HTTP 500) goes to the error listener with the status message, not to success. */
    @Test
    public void serverErrorGoesToTheErrorListener() throws Exception {
        // Set before the request is made, so the handler's answer for this call carries status
        // 500.
        server.status = 500;
        AtomicReference<String> result = new AtomicReference<>();
        // Here the error listener stores its message bare and success is prefixed, the reverse of
        // the other tests, so the exact match proves the error path was taken.
        OkGoImpl.getInstance().request(RuntimeEnvironment.getApplication(), url("id=8"), headers(),
                body -> result.set("success " + body), result::set);
        await(result);

        assertEquals("Internal Server Error", result.get());
    }

    /** A POST with a file sends the fields and the file as a multipart form. */
    @Test
    public void postWithFileSendsMultipartForm() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("file text".getBytes("UTF-8"));
        }
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("title", "hello");
        // A File value next to a String one; the test expects the file to arrive as a part with a
        // filename and the string as a plain field.
        fields.put("upload", file);
        AtomicReference<String> result = new AtomicReference<>();
        OkGoImpl.getInstance().postRequest(RuntimeEnvironment.getApplication(), url("id=9"), headers(),
                result::set, error -> result.set("error " + error), fields);
        await(result);

        assertEquals("answer to id=9", result.get());
        String sent = received.get();
        assertTrue(sent.startsWith("POST t1 "));
        // Only substrings are checked, because the multipart boundary is generated and a HashMap
        // gives the parts in no fixed order.
        assertTrue(sent.contains("name=\"title\"") && sent.contains("hello"));
        assertTrue(sent.contains("filename=\"note.txt\"") && sent.contains("file text"));
    }
}
