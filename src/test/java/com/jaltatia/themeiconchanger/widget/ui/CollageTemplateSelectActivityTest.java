package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Collections;

import app.template.CollageTemplate;
import app.widget.ui.MaterialItemHolder;

/**
 * The collage template screen lists the bundled templates of assets/collage (1:1 ones first, then
 * classic), each with its thumbnail; tapping one opens the image picker for that template, which
 * asks for as many images as its config gives.
 */
@RunWith(RobolectricTestRunner.class)
public class CollageTemplateSelectActivityTest {

    @Test
    public void listsBundledTemplatesAndOneOpensThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CollageTemplateSelectActivity activity = Robolectric.buildActivity(CollageTemplateSelectActivity.class).setup().get();
        for (int i = 0; i < 100 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("collage/collage_simple11_img/1", ((CollageTemplate) activity.adapter.items.get(0)).folderPath);
        assertEquals("collage/collage_classic_img/2", ((CollageTemplate) activity.adapter.items.get(3)).folderPath);
        MaterialItemHolder first = (MaterialItemHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull("no thumbnail", first.widget.iconImage.getDrawable());

        first.itemView.performClick();
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        CollageTemplate chosen = picker.getParcelableExtra("material_model");
        assertEquals(Collections.singletonList(2), chosen.getImageNums(app));
    }
}
