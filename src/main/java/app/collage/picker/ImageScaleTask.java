/*
 * Waits on a Glide FutureTarget for the loaded bitmap and shrinks it when computeScale returns
 * less than 1. It then posts an ImageApplyTask to the main thread with the crop part, the future
 * and the bitmap. If anything fails, nothing is posted.
 */
package app.collage.picker;

import android.graphics.Bitmap;

import com.jaltatia.themeiconchanger.widget.view.CropPartWithUserEdit;

import app.dispatch.ImageApplyTask;
import imaging.ImageSize;
import com.bumptech.glide.request.FutureTarget;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import app.threading.BackgroundExecutor;

public final class ImageScaleTask implements Runnable {

    public final CropPartWithUserEdit cropPart;
    public final FutureTarget task;
    public final int width, height;

    public ImageScaleTask(CropPartWithUserEdit cropPart, FutureTarget task, int width, int height) {
        this.cropPart = cropPart; this.task = task;
        this.width = width; this.height = height;
    }

    @Override
    public final void run() {
        int i = CropPartWithUserEdit.NONE_VALUE;
        CropPartWithUserEdit p = cropPart;
        // Any exception is swallowed, including a failed load or a result that is not a Bitmap,
        // and then nothing is applied.
        try {
            FutureTarget future = task;
            // get() blocks until the load finishes, so run() belongs on a background thread.
            Bitmap b = (Bitmap) future.get();
            LogHelper.e("CropPartWithUserEdit", "Image size (" + b.getWidth() + "x" + b.getHeight() + ")");
            // The target area is width*height, limited by the crop part's maximum size. A scale of
            // 0.5 turns 4000x3000 into 2000x1500; a scale of 1 or more keeps the bitmap as it is,
            // so it is never enlarged.
            float scale = CropPartWithUserEdit.computeScale(new ImageSize(b.getWidth(), b.getHeight(), 3), width * height,
                    p.maxBitmapWidth, p.maxBitmapHeight);
            if (scale < 1) {
                b = Bitmap.createScaledBitmap(b, (int)(b.getWidth() * scale), (int)(b.getHeight() * scale), true);
            }
            LogHelper.e("CropPartWithUserEdit", "Image size (" + b.getWidth() + "x" + b.getHeight() + ")");
            // The future is passed along with the bitmap, and 17 picks the action of
            // ImageApplyTask.
            BackgroundExecutor.runOnMain(new ImageApplyTask(p, future, b, 17));
        } catch (Exception ignored) {
        }
    }
}
