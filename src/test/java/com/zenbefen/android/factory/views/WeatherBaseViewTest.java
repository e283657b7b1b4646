/*
 * Runs WeatherBaseView under Robolectric with BaseApplication as the application, fills it with a
 * minimal WeatherStye1Bean, and reads its widgets back by id. The bean holds two copies of one day
 * and a humidity. setData gets null, an empty string and "0" as its other arguments.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.ImageData;
import com.zenbefen.android.factory.bean.WeatherDayBean;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WeatherBaseViewTest {

    /** A bean without an update time fills the card and shows no publish time, date or weekday. */
    @Test
    public void aBeanWithoutAnUpdateTimeShowsNoPublishTime() {
        WeatherBaseView view = new WeatherBaseView(RuntimeEnvironment.getApplication());
        WeatherDayBean day = new WeatherDayBean();
        // The day carries an empty ImageData as its icon_d.
        day.setIcon_d(new ImageData());
        WeatherStye1Bean bean = new WeatherStye1Bean();
        // The same day object fills both entries of the daily list.
        bean.setDailyBean(Arrays.asList(day, day));
        bean.setHum("40");
        view.setData(bean, null, "", "0");
        // The humidity "40" appears in weather_rain with a percent sign added, as "40%".
        assertEquals("40%", ((TextView) view.findViewById(R.id.weather_rain)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.weather_publish_time).getVisibility());
    }
}
