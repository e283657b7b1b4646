/*
 * Drives WeatherQualityView through setData with a WeatherStye1Bean that holds only an AQI and an
 * update timestamp. It then reads the air seek bar's progress and the visibility of the publisher
 * text. Robolectric supplies the context, with BaseApplication as the application.
 */
package com.zenbefen.android.factory.views;

import static org.junit.Assert.assertEquals;

import android.view.View;

import android.widget.SeekBar;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.WeatherStye1Bean;
import com.zenbefen.android.factory.modweatherstyle1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class WeatherQualityViewTest {

    /** The scale's last segment, AQI 300 to 500, is as wide as the others: 400 sits halfway along it. */
    @Test
    public void anAqiOfTheTopBandSpreadsAcrossItsSegment() {
        WeatherQualityView view = new WeatherQualityView(RuntimeEnvironment.getApplication());
        WeatherStye1Bean bean = new WeatherStye1Bean();
        bean.setAqi("400");
        // A timestamp of "0" is set here, unlike the empty one in the second test.
        bean.setUpdate_timestamp("0");
        view.setData(bean);
        // The expected progress is 463, not 400, because the bar's scale does not map the raw AQI
        // onto the progress value one to one.
        assertEquals(463, ((SeekBar) view.findViewById(R.id.weather_air_seekBar)).getProgress());
    }

    /** A bean without an update time fills the card and shows no publish time. */
    @Test
    public void aBeanWithoutAnUpdateTimeShowsNoPublishTime() {
        WeatherQualityView view = new WeatherQualityView(RuntimeEnvironment.getApplication());
        WeatherStye1Bean bean = new WeatherStye1Bean();
        bean.setAqi("80");
        // With an empty timestamp there is no publish time to show.
        bean.setUpdate_timestamp("");
        view.setData(bean);
        assertEquals(View.GONE, view.findViewById(R.id.weather_air_publicer_tv).getVisibility());
    }
}
