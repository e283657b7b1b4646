package com.zenbefen.android.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.constants.CameraConfig;
import com.zenbefen.android.factory.images.Bimp;
import com.zenbefen.android.factory.images.CustomCameraActivity;
import com.zenbefen.android.factory.images.ImageItem;
import com.zenbefen.android.factory.util.SystemPropertyUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CameraActivityTest {

    @Before
    public void setUp() {
        // As the app starts: its database settings and its skin, which the screens use.
        Application app = RuntimeEnvironment.getApplication();
        SystemPropertyUtil.initSystemProperties(app, SharedPreferenceService.getInstance(app));
        ThemeUtil.initTheme();
    }

    // The screens are created and resumed but not laid out: the action bar's layout listener asks
    // for a new layout on every pass, which never settles under Robolectric.
    @Test
    public void cameraOpensWithTheCallersLimitAndTheAlbumPickClosesIt() {
        Bundle extra = new Bundle();
        extra.putString("sign", "contribute");
        extra.putInt(CameraConfig.camera_image_max_num, 3);
        extra.putBoolean(CameraConfig.camera_show_picture, true);
        extra.putBoolean(CameraConfig.camera_show_video, false);
        extra.putInt(CameraConfig.camera_default_selected, 0);
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class,
                new Intent().putExtra("extra", extra)).create().start().resume();
        assertEquals(camera.get(), CameraActivity.instance);

        // Picture is the default choice: the picture camera opens at once with the caller's limit.
        Intent started = shadowOf(camera.get()).getNextStartedActivity();
        assertEquals(CustomCameraActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("max_count", -1));

        // A picture picked on the album grid: Next closes the camera page and sends the result.
        CameraConfig.cleanContainer();
        ImageItem item = new ImageItem();
        item.imagePath = "/DCIM/a.jpg";
        List<ImageItem> images = new ArrayList<ImageItem>();
        images.add(item);
        Bimp.tempSelectBitmap.add(item);
        Bundle gridExtra = new Bundle();
        gridExtra.putString("sign", "contribute");
        gridExtra.putSerializable(CameraGridActivity.EXTRA_IMAGE_LIST, (ArrayList<ImageItem>) images);
        CameraGridActivity grid = Robolectric.buildActivity(CameraGridActivity.class,
                new Intent().putExtra("extra", gridExtra)).create().start().resume().get();
        grid.findViewById(R.id.groupbuy_pics_next).performClick();

        assertTrue(camera.get().isFinishing());
        assertTrue(grid.isFinishing());
        assertEquals("/DCIM/a.jpg", CameraConfig.allPictures.get(0));
        List<Intent> broadcasts = shadowOf((Application) grid.getApplicationContext()).getBroadcastIntents();
        assertEquals(CameraConfig.camera_broadcast_action, broadcasts.get(broadcasts.size() - 1).getAction());

        camera.destroy();
        assertNull(CameraActivity.instance);
    }
}
