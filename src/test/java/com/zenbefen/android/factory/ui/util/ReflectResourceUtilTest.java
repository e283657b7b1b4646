/*
 * Checks that ReflectResourceUtil resolves resource ids by name at run time. A known drawable name
 * must give the same id as the generated R field. An unknown name, or an empty raw name, gives 0,
 * the value Android uses for no resource.
 */
package com.zenbefen.android.factory.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.zenbefen.android.factory.compbase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReflectResourceUtilTest {

    @Test
    public void findsAThemeDrawableByItsName() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(R.drawable.default_logo_50, ReflectResourceUtil.getDrawableId(context, "default_logo_50"));
    }

    @Test
    public void aNameThatIsNotThereGivesZero() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(0, ReflectResourceUtil.getDrawableId(context, "no_such_picture_here"));
        // An empty raw name gives 0 as well rather than throwing.
        assertEquals(0, ReflectResourceUtil.getRawId(context, ""));
    }
}
