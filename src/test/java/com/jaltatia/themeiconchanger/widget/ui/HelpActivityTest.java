/*
 * Drives the help screen: clicking the video thumbnail must start MWVideoPlayerActivity, and the
 * Uri string it receives in the "path" extra is opened through the content resolver. Those bytes
 * are then compared with the raw resource read directly.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.jaltatia.themeiconchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/**
 * The help page's video: tapping its thumbnail opens the player on the Uri that the code names by
 * number (0x7f110009), which resolves to the guide clip in res/raw.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void guideVideoUriResolvesToTheRawClip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.mw_help_video_thumb).performClick();
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(MWVideoPlayerActivity.class.getName(), player.getComponent().getClassName());

        // Pins the generated id of R.raw.mw_help_video to this literal, so if resource ids are
        // renumbered the test fails here before the byte comparison.
        assertEquals(R.raw.mw_help_video, 0x7f110009);
        // Try-with-resources closes both streams even when an assertion inside throws.
        try (InputStream played = app.getContentResolver().openInputStream(Uri.parse(player.getStringExtra("path")));
             InputStream clip = app.getResources().openRawResource(R.raw.mw_help_video)) {
            byte[] bytes = played.readAllBytes();
            assertArrayEquals(clip.readAllBytes(), bytes);
            // Bytes 4 to 7 of an MP4 (ISO base media) file hold the "ftyp" box type, so this shows
            // the played stream is a video container.
            assertEquals("ftyp", new String(bytes, 4, 4, "US-ASCII"));
        }
    }
}
