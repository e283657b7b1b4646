/*
 * Writes a SpecialBean holding one Summary into an Android Parcel and reads it back through
 * CREATOR. It checks that the array length and each of the summary's five string fields survive
 * the trip, so writeToParcel and CREATOR must read fields in the order they were written.
 */
package com.zenbefen.android.factory.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecialBeanParcelTest {

    @Test
    public void specialKeepsItsSlideSummariesThroughAParcel() {
        Summary summary = new Summary();
        summary.setTitle("Flood news");
        summary.setContent("http://127.0.0.1/pic.jpg");
        summary.setId("12");
        summary.setModuleId("news");
        summary.setOutLink("news://detail?id=12");
        SpecialBean special = new SpecialBean();
        special.setSummary(new Summary[]{summary});

        Parcel parcel = Parcel.obtain();
        special.writeToParcel(parcel, 0);
        // Rewinding the read position to zero is required; otherwise createFromParcel would start
        // reading after the written data.
        parcel.setDataPosition(0);
        SpecialBean back = SpecialBean.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(1, back.getSummary().length);
        Summary s = back.getSummary()[0];
        assertEquals("Flood news", s.getTitle());
        assertEquals("http://127.0.0.1/pic.jpg", s.getContent());
        assertEquals("12", s.getId());
        assertEquals("news", s.getModuleId());
        assertEquals("news://detail?id=12", s.getOutLink());
    }
}
