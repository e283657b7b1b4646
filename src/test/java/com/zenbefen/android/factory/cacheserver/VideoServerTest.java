/*
 * Starts a real VideoServer before each test and stops it afterwards, then fetches files from it
 * over HTTP to check what it serves and what it refuses. Files are written under the
 * VideoCacheUtil cache path, or into a JUnit temporary folder for the outside-folder case. The get
 * helper asserts the status code and returns the body only for 200.
 */
package com.zenbefen.android.factory.cacheserver;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.videocache.util.VideoCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A cached video plays through the local server on port 12345: the player asks for the saved
 * playlist by its absolute path, then for each numbered segment, which is served from the
 * playlist's folder. Only files in the video cache folder are served.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class VideoServerTest {

    /**
     * This folder lies outside the video cache path, and JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private VideoServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, and tearDown stops it again.
        server = new VideoServer();
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void servesPlaylistThenItsSegments() throws Exception {
        // Order matters here: the segment request carries no folder in its path, so it can only
        // find 1.ts because the playlist in this folder was requested first.
        File dir = new File(VideoCacheUtil.getPath(RuntimeEnvironment.getApplication(), Variable.PACKAGE_NAME), "abc123");
        dir.mkdirs();
        write(new File(dir, "m3u8File.m3u8"), "#EXTM3U\nhttp://localhost:12345/1.ts\n#EXT-X-ENDLIST\n");
        write(new File(dir, "1.ts"), "segment-one");

        // The playlist request path is the file's absolute path appended to the server root, and
        // the body must come back byte for byte.
        assertEquals("#EXTM3U\nhttp://localhost:12345/1.ts\n#EXT-X-ENDLIST\n",
                get("http://127.0.0.1:12345" + dir.getAbsolutePath() + "/m3u8File.m3u8", 200));
        assertEquals("segment-one", get("http://127.0.0.1:12345/1.ts", 200));
    }

    @Test
    public void missingFileIsNotFound() throws Exception {
        // The folder exists but holds no playlist, so the request must give 404 rather than an
        // empty body.
        File dir = new File(VideoCacheUtil.getPath(RuntimeEnvironment.getApplication(), Variable.PACKAGE_NAME), "empty");
        dir.mkdirs();
        get("http://127.0.0.1:12345" + dir.getAbsolutePath() + "/m3u8File.m3u8", 404);
    }

    @Test
    public void fileOutsideTheCacheFolderIsNotServed() throws Exception {
        // Same file names as the first test but outside the cache folder, so both the playlist
        // request and the folderless segment request give 404.
        File dir = tmp.newFolder("elsewhere");
        write(new File(dir, "m3u8File.m3u8"), "#EXTM3U\n");
        write(new File(dir, "1.ts"), "segment-one");
        get("http://127.0.0.1:12345" + dir.getAbsolutePath() + "/m3u8File.m3u8", 404);
        get("http://127.0.0.1:12345/1.ts", 404);
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }

    /**
     * Asserts the status code first; for any expected status other than 200 it returns null
     * without reading. Otherwise it copies the body 1024 bytes at a time until read returns -1 and
     * decodes it as UTF-8.
     */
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
