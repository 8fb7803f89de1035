package com.jaltatia.themeiconchanger.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.widget.view.MWViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The theme detail page, opened as the theme lists open it (the list and the tapped position):
 * each theme gives its preview, lock-screen and wallpaper pages (an ad entry none), the pager opens
 * on the tapped theme's first page, and the tapped theme's name, icon count and widget button show.
 */
@RunWith(RobolectricTestRunner.class)
public class MIFenroLioActivityTest {

    @Test
    public void showsTheTappedThemeAmongItsPages() {
        Gson gson = new Gson();
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        themes.add(gson.fromJson("{\"id\":\"a\",\"themeName\":\"Autumn\",\"iconCount\":12,\"previewLauncherUrl\":\"p\","
                + "\"lockScreenWallpaper\":\"l\",\"wallpaperPreview\":\"w\"}", ThemeInfo.class));
        themes.add(gson.fromJson("{\"id\":\"ad\"}", ThemeInfo.class));
        themes.add(gson.fromJson("{\"id\":\"b\",\"themeName\":\"Blue\",\"iconCount\":30,\"previewLauncherUrl\":\"p2\","
                + "\"widgetUrls\":[\"u\"]}", ThemeInfo.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MIFenroLioActivity.class)
                .putParcelableArrayListExtra("extra_data", themes).putExtra("extra_position", 2);
        MIFenroLioActivity activity = Robolectric.buildActivity(MIFenroLioActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        MWViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        assertEquals("Blue", ((TextView) activity.findViewById(R.id.mi_theme_name)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.mi_theme_icon_count)).getText().toString().contains("30"));
        assertEquals(View.VISIBLE, activity.downloadWidgetBtn.getVisibility());
    }
}
