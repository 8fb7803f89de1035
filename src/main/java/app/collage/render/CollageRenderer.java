/*
 * Builds and runs the collage editor canvas. It scales a template project into a cell layout for
 * the screen, decodes the selected photos into one bitmap per cell, and places background, photo,
 * sticker and text views inside the editor's scroll area. The constructor calls rebuildLayout,
 * shows a progress dialog and starts a RenderThread. loadPhotos decodes at renderScale, and
 * onLoadResult then fits each photo to its cell and calls buildViews. After that, translatePhoto,
 * swapPhotos, replacePhoto and findPhotoAt edit the per-cell arrays in layout and reapply the
 * matrices from computeMatrix, while drawStickers and drawTexts copy the overlay views onto an
 * export canvas.
 */
package app.collage.render;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltatia.themeiconchanger.tools.BitmapUtils;

import app.collage.ui.ImagePickListener;
import app.collage.ui.StyledTextView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.CollageGapGuideActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.ClassicGapEditorWidget;
import com.jaltatia.themeiconchanger.widget.view.JointScrollView;

import app.collage.picker.CollageImageView;
import app.collage.picker.CollageTextView;

import app.collage.ColorLayer;
import app.collage.ImageCell;
import app.collage.PicLayer;
import app.collage.TextLayer;

import app.common.DeviceUtils;
import app.common.ImageUtils;

import app.template.CollageTemplate;
import app.template.ProductInfo2;

import app.widget.util.AlbumInfo;
import app.widget.util.ContextHolder;
import app.widget.util.FloatPoint;

import cell.JigsawCell;
import com.jaltatia.themeiconchanger.widget.model.CollageConstant;
import app.util2.ConfigInitializer;
import app.ui.EventHandler;
import helper.ViewHelper;
import app.albums.ImageSelectionManager;
import task.RenderThread;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Implements ImagePickListener so that the text views made in buildViews can report border edit
 * clicks back to this renderer through setOnBorderEditTextClickListener(this).
 */
public final class CollageRenderer implements ImagePickListener {
    /**
     * Geometry of the current collage, replaced whole by rebuildLayout. Throughout the class,
     * gridRows serves as its pixel width and gridCols as its pixel height.
     */
    public CollageLayout layout;
    public final CollageEditorActivity activity;
    public double zoom;
    /**
     * Background mode. The value -16711936 selects the blurred photo background; any other value
     * is a plain color that buildViews takes from the template. Starts at -1.
     */
    public int backgroundColor = -1;
    /**
     * Index from 0 to 16 into the CollageConstant color tables, or -1 when the background color
     * matches none of those entries.
     */
    public int colorIndex = -1;

    /**
     * Template pattern bitmap loaded by rebuildLayout and shown by backgroundView; applyBackground
     * can drop it.
     */
    public Bitmap backgroundBitmap;
    /**
     * One decoded, cell-processed bitmap per selected photo, indexed like layout.layers and
     * photoViews; an entry is null after a failed decode.
     */
    public Bitmap[] photoBitmaps;
    /**
     * Cached blur of the photo at selectedIndex, built lazily by getBlurredBitmap.
     */
    public Bitmap blurredBitmap;
    /**
     * Photo views, one per selected photo, recreated by buildViews.
     */
    public CollageImageView[] photoViews;
    public ProductInfo2 project;
    public final Handler handler;

    /**
     * Scroll view layout set by buildViews. selectItem copies it into new params when shifting the
     * render area, so this object keeps the unshifted position.
     */
    public RelativeLayout.LayoutParams renderLayoutParams = null;
    /**
     * Photo whose blur feeds the blurred background; swapPhotos moves this index together with its
     * bitmap.
     */
    public int selectedIndex = 0;
    /**
     * Optional drag overlay view, removed from contentLayout by swapPhotos.
     */
    public CollageImageView borderView = null;
    /**
     * Photo view currently flagged as a drop target, or -1 for none; swapPhotos clears the flag.
     */
    public int hoverIndex = -1;
    /**
     * Cell acted on by replacePhoto and refreshPhoto.
     */
    public int activeIndex = -1;
    public ImageView backgroundView;

    /**
     * Sticker views built from the template's gifts list, or null when that list is empty or
     * absent.
     */
    public CollageImageView[] stickerViews;
    /**
     * Text views built from the template's backgrounds list, or null when that list is empty or
     * absent.
     */
    public CollageTextView[] textViews;
    public ViewHelper viewHelper;
    public ProgressDialog progressDialog = null;
    /**
     * Multiplier on the layout size that sets the decode target size. loadPhotos lowers it after
     * memory failures and gives up once it is 0.2 or below.
     */
    public float renderScale = 1.3f;
    public RelativeLayout contentLayout;
    public TouchHandler touchHandler;
    public JointScrollView scrollView;
    public double pivotX = 0.0d;
    public double pivotY = 0.0d;
    public StyledTextView selectedItem = null;
    /**
     * Cached sum of the top bar height and the render top margin, used by selectItem. A value of 0
     * or less means it must be recomputed, and buildViews resets it to -1.
     */
    public int topBarOffset = -1;

    /**
     * With a null project, no views are looked up and no loading starts, so every view field stays
     * null.
     */
    public CollageRenderer(CollageEditorActivity activity, ProductInfo2 project, EventHandler handler) {
        this.activity = activity;
        this.handler = handler;
        this.project = project;
        if (project != null) {
            this.viewHelper = new ViewHelper(activity);
            this.scrollView = (JointScrollView) activity.findViewById(R.id.render_scroll_view);
            this.contentLayout = (RelativeLayout) activity.findViewById(R.id.mainLayoutInner);
            this.backgroundView = new ImageView(activity);
            this.backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
            activity.findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
            // The layout must exist before RenderThread starts, because loadPhotos reads
            // layout.layers and layout sizes while decoding.
            rebuildLayout();
            try {
                if (this.progressDialog != null && this.progressDialog.isShowing()) {
                    this.progressDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Indeterminate dialog that cannot be cancelled by the user; onLoadResult dismisses it
            // when the load result arrives.
            this.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pd1), activity.getString(R.string.photo_genetate_wait), true, false);
            this.progressDialog.show();
            new RenderThread(this, 2).start();
        }
    }

