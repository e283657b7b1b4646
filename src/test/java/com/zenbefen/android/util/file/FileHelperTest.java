/*
 * Writes two files under an images folder of the cache, one of them in a nested folder, and checks
 * FileHelper's size text for the folder and its recursive delete.
 */
package com.zenbefen.android.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileHelperTest {

    /** The settings screen shows the cache's size, then clearing it removes every file in it. */
    @Test
    public void cacheSizeIsShownAndClearingRemovesEverything() {
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        // The write creates the missing images and thumbs folders; the test relies on that before
        // measuring.
        FileIOUtils.writeFileFromBytesByStream(new File(cache, "a.jpg"), new byte[1024]);
        FileIOUtils.writeFileFromBytesByStream(new File(cache, "thumbs/b.jpg"), new byte[512]);

        // 1024 + 512 = 1536 bytes, which is 1.5 KB at 1024 bytes per KB, shown with two decimals;
        // the nested file counts, so sizes are summed through subfolders.
        assertEquals("1.50KB", FileHelper.getFileSize(cache));

        assertTrue(FileHelper.deleteFile(cache));
        assertFalse(cache.exists());
        // A folder that no longer exists reads as "0B", not as an error.
        assertEquals("0B", FileHelper.getFileSize(cache));
    }
}
