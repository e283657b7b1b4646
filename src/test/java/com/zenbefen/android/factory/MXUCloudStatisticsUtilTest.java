/*
 * Tests that MXUCloudStatisticsUtil sends the statistics messages saved in AppStatisticsUtil's
 * database once its WebSocket opens, removes them from the database, and then sends live events
 * over the open socket. Before each test, reflection clears the two classes' static fields, and a
 * daemon thread starts a one-connection WebSocket server on a loopback port. That server queues
 * each text frame it receives. nextMessage polls the queue while idling the main looper, because
 * the socket's listener runs there.
 */
package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MXUCloudStatisticsUtilTest {

    /**
     * Bound to port 0 so the system picks a free port, read back through getLocalPort when the URL
     * is built.
     */
    private ServerSocket server;
    /**
     * Filled by the server thread and drained by the test thread; the blocking queue hands the
     * strings across safely between them.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();

    /** A loopback WebSocket server that takes the text messages it is sent (and answers pings). */
    @Before
    public void startServer() throws Exception {
        // Both keep their database and socket in statics; those of an earlier test are closed.
        forget(AppStatisticsUtil.class, "fdb");
        forget(MXUCloudStatisticsUtil.class, "mInstance");
        // A backlog of 1 on the loopback address: the test makes a single connection from the same
        // machine.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            try (Socket socket = server.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                BufferedReader headers = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
                String key = null;
                // Reads the upgrade request's headers up to the blank line that ends them, keeping
                // the client's key; 18 is the length of the "Sec-WebSocket-Key:" prefix.
                for (String line = headers.readLine(); !line.isEmpty(); line = headers.readLine()) {
                    if (line.startsWith("Sec-WebSocket-Key:")) {
                        key = line.substring(18).trim();
                    }
                }
                // The accept value is the Base64 of the SHA-1 of the client key joined with the
                // WebSocket protocol's fixed GUID; the client refuses the upgrade if this does not
                // match.
                byte[] sha1 = MessageDigest.getInstance("SHA-1")
                        .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes("ISO-8859-1"));
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + Base64.encodeToString(sha1, Base64.NO_WRAP) + "\r\n\r\n").getBytes("ISO-8859-1"));
                // Per client frame: the low four bits of the first byte are the opcode, and the
                // low seven bits of the second give the length. A length of 126 means a 16-bit
                // length follows. Client frames carry a 4-byte mask before the payload.
                while (true) {
                    int opcode = in.readUnsignedByte() & 0x0f;
                    int len = in.readUnsignedByte() & 0x7f;
                    if (len == 126) {
                        len = in.readUnsignedShort();
                    }
                    byte[] mask = new byte[4];
                    in.readFully(mask);
                    byte[] payload = new byte[len];
                    in.readFully(payload);
                    // Unmasks by XOR with the mask bytes in turn; for example, payload byte 5 uses
                    // mask[1].
                    for (int i = 0; i < len; i++) {
                        payload[i] ^= mask[i % 4];
                    }
                    // Opcode 1 is text and is queued. Opcode 9 is a ping, answered with 0x8a
                    // (final bit plus pong opcode 10) and the same payload. Opcode 8 is close and
                    // ends the thread. Other frames are read and dropped.
                    if (opcode == 1) {
                        received.add(new String(payload, "UTF-8"));
                    } else if (opcode == 9) {
                        out.write(new byte[]{(byte) 0x8a, (byte) len});
                        out.write(payload);
                    } else if (opcode == 8) {
                        return;
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // As a daemon, a thread still blocked on accept or read does not keep the test JVM
        // running.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Nulls a private static field by reflection, so a test does not start with the static value
     * an earlier test left behind.
     */
    private static void forget(Class<?> clazz, String field) throws Exception {
        Field f = clazz.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        // Closing the server socket also makes a still-waiting accept throw, which ends the server
        // thread through its empty catch.
        server.close();
    }

    /** Waits for the server to get a message, running the main thread's tasks, where the socket's listener runs. */
    private String nextMessage() throws InterruptedException {
        // Capped at ten seconds; if nothing arrives, poll returns null, and the caller's equality
        // assertion fails instead of hanging.
        long deadline = System.currentTimeMillis() + 10000;
        while (received.isEmpty() && System.currentTimeMillis() < deadline) {
            // Runs the queued main-looper tasks, then sleeps 20 ms so the server thread has time
            // to read a frame.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return received.poll();
    }

    /**
     * A statistics message stored while offline goes out as soon as the socket opens and leaves the
     * database; a new event then goes straight over the open socket.
     */
    @Test
    public void storedEventsAreReplayedWhenTheSocketOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StatisticsDBBean stored = new StatisticsDBBean();
        stored.setSavetime("1700000000000");
        stored.setMessage("{\"a\":\"stored\"}");
        // Saved before connecting, so the message is already waiting in the database when the
        // socket opens.
        AppStatisticsUtil.getFinalDb(app).save(stored);

        // The URL points at the port the loopback server was given.
        MXUCloudStatisticsUtil util = MXUCloudStatisticsUtil.getInstance(app, "ws://127.0.0.1:" + server.getLocalPort() + "/");
        util.connect();

        assertEquals("{\"a\":\"stored\"}", nextMessage());
        // After the replay, the database should hold no StatisticsDBBean rows.
        assertEquals(0, AppStatisticsUtil.getFinalDb(app).findAll(StatisticsDBBean.class).size());

        // Once the socket is open, sendEvent is expected to return true and send the text straight
        // away.
        assertTrue(util.sendEvent("{\"a\":\"live\"}"));
        assertEquals("{\"a\":\"live\"}", nextMessage());
        util.disconnect();
    }
}
