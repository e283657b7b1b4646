/*
 * Stores one praise record in a FinalDb database and checks that lookups match on post id and the
 * last id together. The same post under another id, or another post under the same id, finds
 * nothing.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenbefen.android.factory.bean.SpotPraiseBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpotPraiseDataUtilTest {

    @Test
    public void praisedPostIsFoundForThatUserOnly() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication(), "praise.db", false, 1, null);
        // The arguments are the type spot, post id 101 and 7, the id the test name treats as the
        // user; each lookup below changes one of the last two.
        SpotPraiseDataUtil.saveSupportDate(fdb, "spot", "101", "7");

        ArrayList<SpotPraiseBean> mine = SpotPraiseDataUtil.getSupportDate(fdb, "spot", "101", "7");
        assertEquals(1, mine.size());
        assertEquals("101", mine.get(0).getPostId());
        assertTrue(SpotPraiseDataUtil.getSupportDate(fdb, "spot", "101", "8").isEmpty());
        assertTrue(SpotPraiseDataUtil.getSupportDate(fdb, "spot", "102", "7").isEmpty());
    }
}
