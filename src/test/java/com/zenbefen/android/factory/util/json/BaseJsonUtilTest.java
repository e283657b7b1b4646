package com.zenbefen.android.factory.util.json;

import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseJsonUtilTest {

    /** A cloud weather answer that is not JSON (cut short) gives no weather, as one without its days does. */
    @Test
    public void cutShortCloudWeatherGivesNoWeather() throws Exception {
        assertNull(BaseJsonUtil.getWeatherCloudBean("{\"basic\":{\"city_name\":\"Town\""));
    }
}
