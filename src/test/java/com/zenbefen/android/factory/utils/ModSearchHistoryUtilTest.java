/*
 * Runs ModSearchHistoryUtil against a FinalDb database: saving keywords, listing them and deleting
 * one. Saving a keyword again must not add a row but must move it to the front, so the list is
 * expected newest search first.
 */
package com.zenbefen.android.factory.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenbefen.android.factory.bean.SearchHistoryBean;

import net.tsz.afinal.db.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModSearchHistoryUtilTest {

    @Test
    public void keepsEachKeywordOnceInSearchOrderAndDeletesIt() {
        FinalDb fdb = FinalDb.create(RuntimeEnvironment.getApplication(), "search.db", false, 1, null);
        ModSearchHistoryUtil.saveSearchHistory(fdb, "rain");
        // The apostrophe checks that a quote inside a keyword survives both saving and the later
        // delete.
        ModSearchHistoryUtil.saveSearchHistory(fdb, "it's late");
        ModSearchHistoryUtil.saveSearchHistory(fdb, "rain");

        // The second "rain" moved it ahead of "it's late", leaving two rows, one per keyword.
        List<SearchHistoryBean> all = ModSearchHistoryUtil.GetAllSearchHistory(fdb);
        assertEquals(2, all.size());
        assertEquals("rain", all.get(0).getKeyword());
        assertEquals("it's late", all.get(1).getKeyword());

        ModSearchHistoryUtil.deleteSearchHistory(fdb, "it's late");
        // Only the named keyword is removed, so "rain" is all that remains.
        assertEquals(1, ModSearchHistoryUtil.GetAllSearchHistory(fdb).size());
    }
}
