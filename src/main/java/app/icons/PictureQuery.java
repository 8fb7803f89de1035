/*
 * Queries the shared image store for PNG files under the app's icon-pack folder inside the public
 * Pictures directory. It returns the MediaStore cursor for the caller to read. The path filter
 * differs by Android version because only API 29 and later expose a relative-path column.
 */
package app.icons;

import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.applovin.impl.adview.t_2;

import math.MathUtils;

import com.jaltatia.themeiconchanger.MyIconBaseApplication;

import app.util.AppUtils;

public abstract class PictureQuery extends AppUtils {

    public static final String pictureDir = Environment.DIRECTORY_PICTURES;

    public static Cursor queryIconPackImages(String[] projection) {
        // On Q and later the primary external volume is queried; older releases use the general
        // external volume URI.
        Uri contentUri =  Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ?
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY) :
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
        String selection;
        String[] selectionArgs ;
        // Android Q is API 29, so this branch and the URI choice above select the same platform
        // split.
        if (Build.VERSION.SDK_INT >= 29) {
            // RELATIVE_PATH holds the folder relative to the volume root, so a trailing wildcard
            // is enough to match the icon-pack folder and anything below it.
            selection = MediaStore.Images.Media.RELATIVE_PATH + " like ? and " +
                    MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[] {
                    t_2.f(pictureDir, "/MyICON/DIYIconPack%"), "image/png"} ;
        } else {
            // DATA holds the full absolute file path, so the pattern needs a leading wildcard.
            // With "Pictures" the pattern becomes "%Pictures/MyICON/DIYIconPack%".
            selection = MediaStore.Images.Media.DATA + " like ? and " +
                    MediaStore.Images.Media.MIME_TYPE + "=?";
            selectionArgs = new String[] {
                    MathUtils.concat("%", pictureDir, "/MyICON/DIYIconPack%"), "image/png"} ;
        }
        // Newest images come first, and images added at the same time are ordered by display name.
        String sortOrder =  MediaStore.Images.Media.DATE_ADDED + " DESC";
        sortOrder += !TextUtils.isEmpty(MediaStore.Images.Media.DISPLAY_NAME + " ASC") ?
                ", " + MediaStore.Images.Media.DISPLAY_NAME + " ASC" : "";
        // ContentResolver.query may return null. The caller owns the returned cursor and must
        // close it.
        Cursor cursor = MyIconBaseApplication.getInstance().getContentResolver().query(contentUri,
                projection, selection, selectionArgs, sortOrder);
        return cursor ;
    }
}
