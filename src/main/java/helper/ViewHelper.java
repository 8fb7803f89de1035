package helper;

import android.widget.RelativeLayout;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

import app.albums.ImageSelectionManager;
import app.widget.util.FloatPoint;

/**
 * View helpers of the collage editor: the order in which the photo cells are hit-tested, and
 * layout params that place a view in the render area.
 */
public final class ViewHelper {

    /**
     * Cell indices front to back for hit tests, one per selected photo. It starts reversed (three
     * photos give {2, 1, 0}), so the photo added last is tested first.
     */
    public final int[] order;

    public ViewHelper(CollageEditorActivity activity) {
        // The size is read once; later changes to the selection do not resize order.
        int count = ImageSelectionManager.getInstance().getSize();
        this.order = new int[count];
        // A count of 0 gives an empty order, and four photos give {3, 2, 1, 0}.
        for (int i = 0; i < count; i++) {
            this.order[i] = count - 1 - i;
        }
    }

    /**
     * Params of a width x height view whose top-left corner is at topLeft (fractions dropped).
     */
    public static RelativeLayout.LayoutParams createLayoutParams(FloatPoint topLeft, int width, int height) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        // The cast drops the fraction, so an x of 12.7 gives a leftMargin of 12.
        params.leftMargin = (int) topLeft.x;
        params.topMargin = (int) topLeft.y;
        return params;
    }
}
