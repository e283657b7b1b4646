/*
 * Saves a Stored bean through SpUtil under the key config_test in the Robolectric application and
 * reads it back by its class, checking that its key field survives the round trip.
 */
package com.zenbefen.android.statistics.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpUtilTest {

    /** A saved config object is read back as the object that was saved. */
    @Test
    public void savedConfigIsReadBackAsItsClass() {
        Application app = RuntimeEnvironment.getApplication();
        SpUtil<Stored> spUtil = new SpUtil<>();
        Stored saved = new Stored();
        saved.setKey("A_1000");
        spUtil.saveConfigInfo(app, "config_test", saved);

        Stored read = spUtil.getConfigInfo(app, "config_test", Stored.class);

        assertEquals("A_1000", read.getKey());
    }

    /**
     * Public and static, with a default constructor and a getter and setter for key, as the bean
     * that getConfigInfo is asked to rebuild from Stored.class.
     */
    public static class Stored {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
