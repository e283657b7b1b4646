package com.zenbefen.android.factory.videocache.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenbefen.android.factory.videocache.DownloadInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCacheUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Caching an HLS video: the saved playlist gives the segment addresses in order, and each
     * downloaded segment's line is rewritten to its local address, as the download manager does.
     */
    @Test
    public void playlistSegmentsAreReadAndRewrittenToLocalAddresses() throws Exception {
        File playlist = tmp.newFile("m3u8File.m3u8");
        FileOutputStream out = new FileOutputStream(playlist);
        out.write(("#EXTM3U\n#EXTINF:10,\nhttp://cdn.example/a.ts\n#EXTINF:10,\nhttp://cdn.example/b.ts\n"
                + "#EXT-X-ENDLIST\n").getBytes("UTF-8"));
        out.close();

        List<String> segments = VideoCacheUtil.parseStringFromFile(playlist);
        assertEquals(Arrays.asList("http://cdn.example/a.ts", "http://cdn.example/b.ts"), segments);

        VideoCacheUtil.modifyM3u8File(playlist.getAbsolutePath(), segments.get(0), "http://localhost:12345/1.ts");
        assertEquals(Arrays.asList("http://localhost:12345/1.ts", "http://cdn.example/b.ts"),
                VideoCacheUtil.parseStringFromFile(playlist));
    }

    /**
     * A download record is keyed by the md5 of its address.
     */
    @Test
    public void downloadRecordIsKeyedByMd5OfItsAddress() {
        DownloadInfo info = new DownloadInfo();
        info.setDownloadUrl("abc");
        assertEquals("900150983cd24fb0d6963f7d28e17f72", info.getMd5_url());
        assertEquals("", VideoCacheUtil.md5(null));
    }
}
