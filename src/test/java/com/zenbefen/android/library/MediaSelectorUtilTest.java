/*
 * Builds a MediaSelectorUtil for a started activity and checks the request codes and action of its
 * photo and video pickers, using Robolectric's record of started activities. A picker result is
 * faked as an Intent whose data is a file Uri for a real file in the cache dir. Both
 * handlePickResult and getResult must give back that file's path.
 */
package com.zenbefen.android.library;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.guoxiaoxing.phoenix.core.model.MediaEntity;
import com.zenbefen.android.util.CoreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaSelectorUtilTest {

    /**
     * The picker answers under the request codes the screens wait for (77 photo, 78 video), and
     * the picked file comes back as its path.
     */
    @Test
    public void pickersUseTheScreensRequestCodesAndGiveBackThePath() throws Exception {
        // CoreUtils is initialised with the application before the selector is built.
        CoreUtils.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MediaSelectorUtil selector = new MediaSelectorUtil.Builder().with(activity).build();

        selector.pickOnePhtot();
        // getNextStartedActivityForResult takes the oldest pending start, so each call consumes
        // one.
        ShadowActivity.IntentForResult photo = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(77, photo.requestCode);
        assertEquals(Intent.ACTION_PICK, photo.intent.getAction());
        selector.pickOneVideo();
        assertEquals(78, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        File picked = new File(activity.getCacheDir(), "proof.jpg");
        // The file is created on disk, so the path handed back names a file that exists.
        picked.createNewFile();
        Intent result = new Intent().setData(Uri.fromFile(picked));
        assertEquals(picked.getPath(), selector.handlePickResult(result));
        // getResult returns a list of MediaEntity, and the first entry holds the path as its final
        // path.
        List<MediaEntity> videos = MediaSelectorUtil.getResult(result);
        assertEquals(picked.getPath(), videos.get(0).getFinalPath());
    }
}
