/*
 * Checks how ModMixListStyle1Adapter merges an appended page of news with ads set earlier, and how
 * it orders top items. The titles helper joins the adapter's items in order, so each test compares
 * one string. An ad goes in at its position when that falls within the page, and an item whose
 * isTop is "1" moves to the front.
 */
package com.zenbefen.android.factory.adapter;

import static org.junit.Assert.assertEquals;

import com.zenbefen.android.factory.bean.NewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModMixListStyle1AdapterTest {

    /**
     * Builds a bean with only its title set, which is all the titles helper reads.
     */
    private static NewsBean news(String title) {
        NewsBean bean = new NewsBean();
        bean.setTitle(title);
        return bean;
    }

    /**
     * Joins titles with commas and no leading comma; for example, items "a" and "b" give "a,b".
     */
    private static String titles(ModMixListStyle1Adapter adapter) {
        StringBuilder sb = new StringBuilder();
        for (NewsBean bean : adapter.getItems()) {
            sb.append(sb.length() == 0 ? "" : ",").append(bean.getTitle());
        }
        return sb.toString();
    }

    @Test
    public void appendedPageGetsItsAdAndPutsTopItemsFirst() {
        ModMixListStyle1Adapter adapter = new ModMixListStyle1Adapter(RuntimeEnvironment.getApplication(), null, 0, "sign", null);
        NewsBean ad = news("ad");
        // Asks for the ad at list position 1, between "a" and "top" of the page below.
        ad.setAdPos(1);
        ArrayList<NewsBean> ads = new ArrayList<>();
        ads.add(ad);
        adapter.setNormalAdData(ads);

        ArrayList<NewsBean> page = new ArrayList<>();
        page.add(news("a"));
        NewsBean top = news("top");
        top.setIsTop("1");
        page.add(top);
        page.add(news("c"));
        adapter.appendData(page);

        // The ad goes in at list position 1, then the top item moves ahead of everything.
        assertEquals("top,a,ad,c", titles(adapter));
    }

    @Test
    public void adOutsideTheNextPageIsLeftOut() {
        ModMixListStyle1Adapter adapter = new ModMixListStyle1Adapter(RuntimeEnvironment.getApplication(), null, 0, "sign", null);
        NewsBean ad = news("ad");
        // Position 5 lies past the two-item page, so the ad is expected to be left out, leaving
        // "a,b".
        ad.setAdPos(5);
        ArrayList<NewsBean> ads = new ArrayList<>();
        ads.add(ad);
        adapter.setNormalAdData(ads);

        ArrayList<NewsBean> page = new ArrayList<>();
        page.add(news("a"));
        page.add(news("b"));
        adapter.appendData(page);

        assertEquals("a,b", titles(adapter));
    }
}
