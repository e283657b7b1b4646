package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbefen.android.factory.bean.DBReadedBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadedUtilTest {

    /**
     * An opened item is remembered as read (by its data id, as the list parsers look it up), and
     * opening it again does not store it twice.
     */
    @Test
    public void openedItemIsReadOnce() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication(), "readed.db", false, 1, null);
        assertFalse(ReadedUtil.isReaded(fdb, "news", "42"));

        ReadedUtil.saveReaded(fdb, "news", "42");
        ReadedUtil.saveReaded(fdb, "news", "42");

        assertTrue(ReadedUtil.isReaded(fdb, "news", "42"));
        assertFalse(ReadedUtil.isReaded(fdb, "news", "43"));
        assertEquals(1, fdb.findAll(DBReadedBean.class).size());
    }
}
