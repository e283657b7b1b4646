package com.zenbefen.android.factory.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lidroid.xutils.http.HttpHandler;

import net.tsz.afinal.db.FinalDb;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadDBHelperTest {

    /**
     * A download record gets its generated id on first save; saving the same url again updates that
     * row; the list comes back by create_time with the state kept as its number, and the
     * handler, marked @Transient, is not stored.
     */
    @Before
    public void forgetEarlierDatabase() throws Exception {
        // DownloadDBHelper keeps its database in a static; a database of an earlier test is closed.
        Field instance = DownloadDBHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void downloadRecordIsSavedThenUpdated() {
        FinalDb db = FinalDb.create(RuntimeEnvironment.getApplication(), "cache.db", false, 1, null);
        DownloadDBHelper helper = DownloadDBHelper.getInstance(db, RuntimeEnvironment.getApplication());

        DownloadInfo first = info("md5-b", "2024-01-02", HttpHandler.State.LOADING, 10);
        DownloadDBHelper.save(first);
        assertTrue(first.get_id() > 0);
        DownloadDBHelper.save(info("md5-a", "2024-01-01", HttpHandler.State.WAITING, 0));

        DownloadInfo again = info("md5-b", "2024-01-02", HttpHandler.State.SUCCESS, 100);
        again.set_id(first.get_id());
        DownloadDBHelper.save(again);

        List<DownloadInfo> list = helper.getListOfDownloadFinish();
        assertEquals(2, list.size());
        assertEquals("md5-a", list.get(0).getMd5_url());
        DownloadInfo stored = list.get(1);
        assertEquals(first.get_id(), stored.get_id());
        assertEquals(100, stored.getProgress());
        assertEquals(HttpHandler.State.SUCCESS, HttpHandler.State.valueOf(stored.getState_int()));
        assertTrue(stored.isAutoResume());
        assertNull(stored.getHandler());
    }

    private static DownloadInfo info(String md5, String createTime, HttpHandler.State state, int progress) {
        DownloadInfo info = new DownloadInfo();
        info.setMd5_url(md5);
        info.setCreate_time(createTime);
        info.setState(state);
        info.setProgress(progress);
        info.setAutoResume(true);
        return info;
    }
}
