package com.zenbefen.android.factory.videocache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Application;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    /**
     * Every page gets the one download manager (and the notification icon it was asked with);
     * leaving the app lets it go, so the next start builds it again from the stored tasks.
     */
    @Test
    public void pagesShareOneManagerUntilTheAppStops() {
        Application app = RuntimeEnvironment.getApplication();
        FinalDb fdb = FinalDb.create(app, "download.db", false, 1, null);
        DownloadManager first = DownloadService.getDownloadManager(app, fdb, 7);
        assertSame(first, DownloadService.getDownloadManager(app, fdb, 7));
        assertEquals(7, DownloadService.applogo);

        DownloadService.stopService();
        assertNotSame(first, DownloadService.getDownloadManager(app, fdb, 7));
        DownloadService.stopService();
    }
}
