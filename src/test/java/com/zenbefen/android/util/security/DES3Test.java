package com.zenbefen.android.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.zenbefen.android.util.file.FileHelper;
import com.zenbefen.android.util.file.FileIOUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DES3Test {

    private static final String CONFIG = "{\"api\":{\"news\":\"http://127.0.0.1:8080/\"},\"name\":\"新闻\"}";

    /**
     * A config file written the way the app writes its own (encode, then bytes to the file) reads
     * back, through readFromSDCard and decode, as the same JSON.
     */
    @Test
    public void configFileWrittenEncodedReadsBackAsTheSameJson() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "config/module_1.json");
        FileIOUtils.writeFileFromBytesByStream(file, DES3.encode(CONFIG).getBytes());

        String stored = FileHelper.readFromSDCard(file.getPath());
        assertFalse(stored.contains("news"));
        assertEquals(CONFIG, DES3.decode(stored));
    }

    @Test(expected = Exception.class)
    public void plainJsonIsNotInTheConfigFormat() throws Exception {
        DES3.decode(CONFIG);
    }
}
