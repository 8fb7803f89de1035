package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.jaltatia.themeiconchanger.FakeMediaStore;
import com.jaltatia.themeiconchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import app.albums.ImageSelectionManager;
import app.collage.picker.CollageTextView;
import app.template.CollageTemplate;
import app.widget.ui.MaterialItemHolder;

/**
 * The collage template screen lists the bundled templates of assets/collage (1:1 ones first, then
 * classic), each with its thumbnail; tapping one opens the image picker for that template, which
 * asks for as many images as its config gives. With those picked, the editor shows the template's
 * text, and the text changed in the text editor is in the saved collage.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTemplateSelectActivityTest {

    @Test
    public void listsBundledTemplatesAndOneOpensThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CollageTemplateSelectActivity activity = Robolectric.buildActivity(CollageTemplateSelectActivity.class).setup().get();
        // Templates load asynchronously. This polls until the adapter has items or about 13 s of
        // looper time pass.
        for (int i = 0; i < 100 && activity.adapter.getItemCount() == 0; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Four bundled templates: the 1:1 ones come first, so index 0 is simple11 and index 3 is
        // classic.
        assertEquals(4, activity.adapter.getItemCount());
        assertEquals("collage/collage_simple11_img/1", ((CollageTemplate) activity.adapter.items.get(0)).folderPath);
        assertEquals("collage/collage_classic_img/2", ((CollageTemplate) activity.adapter.items.get(3)).folderPath);
        // The holder exists because setup already laid the list out.
        MaterialItemHolder first = (MaterialItemHolder) activity.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull("no thumbnail", first.widget.iconImage.getDrawable());

        first.itemView.performClick();
        // A tap starts the picker, not the editor.
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        CollageTemplate chosen = picker.getParcelableExtra("material_model");
        // The config of this template asks for 2 images.
        assertEquals(Collections.singletonList(2), chosen.getImageNums(app));

        // Two photos picked and Start, as the picker starts the editor; the text is touched, changed
        // and saved.
        FakeMediaStore.install(new File[]{new File(app.getCacheDir(), "a.png"), new File(app.getCacheDir(), "b.png")}, 0xFF2266CC, 0xFF2266CC);
        // The selection list is a shared singleton. Clearing it keeps picks from another test out.
        ArrayList<Uri> picked = ImageSelectionManager.getInstance().selectedItems;
        picked.clear();
        picked.addAll(Arrays.asList(FakeMediaStore.uri(0), FakeMediaStore.uri(1)));
        Intent start = new Intent(app, CollageEditorActivity.class).putExtra("material_model", chosen);
        CollageEditorActivity editor = Robolectric.buildActivity(CollageEditorActivity.class, start).setup().get();
        // textViews stays null until the template has loaded in the editor.
        for (int i = 0; i < 100 && editor.collageHelper.textViews == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        CollageTextView text = editor.collageHelper.textViews[0];
        // Tapping the text opens the text editor whose field is set next.
        text.performClick();
        editor.textEditor.editText.setText("Your text, edited here");
        editor.findViewById(R.id.collage_editor_save).performClick();
        // sourceUri is set only when the save has finished.
        for (int i = 0; i < 100 && editor.sourceUri == null; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        Bitmap saved = BitmapFactory.decodeFile(editor.sourceUri.getPath());
        // The placeholder's few letters stay in the middle; the longer text reaches the outer quarter.
        float scale = (float) saved.getWidth() / editor.collageHelper.contentLayout.getWidth();
        int white = 0;
        // Counts bright-red pixels in the rightmost quarter of the text view's box.
        for (int x = (int) ((text.getLeft() + text.getWidth() * 3 / 4) * scale); x < text.getRight() * scale; x++) {
            for (int y = (int) (text.getTop() * scale); y < text.getBottom() * scale; y++) {
                white += Color.red(saved.getPixel(x, y)) > 200 ? 1 : 0;
            }
        }
        assertTrue("edited text not in the saved collage", white > 0);
    }
}
