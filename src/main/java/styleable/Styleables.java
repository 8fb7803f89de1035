package styleable;

import com.jaltatia.themeiconchanger.R;

/**
 * Attribute arrays of the app's styleables, read by views that parse their XML attributes.
 */
public final class Styleables {
    /**
     * No instances; the class only holds shared attribute arrays.
     */
    private Styleables() {
    }

    /** AppCompat image view attributes: android:src, srcCompat (index 1), tint, tintMode. */
    public static final int[] IMAGE_VIEW = R.styleable.AppCompatImageView;

    /**
     * The classic refresh footer's attributes (srlAccentColor at 0 ... srlTextSizeTitle at 17),
     * declared by the refresh-footer-classics library's resources.
     */
    public static final int[] CLASSICS_FOOTER = R.styleable.ClassicsFooter;
}
