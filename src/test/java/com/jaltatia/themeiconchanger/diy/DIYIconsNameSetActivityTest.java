/*
 * The test builds a one-icon pack in memory, puts it in the DIYIconGenerateQueue singleton and
 * hands the activity only the returned id through the "diy_pack_id" extra, so the queue is the
 * state the two share. Robolectric's content resolver gets an output stream for the row that the
 * save inserts, so the PNG bytes land in a buffer that the test decodes. NATIVE graphics mode
 * makes the drawing and the PNG encoding real, which is what lets width and pixel colour be
 * checked.
 */
package com.jaltatia.themeiconchanger.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackage;
import com.jaltatia.themeiconchanger.diy.data.GradientColor;
import com.jaltatia.themeiconchanger.diy.data.GradientDirection;
import com.jaltatia.themeiconchanger.diy.generate.DIYIconGenerateQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.ByteArrayOutputStream;

/**
 * The naming screen of a DIY icon pack: Done renders each icon through DIYIconGenerator and saves
 * it as a PNG under Pictures/MyICON/DIYIconPack/&lt;name&gt;, then closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DIYIconsNameSetActivityTest {

    @Test
    public void doneSavesTheColourIconIntoTheNamedPack() throws Exception {
        DIYIcon icon = new DIYIcon();
        icon.setBgColor(new GradientColor(GradientDirection.NONE, "#FF0000"));
        icon.setText("A");
        icon.setTextColor(new GradientColor(GradientDirection.NONE, "#FFFFFF"));
        DIYIconPackage pack = new DIYIconPackage();
        pack.getIcons().add(icon);
        // The activity uses this id to look the pack up again in the same queue.
        int id = DIYIconGenerateQueue.getInstance().enqueue(pack);

        ShadowContentResolver resolver = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The stream is registered before Done is pressed, since the save only happens after the
        // click.
        resolver.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), png); // the first row inserted

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYIconsNameSetActivity.class)
                .putExtra("diy_pack_id", id).putExtra("import_type", "");
        DIYIconsNameSetActivity activity = Robolectric.buildActivity(DIYIconsNameSetActivity.class, intent).setup().get();
        activity.nameEdit.setText("MyPack");
        activity.findViewById(R.id.toolbar_done_btn).performClick();

        // The save finishes asynchronously. This loop drains the main looper and sleeps 50 ms per
        // round until the activity finishes or 20 seconds pass. On a timeout the result-code
        // assertion below is what fails.
        long deadline = System.currentTimeMillis() + 20000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ContentValues row = resolver.getInsertStatements().get(0).getContentValues();
        // The first recorded insert is the image row, and its display name carries the "[c]"
        // prefix.
        assertEquals("[c]MyDIYIcon.png", row.getAsString(MediaStore.Images.Media.DISPLAY_NAME));
        // The path is passed as the failure message, so a mismatch prints the actual folder.
        assertTrue(row.getAsString(MediaStore.Images.Media.RELATIVE_PATH), row.getAsString(MediaStore.Images.Media.RELATIVE_PATH).endsWith("DIYIconPack/MyPack/"));
        Bitmap saved = BitmapFactory.decodeByteArray(png.toByteArray(), 0, png.size());
        // A null here means the buffer holds no decodable image, for example when nothing was
        // written to the registered stream.
        assertNotNull("no PNG written", saved);
        assertEquals(360, saved.getWidth());
        // Point (20, 180) must read as the red background colour, not the white text colour.
        assertEquals(Color.RED, saved.getPixel(20, 180));
    }
}
