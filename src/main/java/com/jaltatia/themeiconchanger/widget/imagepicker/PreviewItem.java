package com.jaltatia.themeiconchanger.widget.imagepicker;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * One selected photo of ImageSelectionManager: its URI, the task decoding its preview, and the
 * preview once decoded (null until then, or when decoding failed).
 */
public class PreviewItem {
    public Uri uri;
    /**
     * Kept so ImageSelectionManager can stop the load of this photo.
     */
    public PreviewLoadTask loadTask;
    public Bitmap bitmap;
}
