/*
 * Runs a full video cache through DownloadManager against a local HTTP server. For any .m3u8 path
 * the server returns a three-segment playlist whose entries point back at itself, and for any
 * other path a short text body. setUp clears DownloadDBHelper's static instance so this test opens
 * a fresh database. The test then waits on the main thread until the finished list fills, and
 * checks the files, the list and the stored row.
 */
package com.zenbefen.android.factory.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.zenbefen.android.library.LoopbackServer;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadManagerTest {

    @Rule
    public final LoopbackServer server = new LoopbackServer("/", (exchange, body) -> {
        String path = exchange.getRequestURI().getPath();
        String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
        // s0, s1 and s2 are the three segments; every other path returns "segment " plus the path,
        // which is enough to give non-empty files.
        return path.endsWith(".m3u8")
                ? "#EXTM3U\n#EXTINF:10,\n" + base + "/s0.ts\n#EXTINF:10,\n" + base + "/s1.ts\n#EXTINF:10,\n" + base + "/s2.ts\n"
                : "segment " + path;
    });

    @Before
    public void setUp() throws Exception {
        // DownloadDBHelper keeps its database in a static; a database of an earlier test is closed.
        Field instance = DownloadDBHelper.class.getDeclaredField("mInstance");
        // mInstance is private, so it must be made accessible before null is written into the
        // static.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Caching a video fetches its playlist and then its segments into the save folder, one after
     * the other; the record ends finished, at 100 percent, in the finished list and in the database.
     */
    @Test
    public void videoIsCachedPlaylistThenSegments() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FinalDb db = FinalDb.create(app, "cache.db", false, 1, null);
        DownloadManager manager = new DownloadManager(db, app);
        // The save folder is created under the app's files directory before the download starts.
        File folder = new File(app.getFilesDir(), "video1");
        folder.mkdirs();
        DownloadInfo info = new DownloadInfo();
        String url = server.url("/list.m3u8");
        info.setDownloadUrl(url);
        info.setMd5_url("md5-video1");
        info.setFileName("video1");
        // The save path ends in a slash, so file names are appended directly to it.
        info.setFileSavePath(folder.getPath() + "/");
        info.setVideo_id(1);

        manager.download(new HttpUtils(), url, new DownloadRequestCallBack<File>(), info);
        // The download runs asynchronously; this runs main-thread work until the record shows up
        // in the finished list.
        LoopbackServer.awaitOnMainThread(() -> !manager.getDownloadFinishList().isEmpty());

        assertEquals(1, manager.getDownloadFinishList().size());
        // The playlist is expected as m3u8File.m3u8 and the segments as numbered .ts files; the
        // test checks 1.ts and 2.ts.
        assertTrue(new File(folder, "m3u8File.m3u8").length() > 0);
        assertTrue(new File(folder, "1.ts").length() > 0);
        assertTrue(new File(folder, "2.ts").length() > 0);
        // Looks the row up by md5_url, the value set on the record above, and expects exactly one.
        List<DownloadInfo> stored = db.findAllByWhere(DownloadInfo.class, "md5_url='md5-video1'");
        assertEquals(1, stored.size());
        assertEquals(100, stored.get(0).getProgress());
        assertEquals(HttpHandler.State.SUCCESS, HttpHandler.State.valueOf(stored.get(0).getState_int()));
    }
}