    // Decodes every picked photo, lowering renderScale and starting over when memory runs short.
    // Returns 6 once all photos are loaded and 7 when the scale became too small.
    public static int loadPhotos(CollageRenderer renderer) {
        // Recycles bitmaps left from an earlier load, then allocates a fresh array sized to the
        // current selection.
        System.gc();
        int count = ImageSelectionManager.getInstance().getSize();
        Bitmap[] oldBitmaps = renderer.photoBitmaps;
        if (oldBitmaps != null && oldBitmaps.length > 0) {
            for (Bitmap bitmap : oldBitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
        renderer.photoBitmaps = null;
        renderer.photoBitmaps = new Bitmap[count];
        // Each failure lowers renderScale and jumps back here, so all photos are decoded again
        // from the first one at the smaller size.
        retry:
        while (true) {
            boolean done = false;
            while (!done) {
                int index = 0;
                boolean outOfMemory = false;
                while (index < count) {
                    System.gc();
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Checked before every decode. Starting from 1.3, two failed decodes (0.5
                    // each) reach 0.3 and a third reaches -0.2, so the next photo returns 7
                    // without decoding anything.
                    if (renderer.renderScale <= 0.2f) {
                        return 7;
                    }
                    ImageSelectionManager photoPicker = ImageSelectionManager.getInstance();
                    Uri uri;
                    // When the selection list holds no URI at this index, this pass over the
                    // photos ends early.
                    if (index >= 0) {
                        ArrayList uris = photoPicker.selectedItems;
                        if (index < uris.size()) {
                            uri = (Uri) uris.get(index);
                        } else {
                            uri = null;
                        }
                    } else {
                        uri = null;
                    }
                    if (uri == null) {
                        break;
                    }
                    renderer.photoBitmaps[index] = renderer.decodeSampled(uri);
                    Bitmap[] bitmaps = renderer.photoBitmaps;
                    Bitmap bitmap = bitmaps[index];
                    CollageCell[] cells = renderer.layout.layers;
                    // A photo counts as failed when decoding returned null or when no cell exists
                    // at its index, because either case leaves a null entry.
                    bitmaps[index] = cells != null && index >= 0 && index < cells.length ? cells[index].processBitmap(bitmap) : null;
                    // Only once the last photo has decoded is a test bitmap 1.5 times the scaled
                    // layout allocated and freed at once. For example, a 720 by 720 layout at
                    // scale 1.3 probes 1404 by 1404 pixels.
                    if (index == count - 1 && renderer.photoBitmaps[index] != null) {
                        // checks whether the final render bitmap would still fit in memory
                        Bitmap probe;
                        try {
                            CollageLayout collageLayout = renderer.layout;
                            float width = collageLayout.gridRows;
                            float scale = renderer.renderScale;
                            probe = Bitmap.createBitmap((int) (width * scale * 1.5), (int) (collageLayout.gridCols * scale * 1.5), Bitmap.Config.ARGB_8888);
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            probe = null;
                            outOfMemory = true;
                        }
                        if (probe != null) {
                            probe.recycle();
                        }
                        // done ends the pass in both cases. A probe that ran out of memory still
                        // forces a retry below, because outOfMemory is tested before the index
                        // advances.
                        done = true;
                    }
                    Bitmap loaded = renderer.photoBitmaps[index];
                    if (loaded != null && !outOfMemory) {
                        index++;
                        continue;
                    }
                    // A failed decode costs 0.5 of scale, while a complete set that fails the
                    // probe costs only 0.25.
                    if (loaded == null) {
                        renderer.renderScale -= 0.5f;
                    } else {
                        renderer.renderScale -= 0.25f;
                    }
                    // Frees the bitmaps already decoded in this pass, so the retry starts with
                    // that memory released.
                    for (int j = 0; j < index; j++) {
                        renderer.photoBitmaps[j].recycle();
                        renderer.photoBitmaps[j] = null;
                    }
                    continue retry;
                }
            }
            // Reached only when the last photo decoded and the probe allocation succeeded.
            return 6;
        }
    }

    /**
     * Handles the loader's result code. 7 shows the load error; any other code fits each photo to
     * its cell and builds the views, and running out of memory while doing so also shows the load
     * error.
     */
    public final void onLoadResult(int i) {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        if (i == 7) {
            this.activity.showLoadError();
            return;
        }
        try {
            CollageLayout collageLayout = this.layout;
            Bitmap[] bitmapArr = this.photoBitmaps;
            // Each cell's scale is reset from its bitmap before buildViews calls computeMatrix for
            // it.
            for (int i2 = 0; i2 < collageLayout.count; i2++) {
                collageLayout.resetScale(bitmapArr, i2);
            }
            buildViews();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            this.activity.showLoadError();
        }
    }

    /**
     * Reapplies the bitmap and matrix of the photo at activeIndex after that bitmap changes; the
     * argument only selects which layer resetLayer restores.
     */
    public final void refreshPhoto(int i) {
        this.layout.resetScale(this.photoBitmaps, this.activeIndex);
        this.layout.resetLayer(i);
        this.photoViews[this.activeIndex].setImageBitmap(this.photoBitmaps[this.activeIndex]);
        this.photoViews[this.activeIndex].setImageMatrix(computeMatrix(this.activeIndex));
        this.photoViews[this.activeIndex].invalidate();
    }

    /**
     * In blurred-photo mode the background keeps its natural colors; otherwise the pattern is
     * tinted for colorIndex. Stickers and texts that enabled color filtering then take the
     * matching decoration color, and an out-of-range colorIndex such as -1 leaves them as they
     * are.
     */
    public final void applyColorFilter() {
        if (this.backgroundColor == -16711936) {
            this.backgroundView.clearColorFilter();
        } else {
            applyBackground(this.colorIndex);
        }
        if (this.colorIndex >= 0 && this.colorIndex < 17) {
            CollageImageView[] collageImageViewArr = this.stickerViews;
            if (collageImageViewArr != null) {
                for (CollageImageView collageImageView : collageImageViewArr) {
                    if (collageImageView.getColorFilterEnabled()) {
                        collageImageView.setColorFilter(CollageConstant.BG_COLOR_TEXT_DECORATION[this.colorIndex]);
                    }
                }
            }
            CollageTextView[] collageTextViewArr = this.textViews;
            if (collageTextViewArr != null) {
                for (CollageTextView collageTextView : collageTextViewArr) {
                    if (collageTextView.getColorFilterEnabled()) {
                        collageTextView.setTextColor(CollageConstant.BG_COLOR_TEXT_DECORATION[this.colorIndex]);
                    }
                }
            }
        }
    }

    /**
     * An index outside 0 to 16, or a missing background view, does nothing.
     */
    public final void applyBackground(int i) {
        if (i >= 0 && i < 17 && this.backgroundView != null) {
            // When no background pattern has been picked or no template background exists, the
            // background image is dropped instead of being tinted.
            if (this.activity.editingIndex < 0 || this.backgroundBitmap == null) {
                this.backgroundView.setImageBitmap(null);
                this.backgroundBitmap = null;
                return;
            }
            // Tints the pattern with the mask color for the index instead of replacing the image.
            this.backgroundView.setColorFilter(CollageConstant.BG_COLOR_MASK_IMG[i]);
        }
    }

    /**
     * Builds the blurred background from the photo at selectedIndex by blurring its pixels and
     * then center-cropping to the collage's aspect ratio. The bitmap at selectedIndex must be
     * loaded.
     */
    public final Bitmap createBlurredBitmap() {
        Bitmap bitmap = this.photoBitmaps[this.selectedIndex];
        // overrideAlpha is a static field of ImageUtils, so this value stays set after the method
        // returns.
        ImageUtils.overrideAlpha = 255;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] iArr = new int[(width * height)];
        int[] iArr2 = new int[(width * height)];
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(iArr, 0, width, 0, 0, width, height);
        float radius = 13;
        // In each pair of calls the second one swaps both the width and height and the two
        // buffers, so the pixels end back in iArr; every pass uses radius 13.
        for (int i = 0; i < 2; i++) {
            ImageUtils.boxBlurHorizontal(iArr, iArr2, width, height, radius);
            ImageUtils.boxBlurHorizontal(iArr2, iArr, height, width, radius);
        }
        ImageUtils.boxBlurVertical(iArr, iArr2, width, height, radius);
        ImageUtils.boxBlurVertical(iArr2, iArr, height, width, radius);
        createBitmap.setPixels(iArr, 0, width, 0, 0, width, height);
        CollageLayout collageLayout = this.layout;
        int layoutWidth = collageLayout.gridRows;
        int layoutHeight = collageLayout.gridCols;
        int cropWidth = createBitmap.getWidth();
        int cropHeight = createBitmap.getHeight();
        float bitmapWidth = cropWidth;
        float bitmapHeight = cropHeight;
        float bitmapRatio = bitmapWidth * 1.0f / bitmapHeight;
        float layoutRatio = layoutWidth * 1.0f / layoutHeight;
        int left = 0;
        int top = 0;
        // crop the centre of the blurred photo to the collage's aspect ratio
        if (bitmapRatio > layoutRatio) {
            // Example: for a 1200 by 800 photo and a 720 by 720 collage, the ratio 1.5 exceeds
            // 1.0, so the crop is 800 wide starting at x 200. After the margin trim below, it
            // becomes 794 by 794 at (203, 3).
            cropWidth = (int) (layoutRatio * bitmapHeight);
            left = (createBitmap.getWidth() - cropWidth) / 2;
        } else if (bitmapRatio < layoutRatio) {
            cropHeight = (int) (bitmapWidth / layoutRatio);
            top = (createBitmap.getHeight() - cropHeight) / 2;
        }
        // trim a 3 pixel margin on every side
        left += 3;
        top += 3;
        cropWidth -= 6;
        cropHeight -= 6;
        return Bitmap.createBitmap(createBitmap, left, top, cropWidth, cropHeight);
    }

    /**
     * Returns the cached blur and builds it only on first use; buildViews and replacePhoto are
     * where a new blur gets assigned.
     */
    public final Bitmap getBlurredBitmap() {
        if (this.blurredBitmap == null) {
            this.blurredBitmap = createBlurredBitmap();
        }
        return this.blurredBitmap;
    }

    /**
     * Selects a text item. It clears every text highlight, opens the text editor, notifies the
     * activity, and then moves the render area up if the item's bottom edge would sit under the
     * style panel. The layout lookup casts to CollageTextView, so only text views may be passed.
     */
    public final void selectItem(StyledTextView styledTextView) {
        clearTextBackgrounds();
        this.selectedItem = styledTextView;
        if (this.selectedItem instanceof CollageTextView) {
            CollageTextView collageTextView = (CollageTextView) this.selectedItem;
            if (this.activity.textEditor != null) {
                this.activity.textEditor.showEditor(collageTextView);
            }
        }
        this.activity.onItemSelectStart();
        this.activity.onItemSelectEnd();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ((CollageTextView) this.selectedItem).getLayoutParams();
        // Computed once and reused until buildViews resets it.
        if (this.topBarOffset <= 0) {
            this.topBarOffset = this.activity.findViewById(R.id.collage_editor_top_bar).getLayoutParams().height + this.renderLayoutParams.topMargin;
        }
        // Screen y of the item's bottom edge. Example: an offset of 200, a top margin of 900, a
        // height of 100 and no scroll give 1200. With a 1920 display and an 800 panel the limit is
        // 1120, so the area moves up 80 pixels.
        int scrollY = ((this.topBarOffset + layoutParams.topMargin) + layoutParams.height) - this.scrollView.getScrollY();
        int displayHeight = DeviceUtils.getDisplayHeight(this.activity) - this.activity.getResources().getDimensionPixelSize(R.dimen.collage_text_style_height);
        // move the render area up so the text stays above the style panel
        if (scrollY >= displayHeight) {
            // The new params copy the saved size and left margin, so renderLayoutParams itself is
            // left unchanged.
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(this.renderLayoutParams.width, this.renderLayoutParams.height);
            layoutParams2.leftMargin = this.renderLayoutParams.leftMargin;
            layoutParams2.topMargin = this.renderLayoutParams.topMargin - (scrollY - displayHeight);
            this.scrollView.setLayoutParams(layoutParams2);
        }
    }

    /**
     * Hit-tests cells in the order given by viewHelper.order. That order must have at least as
     * many entries as layout.layers, or the lookup fails.
     */
    public final int findPhotoAt(float f, float f2) {
        FloatPoint collagePoint = new FloatPoint(f, f2);
        CollageLayout collageLayout = this.layout;
        ViewHelper viewHelper = this.viewHelper;
        int[] iArr = viewHelper.order;
        float x = collagePoint.x;
        float y = collagePoint.y;
        // Returns the first cell in that order whose hitTest accepts the point, or -1 when every
        // cell declines. When there are no layers, or a null or untouchable cell comes first, the
        // whole lookup goes to layout.findLayerIndex.
        if (collageLayout.layers != null && collageLayout.layers.length != 0) {
            int i = 0;
            while (i < collageLayout.layers.length) {
                CollageCell collageCell = collageLayout.layers[iArr[i]];
                if (collageCell == null || !collageCell.isTouchable()) {
                    return collageLayout.findLayerIndex(x, y);
                }
                if (collageCell.hitTest(collageLayout, iArr[i], (int) x, (int) y)) {
                    return iArr[i];
                }
                i++;
            }
            return -1;
        }
        return collageLayout.findLayerIndex(x, y);
    }

    /**
     * The target size is the layout size times renderScale; for example, 720 by 720 at 1.3
     * requests 936 by 936. Out-of-memory errors, missing files and OtherException all yield null,
     * which loadPhotos treats as a failed decode.
     */
    public final Bitmap decodeSampled(Uri uri) {
        CollageLayout collageLayout = this.layout;
        int i = (int) (((float) collageLayout.gridRows) * this.renderScale);
        int i2 = (int) (((float) collageLayout.gridCols) * this.renderScale);
        try {
            return ConfigInitializer.decodeSampledBitmap(this.activity, uri, i, i2);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } catch (FileNotFoundException e2) {
            e2.printStackTrace();
            return null;
        } catch (OtherException e4) {
            e4.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the image matrix that places photo i in its cell. It rotates about the bitmap's
     * center, scales by fitScales times scales, then shifts to the centered position plus the cell
     * offset, clamped so the photo covers the cell. When it clamps, it writes the corrected
     * offsetX and offsetY back, so calling it changes layout state.
     */
    public final Matrix computeMatrix(int i) {
        // With no viewHelper, as happens after a null project, or with no bitmap, the identity
        // matrix is returned.
        if (this.viewHelper == null || this.photoBitmaps[i] == null) {
            return new Matrix();
        }
        int width = this.photoBitmaps[i].getWidth();
        int height = this.photoBitmaps[i].getHeight();
        CollageLayout collageLayout = this.layout;
        CollageImageView[] collageImageViewArr = this.photoViews;
        Matrix matrix = new Matrix();
        float f = collageLayout.fitScales[i] * collageLayout.scales[i];
        collageImageViewArr[i].setScaleRate(f);
        Point point = new Point();
        float f3 = ((float) width) * f;
        float f4 = ((float) height) * f;
        point.x = ((int) ((((float) collageLayout.widths[i]) - f3) / 2.0f)) + collageLayout.offsetX[i];
        point.y = ((int) ((((float) collageLayout.heights[i]) - f4) / 2.0f)) + collageLayout.offsetY[i];
        Rect rect = new Rect();
        rect.set(0, 0, (int) f3, (int) f4);
        // keep the scaled photo covering its whole cell
        if (point.x > 0) {
            point.x = 0;
            collageLayout.offsetX[i] = -((collageLayout.widths[i] - rect.width()) / 2);
        }
        if (point.x + rect.width() < collageLayout.widths[i]) {
            point.x = collageLayout.widths[i] - rect.width();
            collageLayout.offsetX[i] = (collageLayout.widths[i] - rect.width()) / 2;
        }
        if (point.y > 0) {
            point.y = 0;
            collageLayout.offsetY[i] = -((collageLayout.heights[i] - rect.height()) / 2);
        }
        if (point.y + rect.height() < collageLayout.heights[i]) {
            point.y = collageLayout.heights[i] - rect.height();
            collageLayout.offsetY[i] = (collageLayout.heights[i] - rect.height()) / 2;
        }
        matrix.postTranslate((float) (-width / 2), (float) (-height / 2));
        // sizes[i] is used as the rotation angle in degrees, applied about the bitmap's own center
        // before scaling.
        matrix.postRotate(collageLayout.sizes[i]);
        matrix.postTranslate((float) (width / 2), (float) (height / 2));
        matrix.postScale(f, f);
        matrix.postTranslate((float) point.x, (float) point.y);
        return matrix;
    }

    /**
     * Drags photo i by (i2, i3) pixels. Offsets and centers move together, then computeMatrix
     * clamps the offsets so the cell stays covered, and the photo becomes the selected one. An
     * index of -1 does nothing, and any exception is printed and ignored.
     */
    public final void translatePhoto(int i, int i2, int i3) {
        if (i != -1) {
            try {
                CollageLayout collageLayout = this.layout;
                collageLayout.offsetX[i] = collageLayout.offsetX[i] + i2;
                collageLayout.offsetY[i] = collageLayout.offsetY[i] + i3;
                collageLayout.centerX[i] = collageLayout.centerX[i] + i2;
                collageLayout.centerY[i] = collageLayout.centerY[i] + i3;
                this.photoViews[i].setImageMatrix(computeMatrix(i));
                setSelectedPhoto(i);
                this.photoViews[i].invalidate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a drag of photo i onto photo i2. The drop-target flag and drag overlay are removed, and
     * when both indices are valid and different the two bitmaps trade cells. Both cells then run
     * resetLayer and resetScale and get new matrices. Dragging is re-enabled and scroll
     * interception is turned off in every case.
     */
    public final void swapPhotos(int i, int i2) {
        this.activity.clearEditors();
        if (this.hoverIndex != -1) {
            this.photoViews[this.hoverIndex].setMouseOver(false);
        }
        if (i != -1) {
            this.photoViews[i].setImageVisible(true);
            if (this.borderView != null) {
                this.contentLayout.removeView(this.borderView);
                this.borderView = null;
            }
            if (!(i == -1 || i2 == -1 || i2 == i)) {
                this.layout.resetLayer(i);
                this.layout.resetLayer(i2);
                Bitmap bitmap = this.photoBitmaps[i];
                this.photoBitmaps[i] = this.photoBitmaps[i2];
                this.photoBitmaps[i2] = bitmap;
                this.photoViews[i].setImageBitmap(this.photoBitmaps[i]);
                this.photoViews[i2].setImageBitmap(this.photoBitmaps[i2]);
                this.layout.resetScale(this.photoBitmaps, i);
                this.layout.resetScale(this.photoBitmaps, i2);
                this.photoViews[i].setImageMatrix(computeMatrix(i));
                this.photoViews[i2].setImageMatrix(computeMatrix(i2));
                // selectedIndex follows the photo it pointed to, so the blurred background keeps
                // the same source photo.
                if (i == this.selectedIndex) {
                    this.selectedIndex = i2;
                } else if (i2 == this.selectedIndex) {
                    this.selectedIndex = i;
                }
            }
        }
        this.contentLayout.invalidate();
        this.hoverIndex = -1;
        this.touchHandler.canDrag = true;
        this.scrollView.interceptEnabled = false;
    }

    /**
     * Removes the highlight drawable and the showingBorder flag from every text view; does nothing
     * before any text views exist.
     */
    public final void clearTextBackgrounds() {
        if (this.textViews != null && this.textViews.length > 0) {
            int length = this.textViews.length;
            for (int i = 0; i < length; i++) {
                this.textViews[i].setBackgroundDrawable(null);
                this.textViews[i].showingBorder = false;
            }
        }
    }

    public final void rebuildLayout() {
        int i;
        // The old arrays are nulled and every cell released first, so no state from the earlier
        // layout is carried into the new one.
        if (this.layout != null) {
            FloatPoint[] collagePointArr;
            int i2;
            if (this.layout.startRects != null) {
                collagePointArr = this.layout.startRects;
                for (i = 0; i < collagePointArr.length; i++) {
                    collagePointArr[i] = null;
                }
                this.layout.startRects = null;
            }
            if (this.layout.endRects != null) {
                collagePointArr = this.layout.endRects;
                for (i2 = 0; i2 < collagePointArr.length; i2++) {
                    collagePointArr[i2] = null;
                }
                this.layout.endRects = null;
            }
            this.layout.widths = null;
            this.layout.heights = null;
            this.layout.offsetX = null;
            this.layout.offsetY = null;
            this.layout.scales = null;
            this.layout.sizes = null;
            this.layout.maxScales = null;
            this.layout.minScales = null;
            this.layout.fitScales = null;
            this.layout.centerX = null;
            this.layout.centerY = null;
            CollageCell[] oldCells = this.layout.layers;
            if (oldCells != null && oldCells.length > 0) {
                for (CollageCell oldCell : oldCells) {
                    if (oldCell != null) {
                        oldCell.release();
                    }
                }
            }
            this.layout.layers = null;
        }
        ProductInfo2 project = this.project;
        int screenWidth = this.activity.screenWidth;
        int screenHeight = this.activity.screenHeight;
        CollageLayout collageLayout = null;
        if (project != null) {
            collageLayout = new CollageLayout(this.activity, project);
        }
        this.layout = collageLayout;
        collageLayout = this.layout;
        CollageTemplate collageTemplate = collageLayout.templateConfig;
        ArrayList arrayList = collageTemplate.templates;
        // A template with no cells leaves every per-cell array null. Otherwise count becomes the
        // number of selected photos rather than the template's cell count, so the template must
        // hold at least that many cells.
        collageLayout.count = arrayList.size();
        if (collageLayout.count != 0) {
            collageLayout.count = ImageSelectionManager.getInstance().getSize();
            collageLayout.startRects = new FloatPoint[collageLayout.count];
            collageLayout.endRects = new FloatPoint[collageLayout.count];
            collageLayout.offsetX = new int[collageLayout.count];
            collageLayout.widths = new int[collageLayout.count];
            collageLayout.heights = new int[collageLayout.count];
            collageLayout.offsetY = new int[collageLayout.count];
            collageLayout.scales = new float[collageLayout.count];
            collageLayout.fitScales = new float[collageLayout.count];
            collageLayout.maxScales = new float[collageLayout.count];
            collageLayout.minScales = new float[collageLayout.count];
            collageLayout.sizes = new float[collageLayout.count];
            collageLayout.centerX = new int[collageLayout.count];
            collageLayout.centerY = new int[collageLayout.count];
            collageLayout.layers = new CollageCell[collageLayout.count];
            // Classic templates grow gridRows and gridCols to the farthest right and bottom cell
            // edges. For example, a cell centered at (300, 200) sized 400 by 200 reaches x 500 and
            // y 300.
            if (collageTemplate.productType == AlbumInfo.JIGSAW_CLASSIC) {
                for (i = 0; i < collageLayout.count; i++) {
                    ImageCell imageCell = (ImageCell) arrayList.get(i);
                    int right = imageCell.width / 2 + imageCell.centerX;
                    if (collageLayout.gridRows < right) {
                        collageLayout.gridRows = right;
                    }
                    int bottom = imageCell.height / 2 + imageCell.centerY;
                    if (collageLayout.gridCols < bottom) {
                        collageLayout.gridCols = bottom;
                    }
                }
            } else {
                collageLayout.gridRows = collageTemplate.getWidth(collageLayout.count);
                collageLayout.gridCols = collageTemplate.getHeight(collageLayout.count);
            }
            int layoutHeight = collageLayout.gridCols;
            // The fit factor is the smaller of screen width over layout width and screen height
            // over layout height, with the height capped at 1920 for this test only. Example: a
            // 1080 by 1080 layout on a 720 by 1280 screen gives min(0.667, 1.185), so the layout
            // becomes 720 by 720.
            int cappedHeight = layoutHeight <= 1920 ? layoutHeight : 1920;
            float f2 = ((float) screenWidth) / ((float) collageLayout.gridRows);
            float f3 = ((float) screenHeight) / cappedHeight;
            if (f3 < f2) {
                f2 = f3;
            }
            collageLayout.gridRows = (int) (((float) collageLayout.gridRows) * f2);
            collageLayout.gridCols = (int) (layoutHeight * f2);
            for (int i3 = 0; i3 < collageLayout.count; i3++) {
                ImageCell imageCell2 = (ImageCell) arrayList.get(i3);
                // Type 1 creates a JigsawCell, type 3 a BitmapLayer, and every other type a
                // PathLayer.
                CollageCell simpleCell = imageCell2.type != 1 ? imageCell2.type != 2 ? imageCell2.type != 3 ? new PathLayer() : new BitmapLayer() : new PathLayer() : new JigsawCell();
                collageLayout.layers[i3] = simpleCell;
                collageLayout.startRects[i3] = new FloatPoint();
                collageLayout.endRects[i3] = new FloatPoint();
                // Sizes round up, and the left edge is the scaled center minus half the rounded
                // width using integer division. Example: a width of 400 at factor 2/3 gives
                // ceil(266.7) = 267, and a center x of 300 gives a left edge of 200 - 133 = 67.
                collageLayout.widths[i3] = (int) Math.ceil((double) (((float) imageCell2.width) * f2));
                collageLayout.heights[i3] = (int) Math.ceil((double) (((float) imageCell2.height) * f2));
                collageLayout.startRects[i3].x = (((float) imageCell2.centerX) * f2) - ((float) (collageLayout.widths[i3] / 2));
                collageLayout.startRects[i3].y = (((float) imageCell2.centerY) * f2) - ((float) (collageLayout.heights[i3] / 2));
                collageLayout.centerX[i3] = (int) (collageLayout.startRects[i3].x + ((float) (collageLayout.widths[i3] / 2)));
                collageLayout.centerY[i3] = (int) (collageLayout.startRects[i3].y + ((float) (collageLayout.heights[i3] / 2)));
                collageLayout.endRects[i3].x = collageLayout.startRects[i3].x + ((float) collageLayout.widths[i3]);
                collageLayout.endRects[i3].y = collageLayout.startRects[i3].y + ((float) collageLayout.heights[i3]);
                // Every cell starts unmoved at scale 1, with zoom limits of 2 and 0.3.
                collageLayout.offsetX[i3] = 0;
                collageLayout.offsetY[i3] = 0;
                collageLayout.scales[i3] = 1.0f;
                collageLayout.maxScales[i3] = 2.0f;
                collageLayout.minScales[i3] = 0.3f;
                // Each cell prepares itself with the same fit factor, and ready becomes true as
                // soon as any cell reports clipping enabled.
                simpleCell.prepare(this.activity, imageCell2, f2);
                if (!collageLayout.ready && simpleCell.isClipEnabled()) {
                    collageLayout.ready = true;
                }
            }
        }
        CollageLayout currentLayout = this.layout;
        ColorLayer colorLayer = currentLayout.templateConfig.image;
        Bitmap bitmap = null;
        // The pattern is decoded once, tiled to the layout size and cached on the ColorLayer;
        // classic templates pass 1020 and other templates pass 1080 to the tiling call. Read or
        // decode errors, a missing pattern or a zero layout size leave backgroundBitmap null.
        if (colorLayer != null) {
            int width = currentLayout.gridRows;
            int height = currentLayout.gridCols;
            ProductInfo2 layerProject = colorLayer.owner;
            bitmap = colorLayer.bitmap;
            if (bitmap == null) {
                String path = colorLayer.pattern;
                if (path != null && width != 0 && height != 0) {
                    try {
                        InputStream stream;
                        if (layerProject.fromAssets) {
                            stream = this.activity.getAssets().open(path);
                        } else {
                            stream = new FileInputStream(path);
                        }
                        if (stream != null) {
                            Bitmap scaled = BitmapUtils.generateBitmapByRepeatedPattern(width, height, BitmapFactory.decodeStream(stream),
                                    layerProject.productType == AlbumInfo.JIGSAW_CLASSIC ? 1020 : 1080);
                            if (scaled != null) {
                                colorLayer.bitmap = scaled;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    bitmap = colorLayer.bitmap;
                }
            }
        }
        this.backgroundBitmap = bitmap;
    }

    /**
     * Creates every view in contentLayout in drawing order: background, photos, stickers, then
     * texts. Each selected photo's bitmap must already be loaded. It then restores the background
     * mode, installs a fresh TouchHandler and prepares the classic gap editor.
     */
    public final void buildViews() {
        this.activity.needsRedraw = true;
        this.contentLayout.removeAllViews();
        this.topBarOffset = -1;
        int dimensionPixelSize = this.activity.getResources().getDimensionPixelSize(R.dimen.renderTargetVerticalMargin);
        int dimensionPixelSize2 = this.activity.getResources().getDimensionPixelSize(R.dimen.renderTargetTopMargin);
        // The scroll area is the collage plus 72 pixels in each direction, and its height is
        // capped at screen height plus 72. Example: on a screen 1080 wide, a collage 1000 wide
        // gives an area 1072 wide and a left margin of the resource margin plus 4 plus 36.
        int i = this.layout.gridRows + 72;
        int i2 = this.layout.gridCols + 72;
        if (this.activity.screenHeight < this.layout.gridCols) {
            i2 = this.activity.screenHeight + 72;
        }
        int screenWidth = (this.activity.screenWidth - i) / 2;
        int screenHeight = (this.activity.screenHeight - i2) / 2;
        this.renderLayoutParams = (RelativeLayout.LayoutParams) this.scrollView.getLayoutParams();
        this.renderLayoutParams.width = i;
        this.renderLayoutParams.height = i2;
        this.renderLayoutParams.leftMargin = ((dimensionPixelSize + screenWidth) + 36);
        this.renderLayoutParams.topMargin = ((dimensionPixelSize2 + screenHeight) + 36);
        this.scrollView.setLayoutParams(this.renderLayoutParams);
        this.scrollView.setBackgroundResource(R.drawable.collage_shadow);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
        layoutParams.width = this.layout.gridRows;
        layoutParams.height = this.layout.gridCols;
        this.contentLayout.setLayoutParams(layoutParams);
        this.backgroundView.setImageBitmap(this.backgroundBitmap);
        this.contentLayout.addView(this.backgroundView, new RelativeLayout.LayoutParams(this.layout.gridRows, this.layout.gridCols));
        int count = ImageSelectionManager.getInstance().getSize();
        // Old photo views drop their bitmaps; removeAllViews above has already detached them from
        // the layout.
        if (this.photoViews != null) {
            for (CollageImageView collageImageView : this.photoViews) {
                if (collageImageView != null) {
                    collageImageView.setImageBitmap(null);
                    this.contentLayout.removeViewInLayout(collageImageView);
                }
            }
        }
        this.photoViews = new CollageImageView[count];
        for (i2 = 0; i2 < count; i2++) {
            CollageCell[] cells = this.layout.layers;
            // Each cell creates its own view. The view takes the bitmap's size as its frame and is
            // placed at the cell's start corner with the cell's size.
            this.photoViews[i2] = cells != null && i2 >= 0 && i2 < cells.length ? cells[i2].createView(this.activity) : null;
            this.photoViews[i2].setImageBitmap(this.photoBitmaps[i2]);
            // In blurred-background mode the photos show their border.
            if (this.backgroundColor == -16711936) {
                this.photoViews[i2].setIsShowBorder(true);
            }
            this.photoViews[i2].setImageMatrix(computeMatrix(i2));
            this.photoViews[i2].frameWidth = this.photoBitmaps[i2].getWidth();
            this.photoViews[i2].frameHeight = this.photoBitmaps[i2].getHeight();
            this.photoViews[i2].setIsFreeMode(false);
            this.contentLayout.addView(this.photoViews[i2], ViewHelper.createLayoutParams(this.layout.startRects[i2], this.layout.widths[i2], this.layout.heights[i2]));
        }
        this.contentLayout.invalidate();
        if (this.stickerViews != null && this.stickerViews.length > 0) {
            for (i2 = 0; i2 < this.stickerViews.length; i2++) {
                this.stickerViews[i2] = null;
            }
        }
        this.stickerViews = null;
        ArrayList arrayList = null;
        if (this.layout.templateConfig != null) {
            arrayList = this.layout.templateConfig.gifts;
        }
        if (arrayList != null) {
            i2 = arrayList.size();
            if (i2 != 0) {
                this.stickerViews = new CollageImageView[i2];
                // Sticker rectangles are in template units and are multiplied by computeScale for
                // the screen.
                float computeScale = this.layout.computeScale(this.activity.screenWidth, this.activity.screenHeight);
                for (i = 0; i < i2; i++) {
                    PicLayer picLayer = (PicLayer) arrayList.get(i);
                    Bitmap loadBitmap = picLayer.bitmap;
                    // Sticker bitmaps are decoded once and cached on the PicLayer. Scaling by 1.0
                    // may hand back the same bitmap, so the source is recycled only when a copy
                    // was made.
                    if (loadBitmap == null) {
                        Bitmap decoded;
                        if (picLayer.owner.fromAssets) {
                            decoded = BitmapUtils.getBitmapFromAssets(this.activity, picLayer.picPath);
                        } else {
                            decoded = BitmapFactory.decodeFile(picLayer.picPath);
                        }
                        if (decoded == null) {
                            loadBitmap = null;
                        } else {
                            picLayer.bitmap = Bitmap.createScaledBitmap(decoded, (int) (decoded.getWidth() * 1.0f), (int) (decoded.getHeight() * 1.0f), true);
                            if (decoded != picLayer.bitmap) {
                                decoded.recycle();
                            }
                            loadBitmap = picLayer.bitmap;
                        }
                    }
                    Rect rect = new Rect((int) (((float) picLayer.rect.left) * computeScale), (int) (((float) picLayer.rect.top) * computeScale), (int) (((float) picLayer.rect.right) * computeScale), (int) (((float) picLayer.rect.bottom) * computeScale));
                    CollageImageView collageImageView2 = new CollageImageView(this.activity, null);
                    collageImageView2.setImageBitmap(loadBitmap);
                    collageImageView2.frameWidth = rect.width();
                    collageImageView2.frameHeight = rect.height();
                    collageImageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                    collageImageView2.setColorFilterEnabled(picLayer.colorFilterEnabled);
                    this.contentLayout.addView(collageImageView2, ViewHelper.createLayoutParams(new FloatPoint((float) rect.left, (float) rect.top), rect.width(), rect.height()));
                    this.stickerViews[i] = collageImageView2;
                }
            }
        }
        if (this.textViews != null && this.textViews.length > 0) {
            for (i2 = 0; i2 < this.textViews.length; i2++) {
                this.textViews[i2] = null;
            }
        }
        this.textViews = null;
        arrayList = null;
        if (this.layout.templateConfig != null) {
            arrayList = this.layout.templateConfig.backgrounds;
        }
        if (arrayList != null) {
            i2 = arrayList.size();
            if (i2 != 0) {
                this.textViews = new CollageTextView[i2];
                // Text views are built the same way, registered with this renderer for border edit
                // clicks, and shown with a highlight border.
                float computeScale2 = this.layout.computeScale(this.activity.screenWidth, this.activity.screenHeight);
                for (i = 0; i < i2; i++) {
                    TextLayer textLayer = (TextLayer) arrayList.get(i);
                    Rect rect2 = new Rect((int) (((float) textLayer.rect.left) * computeScale2), (int) (((float) textLayer.rect.top) * computeScale2), (int) (((float) textLayer.rect.right) * computeScale2), (int) (((float) textLayer.rect.bottom) * computeScale2));
                    CollageTextView collageTextView = new CollageTextView(this.activity, textLayer, computeScale2);
                    collageTextView.setmBackgroundDrawable((AnimationDrawable) this.activity.getResources().getDrawable(R.drawable.collage_textview_highlight_animlist));
                    collageTextView.setOnBorderEditTextClickListener(this);
                    collageTextView.showBorder();
                    collageTextView.setColorFilterEnabled(textLayer.colorFilterEnabled);
                    this.contentLayout.addView(collageTextView, ViewHelper.createLayoutParams(new FloatPoint((float) rect2.left, (float) rect2.top), rect2.width(), rect2.height()));
                    this.textViews[i] = collageTextView;
                }
                // Message 5 reaches the activity's handler 2 seconds after the text views are
                // added.
                Handler activityHandler = this.activity.handler;
                activityHandler.sendMessageDelayed(activityHandler.obtainMessage(5), 2000L);
            }
        }
        // Blurred mode. The cached blur is rebuilt when its aspect ratio differs from the
        // collage's by more than 0.1; for example, a square blur against a 720 by 1080 collage
        // compares 1.0 with 0.667.
        if (this.backgroundColor == -16711936) {
            if (Math.abs((((float) this.layout.gridRows) / ((float) this.layout.gridCols)) - (((float) getBlurredBitmap().getWidth()) / ((float) getBlurredBitmap().getHeight()))) > 0.1f) {
                this.blurredBitmap = createBlurredBitmap();
            }
            this.backgroundView.setImageBitmap(getBlurredBitmap());
            applyColorFilter();
            if (this.activity.backgroundEditor != null) {
                this.activity.backgroundEditor.setPatternSelect(0);
            }
        } else {
            // Plain mode. The template image color, or -1 when there is no template image, becomes
            // the background color, and colorIndex becomes its position among BG_COLOR entries 0
            // to 16, or -1 when none matches.
            i2 = -1;
            if (this.layout.templateConfig.image != null) {
                i2 = this.layout.templateConfig.image.color;
            }
            if (this.backgroundView != null) {
                this.backgroundView.setBackgroundColor(i2);
                this.backgroundView.setColorFilter(null);
                if (this.activity.backgroundEditor != null) {
                    this.activity.backgroundEditor.setPatternSelect(0);
                }
                this.backgroundColor = i2;
                i = 0;
                while (true) {
                    if (i >= 17) {
                        this.colorIndex = -1;
                        if (this.activity.backgroundEditor != null) {
                            this.activity.backgroundEditor.setColorSelect(-1);
                        }
                        break;
                    }
                    if (i2 == CollageConstant.BG_COLOR[i]) {
                        this.colorIndex = i;
                        if (this.activity.backgroundEditor != null) {
                            this.activity.backgroundEditor.setColorSelect(i);
                        }
                        break;
                    }
                    i++;
                }
            }
        }
        // A new TouchHandler replaces any earlier one each time the views are rebuilt.
        this.touchHandler = new TouchHandler(this);
        this.touchHandler.canDrag = true;
        this.scrollView.interceptEnabled = false;
        this.contentLayout.setOnTouchListener(this.touchHandler);
        this.contentLayout.setOnLongClickListener(this.touchHandler);
        // The gap editor is looked up once for classic templates, and its three sliders are reset
        // to 0 on every build.
        if (this.activity.gapEditor == null && this.activity.template.productType == AlbumInfo.JIGSAW_CLASSIC) {
            this.activity.gapEditor = (ClassicGapEditorWidget) this.activity.findViewById(R.id.gap_editor_widget);
            this.activity.gapEditor.setCallback(this.activity);
        }
        ClassicGapEditorWidget gapEditor = this.activity.gapEditor;
        if (gapEditor != null) {
            gapEditor.paddingSeekBar.setSeekValue(0.0);
            gapEditor.marginSeekBar.setSeekValue(0.0);
            gapEditor.roundCornerSeekBar.setSeekValue(0.0);
        }
        // For classic templates the guide opens while the gap_guide tag flag is unset, and
        // tag_new_gap_guide is written as true before the guide starts.
        if (!ContextHolder.getNewTagFlag("gap_guide") && this.activity.template.productType == AlbumInfo.JIGSAW_CLASSIC) {
            ContextHolder.appContext.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putBoolean("tag_new_gap_guide", true).commit();
            this.activity.startActivity(new Intent(this.activity, CollageGapGuideActivity.class));
        }
    }

    /**
     * Replaces the photo at activeIndex with a new URI, updating the selection list, bitmap and
     * view at the current renderScale. None of the memory retries of loadPhotos apply here.
     */
    public final void replacePhoto(Uri uri) {
        ImageSelectionManager.getInstance().selectedItems.set(this.activeIndex, uri);
        this.photoBitmaps[this.activeIndex].recycle();
        this.photoBitmaps[this.activeIndex] = null;
        this.photoBitmaps[this.activeIndex] = decodeSampled(uri);
        CollageCell[] cells = this.layout.layers;
        int index = this.activeIndex;
        this.photoBitmaps[index] = cells != null && index >= 0 && index < cells.length ? cells[index].processBitmap(this.photoBitmaps[index]) : null;
        refreshPhoto(this.activeIndex);
        // When the replaced photo is the blur source, an existing blur is rebuilt from it and
        // shown if blurred mode is on.
        if (this.activeIndex == this.selectedIndex) {
            if (this.blurredBitmap != null && this.photoBitmaps[this.activeIndex] != null) {
                this.blurredBitmap = createBlurredBitmap();
            }
            if (this.backgroundColor == -16711936) {
                this.backgroundView.setImageBitmap(this.blurredBitmap);
            }
        }
    }

    /**
     * Draws each sticker's drawing cache onto the canvas with its view bounds multiplied by f; for
     * example, a sticker at left 100 is drawn at 150 when f is 1.5. The cache is enabled only for
     * this copy.
     */
    public final void drawStickers(Canvas canvas, float f) {
        if (this.stickerViews != null) {
            int length = this.stickerViews.length;
            for (int i = 0; i < length; i++) {
                CollageImageView collageImageView = this.stickerViews[i];
                collageImageView.setDrawingCacheEnabled(true);
                canvas.drawBitmap(collageImageView.getDrawingCache(), null, new Rect((int) (((float) collageImageView.getLeft()) * f), (int) (((float) collageImageView.getTop()) * f), (int) (((float) collageImageView.getRight()) * f), (int) (((float) collageImageView.getBottom()) * f)), null);
                collageImageView.setDrawingCacheEnabled(false);
            }
        }
    }

    /**
     * Copies the text views the same way, skipping any whose drawing cache is null and recycling
     * the cache bitmap after drawing it.
     */
    public final void drawTexts(Canvas canvas, float f) {
        if (this.textViews != null && this.textViews.length != 0) {
            int length = this.textViews.length;
            for (int i = 0; i < length; i++) {
                CollageTextView collageTextView = this.textViews[i];
                collageTextView.setDrawingCacheEnabled(true);
                Bitmap drawingCache = collageTextView.getDrawingCache();
                if (drawingCache != null) {
                    canvas.drawBitmap(drawingCache, null, new Rect((int) (((float) collageTextView.getLeft()) * f), (int) (((float) collageTextView.getTop()) * f), (int) (((float) collageTextView.getRight()) * f), (int) (((float) collageTextView.getBottom()) * f)), null);
                    drawingCache.recycle();
                }
                collageTextView.setDrawingCacheEnabled(false);
            }
        }
    }

    /**
     * Clears the selected state on every photo view, then sets it on photo i; an out-of-range i
     * such as -1 leaves none selected.
     */
    public final void setSelectedPhoto(int i) {
        for (CollageImageView photoView : this.photoViews) {
            photoView.setSelected(false);
        }
        if (i >= 0 && i < this.photoViews.length) {
            this.photoViews[i].setSelected(true);
        }
    }
}
