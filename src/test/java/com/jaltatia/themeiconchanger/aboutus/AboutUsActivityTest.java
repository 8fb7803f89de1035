/*
 * Runs AboutUsActivity through its full setup and reads two views: the version text and the
 * drawable shown by the icon view.
 */
package com.jaltatia.themeiconchanger.aboutus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.themeiconchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us shows the version and the launcher icon that the manifest gives the app. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void showsTheAppsVersionAndIcon() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The whole text is compared, so both the prefix and the version number must match.
        assertEquals("Version 1.2.1", ((TextView) activity.findViewById(R.id.tv_app_version)).getText().toString());
        ImageView icon = activity.findViewById(R.id.iv_app_icon);
        // Robolectric's shadow records which resource id a drawable was created from, so the icon
        // is checked by resource id rather than by pixels.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
