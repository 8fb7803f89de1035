/*
 * Two tests drive a MyIconsFragment hosted in a bare FragmentActivity. The first writes a zip to
 * the cache folder. ZipProvider serves the zip's display name and the resolver's input-stream
 * supplier serves its bytes, then the fragment is handed an activity result as if a picker had
 * returned that URI. The static zipFile field is how the test passes the file to the provider,
 * which Robolectric creates itself. The second test seeds FakeMediaStore with one pack, waits for
 * the list, empties the store, reloads DIYIconPackageManager and waits for the list to hide. Both
 * poll by idling the main looper and sleeping, so that work on other threads can post back.
 */
package com.jaltatia.themeiconchanger.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.util.AppUtils;

import com.jaltatia.themeiconchanger.FakeMediaStore;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.data.DIYIconPackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyIconsFragmentZipImportTest {
    /**
     * The field is static because Robolectric builds ZipProvider itself, so an instance field
     * would not reach it. It must be set before the fragment queries the provider.
     */
    static File zipFile;

    /** Answers the picked zip's display name, as a document provider would. */
    public static class ZipProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The query ignores the uri, projection and selection. It always returns one row with one
         * DISPLAY_NAME column holding the zip's file name.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{zipFile.getName()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "application/zip"; }
        /**
         * Writes are not part of this flow, so insert, delete and update do nothing.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * A zip picked for import (one png named after an installed app) is unzipped, and its image is
     * requested as a pinned shortcut to that app, through the shared shortcut queue.
     */
    @Test
    public void importedZipIconIsRequestedAsShortcut() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The test app's own package is used, so the zip entry is named after an app that is
        // surely installed.
        String appPkg = activity.getPackageName();
        // This makes a solid 48 by 48 opaque bitmap, encoded as PNG bytes for the single zip
        // entry.
        Bitmap png = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        png.eraseColor(0xFF00AA00);
        ByteArrayOutputStream pngBytes = new ByteArrayOutputStream();
        png.compress(Bitmap.CompressFormat.PNG, 100, pngBytes);
        zipFile = new File(activity.getCacheDir(), "myicons.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
            // The entry name is the package plus ".png", which names the app the shortcut must
            // target.
            zip.putNextEntry(new ZipEntry(appPkg + ".png"));
            zip.write(pngBytes.toByteArray());
            zip.closeEntry();
        }
        // The authority "test.zips" must match the authority of the picked URI below, or the name
        // query would not reach ZipProvider.
        Robolectric.setupContentProvider(ZipProvider.class, "test.zips");
        Uri picked = Uri.parse("content://test.zips/myicons.zip");
        // The supplier opens a fresh stream on each call, so the zip can be read more than once.
        // FileNotFoundException is wrapped because the supplier may not throw a checked exception.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> {
            try {
                return new FileInputStream(zipFile);
            } catch (FileNotFoundException e) {
                throw new RuntimeException(e);
            }
        });

        MyIconsFragment fragment = MyIconsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // No picker is started. The result is delivered straight to onActivityResult with the
        // picked URI as its data.
        fragment.onActivityResult(4097, Activity.RESULT_OK, new Intent().setData(picked));

        ShortcutManager shortcuts = activity.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        // The loop waits up to 250 rounds of 20 ms sleep plus looper idling, about 5 seconds, for
        // the pinned list to stop being empty.
        for (int i = 0; i < 250 && pinned.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            pinned = shortcuts.getPinnedShortcuts();
        }
        assertEquals(1, pinned.size());
        // The shortcut's intent must name the package taken from the zip entry.
        assertEquals(appPkg, pinned.get(0).getIntent().getComponent().getPackageName());
    }

    /** Once the last pack is gone, only the empty view shows: the list and the spinner are hidden. */
    @Test
    public void lastPackGoneHidesTheList() throws Exception {
        // Media permissions are granted before the activity is built, so the fragment can read the
        // seeded store when it first loads.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppUtils.getMediaPermissions());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        File pack = new File(activity.getCacheDir(), "Pictures/MyICON/DIYIconPack/Mine");
        // This seeds one pack holding one file, with one colour for that file.
        FakeMediaStore.install(new File[]{new File(pack, "[c]com.example.mail.png")}, 0xFF2266CC);
        MyIconsFragment fragment = MyIconsFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View list = fragment.getView().findViewById(R.id.my_icons_list);
        // Up to 100 rounds of about 20 ms let the first load show the list.
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, list.getVisibility());

        // An empty array leaves no files, so the next load finds no pack.
        FakeMediaStore.install(new File[0]);
        // The fragment itself is not touched. The list can only hide because the fragment reacts
        // to the manager's reload.
        DIYIconPackageManager.getInstance().reloadData();
        for (int i = 0; i < 100 && list.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, list.getVisibility());
    }
}
