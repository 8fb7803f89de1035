package app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.ContentServer;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.picker.MediaPicker;
import com.jaltatia.themeiconchanger.base.picker.activity.CropPartForWidgetBGActivity;
import com.jaltatia.themeiconchanger.base.picker.activity.MediaPickerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The online tab of the image picker, opened as a widget editor opens it for a background, against
 * the stand-in server: the server's image categories become tabs after the selection tab, which
 * lists every image; a tapped image is downloaded, saved, and handed on to be cropped for the widget.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePickerFragmentTest {

    /**
     * The server is started once for the class, before the picker's online tab asks it for
     * categories and images.
     */
    @BeforeClass
    public static void startServer() {
        ContentServer.start();
    }

    @Test
    public void onlineImagesAreListedAndAPickedOneIsSavedForTheWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The builder only starts an intent; under Robolectric that is recorded, so the next line
        // builds the picker from the recorded intent.
        new MediaPicker.Builder(app).setDataType(1).setFunction(4).setSingleSelect(true).setForWidgetBackground(true).start();
        MediaPickerActivity picker = Robolectric.buildActivity(MediaPickerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        picker.onlineTab.performClick();
        // A one-element array lets the lambda below store the grid, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] grid = new RecyclerView[1];
        // Waits until the grid exists and holds laid-out rows, which means the server's answer has
        // arrived and been bound.
        ContentServer.waitFor(picker, () -> (grid[0] = picker.findViewById(R.id.online_recyclerview)) != null && grid[0].getChildCount() > 0);
        // Four tabs are the selection tab plus the server's categories after it.
        assertEquals(4, picker.onlineFragment.tabLayout.getTabCount());
        assertEquals("Scenery", picker.onlineFragment.tabLayout.getTabAt(2).getText().toString());
        assertEquals(10, grid[0].getAdapter().getItemCount());

        // findViewHolderForAdapterPosition gives a holder only for a laid-out row; the wait above
        // made sure row 0 is one.
        grid[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.picker_image_thumb).performClick();
        // Download and save run off the main thread, so the crop screen starts some looper rounds
        // later.
        ContentServer.waitFor(picker, () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent crop = shadowOf(app).getNextStartedActivity();
        assertEquals(CropPartForWidgetBGActivity.class.getName(), crop.getComponent().getClassName());
        File saved = new File(crop.getStringExtra("image_path"));
        // The path doubles as the failure message, so a wrong folder shows up in the report.
        assertTrue(saved.getPath(), saved.getPath().contains("/MyICON/BGImage/") && saved.length() > 0);
    }
}
