package cms;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * The content server's statistics socket (baseset/cloudStatisticsLinkUrl, ws://.../statistics):
 * a WebSocket listener on 127.0.0.1 that keeps each event the app sends (a JSON object of
 * StatsJsonUtil.map2json) in the store's "statistics" list and counts it per content and
 * op_type in "statistics_counts". The client's keep-alive {"a":"p"} is no event.
 */
public class CmsStatistics implements Runnable {

    private static final String GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket socket;
    private final CmsStore store;

    CmsStatistics(int port, CmsStore store) throws IOException {
        this.socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.store = store;
        Thread t = new Thread(this, "cms-statistics");
        t.setDaemon(true);
        t.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> serve(s), "cms-statistics-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            OutputStream out = c.getOutputStream();
            String key = null;
            String line = readLine(in);
            boolean statistics = line != null && line.startsWith("GET /statistics");
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                if (line.toLowerCase().startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (!statistics || key == null) {
                out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + GUID).getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            while (true) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long length = b1 & 0x7F;
                if (length == 126) {
                    length = in.readUnsignedShort();
                } else if (length == 127) {
                    length = in.readLong();
                }
                byte[] mask = new byte[4];
                if ((b1 & 0x80) != 0) {
                    in.readFully(mask);
                }
                byte[] data = new byte[(int) length];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) {
                    data[i] ^= mask[i % 4];
                }
                int opcode = b0 & 0x0F;
                if (opcode == 8) {
                    frame(out, 8, data);
                    return;
                } else if (opcode == 9) {
                    frame(out, 10, data);
                } else if (opcode == 1) {
                    keep(new String(data, StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            // the app went away
        }
    }

    /** Keeps an event; counts it per content id and op_type. */
    void keep(String text) {
        JSONObject event;
        try {
            event = JSON.parseObject(text);
        } catch (RuntimeException e) {
            return;
        }
        if (event == null || "p".equals(event.getString("a"))) {
            return;
        }
        synchronized (store) {
            store.list("statistics").add(event);
            String what = event.getString("data_content_id") + ":" + event.getString("op_type");
            JSONObject count = null;
            for (JSONObject o : store.where("statistics_counts", "id", what)) {
                count = o;
            }
            if (count == null) {
                count = new JSONObject(true);
                count.put("id", what);
                count.put("num", "0");
                store.list("statistics_counts").add(count);
            }
            CmsStore.increment(count, "num");
        }
    }

    private static void frame(OutputStream out, int opcode, byte[] data) throws IOException {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x80 | opcode);
        f.write(data.length);
        f.write(data);
        out.write(f.toByteArray());
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            if (b != '\r') {
                line.write(b);
            }
        }
        return b == -1 && line.size() == 0 ? null : line.toString("ISO-8859-1");
    }
}
