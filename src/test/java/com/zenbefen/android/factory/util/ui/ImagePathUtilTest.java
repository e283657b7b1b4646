/*
 * Checks that ImagePathUtil.getPath turns a file-scheme Uri straight into its path and that
 * getSelectionId stays null afterwards.
 */
package com.zenbefen.android.factory.util.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePathUtilTest {

    @Test
    public void aPickedFileGivesItsPathAndNoMediaId() {
        String path = ImagePathUtil.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/DCIM/a.jpg"));
        assertEquals("/sdcard/DCIM/a.jpg", path);
        // getSelectionId is read after getPath, so the order of these two calls matters.
        assertNull(ImagePathUtil.getSelectionId());
    }
}
