/*
 * Opens the picker in pick mode, with the return-directly extra, over a FakeMediaStore of three
 * files in two folders. It then walks the screens a user would: the photo grid shown first, the
 * album list behind albumsButton, a tap on the second album, and a tap on its only photo. page
 * finds each fragment's view by fragment type. idle runs the main looper between steps and also
 * sleeps real time, so loading that finishes off the main thread can post its results before the
 * next check.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.themeiconchanger.FakeMediaStore;
import com.jaltatia.themeiconchanger.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import app.albums.AlbumListFragment;
import app.albums.ImageGridFragment;
import app.util.AppUtils;

/**
 * The photo picker as the collage editor opens it to replace a photo: it lists the albums of the
 * media store (Camera first, and shown), an album's photos once the album is tapped, and hands the
 * tapped photo back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @Test
    public void listsAlbumsAndPhotosAndReturnsThePickedPhoto() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission AppUtils lists for media, so the picker's store query is not
        // blocked by a permission check.
        shadowOf(app).grantPermissions(AppUtils.getMediaPermissions());
        File storage = app.getCacheDir();
        // One color per file, in order: index 0 is a.png, 1 is b.png and 2 is c.png. Index 2, the
        // only file in Pictures/Shots, is the Uri expected at the end.
        FakeMediaStore.install(new File[]{new File(storage, "DCIM/Camera/a.png"), new File(storage, "DCIM/Camera/b.png"),
                new File(storage, "Pictures/Shots/c.png")}, 0xFF2266CC, 0xFFCC6622, 0xFF22AA22);
        Intent intent = new Intent(app, ImagePickerActivity.class).putExtra("is_pick_mode", true)
                .putExtra("ImagePicker.ReturnDirectly", true).putExtra("clear_status", false);
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        idle();
        GridView photos = (GridView) page(activity, ImageGridFragment.class);
        // Only the Camera album's a.png and b.png appear in the first grid, not all three files.
        assertEquals(2, photos.getCount());

        activity.albumsButton.performClick();
        idle();
        ListView albums = (ListView) page(activity, AlbumListFragment.class);
        // One row per folder, DCIM/Camera and Pictures/Shots; with Shots at row 1, Camera sorts
        // first.
        assertEquals(2, albums.getCount());
        assertEquals("Shots", ((TextView) albums.getChildAt(1).findViewById(R.id.tv_albums_name)).getText().toString());
        // Position and id are both 1, the second row, which is Shots.
        albums.performItemClick(albums.getChildAt(1), 1, 1);
        idle();
        photos = (GridView) page(activity, ImageGridFragment.class);
        assertEquals(1, photos.getCount());

        // A tap on the single photo ends the activity with RESULT_OK and c.png's Uri as the result
        // data.
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(FakeMediaStore.uri(2), shadowOf(activity).getResultIntent().getData());
    }

    /**
     * Returns the root view of the first attached fragment of the given type, or null if there is
     * none; a null then makes the caller's getCount fail with a NullPointerException.
     */
    private static android.view.View page(ImagePickerActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /**
     * Ten rounds of 100 ms looper time plus 20 ms of sleep: about one second of looper time and
     * 200 ms of wall time.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
