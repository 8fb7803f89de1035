package com.jaltatia.themeiconchanger.set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.LinearLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.aboutus.AboutUsActivity;
import com.jaltatia.themeiconchanger.copyright.CopyrightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings rows open their pages, and once laid out the follow row holds one icon per
 * platform (five outside China).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void rowsOpenTheirPagesAndFollowRowIsFilled() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().visible().get();
        // Without this idle, work queued on the main thread during setup would not have run before
        // the row is counted.
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();

        activity.findViewById(R.id.mi_focus_about_us).performClick();
        assertEquals(AboutUsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.mi_copyright_statement).performClick();
        assertEquals(CopyrightActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        LinearLayout follow = activity.findViewById(R.id.mi_set_contain);
        assertEquals(5, follow.getChildCount());
    }
}
