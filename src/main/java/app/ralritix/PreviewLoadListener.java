/*
 * Reacts to the end of a Glide image load, either finishing the dialog's first preview or fitting
 * a preview image into a ThemePreviewActivity. The return values follow Glide's RequestListener
 * rule: false lets Glide put the result into its target, and true means the listener has handled
 * it. In the dialog case it only reveals the first theme's mask and lets Glide draw the image. In
 * the activity cases it sets the drawable and an image matrix on previewImage itself, then starts
 * the activity's enter animation, using the loaded image on success or a placeholder on failure.
 */
package app.ralritix;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.sign.suc.ThemePreviewActivity;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener shared by several owners; switching_field picks the owner type and
 * behaviour: 0 is a RalriTixDialog, values above 3 a ThemePreviewActivity, 1 to 3 need no owner.
 */
public final class PreviewLoadListener implements RequestListener {
    public final Object owner;
    public final int switching_field;

    public PreviewLoadListener(Object obj, int i) {
        this.switching_field = i;
        this.owner = obj;
    }

    /**
     * Shared success path for modes 0, 2, 3 and the activity modes. The activity path is skipped
     * while the activity is finishing or destroyed or has no preview view, yet it still returns
     * true, so Glide does not draw into that target.
     */
    public final boolean showDrawable(Drawable drawable) {
        int i = this.switching_field;
        Object obj = this.owner;
        switch (i) {
            case 0:
                View view = ((RalriTixDialog) obj).themeOneMask;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                return false;
            case 2:
            case 3:
                return false;
            default:
                ThemePreviewActivity themePreviewActivity = (ThemePreviewActivity) obj;
                if (themePreviewActivity.previewImage != null && !themePreviewActivity.isDestroyed() && !themePreviewActivity.isFinishing()) {
                    int width = themePreviewActivity.previewImage.getWidth();
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    float f = 1.0f;
                    // Both axes are scaled by view width over intrinsic width; a 1080 wide
                    // drawable in a 540 wide view gives 0.5. An intrinsic width of 0 yields an
                    // infinite factor.
                    float f2 = (1.0f * width) / intrinsicWidth;
                    Matrix matrix = new Matrix();
                    matrix.setScale(f2, f2);
                    // MATRIX scale type is needed for setImageMatrix to take effect. The matrix
                    // only scales, so the image stays anchored at the top left, and any height
                    // beyond the view runs off the bottom.
                    themePreviewActivity.previewImage.setScaleType(ImageView.ScaleType.MATRIX);
                    themePreviewActivity.previewImage.setImageMatrix(matrix);
                    themePreviewActivity.previewImage.setImageDrawable(drawable);
                    themePreviewActivity.startEnterAnimation();
                }
                return true;
        }
    }

    @Override
    public final boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        int i = this.switching_field;
        Object obj = this.owner;
        switch (i) {
            case 0:
            case 1:
            case 2:
            case 3:
                return false;
            default:
                ThemePreviewActivity themePreviewActivity = (ThemePreviewActivity) obj;
                if (themePreviewActivity.previewImage != null && !themePreviewActivity.isDestroyed() && !themePreviewActivity.isFinishing()) {
                    Drawable drawable = ContextCompat.getDrawable(themePreviewActivity, R.drawable.mi_wallpaper_preview_placeholder);
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    int availableWidth = themePreviewActivity.previewImage.getWidth() - themePreviewActivity.previewImage.getPaddingLeft() - themePreviewActivity.previewImage.getPaddingRight();
                    int availableHeight = themePreviewActivity.previewImage.getHeight() - themePreviewActivity.previewImage.getPaddingTop() - themePreviewActivity.previewImage.getPaddingBottom();
                    Matrix matrix = new Matrix();
                    float f = 0.0f;
                    float scale;
                    float f2;
                    // scale the placeholder to fill the view and center the overflow
                    if (intrinsicWidth * availableHeight > availableWidth * intrinsicHeight) {
                        // A relatively wider image is fitted by height and shifted sideways. For a
                        // 400x100 placeholder in a 200x200 area, 400*200 exceeds 200*100, so the
                        // scale is 2 and x moves by (200-800)*0.5 = -300.
                        scale = (float) availableHeight / intrinsicHeight;
                        f = (availableWidth - (intrinsicWidth * scale)) * 5.0E-1f;
                        f2 = 0.0f;
                    } else {
                        // A relatively taller image is fitted by width and shifted up. For a
                        // 100x200 placeholder in a 300x300 area, the scale is 3 and y moves by
                        // (300-600)*0.5 = -150, which keeps the middle of the 600 high image
                        // visible.
                        scale = (float) availableWidth / intrinsicWidth;
                        f2 = (availableHeight - (intrinsicHeight * scale)) * 5.0E-1f;
                    }
                    matrix.setScale(scale, scale);
                    matrix.postTranslate(Math.round(f), Math.round(f2));
                    themePreviewActivity.previewImage.setImageMatrix(matrix);
                    themePreviewActivity.previewImage.setImageDrawable(drawable);
                    themePreviewActivity.startEnterAnimation();
                }
                return true;
        }
    }

    @Override
    public final boolean onResourceReady(Object obj, Object obj2, Target resultCallback, DataSource loadSource, boolean z) {
        switch (this.switching_field) {
            case 0:
                return showDrawable((Drawable) obj);
            case 1:
                // A GIF plays once.
                ((GifDrawable) obj).setLoopCount(1);
                // False lets Glide start the GIF in its target with the loop count already
                // applied.
                return false;
            case 2:
                return showDrawable((Drawable) obj);
            case 3:
                return showDrawable((Drawable) obj);
            default:
                return showDrawable((Drawable) obj);
        }
    }
}
