/*
 * Turns a scanned media list into the picker's albums and images, then messages the activity's
 * handler. Albums are keyed by parent directory. The folder matched by findMyIconFile, any Camera
 * folder and folders directly under DCIM go to the front and are preselected by id. A null list
 * sends what 3 instead of what 1.
 */
package app.widget.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import app.albums.AlbumItem;
import app.albums.ImageItem;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import media.MediaScanListener;
import permission.ResultCallback;

import java.io.File;
import java.util.ArrayList;

public final class MediaScanCallback implements ResultCallback, MediaScanListener {

    public final ImagePickerActivity activity;

    public MediaScanCallback(ImagePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMediaLoaded(ArrayList list) {
        ImagePickerActivity imagepickeractivity = this.activity;
        Handler handler = imagepickeractivity.handler;
        if (list == null) {
            Message message1 = new Message();
            message1.what = 3;
            handler.sendMessage(message1);
            return;
        }
        // imageList receives the AlbumItem entries and albumList receives the ImageItem entries.
        // Both are cleared so a repeated scan starts empty.
        ArrayList arraylist = imagepickeractivity.imageList;
        arraylist.clear();
        ArrayList arraylist1 = imagepickeractivity.albumList;
        arraylist1.clear();
        String s3 = AppUtils.findMyIconFile("/JigsawImage/");
        int pickTopCount = 0;
        // For a result such as "/a/b/Name/", this drops the final character and keeps the text
        // after the last slash, giving "Name".
        if (!TextUtils.isEmpty(s3)) {
            String s6 = s3.substring(0, s3.length() - 1);
            s3 = s6.substring(s6.lastIndexOf("/") + 1);
        } else {
            s3 = "";
        }
        boolean cameraCounted = false, jigsawCounted = false;
        String topDirectoryName = "DCIM";
        for (Object value : list) {
            int albumCount = 0;
            PickerInfo mediaItem = (PickerInfo)value;
            try {
                String picPath = mediaItem.getPath();
                File file = new File(picPath);
                // Items with an empty path or a missing file are skipped, as is any item whose
                // processing throws; the catch below logs it and moves on.
                if (picPath.equals("") || !file.exists()) {
                    continue;
                }
                String picId = mediaItem.getUri().toString();
                String albumPath = picPath.substring(0, picPath.lastIndexOf("/"));

                AlbumItem album = null;

                // Find existing album or add new one
                for (int k = 0; k < arraylist.size(); k++) {
                    album = (AlbumItem) arraylist.get(k);

                    if (album.bucketId.equals(albumPath)) {
                        break;
                    }

                    album = null;
                }

                if (album == null) {
                    // A new album takes the current album count as its id, so ids follow discovery
                    // order even when the album is inserted nearer the front.
                    albumCount = arraylist.size();
                    int index = albumPath.lastIndexOf("/");
                    String albumName = albumPath.substring(index + 1);
                    String parent = albumPath.substring(0, index);
                    String parentFolder = parent.substring(parent.lastIndexOf("/") + 1);

                    // Handle special folders (JigsawImage, Camera, DCIM)
                    if (albumName.equalsIgnoreCase(s3)) {
                        arraylist.add(0, new AlbumItem(albumCount, albumName, albumPath, picId));
                        jigsawCounted = true;
                        pickTopCount++;
                    } else if ("Camera".equalsIgnoreCase(albumName)) {
                        arraylist.add(jigsawCounted ? 1 : 0, new AlbumItem(albumCount, albumName, albumPath, picId));
                        cameraCounted = true;
                        pickTopCount++;
                    } else if (topDirectoryName.equalsIgnoreCase(parentFolder)) {
                        album = new AlbumItem(albumCount, albumName, albumPath, picId);
                        if (cameraCounted && jigsawCounted) {
                            arraylist.add(2, album);
                        } else if (cameraCounted || jigsawCounted) {
                            arraylist.add(1, album);
                        } else {
                            arraylist.add(0, album);
                        }
                        pickTopCount++;
                    } else {
                        arraylist.add(new AlbumItem(albumCount, albumName, albumPath, picId));
                    }
                } else {
                    // A known album reuses its id for the image and counts one more photo.
                    albumCount = album.albumId;
                    album.photoCount++;  // Directly increment the photo count
                }

                // Add image to corresponding album list
                arraylist1.add(new ImageItem(albumCount, picId));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Every front album is inserted at an index no greater than the number already at the
        // front, so the first pickTopCount entries are exactly those albums.
        for (int l = 0; l < pickTopCount; l++) {
            ((ArrayList) imagepickeractivity.selectedList).add(Integer.valueOf(((AlbumItem) arraylist.get(l)).albumId));
        }
        Message message = new Message();
        // In ActivityHandler, what 1 is the case that rebuilds the folder list and album pages.
        message.what = 1;
        handler.sendMessage(message);
    }

    @Override
    public final void onResult(boolean success) {
        int limit = ImagePickerActivity.PICK_REQUEST_LIMIT;
        ImagePickerActivity activity = this.activity;
        // A refused request closes the picker.
        if (!success) {
            activity.finish();
            return;
        }
        activity.getClass();
        AppUtils.requestMediaPermission(activity, new MediaScanCallback(activity));
    }
}
