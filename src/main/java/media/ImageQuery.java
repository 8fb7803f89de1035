package media;

import android.provider.MediaStore;

import app.media.loader.ImageSource;

/**
 * What a look-up of one picture in the media store asks for: the columns (the orientation is
 * column 3) and the picture types it accepts.
 */
public final class ImageQuery {

    /**
     * Order matters: readers take the orientation from index 3, so new columns must go after it.
     */
    public static final String[] COLUMNS = new String[]{
            MediaStore.Images.ImageColumns._ID,
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.ORIENTATION};

    /** The same picture types the image loader reads. */
    public static final String[] MIME_TYPES = ImageSource.IMAGE_MIME_TYPES;

    private ImageQuery() {
    }
}
