/*
 * Drives WelcomeAdVideoLayout's player under Robolectric's ShadowMediaPlayer. The ad url is
 * registered with a duration, and the layout is given the url and a surface. The main looper is
 * idled so queued work runs, and playing is then checked through pause, resume and destroy.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Looper;

import com.zenbefen.android.factory.compwidget.R;
import com.zenbefen.android.factory.player.NormalPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WelcomeAdVideoLayoutTest {

    private static final String AD = "http://127.0.0.1:8765/video/ad.mp4";

    /** The ad video paused with its screen plays again when the screen resumes, and is released at its end. */
    @Test
    public void adPausedWithItsScreenPlaysAgainOnResumeAndIsReleasedAtTheEnd() {
        // ShadowMediaPlayer only plays data sources it has been told about; this MediaInfo gives
        // the ad 5000 ms of length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AD), new ShadowMediaPlayer.MediaInfo(5000, 0));
        WelcomeAdVideoLayout layout = new WelcomeAdVideoLayout(RuntimeEnvironment.getApplication());
        NormalPlayer player = (NormalPlayer) layout.findViewById(R.id.video_view);
        layout.setAdUrl(AD);
        // Calls the texture listener directly with a 100 by 100 size, since no real surface is
        // created in the test.
        player.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        // Runs the tasks queued on the main looper before isPlaying is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        layout.pause();
        assertFalse(player.isPlaying());
        layout.resume();
        // Idled again so work queued by resume runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.isPlaying());

        layout.destory();
        assertNull(player.getmMediaPlayer());
    }
}
