package com.jaltatia.themeiconchanger.widget.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.widget.exception.SDCardFullException;
import com.jaltatia.themeiconchanger.widget.tools.ImageFile;
import com.jaltatia.themeiconchanger.widget.tools.SettingUtil;

/**
 * Saves one image for MainImageControl.saveAsync off the main thread. The parameters are the
 * context, the image (a Bitmap, or the Uri of an image file to copy) and the caller's data,
 * which is handed back unchanged. The save listener is told once, with SAVE_OK and the new Uri,
 * SAVE_SDCARD_FULL, or SAVE_FAILED and a null Uri, and is then cleared.
 */
public class SaveImageTask extends AsyncTask<Object, Void, Uri> {

    public static final int SAVE_OK = 0;
    public static final int SAVE_FAILED = 1;
    public static final int SAVE_SDCARD_FULL = 2;

    private final MainImageControl control;
    /**
     * Set on the worker thread and read in onPostExecute; AsyncTask makes these writes visible on
     * the main thread.
     */
    private Object data;
    private int what = SAVE_FAILED;

    public SaveImageTask(MainImageControl control) {
        this.control = control;
    }

    @Override
    protected Uri doInBackground(Object... params) {
        Context context = (Context) params[0];
        Object image = params[1];
        // The caller's data is optional; with only two parameters null is handed back.
        data = params.length > 2 ? params[2] : null;
        Uri uri = null;
        try {
            if (image instanceof Bitmap) {
                uri = MainImageControl.save(context, (Bitmap) image);
            } else if (image instanceof Uri) {
                String fileName = MainImageControl.getNewFileName(false);
                // Save type 1 is png; any other value saves as jpg.
                int format = SettingUtil.getSaveType() == 1 ? ImageFile.TYPE_PNG : ImageFile.TYPE_JPG;
                // Only the Uri's path is used, so it must be a file Uri whose path can be read.
                uri = ImageFile.copyImage(context, ((Uri) image).getPath(),
                        MIPathManager.JigsawImage.getCustomRootPath(), fileName, format, ImageFile.JPEG_QUALITY);
            }
            // A save that returns no Uri counts as failed.
            what = uri != null ? SAVE_OK : SAVE_FAILED;
        } catch (SDCardFullException e) {
            what = SAVE_SDCARD_FULL;
        } catch (Exception e) {
            e.printStackTrace();
            what = SAVE_FAILED;
        }
        return uri;
    }

    @Override
    protected void onPostExecute(Uri uri) {
        MainImageControl.OnSaveListener listener = MainImageControl.getOnSaveListener(control);
        if (listener != null) {
            listener.onSaved(what, uri, data);
        }
        // Cleared after every save, so each listener hears at most one result.
        MainImageControl.clearOnSaveListener(control);
    }
}
