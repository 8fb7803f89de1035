/*
 * Process-wide singleton that keeps the ordered list of selected image URIs, up to 9. For each URI
 * it keeps a PreviewItem whose PreviewLoadTask decodes a preview bitmap on a shared thread pool.
 * The two lists are appended and removed together, so index i in one list matches index i in the
 * other.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class is manager whole selection stuff, include selection list, preview bitmap,
 * the maximum number of selection
 */

public class ImageSelectionManager {

    /**
     * The maximum number of selections; addSelected refuses any beyond it, and getSelectedString
     * reports how many remain.
     */
    public static final int JIGSAW_MAX_NUM_OF_PHOTO_SELECTED = 9;
    private static final String TAG = "ImageSelectionManager";
    private static ImageSelectionManager mSingleton;
    private int mPreviewImageWidth = 0;
    private List<Uri> mPhotoSelectedList = new ArrayList<Uri>();
    private ArrayList<PreviewItem> mPreviewBitmaps = new ArrayList<PreviewItem>();
    /**
     * These are static but assigned in the constructor, which getSingleton runs only once.
     */
    private static BlockingQueue<Runnable> mQueue;
    private static Executor mExecutor;

    private ImageSelectionManager() {
        // The pool leaves one core free, with a floor of one thread. For example, 8 processors
        // give 7 threads and 1 processor gives 1. Core size equals max size with an unbounded
        // queue, so extra tasks wait in the queue instead of adding threads.
        int processors = Runtime.getRuntime().availableProcessors();
        if (processors > 1) {
            processors -= 1;
        } else {
            processors = 1;
        }
        mQueue = new LinkedBlockingQueue<Runnable>();
        mExecutor = new ThreadPoolExecutor(processors, processors, 1, TimeUnit.SECONDS, mQueue);
    }

    /**
     * The method is synchronized, so the inner double check is redundant but harmless.
     */
    public static synchronized ImageSelectionManager getSingleton() {
        if (mSingleton == null) {
            synchronized (ImageSelectionManager.class) {
                if (mSingleton == null) {
                    mSingleton = new ImageSelectionManager();
                }
            }
        }
        return mSingleton;
    }

    public boolean addSelected(Context context, Uri uri) {
        // The limit is checked before adding, so the 10th add returns false and changes nothing.
        if (getCountSelected(context) >= JIGSAW_MAX_NUM_OF_PHOTO_SELECTED) {
            return false;
        }
        mPhotoSelectedList.add(uri);

        // The preview width is fixed at the first add to half the screen width, for example 1080
        // gives 540, and is reused afterwards.
        if (mPreviewImageWidth == 0) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            mPreviewImageWidth = screenWidth / 2;
        }

        PreviewItem item = new PreviewItem();
        item.uri = uri;
        item.loadTask = new PreviewLoadTask(context, mPreviewImageWidth);
        // Decoding starts asynchronously. The item is added to the list right away, so readers may
        // see it before its bitmap is ready.
        item.loadTask.executeOnExecutor(mExecutor, item);

        mPreviewBitmaps.add(item);

        return true;
    }

    public void clear(Context context) {
        removeAllSelected(context);
    }

    public int getCountSelected(Context context) {
        return mPhotoSelectedList.size();
    }

    public Uri getPhotoSelectedByIndex(Context context, int index) {

        if (index < 0 || index >= mPhotoSelectedList.size()) {
            return null;
        } else {
            return mPhotoSelectedList.get(index);
        }
    }

    public List<Uri> getPhotoSelectedList() {
        // Returns the live internal list, so callers' changes affect the selection directly.
        return mPhotoSelectedList;
    }

    public int getPhotoSelectedListSize() {
        return mPhotoSelectedList.size();
    }

    public Bitmap getPreviewBitmapByIndex(int index) {
        if (index < 0 || index >= mPreviewBitmaps.size()) {
            return null;
        }
        PreviewItem item = mPreviewBitmaps.get(index);
        // Blocks the calling thread until the decode finishes. Interruption or a task failure is
        // only printed, so the result may be null.
        if (item.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                item.loadTask.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        return item.bitmap;
    }

    public String getSelectedString(Context context) {
        Resources resources = context.getResources();
        String formatStr = resources.getString(R.string.jigsaw_selected_text);
        // The format receives the selected count and the remaining slots, for example 3 selected
        // gives (3, 6).
        return String.format(formatStr, getPhotoSelectedListSize(), JIGSAW_MAX_NUM_OF_PHOTO_SELECTED - getPhotoSelectedListSize());
    }

    public void removeAllSelected(Context context) {
        mPhotoSelectedList.clear();
        mPreviewBitmaps.clear();
    }

    public void removeSelected(Context context, Uri uri) {
        // Only the first equal URI is removed. The matching preview is then found by a null-safe
        // URI comparison.
        if (mPhotoSelectedList.remove(uri)) {
            PreviewItem preview = null;
            for (PreviewItem item : mPreviewBitmaps) {
                if (uri != null ? uri.equals(item.uri) : item.uri == null) {
                    preview = item;
                    break;
                }
            }

            if (preview != null) {
                PreviewLoadTask loadTask = preview.loadTask;
                // Cancellation uses three signals: the task flag, a cancel request on the active
                // decode options, and an interrupting cancel on the AsyncTask.
                loadTask.cancelled = true;
                if (loadTask.decodeOptions != null) {
                    loadTask.decodeOptions.requestCancelDecode();
                }
                loadTask.cancel(true);
                mPreviewBitmaps.remove(preview);
            }
        }
    }
}
