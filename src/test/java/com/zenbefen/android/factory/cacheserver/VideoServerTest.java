package com.zenbefen.android.factory.cacheserver;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A cached video plays through the local server on port 12345: the player asks for the saved
 * playlist by its absolute path, then for each numbered segment, which is served from the
 * playlist's folder.
 */
public class VideoServerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VideoServer server;

    @Before
    public void setUp() throws Exception {
        server = new VideoServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servesPlaylistThenItsSegments() throws Exception {
        File dir = tmp.newFolder("abc123");
        write(new File(dir, "m3u8File.m3u8"), "#EXTM3U\nhttp://localhost:12345/1.ts\n#EXT-X-ENDLIST\n");
        write(new File(dir, "1.ts"), "segment-one");

        assertEquals("#EXTM3U\nhttp://localhost:12345/1.ts\n#EXT-X-ENDLIST\n",
                get("http://127.0.0.1:12345" + dir.getAbsolutePath() + "/m3u8File.m3u8", 200));
        assertEquals("segment-one", get("http://127.0.0.1:12345/1.ts", 200));
    }

    @Test
    public void missingFileIsNotFound() throws Exception {
        File dir = tmp.newFolder("empty");
        get("http://127.0.0.1:12345" + dir.getAbsolutePath() + "/m3u8File.m3u8", 404);
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    private static String get(String address, int expectedStatus) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        assertEquals(expectedStatus, connection.getResponseCode());
        if (expectedStatus != 200) {
            return null;
        }
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
