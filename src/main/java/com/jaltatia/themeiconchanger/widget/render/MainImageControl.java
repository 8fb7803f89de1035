/*
 * Holds the main image's load callback and its saving helpers. onFileLoaded closes any progress
 * dialog and passes the bitmap to the registered load listener. saveAsync starts at most one
 * SaveImageTask at a time on the thread pool and keeps the OnSaveListener, which the static
 * accessors expose. The static helpers find the first unused numbered file name under the jigsaw
 * custom root and write the bitmap there.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.media.p;

import com.jaltatia.themeiconchanger.base.path.MIPathManager;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.exception.SDCardFullException;
import com.jaltatia.themeiconchanger.widget.tools.ImageFile;
import com.jaltatia.themeiconchanger.widget.tools.ImageFileUtils;
import com.jaltatia.themeiconchanger.widget.tools.SettingUtil;

import java.io.File;
import java.io.IOException;

public class MainImageControl extends ImageFile {

    public static final String TAG = "MainImageControl";
    private ProgressDialog mProgressDialog = null;

    private static final String EXTRA_DATA = "ImageUri";


    private OnSaveListener mOnSaveListener;

    private SaveImageTask mSaveTask;
    private OnMainImageLoadedListener mOnMainImageLoadedListener;
    int start_mode;
    private Context mContext;
    public final static String FROM_FILTER_CAMERA = "pwcamera";

    private int mDefaultWidth;
    private int mDefaultHeight;

    public static final String TEMP_SHARE_NAME = "PhotoWonder_share";
    public static final String TEMP_SHARE_SUFFIX = ".png";

    public MainImageControl() {
    }

    public MainImageControl(int defaultWidth, int defaultHeight) {
        mDefaultWidth = defaultWidth;
        mDefaultHeight = defaultHeight;
    }

    public void onFileLoaded(int dataType, Bitmap bitmap) {
        // Errors from dismissing are swallowed, so the load listener below is still notified.
        try {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
        }

        if (mOnMainImageLoadedListener != null) {
            mOnMainImageLoadedListener.onMainImageLoaded(dataType, bitmap);
        }
    }

    /**
     * These two static methods read, and clear to null, the listener that saveAsync stores.
     */
    public static OnSaveListener getOnSaveListener(MainImageControl mainImageControl) {
        return mainImageControl.mOnSaveListener;
    }

    public static void clearOnSaveListener(MainImageControl mainImageControl) {
        mainImageControl.mOnSaveListener = null;
    }

    /**
     * The listener is stored before the running check, so it is replaced even when this call
     * returns false. While the previous task is still RUNNING, nothing is started and the result
     * is false. Otherwise a new task is given context, uri and data.
     */
    public boolean saveAsync(Context context, final Uri uri, final Object data,
                             OnSaveListener listener) {
        mOnSaveListener = listener;

        if (mSaveTask != null && mSaveTask.getStatus() == AsyncTask.Status.RUNNING) {
            return false;
        }

        mSaveTask = new SaveImageTask(this);
        mSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, uri, data);
        return true;
    }

    /**
     * Same as the Uri overload, except the task gets a Bitmap as its second argument.
     */
    public boolean saveAsync(Context context, Bitmap bitmap, final Object data,
                             OnSaveListener listener) {
        mOnSaveListener = listener;

        if (mSaveTask != null && mSaveTask.getStatus() == AsyncTask.Status.RUNNING) {
            return false;
        }

        mSaveTask = new SaveImageTask(this);
        mSaveTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, context, bitmap, data);
        return true;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    /**
     * Finds the first free suffix, counting up from 1: if base_1 and base_2 already exist in the
     * chosen format, it returns base_3. Original images are checked as jpg (type 0); other images
     * use the save type currently set in SettingUtil.
     */
    public static String getNewFileName(boolean bIsSaveOriginalImage) {
        String fileName = MIPathManager.JigsawImage.getCameraImageFileName();
        int saveType = 0;
        if(bIsSaveOriginalImage) {
            saveType = 0;
        } else {
            saveType = SettingUtil.getSaveType();
        }

        int i = 1;
        while (isFileExsit(fileName + "_" + i, (saveType)))
            i++;

        return fileName + "_" + i;
    }

    public interface OnSaveListener {
        public void onSaved(int what, Uri newUri, Object data);
    }

    public interface OnMainImageLoadedListener {
        public void onMainImageLoaded(int dataType, Bitmap bitmap);
    }

    public void setOnMainImageLoadedListener(OnMainImageLoadedListener listener) {
        mOnMainImageLoadedListener = listener;
    }

    /**
     * Tries EXTRA_STREAM, then the ImageUri extra, then the intent data, stopping at the first
     * non-null one. Any exception is printed, and whatever was found so far is returned, which may
     * be null.
     */
    public static Uri getUriFromIntent(Intent intent) {
        Uri imageUri = null;
        try {
            imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);

            if (imageUri == null) {
                imageUri = intent.getParcelableExtra(EXTRA_DATA);
            }

            if (imageUri == null) {
                imageUri = intent.getData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return imageUri;
    }

    // save type 1 is png, 0 is jpg
    public static boolean isFileExsit(String fileName, int saveType) {
        String absFilename = "";
        if (saveType == 1) {
            absFilename = MIPathManager.JigsawImage.getCustomRootPath() + fileName + ".png";
        } else if (saveType == 0) {
            absFilename = MIPathManager.JigsawImage.getCustomRootPath() + fileName + ".jpg";
        }

        File f = new File(absFilename);
        return f.exists();
    }

    /**
     * Same check, but with an explicit directory joined to the name and to the extension that
     * saveType selects.
     */
    public static boolean isFileExsit(String path, String fileName, int saveType) {
        String absFilename = "";
        if (saveType == 1) {
            absFilename = p.C(path, fileName, ".png");
        } else if (saveType == 0) {
            absFilename = p.C(path, fileName, ".jpg");
        }

        File f = new File(absFilename);
        return f.exists();
    }

    /**
     * Unlike getNewFileName, always uses the current save-type setting. It then writes through
     * ImageFileUtils.saveImageByDefaultType into the custom root with quality argument 100 and
     * returns the resulting Uri; the checked exceptions propagate to the caller.
     */
    public static Uri save(Context context, Bitmap bitmap) throws OtherException,
            SDCardFullException, IOException {

        String fileName = MIPathManager.JigsawImage.getCameraImageFileName();

        int i = 1;
        while (isFileExsit(MIPathManager.JigsawImage.getCustomRootPath(), fileName + "_" + i,
                SettingUtil.getSaveType())) i++;

        String saveFileName = fileName + "_" + i;

        return ImageFileUtils.saveImageByDefaultType(context, bitmap,
                MIPathManager.JigsawImage.getCustomRootPath(), saveFileName, 100);
    }
}
