/*
 * Inserts an empty image file into the media store and reads the ContentValues of the first insert
 * the shadow resolver recorded, checking the time units of the date columns.
 */
package com.jaltatia.themeiconchanger.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import com.jaltatia.themeiconchanger.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * MediaUtil's media store inserts: the columns written for a file.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaUtilTest {

    @Test
    public void imageDatesAddedAndModifiedAreInSeconds() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install(new File[0]);
        File file = new File(app.getCacheDir(), "a.png");
        // Creates an empty file so the path handed to the insert exists.
        new FileOutputStream(file).close();
        MediaUtil.insertImageToMediaStore(app, file.getPath(), 1700000000000L);
        ContentValues values = shadowOf(app.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(1700000000000L, (long) values.getAsLong(MediaStore.Images.ImageColumns.DATE_TAKEN));
        // DATE_TAKEN keeps the milliseconds while DATE_ADDED and DATE_MODIFIED take seconds:
        // 1700000000000 / 1000 = 1700000000.
        assertEquals(1700000000L, (long) values.getAsLong(MediaStore.MediaColumns.DATE_ADDED));
        assertEquals(1700000000L, (long) values.getAsLong(MediaStore.MediaColumns.DATE_MODIFIED));
    }
}
