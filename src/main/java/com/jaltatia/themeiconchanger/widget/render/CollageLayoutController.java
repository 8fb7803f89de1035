/*
 * Runs the collage editor's render area. It loads the selected photos at a scale that fits in
 * memory and builds photo, decoration, text and cover views inside a render layout from a Params
 * object supplied by CollageBaseProvider. It routes drag-swap, pan and scale-rotate gestures to
 * those views and flattens everything onto one bitmap when saving. Construction calls initial(),
 * which starts a bitmap load; afterOpenImage takes the 6 or 7 result code that initialBitmaps
 * produces and either quits or rebuilds every child view through refreshViews. The bitmaps array,
 * mJigsawImageViews and the per-photo Params arrays share one index per photo and must stay in
 * step.
 */
package com.jaltatia.themeiconchanger.widget.render;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.p;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.tools.BitmapUtils;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;
import com.jaltatia.themeiconchanger.wallpaper.fragment.BitmapLoadTask;
import com.jaltatia.themeiconchanger.widget.exception.OtherException;
import com.jaltatia.themeiconchanger.widget.exception.SDCardFullException;
import com.jaltatia.themeiconchanger.widget.imagepicker.ImageSelectionManager;
import com.jaltatia.themeiconchanger.widget.model.CollageConstant;
import com.jaltatia.themeiconchanger.widget.model.ProductInformation;
import com.jaltatia.themeiconchanger.widget.model.layer.DecorationLayer;
import com.jaltatia.themeiconchanger.widget.model.layer.TextLayers;
import com.jaltatia.themeiconchanger.widget.tools.CollageUtils;
import com.jaltatia.themeiconchanger.widget.tools.GaussianBlur;
import com.jaltatia.themeiconchanger.widget.tools.ImageFile;
import com.jaltatia.themeiconchanger.widget.tools.MyPaint;
import com.jaltatia.themeiconchanger.widget.tools.MyPoint;
import com.jaltatia.themeiconchanger.widget.tools.PointsCaculation;
import com.jaltatia.themeiconchanger.widget.tools.ProductConstant;
import com.jaltatia.themeiconchanger.widget.tools.ProductType;
import com.jaltatia.themeiconchanger.widget.tools.RotateOrFlipType;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.BorderEditText;
import com.jaltatia.themeiconchanger.widget.view.JigsawImageView;
import com.jaltatia.themeiconchanger.widget.view.JigsawTextView;
import com.jaltatia.themeiconchanger.widget.view.JointScrollView;
import com.jaltatia.themeiconchanger.widget.view.Params;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class CollageLayoutController implements BorderEditText.OnBorderEditTextClickListener {
	/**
	 * Lowest scale allowed for both loading and saving: when mSaveScaleRate or saveRate falls to
	 * 0.2 or below, initialBitmaps returns 7 and saveImage returns null.
	 */
	public static final float MIN_SAVE_SCALE = 0.2f;
	/**
	 * Starting value of mSaveScaleRate, so photos are first decoded at 1.3 times the collage's
	 * pixel size.
	 */
	public static final float MAX_SAVE_SCALE = 1.3f;
	/**
	 * Side of the square hit area around a selected photo's scale handle, in screen pixels;
	 * getScaleButtonDown divides it by the view's scale rate to get bitmap pixels.
	 */
	public static final int SCALE_BUTTON_WIDTH = 90;
	/**
	 * Room kept on each side of the scroll view for the shadow drawable; adjustRenderTarget adds
	 * it twice to each dimension and once to each margin.
	 */
	public static final int SHADOW_PIXEL = 4 * 9;
	/**
	 * Position of mBackgroundColor in CollageConstant.BG_COLOR, or -1 when the colour is not in
	 * that table; the same index also picks entries from BG_COLOR_MASK_IMG and
	 * BG_COLOR_TEXT_DECORATION.
	 */
	private int mBackgroundColorIndex = -1;
	private int mBackgroundColor = Color.WHITE;
	/**
	 * Same object as the scroll view's layout params after adjustRenderTarget;
	 * resetScrollViewLayout puts it back after text editing has swapped in shifted params.
	 */
	private RelativeLayout.LayoutParams mScrollLayoutParams = null;

	private Handler mHandler;
	ProductInformation mTemplate;
	/**
	 * Background pattern product used in free mode; changeBgColorByIndex and changeBackground
	 * clear it so a later free-layout rebuild does not reload that pattern.
	 */
	ProductInformation mBGProduct;
	private JointScrollView mWrapperScrollView;
	/**
	 * Per-photo geometry (tlPoint, width, height, moveX, centerX, scaleInitial and so on), indexed
	 * the same way as bitmaps and mJigsawImageViews.
	 */
	public Params mImageViewParams;
	private Bitmap mBackgroundBitmap;
	private boolean mIsFreeMode;
	private JigsawImageView[] mJigsawImageViews;
	private JigsawImageView[] mDecorationViews;
	private JigsawTextView[] mTextViews;
	private JigsawImageView[] mFreeWaterMarkViews;
	private RelativeLayout mRenderTargetRelativeLayout;
	private ImageView mCoverImage = null;
	public Bitmap mCoverBitmap = null;
	/**
	 * Index of the photo whose blurred copy serves as the green background; exchangeTwoImages
	 * updates it so it follows that photo.
	 */
	private int mBgBlurBitmapIndex = 0;
	private Bitmap mBlurBitmap;
	/**
	 * Translucent copy of the dragged photo; non-null only between the first handleImageMove of a
	 * drag and handleImageUp.
	 */
	private JigsawImageView mDuplicateImageView = null;
	private CollageEditorActivity mJigsawActivity;
	private boolean mEditMode;
	/**
	 * Photo currently highlighted as the drop target during a drag, -1 when none.
	 */
	private int mPicChangeId = -1;
	private int bgResourceIndex = 0;
	private CollageBaseProvider mCollageProvider;
	/**
	 * Photo in edit mode, -1 when none; replaceBitmap, changeBitmap and setEditEffect act on this
	 * index.
	 */
	private int mEditImageIndex = -1;
	private ProgressDialog mProgressDialog = null;
	/**
	 * Decoded photos, one per selected photo, in the order of ImageSelectionManager's selection
	 * list.
	 */
	private Bitmap[] bitmaps = null;
	/**
	 * Scale applied to the collage size when decoding photos; initialBitmaps lowers it after each
	 * out-of-memory failure.
	 */
	public float mSaveScaleRate = MAX_SAVE_SCALE;
	/**
	 * Gesture state for the scale handle, set in handleScaleButtonDown and read in
	 * handleScaleButtonMove.
	 */
	private double mMouseDownDistance;
	private double mPreAngle;
	private double mMouseDownActualSize = 0;
	private double mOriginalBitmapSize = 0;
	private int mCurrentFreeTemplateIndex = 0;
	private CollageTouchClickListener mEventHandler;
	private ImageView mImageViewBackground;
	private BorderEditText mCurrentTextView = null;
	/**
	 * Screen y of the scroll view's top, cached on the first text edit after each layout change;
	 * -1 means not yet computed.
	 */
	private int mScrollTopHeight = -1;

	/**
	 * The background ImageView is created once here but re-added on every refreshViews through
	 * setBgImage; FIT_XY stretches a pattern or blurred photo over the whole collage.
	 */
	private void findViews() {
		mWrapperScrollView = (JointScrollView) mJigsawActivity.findViewById(R.id.render_scroll_view);
		mRenderTargetRelativeLayout = (RelativeLayout) mJigsawActivity.findViewById(R.id.mainLayoutInner);

		mImageViewBackground = new ImageView(mJigsawActivity);
		mImageViewBackground.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	/**
	 * Params must be built before loadBitmaps, because initialBitmaps and getImage size each
	 * decode from mImageViewParams.totalWidth and totalHeight.
	 */
	private void initial() {
		findViews();
		changeVisiblity();
		initialImageViewParams();
		loadBitmaps();
	}

	/**
	 * Centres the scroll view in the layout area and sizes the inner layout to the full collage.
	 * Example: collage 1000x1200 in a 1080x1000 area gives a scroll view of 1072x1072 (height
	 * capped at 1000+72) and base margins (1080-1072)/2=4 and (1000-1072)/2=-36, each then
	 * increased by the dimen margin and 36 pixels of shadow.
	 */
	private void adjustRenderTarget() {
		// Forces adjustScrollViewLayout to recompute the cached top against the new margins.
		mScrollTopHeight = -1;

		int renderTargetVerticalMargin = mJigsawActivity.getResources()
				.getDimensionPixelSize(R.dimen.renderTargetVerticalMargin);
		int renderTargetTopMargin = mJigsawActivity.getResources().getDimensionPixelSize(R.dimen.renderTargetTopMargin);

		int maxWidth = mJigsawActivity.getLayoutWidth();
		int maxHeight = mJigsawActivity.getLayoutHeight();
		Params params = mImageViewParams;
		int renderScrollViewWidth = params.totalWidth + SHADOW_PIXEL * 2;
		int renderScrollViewHeight = params.totalHeight + SHADOW_PIXEL * 2;
		// A collage taller than the area gets a capped scroll view while the inner layout below
		// keeps the full height, so the extra part is reached by scrolling.
		if (maxHeight < mImageViewParams.totalHeight) {
			renderScrollViewHeight = maxHeight + SHADOW_PIXEL * 2;
		}

		int scrollViewMarginLeft = (maxWidth - renderScrollViewWidth) / 2;
		int scrollViewMarginTop = (maxHeight - renderScrollViewHeight) / 2;

		RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) mWrapperScrollView
				.getLayoutParams();

		// Kept before the fields are changed, but it is the same object, so it ends up holding the
		// new size and margins.
		mScrollLayoutParams = scrollViewLayoutParams;

		scrollViewLayoutParams.width = renderScrollViewWidth;
		scrollViewLayoutParams.height = renderScrollViewHeight;
		scrollViewLayoutParams.leftMargin = scrollViewMarginLeft + renderTargetVerticalMargin + SHADOW_PIXEL;
		scrollViewLayoutParams.topMargin = scrollViewMarginTop + renderTargetTopMargin + SHADOW_PIXEL;
		mWrapperScrollView.setLayoutParams(scrollViewLayoutParams);
		mWrapperScrollView.setBackgroundResource(R.drawable.collage_shadow);

		FrameLayout.LayoutParams selfLayoutParams = (FrameLayout.LayoutParams) mRenderTargetRelativeLayout
				.getLayoutParams();
		selfLayoutParams.width = mImageViewParams.totalWidth;
		selfLayoutParams.height = mImageViewParams.totalHeight;
		mRenderTargetRelativeLayout.setLayoutParams(selfLayoutParams);
	}

	/**
	 * Unbinds and removes the photo views without asking for layout; the bitmaps themselves belong
	 * to the bitmaps array and are not recycled here.
	 */
	private void releaseJigsawViews() {
		if (mJigsawImageViews != null) {

			for (JigsawImageView imageView : mJigsawImageViews) {
				if (imageView != null) {
					imageView.setImageBitmap(null);
					mRenderTargetRelativeLayout.removeViewInLayout(imageView);
				}
			}
		}
	}

	/**
	 * Only drops the references; the decoration views are detached by removeAllViews in
	 * refreshViews or release.
	 */
	private void releaseDecorations() {
		if (mDecorationViews != null && mDecorationViews.length > 0) {
			for (int i = 0; i < mDecorationViews.length; i++) {
				mDecorationViews[i] = null;
			}
		}
		mDecorationViews = null;
	}

	/**
	 * Rebuilds the whole render area. Child order sets drawing order: background first, then
	 * photos, decorations and text, then the cover added last by setCoverImage, so it lies on top.
	 */
	private void refreshViews() {
		setIsNeedToSave(true);

		RelativeLayout renderTarget = mRenderTargetRelativeLayout;
		// This also detaches the background and cover ImageViews, which setBgImage and
		// setCoverImage add back.
		renderTarget.removeAllViews();

		if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
			mCoverBitmap.recycle();
			mCoverBitmap = null;
		}

		adjustRenderTarget();
		setBgImage();
		initialJigsawViews();
		initialDecorationViews();
		initialTextViews();
		// green marks the blurred-photo background
		if (mBackgroundColor == Color.GREEN) {
			int blurWidth = mImageViewParams.totalWidth;
			int blurHeight = mImageViewParams.totalHeight;
			float blurRatio = blurWidth * 1.0f / blurHeight;
			float mBlurRatio = getBlurBitmap().getWidth() * 1.0f / getBlurBitmap().getHeight();

			// The cached blur is rebuilt only when its aspect ratio differs from the collage by
			// more than 0.1; a 1.0 blur on a 0.75 collage is rebuilt, while on a 0.95 collage it
			// is reused and stretched by FIT_XY.
			if (Math.abs(blurRatio - mBlurRatio) > 0.1) {
				mBlurBitmap = generateBlurBitmap();
			}

			mImageViewBackground.setImageBitmap(getBlurBitmap());

			changeDecorationFilters();
			mJigsawActivity.setBgEditorPatternSelect(0);
		} else {
			changeBgColor(mImageViewParams.getBackgroundColor(mJigsawActivity));
		}

		// A new listener is made on every rebuild and must exist before checkWrapperScrollable,
		// which dereferences mEventHandler.
		mEventHandler = new CollageTouchClickListener(this);
		checkWrapperScrollable();
		mCollageProvider.initialListener(renderTarget, mEventHandler);

		setCoverImage();
		mJigsawActivity.resetGapWidget();
		mJigsawActivity.showTextGuide();
	}

	private void setBgImage() {
		mImageViewBackground.setImageBitmap(mBackgroundBitmap);
		RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(mImageViewParams.totalWidth,
				mImageViewParams.totalHeight);
		mRenderTargetRelativeLayout.addView(mImageViewBackground, bgLayoutParams);
	}

	/**
	 * Loads the cover image from assets when params give a path, recycling any earlier cover
	 * bitmap first; with a null or empty path it unbinds and removes the cover view and recycles
	 * the bitmap.
	 */
	private void setCoverImage() {
		String path = getmImageViewParams().mCoverImagePath;
		if (path != null && path.length() != 0) {

			if (mCoverImage == null) {
				mCoverImage = new ImageView(mJigsawActivity);
				mCoverImage.setScaleType(ImageView.ScaleType.FIT_XY);
			}
			if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
				mCoverBitmap.recycle();
			}
			RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(mImageViewParams.totalWidth,
					mImageViewParams.totalHeight);
			mRenderTargetRelativeLayout.addView(mCoverImage, bgLayoutParams);
			mCoverBitmap = BitmapUtils.getBitmapFromAssets(mJigsawActivity, getmImageViewParams().mCoverImagePath);

			mCoverImage.setImageBitmap(mCoverBitmap);
		} else {
			if (mCoverImage != null) {
				mCoverImage.setImageBitmap(null);
				mRenderTargetRelativeLayout.removeView(mCoverImage);
			}
			if (mCoverBitmap != null) {
				mCoverBitmap.recycle();
				mCoverBitmap = null;
			}

		}
	}

	/**
	 * Depends on mEventHandler, so it can only run after the first refreshViews has created the
	 * listener.
	 */
	private void checkWrapperScrollable() {
		CollageTouchClickListener clickListener = mEventHandler;
		clickListener.setMovedStatus(true);
		// The photos take the drags, so the wrapping scroll view must not intercept them.
		mWrapperScrollView.interceptEnabled = false;
	}

	/**
	 * Unlike changeLayout, this rebuilds only the photo views: background, decorations and text
	 * stay as they are. The listener keeps its own Params reference, so the new params are pushed
	 * into it at the end.
	 */
	public void changeFreeLayout(ProductInformation info, boolean isFreeTemplateSwitch) {
		mTemplate = info;
		mIsFreeMode = true;

		initialImageViewParams();
		getmImageViewParams().initialScaleLimit(bitmaps);
		mCollageProvider.initialPicOrder(mJigsawActivity);
		initialJigsawViews();
		mEventHandler.setImageViewParams(getmImageViewParams());
	}

	/**
	 * Switches to template mode and runs a full rebuild against the already loaded bitmaps.
	 */
	public void changeLayout(ProductInformation info, boolean isProductTypeChanged) {
		mTemplate = info;
		mIsFreeMode = false;

		changeLayout(isProductTypeChanged, true);
	}

	/**
	 * Applies a plain colour and resets the pattern choice to 0, then searches BG_COLOR for the
	 * colour; the first match becomes the index, and a colour not in the table leaves index -1 so
	 * pattern and decoration recolouring are skipped.
	 */
	public void changeBgColor(int color) {
		if (mImageViewBackground != null) {
			mImageViewBackground.setBackgroundColor(color);
			mImageViewBackground.setColorFilter(null);
			mJigsawActivity.setBgEditorPatternSelect(0);
			mBackgroundColor = color;
			for (int i = 0; i < CollageConstant.BG_COLOR.length; i++) {
				if (color == CollageConstant.BG_COLOR[i]) {
					mBackgroundColorIndex = i;
					mJigsawActivity.setBgEditorColorSelect(i);
					return;
				}
			}
			mBackgroundColorIndex = -1;
			mJigsawActivity.setBgEditorColorSelect(-1);
		}
	}

	/**
	 * Picks a colour from the table. The index is stored before the range check, which compares it
	 * with BG_COLOR_MASK_IMG's length while BG_COLOR is read with the same index.
	 */
	public void changeBgColorByIndex(int index) {
		setIsNeedToSave(true);
		mBackgroundColorIndex = index;
		if (mBackgroundColorIndex < 0 || mBackgroundColorIndex >= CollageConstant.BG_COLOR_MASK_IMG.length) {
			return;
		}
		// Read before mBackgroundColor is overwritten, so leaving the blur for a plain colour puts
		// the pattern bitmap back in place of the blurred photo.
		boolean isSetFromBlur = mBackgroundColor == Color.GREEN;

		mBackgroundColor = CollageConstant.BG_COLOR[index];

		if (mImageViewBackground != null) {
			mBGProduct = null;
			if (mBackgroundColor == Color.GREEN) {
				mImageViewBackground.setImageBitmap(getBlurBitmap());
			} else {
				mImageViewBackground.setBackgroundColor(mBackgroundColor);

				if (isSetFromBlur && mBackgroundBitmap != null) {
					mImageViewBackground.setImageBitmap(mBackgroundBitmap);
				}
			}

			// Photo borders are shown only while the blurred-photo background is active.
			setJigsawImageViewBorder(mBackgroundColor == Color.GREEN);
			changeDecorationFilters();
		}
	}

	/**
	 * Tints the pattern with the mask colour at index only when the activity reports a selected
	 * pattern and a pattern bitmap exists; otherwise the pattern is dropped from the view and the
	 * field is nulled without recycling.
	 */
	private void changePatternFilters(int index) {
		if (index < 0 || index >= CollageConstant.BG_COLOR_MASK_IMG.length) {
			return;
		}
		if (mImageViewBackground == null) {
			return;
		} else {
			if (mJigsawActivity.getPatternIndex() >= 0 && mBackgroundBitmap != null) {
				mImageViewBackground.setColorFilter(CollageConstant.BG_COLOR_MASK_IMG[index]);
			} else {
				mImageViewBackground.setImageBitmap(null);
				mBackgroundBitmap = null;
			}
		}
	}

	/**
	 * Brings background tint and overlay colours in line with the current background. Green clears
	 * the tint; any other colour retints the pattern. With an out-of-range index, -1 included, the
	 * method stops there; otherwise every decoration, watermark and text view that has its colour
	 * filter enabled takes the matching BG_COLOR_TEXT_DECORATION colour.
	 */
	private void changeDecorationFilters() {
		if (mBackgroundColor == Color.GREEN) {
			mImageViewBackground.clearColorFilter();
		} else {
			changePatternFilters(mBackgroundColorIndex);
		}

		if (mBackgroundColorIndex < 0 || mBackgroundColorIndex >= CollageConstant.BG_COLOR_MASK_IMG.length) {
			return;
		}

		if (mDecorationViews != null) {
			for (JigsawImageView jigsawImageView : mDecorationViews) {
				if (jigsawImageView.getColorFilterEnabled()) {
					jigsawImageView.setColorFilter(CollageConstant.BG_COLOR_TEXT_DECORATION[mBackgroundColorIndex]);
				}
			}
		}
		if (mFreeWaterMarkViews != null) {
			for (JigsawImageView freeWaterMarkImgView : mFreeWaterMarkViews) {
				if (freeWaterMarkImgView.getColorFilterEnabled()) {
					freeWaterMarkImgView
							.setColorFilter(CollageConstant.BG_COLOR_TEXT_DECORATION[mBackgroundColorIndex]);
				}
			}
		}

		if (mTextViews != null) {
			for (JigsawTextView jigsawTextView : mTextViews) {
				if (jigsawTextView.getColorFilterEnabled()) {
					jigsawTextView.setTextColor(CollageConstant.BG_COLOR_TEXT_DECORATION[mBackgroundColorIndex]);
				}
			}
		}
	}

	/**
	 * An OutOfMemoryError while computing scale limits or rebuilding views sends the activity down
	 * its quit path instead of leaving a half-built collage.
	 */
	private void afterBitmapLoad() {
		try {
			getmImageViewParams().initialScaleLimit(bitmaps);
			refreshViews();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			mJigsawActivity.quitByBitmapExceed();
		}
	}

	/**
	 * The provider decides which photo, if any, contains the point; -1 means none.
	 */
	public int getContainsIndex(float x, float y) {
		int index = -1;
		index = mCollageProvider.getTouchIndex(mJigsawImageViews, new MyPoint(x, y), bitmaps, mImageViewParams);
		return index;
	}

	/**
	 * -2, the code getScaleButtonDown returns on the scale handle, leaves the selection unchanged;
	 * -1 clears it through setButtonSelect(-1); any other index selects that photo and may raise
	 * it.
	 */
	public void handleMouseDown(int containsIndex) {
		switch (containsIndex) {
		case -2:
			return;
		case -1:
			break;
		default:
			if (getmImageViewParams().shouldBringToFrontOnClick())
				mJigsawImageViews[containsIndex].bringToFront();
		}
		setButtonSelect(containsIndex);
	}

	private void editTextDialog(JigsawTextView textView) {
		CollageEditorActivity activity = mJigsawActivity;

		activity.enterTextEditMode(textView);
	}

	/**
	 * Replaces the pattern background. The old pattern is recycled first; a null bitmap only
	 * removes it, retinting when the index is valid. Otherwise the bitmap is tiled to the collage
	 * size, with tiles capped at 1080 or, for JIGSAW_CLASSIC, 1020.
	 */
	public void changeBackground(Bitmap bitmap) {
		setIsNeedToSave(true);
		mBGProduct = null;
		if (mBackgroundBitmap != null) {
			mImageViewBackground.setImageBitmap(null);
			mBackgroundBitmap.recycle();
			mBackgroundBitmap = null;
		}
		if (bitmap == null) {
			if (mBackgroundColorIndex >= 0 && mBackgroundColorIndex < CollageConstant.BG_COLOR_MASK_IMG.length) {
				changeDecorationFilters();
			}
			return;
		}
		int maxTextureSize = 1080;
		if (mTemplate.mProductType == ProductType.JIGSAW_CLASSIC) {
			maxTextureSize = 1020;
		}
		mBackgroundBitmap = BitmapUtils.generateBitmapByRepeatedPattern(mImageViewParams.totalWidth,
				mImageViewParams.totalHeight, bitmap, maxTextureSize);
		if (mBackgroundBitmap != null) {
			mImageViewBackground.setImageBitmap(mBackgroundBitmap);
			if (mBackgroundColorIndex >= 0 && mBackgroundColorIndex < CollageConstant.BG_COLOR_MASK_IMG.length) {
				changeDecorationFilters();
			} else {
				// A colour not in the table gets its tint from the nearest table colour that
				// CollageUtils picks.
				int defaultIndex = CollageUtils.getAnalogicalColorIndex(mBackgroundColor);
				changePatternFilters(defaultIndex);
			}
		}
	}

	private void changeVisiblity() {
		mJigsawActivity.findViewById(R.id.mainLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces any showing progress dialog with a new one that is indeterminate and cannot be
	 * cancelled, then starts the background load.
	 */
	private void loadBitmaps() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Context context = mJigsawActivity;
		mProgressDialog = ProgressDialog.show(context, context.getString(R.string.pd1),
				mJigsawActivity.getString(R.string.photo_genetate_wait), true, false);
		mProgressDialog.show();
		new BitmapLoadTask(this, 1).start();
	}

	/**
	 * Shows the same blocking progress dialog as loadBitmaps before work on the current bitmaps
	 * begins.
	 */
	private void applyFilterOnLayoutChange() {
		try {
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Context context = mJigsawActivity;
		mProgressDialog = ProgressDialog.show(context, context.getString(R.string.pd1),
				mJigsawActivity.getString(R.string.photo_genetate_wait), true, false);
		mProgressDialog.show();
		new com.facebook.ads.internal.dynamicloading.a_2(this, bitmaps).start();
	}

	/**
	 * Decodes every selected photo at mSaveScaleRate times the collage size and retries the whole
	 * set at a lower rate after any failure. It returns 6 when all photos load and the save test
	 * passes, and 7 when the rate reaches 0.2 or a photo URI is missing.
	 */
	private int initialBitmaps() {
		System.gc();
		int photoCount = ImageSelectionManager.getSingleton().getPhotoSelectedListSize();
		// Earlier bitmaps are recycled before the array is replaced, so a reload does not hold two
		// sets at once.
		if (bitmaps != null && bitmaps.length > 0) {
			for (Bitmap bitmap : bitmaps) {
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		bitmaps = null;
		bitmaps = new Bitmap[photoCount];

		boolean isLast = false;
		// retries until every photo loads at a scale that leaves room for saving
		while (true) {
			boolean isError = false;
			for (int i = 0; i < photoCount; i++) {
				int value1 = 0;
				System.gc();
				try {
					java.lang.Thread.sleep(100);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Checked before each photo, so the floor also stops a pass that has just lowered
				// the rate.
				if (mSaveScaleRate <= MIN_SAVE_SCALE) {
					return 7;
				}
				Uri temp = ImageSelectionManager.getSingleton().getPhotoSelectedByIndex(mJigsawActivity, i);
				// A missing URI ends the whole load with 7 rather than skipping that photo.
				if (temp == null) {
					isError = true;
					return 7;
				}
				bitmaps[i] = getImage(temp);
				// The processed result replaces the decoded bitmap at the same index.
				bitmaps[i] = getmImageViewParams().getProcessedBitmap(mJigsawActivity, bitmaps[i], i);
				// After the last photo decodes, a buffer 1.5 times the scaled collage is allocated
				// once to test for saving headroom; a 1000x1000 collage at rate 1.3 needs
				// 1950x1950 ARGB pixels, about 15.2 MB.
				if (i == photoCount - 1 && bitmaps[i] != null) {
					isLast = true;
					Bitmap testBitmap = null;
					try {
						testBitmap = Bitmap.createBitmap((int) (mImageViewParams.totalWidth * mSaveScaleRate * 1.5),
								(int) (mImageViewParams.totalHeight * mSaveScaleRate * 1.5), Bitmap.Config.ARGB_8888);
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						testBitmap = null;
						value1 = 1;
					}
					if (testBitmap != null) {
						testBitmap.recycle();
					}
				}
				// A failed decode lowers the rate by 0.5 and a failed headroom test by 0.25. From
				// 1.3, a decode failure gives 0.8; then three failed tests give 0.55, 0.30 and
				// 0.05, which hits the floor and returns 7.
				if (bitmaps[i] == null || value1 == 1) {
					isError = true;
					isLast = false;
					if (bitmaps[i] == null) {
						mSaveScaleRate -= 0.5f;
					} else {
						mSaveScaleRate -= 0.25f;
					}
					// Photos already decoded in this pass are released so the next pass decodes
					// all of them at the new rate.
					for (int j = 0; j < i; j++) {
						bitmaps[j].recycle();
						bitmaps[j] = null;
					}
					break;
				}
			}
			if (isError == false && isLast) {
				return 6;
			}
		}
	}

	/**
	 * Closes the loading dialog before acting on the result: 7 quits, any other code builds the
	 * collage.
	 */
	public void afterOpenImage(int result) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.cancel();
		}

		if (result == 7) {
			mJigsawActivity.quitByBitmapExceed();
		} else {
			afterBitmapLoad();
		}
	}

	/**
	 * Requests a decode bounded by the collage size times the current rate; a 1000x800 collage at
	 * 1.3 asks for at most 1300x1040. Out-of-memory, missing-file and OtherException failures all
	 * yield null, which initialBitmaps treats as a decode failure.
	 */
	private Bitmap getImage(Uri uri) {
		int width = mImageViewParams.totalWidth;
		int height = mImageViewParams.totalHeight;
		float scale = getScaleRate();
		width = (int) (width * scale);
		height = (int) (height * scale);
		Bitmap image = null;
		try {
			image = ImageFile.openImage(mJigsawActivity, uri, width, height);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OtherException e) {
			e.printStackTrace();
		}
		return image;
	}

	private float getScaleRate() {
		return mSaveScaleRate;
	}

	/**
	 * Builds one photo view per selected photo; it reads each bitmap's width, so it needs a
	 * non-null entry for every index, as a successful initialBitmaps leaves it. Each view is
	 * placed at its params slot (tlPoint, width, height) with a matrix from the provider.
	 */
	private void initialJigsawViews() {
		int bitmapSize = ImageSelectionManager.getSingleton().getPhotoSelectedListSize();
		releaseJigsawViews();
		mJigsawImageViews = new JigsawImageView[bitmapSize];
		for (int i = 0; i < bitmapSize; i++) {
			mJigsawImageViews[i] = getmImageViewParams().createJigsawImageView(mJigsawActivity, i);
			mJigsawImageViews[i].setImageBitmap(bitmaps[i]);

			if (mBackgroundColor == Color.GREEN) {
				mJigsawImageViews[i].setIsShowBorder(true);
			}
			mCollageProvider.setJigsawImageViewState(mJigsawImageViews[i]);
			mJigsawImageViews[i].setImageMatrix(getMatrix(i));
			mJigsawImageViews[i].bitmapWidth = bitmaps[i].getWidth();
			mJigsawImageViews[i].bitmapHeight = bitmaps[i].getHeight();
			mJigsawImageViews[i].setIsFreeMode(isFreeMode());
			mRenderTargetRelativeLayout.addView(mJigsawImageViews[i],
					mCollageProvider.getLayoutParams(getmImageViewParams().tlPoint[i], getmImageViewParams().width[i],
							getmImageViewParams().height[i]));
		}
		mRenderTargetRelativeLayout.invalidate();
	}

	/**
	 * Builds overlay views from the params' decoration layers, scaling each layer rect by the
	 * params scale for the layout area. Example: rect (100,50,300,150) at scale 0.5 becomes
	 * (50,25,150,75), a 100x50 view that stretches its bitmap, decoded at 1.0, with FIT_XY.
	 */
	private void initialDecorationViews() {
		releaseDecorations();
		ArrayList<DecorationLayer> decorationLayers = getmImageViewParams().getDecorationLayers();
		if (decorationLayers == null) {
			return;
		}
		int length = decorationLayers.size();
		if (length == 0) {
			return;
		}
		mDecorationViews = new JigsawImageView[length];
		float scale = getmImageViewParams().getScale(mJigsawActivity.getLayoutWidth(),
				mJigsawActivity.getLayoutHeight());
		for (int i = 0; i < length; i++) {
			DecorationLayer decorationLayer = decorationLayers.get(i);
			Bitmap bitmap = decorationLayer.getDecorationBitmap(mJigsawActivity, 1.0f);
			Rect rect = decorationLayer.getRect();
			Rect scaledRect = new Rect((int) (rect.left * scale), (int) (rect.top * scale),
					(int) (rect.right * scale), (int) (rect.bottom * scale));
			JigsawImageView imageView = new JigsawImageView(mJigsawActivity, null);
			imageView.setImageBitmap(bitmap);
			imageView.bitmapWidth = scaledRect.width();
			imageView.bitmapHeight = scaledRect.height();
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setColorFilterEnabled(decorationLayer.getColorFilterEnabled());
			mRenderTargetRelativeLayout.addView(imageView,
					mCollageProvider.getLayoutParams(new MyPoint(scaledRect.left, scaledRect.top),
							scaledRect.width(), scaledRect.height()));
			mDecorationViews[i] = imageView;
		}
	}

	public void hideTextviewHighlight() {
		if (mTextViews != null && mTextViews.length > 0) {
			for (int i = 0; i < mTextViews.length; i++) {
				mTextViews[i].hideHighLight();
			}
		}
	}

	/**
	 * Drags a photo toward another slot. The first call of a drag clones the photo into a
	 * translucent copy over its slot and hides the original; every call adds x and y to the copy's
	 * margins, so they are treated as offsets since the previous call. setAlpha(180) on the 0 to
	 * 255 scale leaves the copy about 70 percent opaque.
	 */
	public void handleImageMove(int currentId, int changeId, int x, int y) {

		if (currentId != -1) {
			mJigsawActivity.stopEditModel();
			checkWrapperScrollable();
			if (mDuplicateImageView == null) {
				mDuplicateImageView = getmImageViewParams().createJigsawImageView(mJigsawActivity, currentId);
				mDuplicateImageView.setImageBitmap(bitmaps[currentId]);
				mDuplicateImageView.setImageMatrix(mJigsawImageViews[currentId].getImageMatrix());
				mRenderTargetRelativeLayout.addView(mDuplicateImageView, mCollageProvider.getLayoutParams(
						getmImageViewParams().tlPoint[currentId], getmImageViewParams().width[currentId],
						getmImageViewParams().height[currentId]));
				mJigsawImageViews[currentId].setImageVisible(false);
			}

			// No target clears the old highlight; hovering over its own slot highlights the
			// source; a new target moves the highlight to it.
			if (changeId == -1) {
				if (mPicChangeId != -1)
					mJigsawImageViews[mPicChangeId].setMouseOver(false);
			} else if (changeId == currentId) {
				if (mPicChangeId != -1)
					mJigsawImageViews[mPicChangeId].setMouseOver(false);
				mJigsawImageViews[changeId].setMouseOver(true);
			} else if (changeId != mPicChangeId) {
				if (mPicChangeId != -1)
					mJigsawImageViews[mPicChangeId].setMouseOver(false);
				mJigsawImageViews[changeId].setMouseOver(true);
				if (getmImageViewParams().shouldBringToFrontOnClick()) {
					mJigsawImageViews[currentId].bringToFront();
				}
			}

			// Stored so the next call, or handleImageUp, can clear this highlight.
			mPicChangeId = changeId;

			if (getmImageViewParams().shouldBringToFrontOnClick()) {
				mJigsawImageViews[currentId].bringToFront();
			}
			mDuplicateImageView.setAlpha(180);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDuplicateImageView
					.getLayoutParams();
			layoutParams.leftMargin += x;
			layoutParams.topMargin += y;
			mDuplicateImageView.setLayoutParams(layoutParams);
			mRenderTargetRelativeLayout.invalidate();
		}
	}

	/**
	 * Ends a drag: shows the original again, removes the copy and swaps the two photos;
	 * exchangeTwoImages ignores -1 and equal indices, so dropping outside or onto itself changes
	 * nothing.
	 */
	public void handleImageUp(int imageId, int swapId) {
		mJigsawActivity.stopEditModel();
		mEditMode = false;
		if (mPicChangeId != -1) {
			mJigsawImageViews[mPicChangeId].setMouseOver(false);
		}
		if (imageId != -1) {
			mJigsawImageViews[imageId].setImageVisible(true);
			if (mDuplicateImageView != null) {
				mRenderTargetRelativeLayout.removeView(mDuplicateImageView);
				mDuplicateImageView = null;
			}
			exchangeTwoImages(imageId, swapId);
		}
		mRenderTargetRelativeLayout.invalidate();
		mPicChangeId = -1;
		checkWrapperScrollable();
	}

	private void releaseBackground() {
		if (mBackgroundBitmap != null) {
			mImageViewBackground.setImageBitmap(null);
			mBackgroundBitmap.recycle();
			mBackgroundBitmap = null;
		}
	}

	/**
	 * Detaches every view, then recycles the pattern and all photos; decoration and text arrays
	 * are only cleared.
	 */
	public void release() {
		mRenderTargetRelativeLayout.removeAllViews();
		releaseBackground();
		releaseJigsawViews();
		for (Bitmap bitmap : bitmaps) {
			if (bitmap != null) {
				bitmap.recycle();
			}
		}

		releaseDecorations();
		releaseTextLayers();
	}

	/**
	 * Pans a photo inside its slot. Offset and centre move together so later rotation and scaling
	 * turn around the moved centre; the matrix is rebuilt from params. handleScaleButtonMove calls
	 * it with 0, 0 just to refresh matrix and selection.
	 */
	public void handleBitmapMove(int index, int movex, int movey) {
		if (index != -1) {
			try {
				getmImageViewParams().moveX[index] += movex;
				getmImageViewParams().moveY[index] += movey;
				getmImageViewParams().centerX[index] += movex;
				getmImageViewParams().centerY[index] += movey;
				mJigsawImageViews[index].setImageMatrix(getMatrix(index));
				setButtonSelect(index);
				mJigsawImageViews[index].invalidate();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the first selected photo, -1 when none; setButtonSelect keeps at most one selected.
	 */
	private int getSelectIndex() {
		int selectIndex = -1;
		for (int i = 0, size = mJigsawImageViews.length; i < size; i++) {
			if (mJigsawImageViews[i].getSelected()) {
				selectIndex = i;
				break;
			}
		}
		return selectIndex;
	}

	private void setButtonSelect(int index) {
		for (JigsawImageView imageView : mJigsawImageViews) {
			imageView.setSelected(false);
		}
		if (index >= 0 && index < mJigsawImageViews.length) {
			mJigsawImageViews[index].setSelected(true);
		}
	}

	// scale
	public int getScaleButtonDown(float x, float y) {
		int curSelIndex = getSelectIndex();
		if (curSelIndex != -1) {
			int size = (int) (SCALE_BUTTON_WIDTH / mJigsawImageViews[curSelIndex].getScaleRate());
			MyPoint checkPoint2 = new MyPoint(x, y);
			checkPoint2 = checkPoint2.givePointBeforTransform(getMatrix(curSelIndex));
			if (checkPoint2.x > (bitmaps[curSelIndex].getWidth() - size / 2)
					&& checkPoint2.x <= (bitmaps[curSelIndex].getWidth() + size / 2)
					&& checkPoint2.y > (bitmaps[curSelIndex].getHeight() - size / 2)
					&& checkPoint2.y <= (bitmaps[curSelIndex].getHeight() + size / 2)) {
				return -2;
			}
		}
		return -1;
	}

	/**
	 * Records where the scale gesture starts: angle and distance from the touch to the photo
	 * centre, plus the bitmap diagonal. An 800x600 bitmap has diagonal 1000, and at view scale 0.5
	 * the actual size starts at 500.
	 */
	public void handleScaleButtonDown(int id, int x, int y) {
		int curSelIndex = getSelectIndex();
		if (curSelIndex != -1) {
			mPreAngle = PointsCaculation.caculateTwoPointsAngle(x, y, getmImageViewParams().centerX[curSelIndex],
					getmImageViewParams().centerY[curSelIndex]);
			mMouseDownDistance = PointsCaculation.caculateTwoPointsDis(x, y, getmImageViewParams().centerX[curSelIndex],
					getmImageViewParams().centerY[curSelIndex]);
			mMouseDownActualSize = mOriginalBitmapSize = PointsCaculation.caculateTwoPointsDis(0, 0,
					bitmaps[curSelIndex].getWidth(), bitmaps[curSelIndex].getHeight());
			mMouseDownActualSize *= mJigsawImageViews[curSelIndex].getScaleRate();
		}
	}

	/**
	 * Rotates by the angle change since the previous event and scales from the growth in distance
	 * to the centre, doubled to approximate growth of the full diagonal. Example: actual size 500,
	 * touch 100 pixels farther out, diagonal 1000, gives (500+200)/1000=0.7, divided by a
	 * scaleInitial of 0.5 to set 1.4.
	 */
	public void handleScaleButtonMove(int id, int x, int y) {
		int curSelIndex = getSelectIndex();
		if (curSelIndex != -1) {
			double tempDistance = PointsCaculation.caculateTwoPointsDis(x, y,
					getmImageViewParams().centerX[curSelIndex], getmImageViewParams().centerY[curSelIndex]);
			double tempAngle = PointsCaculation.caculateTwoPointsAngle(x, y,
					getmImageViewParams().centerX[curSelIndex], getmImageViewParams().centerY[curSelIndex]);
			getmImageViewParams().setRotateValue(curSelIndex, tempAngle - mPreAngle);
			mPreAngle = tempAngle;
			getmImageViewParams().setScaleValue(curSelIndex,
					(float) ((mMouseDownActualSize + (tempDistance - mMouseDownDistance) * 2) / mOriginalBitmapSize)
							/ getmImageViewParams().scaleInitial[curSelIndex]);
			handleBitmapMove(curSelIndex, 0, 0);
		}
	}

	/**
	 * Falls back to an identity matrix when no provider exists or the bitmap at i is null.
	 */
	private Matrix getMatrix(int i) {
		Matrix matrix = new Matrix();
		matrix.reset();
		if (mCollageProvider != null && bitmaps[i] != null) {
			matrix = mCollageProvider.getMatrix(bitmaps[i].getWidth(), bitmaps[i].getHeight(), getmImageViewParams(), i,
					mJigsawImageViews);
		}

		return matrix;
	}

	public Params getmImageViewParams() {
		return mImageViewParams;
	}

	private void setmImageViewParams(Params imageViewParams) {
		this.mImageViewParams = imageViewParams;
	}

	/**
	 * Releases the old params, takes new ones from the provider for mTemplate, and sizes them to
	 * the layout area. In free mode the background is reloaded only when mBGProduct is set, so the
	 * current pattern is otherwise kept; template mode always takes the params' background.
	 */
	private void initialImageViewParams() {
		Params params = getmImageViewParams();
		if (params != null) {
			params.release();
		}
		setmImageViewParams(mCollageProvider.getParams(mJigsawActivity, mTemplate));
		mImageViewParams.setValues(mJigsawActivity, mJigsawActivity.getLayoutWidth(),
				mJigsawActivity.getLayoutHeight());
		if (isFreeMode()) {
			if ((mBGProduct != null)) {
				mBackgroundBitmap = ProductConstant.getCollageFreeBg(mJigsawActivity, mBGProduct);
			}

		} else {
			mBackgroundBitmap = mImageViewParams.getBackgroundBitmap(mJigsawActivity);
		}
	}

	/**
	 * Builds the editable text overlays with the same rect scaling as the decorations. Each one
	 * reports clicks to this controller through getClickedView and starts highlighted; a message
	 * with what=5 is then posted to the activity's handler two seconds later.
	 */
	private void initialTextViews() {
		releaseTextLayers();
		ArrayList<TextLayers> textLayers = getmImageViewParams().getTextLayers();
		if (textLayers == null) {
			return;
		}
		int length = textLayers.size();
		if (length == 0) {
			return;
		}
		mTextViews = new JigsawTextView[length];
		float scale = getmImageViewParams().getScale(mJigsawActivity.getLayoutWidth(),
				mJigsawActivity.getLayoutHeight());
		for (int i = 0; i < length; i++) {
			TextLayers textLayer = textLayers.get(i);
			Rect rect = textLayer.getRect();
			Rect scaledRect = new Rect((int) (rect.left * scale), (int) (rect.top * scale),
					(int) (rect.right * scale), (int) (rect.bottom * scale));
			JigsawTextView textView = new JigsawTextView(mJigsawActivity, textLayer, scale);
			AnimationDrawable backGroundAnimationDrawable = (AnimationDrawable) mJigsawActivity.getResources()
					.getDrawable(R.drawable.collage_textview_highlight_animlist);// 动画效果
			textView.setmBackgroundDrawable(backGroundAnimationDrawable);
			textView.setOnBorderEditTextClickListener(this);
			textView.showHighLight();
			textView.setColorFilterEnabled(textLayer.getColorFilterEnabled());

			mRenderTargetRelativeLayout.addView(textView, mCollageProvider.getLayoutParams(
					new MyPoint(scaledRect.left, scaledRect.top), scaledRect.width(), scaledRect.height()));
			mTextViews[i] = textView;
		}
		initHighlightHideTimer();
	}

	private void releaseTextLayers() {
		if (mTextViews != null && mTextViews.length > 0) {
			for (int i = 0; i < mTextViews.length; i++) {
				mTextViews[i] = null;
			}
		}
		mTextViews = null;
	}

	public boolean isFreeMode() {
		return mIsFreeMode;
	}

	private void setJigsawImageViewBorder(boolean show) {
		if (mJigsawImageViews != null) {
			for (JigsawImageView jigsawImageView : mJigsawImageViews) {
				jigsawImageView.setIsShowBorder(show);
				jigsawImageView.invalidate();
			}
		}
	}

	public void setIsNeedToSave(boolean value) {
		mJigsawActivity.setIsNeedToSave(value);
	}

	/**
	 * 更换layout
	 * 
	 * @param isProductTypeChanged
	 */
	private void changeLayout(boolean isProductTypeChanged, boolean isLandscapeMode) {
		setIsNeedToSave(true);
		initialImageViewParams();
		getmImageViewParams().initialScaleLimit(bitmaps);
		refreshViews();
	}

	/**
	 * Replaces the photo in edit mode, so mEditImageIndex must be a valid index set through
	 * setEditMode. The selection list is updated, the new photo is decoded at the current
	 * mSaveScaleRate, and its transform is reset. If it is the blur source, an existing blur is
	 * rebuilt and, on the green background, shown at once.
	 */
	public void replaceBitmap(Uri filePath) {
		ImageSelectionManager.getSingleton().getPhotoSelectedList().set(mEditImageIndex, filePath);

		bitmaps[mEditImageIndex].recycle();
		bitmaps[mEditImageIndex] = null;
		bitmaps[mEditImageIndex] = getImage(filePath);
		bitmaps[mEditImageIndex] = getmImageViewParams().getProcessedBitmap(mJigsawActivity, bitmaps[mEditImageIndex],
				mEditImageIndex);
		changeBitmap(mEditImageIndex);

		if (mEditImageIndex == mBgBlurBitmapIndex) {
			if (mBlurBitmap != null) {
				mBlurBitmap = generateBlurBitmap();
			}

			if (mBackgroundColor == Color.GREEN) {
				mImageViewBackground.setImageBitmap(mBlurBitmap);
			}
		}
	}

	/**
	 * Recomputes the scale limit, returns the slot to its untransformed state and rebinds bitmap
	 * and matrix to the view.
	 */
	private void changeBitmap(int index) {
		mImageViewParams.initialScaleLimitByIndex(bitmaps, mEditImageIndex);

		mImageViewParams.retrunOriginal(index);
		mJigsawImageViews[mEditImageIndex].setImageBitmap(bitmaps[mEditImageIndex]);
		mJigsawImageViews[mEditImageIndex].setImageMatrix(getMatrix(mEditImageIndex));
		mJigsawImageViews[mEditImageIndex].invalidate();
	}

	/**
	 * Swaps the photos between two slots. Slots and their geometry stay put; only bitmaps move.
	 * Both transforms are reset first and scale limits are recomputed for the incoming bitmaps
	 * before the matrices are rebuilt.
	 */
	private void exchangeTwoImages(int fromIndex, int toIndex) {

		if (fromIndex == -1 || toIndex == -1) {
			return;
		}
		if (toIndex == fromIndex) {
			return;
		}
		mImageViewParams.retrunOriginal(fromIndex);
		mImageViewParams.retrunOriginal(toIndex);

		Bitmap tempBitmap = bitmaps[fromIndex];
		bitmaps[fromIndex] = bitmaps[toIndex];
		bitmaps[toIndex] = tempBitmap;

		mJigsawImageViews[fromIndex].setImageBitmap(bitmaps[fromIndex]);
		mJigsawImageViews[toIndex].setImageBitmap(bitmaps[toIndex]);

		mImageViewParams.initialScaleLimitByIndex(bitmaps, fromIndex);
		mImageViewParams.initialScaleLimitByIndex(bitmaps, toIndex);

		mJigsawImageViews[fromIndex].setImageMatrix(getMatrix(fromIndex));
		mJigsawImageViews[toIndex].setImageMatrix(getMatrix(toIndex));

		// The blur source index follows its photo to the other slot.
		if (fromIndex == mBgBlurBitmapIndex) {
			mBgBlurBitmapIndex = toIndex;
		} else if (toIndex == mBgBlurBitmapIndex) {
			mBgBlurBitmapIndex = fromIndex;
		}
	}

	/**
	 * Renders the collage into one bitmap and saves it. The output starts at the collage's own
	 * size (saveRate 1, independent of mSaveScaleRate) and shrinks by 0.25 after each
	 * OutOfMemoryError: 1, 0.75, 0.5, 0.25, then 0 hits the floor and returns null. A 1000x1200
	 * collage at 0.75 saves as 750x900.
	 */
	public Uri saveImage() {

		Uri imageUri = null;
		Bitmap cloneBitmap;
		float saveRate = 1;
		try {
			int i = 0;

			cloneBitmap = null;
			// shrink the output until the bitmap fits into memory
			while (true) {
				if (i == 1) {
					break;
				} else {
					System.gc();
					try {
						java.lang.Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

					if (saveRate <= MIN_SAVE_SCALE) {
						return null;
					}

					try {
						cloneBitmap = Bitmap.createBitmap((int) (mImageViewParams.totalWidth * saveRate),
								(int) (mImageViewParams.totalHeight * saveRate), Bitmap.Config.ARGB_8888);
						i = 1;
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
						i = 0;
						cloneBitmap = null;
					}
					if (i == 0) {
						saveRate -= 0.25;
					}
				}
			}
			Canvas canvas = new Canvas(cloneBitmap);
			MyPaint paint = new MyPaint();
			// Drawing order matches the screen: colour, pattern or blur, watermarks, photos,
			// decorations, text, cover.
			if (mBackgroundColor != Color.GREEN) {
				canvas.drawColor(mBackgroundColor);
				if (mBackgroundBitmap != null) {
					Rect dst = new Rect(0, 0, (int) (mImageViewParams.totalWidth * saveRate),
							(int) (mImageViewParams.totalHeight * saveRate));
					Rect src = new Rect(0, 0, mBackgroundBitmap.getWidth(), mBackgroundBitmap.getHeight());

					if (mBackgroundColorIndex >= 0 && mBackgroundColorIndex < CollageConstant.BG_COLOR_TEXT_DECORATION.length) {
						int index = mJigsawActivity.getPatternIndex();
						if (index >= 0) {
							// The tint is drawn into mBackgroundBitmap itself with SRC_IN, which
							// keeps the pattern's alpha and replaces its colour.
							Canvas c = new Canvas(mBackgroundBitmap);
							c.drawColor(CollageConstant.BG_COLOR_TEXT_DECORATION[mBackgroundColorIndex],
									PorterDuff.Mode.SRC_IN);
						}
					}

					canvas.drawBitmap(mBackgroundBitmap, src, dst, paint);
				}
			} else {
				if (mBlurBitmap != null) {
					Rect dst = new Rect(0, 0, (int) (mImageViewParams.totalWidth * saveRate),
							(int) (mImageViewParams.totalHeight * saveRate));
					Rect src = new Rect(0, 0, mBlurBitmap.getWidth(), mBlurBitmap.getHeight());
					canvas.drawBitmap(mBlurBitmap, src, dst, paint);
				}
			}

			saveDecorationViews(canvas, saveRate, mFreeWaterMarkViews);

			mCollageProvider.saveImage(saveRate, mJigsawImageViews, bitmaps, mImageViewParams, canvas);
			saveDecorationViews(canvas, saveRate);
			saveTextViews(canvas, saveRate);
			if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
				Rect src = new Rect(0, 0, mCoverBitmap.getWidth(), mCoverBitmap.getHeight());
				Rect dst = new Rect(0, 0, (int) (mImageViewParams.totalWidth * saveRate),
						(int) (mImageViewParams.totalHeight * saveRate));
				canvas.drawBitmap(mCoverBitmap, src, dst, paint);
			}
			try {
				// A save failure leaves imageUri null, but the canvas bitmap is still recycled.
				imageUri = MainImageControl.save(mJigsawActivity, cloneBitmap);
			} catch (OtherException e) {
				e.printStackTrace();
			} catch (SDCardFullException e) {
				e.printStackTrace();
			}
			cloneBitmap.recycle();
			cloneBitmap = null;

			return imageUri;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Copies each decoration from its on-screen drawing cache into the view's bounds scaled by
	 * saveRate; a null source rect draws the whole cache.
	 */
	private void saveDecorationViews(Canvas canvas, float saveRate) {
		if (mDecorationViews == null) {
			return;
		}
		JigsawImageView temp = null;
		for (int i = 0, size = mDecorationViews.length; i < size; i++) {
			temp = mDecorationViews[i];
			temp.setDrawingCacheEnabled(true);
			Bitmap bitmap = temp.getDrawingCache();
			Rect src = null;
			Rect dst = new Rect((int) (temp.getLeft() * saveRate), (int) (temp.getTop() * saveRate),
					(int) (temp.getRight() * saveRate), (int) (temp.getBottom() * saveRate));
			canvas.drawBitmap(bitmap, src, dst, null);
			temp.setDrawingCacheEnabled(false);
		}
	}

	/**
	 * Same as the two-argument version, but views that are not VISIBLE are skipped.
	 */
	private void saveDecorationViews(Canvas canvas, float saveRate, JigsawImageView[] decorationViews2) {
		if (decorationViews2 == null) {
			return;
		}
		JigsawImageView temp = null;
		for (int i = 0, size = decorationViews2.length; i < size; i++) {
			temp = decorationViews2[i];
			if (temp.getVisibility() == View.VISIBLE) {
				temp.setDrawingCacheEnabled(true);
				Bitmap bitmap = temp.getDrawingCache();
				Rect src = null;
				Rect dst = new Rect((int) (temp.getLeft() * saveRate), (int) (temp.getTop() * saveRate),
						(int) (temp.getRight() * saveRate), (int) (temp.getBottom() * saveRate));
				canvas.drawBitmap(bitmap, src, dst, null);
				temp.setDrawingCacheEnabled(false);
			}
		}
	}

	/**
	 * Text views with no drawing cache are skipped.
	 */
	private void saveTextViews(Canvas canvas, float saveRate) {
		if (mTextViews == null || mTextViews.length == 0) {
			return;
		}
		JigsawTextView temp = null;
		for (int i = 0, size = mTextViews.length; i < size; i++) {
			temp = mTextViews[i];
			temp.setDrawingCacheEnabled(true);
			Bitmap bitmap = temp.getDrawingCache();
			if (bitmap != null) {
				Rect src = null;
				Rect dst = new Rect((int) (temp.getLeft() * saveRate), (int) (temp.getTop() * saveRate),
						(int) (temp.getRight() * saveRate), (int) (temp.getBottom() * saveRate));
				canvas.drawBitmap(bitmap, src, dst, null);
				bitmap.recycle();
				bitmap = null;
			}
			temp.setDrawingCacheEnabled(false);
		}

	}

	/**
	 * Sets the outer margin and updates clip paths. Each slot is then moved and resized: x =
	 * layout width times value / 1020, and each top-left is scaled by scaleRation then shifted by
	 * x on both axes. With layout width 1020 and value 30, x is 30, so tlPoint (200,100) goes to
	 * (200*s+30, 100*s+30).
	 */
	public void changeMargin(int value) {
		setIsNeedToSave(true);

		if (mImageViewParams instanceof TemplateParams) {
			TemplateParams classicParams = (TemplateParams) mImageViewParams;
			// The value goes in the first argument with -1 in the other two; changePadding and
			// changeRadius use the second and third.
			Path[] paths = classicParams.updateClassicParams(value, -1, -1);
			for (int i = 0; i < paths.length; i++) {
				mJigsawImageViews[i].setClipPath(paths[i]);
			}

			float ratio = 1.0f;
			float maxSize = 1020;
			float scaleRation = p.A(2 * value, ratio, maxSize, maxSize);
			Matrix matrix = new Matrix();
			matrix.reset();
			int x = (int) (mRenderTargetRelativeLayout.getLayoutParams().width * ratio * value / 1020f);
			matrix.postScale(scaleRation, scaleRation);
			matrix.postTranslate(x, x);
			for (int i = 0; i < mJigsawImageViews.length; i++) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mJigsawImageViews[i]
						.getLayoutParams();
				Point point = new Point((int) getmImageViewParams().tlPoint[i].x,
						(int) getmImageViewParams().tlPoint[i].y);
				point = MyPoint.givePointAfterTransform(point, matrix);
				layoutParams.leftMargin = point.x;
				layoutParams.topMargin = point.y;
				layoutParams.width = (int) (getmImageViewParams().width[i] * scaleRation);
				layoutParams.height = (int) (getmImageViewParams().height[i] * scaleRation);
				mJigsawImageViews[i].setLayoutParams(layoutParams);
			}
			mRenderTargetRelativeLayout.invalidate();
		}

	}

	public void changePadding(int value) {
		setIsNeedToSave(true);

		if (mImageViewParams instanceof TemplateParams) {
			TemplateParams classicParams = (TemplateParams) mImageViewParams;
			Path[] paths = classicParams.updateClassicParams(-1, value, -1);
			for (int i = 0; i < paths.length; i++) {
				mJigsawImageViews[i].setClipPath(paths[i]);
			}
		}
	}

	public void changeRadius(int value) {
		setIsNeedToSave(true);

		if (mImageViewParams instanceof TemplateParams) {
			TemplateParams classicParams = (TemplateParams) mImageViewParams;
			Path[] paths = classicParams.updateClassicParams(-1, -1, value);
			for (int i = 0; i < paths.length; i++) {
				mJigsawImageViews[i].setClipPath(paths[i]);
			}
		}
	}

	/**
	 * Any press on the collage closes the background and gap editors.
	 */
	public void handleTouchDown() {
		mJigsawActivity.hideBackgroundEditor();
		mJigsawActivity.hideGapEditor();
	}

	/**
	 * Leaves photo edit mode and hides text highlights.
	 */
	public void cancelEditModel() {
		if (mEditImageIndex != -1) {
			mJigsawImageViews[mEditImageIndex].setEditModel(false);
			mEditImageIndex = -1;
		}

		hideTextviewHighlight();
	}

	/**
	 * Tapping the photo already in edit mode, tapping empty space, or a provider without edit mode
	 * stops editing; tapping another photo moves edit mode to it. mEditImageIndex changes only
	 * when both old and new indices are below the photo count.
	 */
	public void setEditMode(int imageIndex, int x, int y) {
		if (imageIndex == -1 || !mCollageProvider.hasEditModel()) {
			mJigsawActivity.stopEditModel();
			mEditMode = false;
		} else if (imageIndex != mEditImageIndex) {

			if (mEditImageIndex != -1 && mEditImageIndex < mJigsawImageViews.length) {
				mJigsawImageViews[mEditImageIndex].setEditModel(false);
			}

			mJigsawActivity.startEditModel(x, y);
			mEditMode = true;
			if (mEditImageIndex < mJigsawImageViews.length && imageIndex < mJigsawImageViews.length) {
				mEditImageIndex = imageIndex;
				mJigsawImageViews[imageIndex].setEditModel(true);
			}
			mRenderTargetRelativeLayout.invalidate();
		} else {
			mJigsawActivity.stopEditModel();
			mEditMode = false;
		}
		checkWrapperScrollable();
	}

	/**
	 * Replaces the edited bitmap with its rotated or flipped version, then rebinds it with a reset
	 * transform.
	 */
	public void setEditEffect(RotateOrFlipType type) {
		if (bitmaps != null && mEditImageIndex >= 0 && mEditImageIndex < bitmaps.length) {
			bitmaps[mEditImageIndex] = BitmapUtils.rotateOrFlipImage(type, bitmaps[mEditImageIndex], true);
			changeBitmap(mEditImageIndex);
		}
	}

	/**
	 * Handles a tap on a text overlay: clears highlights, opens text editing, closes the
	 * background and gap editors, and shifts the scroll view if the text would be covered.
	 */
	@Override
	public void getClickedView(BorderEditText textView) {
		hideTextviewHighlight();
		mCurrentTextView = textView;
		if (mCurrentTextView instanceof JigsawTextView) {
			editTextDialog((JigsawTextView) mCurrentTextView);
		}
		mJigsawActivity.hideBgEditorView();
		mJigsawActivity.hideGapEditorView();
		adjustScrollViewLayout((JigsawTextView) mCurrentTextView);
	}

	/**
	 * Computes the tapped text's bottom on screen as top bar height plus scroll top margin
	 * (cached) plus text top and height minus scroll offset. Example: screen 1920 and panel 600
	 * leave 1320; a bottom at 1500 moves the scroll view up by 180. A new params object is used so
	 * mScrollLayoutParams stays intact for resetScrollViewLayout.
	 */
	private void adjustScrollViewLayout(JigsawTextView currentJigsawTextView) {
		RelativeLayout.LayoutParams currentTextViewParams = (RelativeLayout.LayoutParams) currentJigsawTextView
				.getLayoutParams();
		if (mScrollTopHeight <= 0) {
			View topBar = mJigsawActivity.findViewById(R.id.collage_editor_top_bar);
			mScrollTopHeight = topBar.getLayoutParams().height + mScrollLayoutParams.topMargin;
		}
		int bottomHeight = mScrollTopHeight + currentTextViewParams.height + currentTextViewParams.topMargin
				- mWrapperScrollView.getScrollY();
		int availableBottom = DeviceUtil.getScreenHeightPixels(mJigsawActivity)
				- mJigsawActivity.getResources().getDimensionPixelSize(R.dimen.collage_text_style_height);
		// move the scroll view up so the edited text stays above the text style panel
		if (bottomHeight >= availableBottom) {
			RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(mScrollLayoutParams.width,
					mScrollLayoutParams.height);
			textLayoutParams.leftMargin = mScrollLayoutParams.leftMargin;
			textLayoutParams.topMargin = mScrollLayoutParams.topMargin - (bottomHeight - availableBottom);
			mWrapperScrollView.setLayoutParams(textLayoutParams);
		}

	}

	/**
	 * Ends text editing and restores the scroll view to its layout from before the shift.
	 */
	public void exitTextEdit(String text) {
		if (mCurrentTextView != null) {
			mCurrentTextView.hideHighLight();
		}
		mCurrentTextView = null;
		resetScrollViewLayout();
	}

	public void updateText(String text) {
		if (mCurrentTextView != null) {
			mCurrentTextView.setText(text);
		}
	}

	/**
	 * index must be within CollageConstant.BG_COLOR_TEXT_DECORATION.
	 */
	public void updateTextColor(int index) {
		if (mCurrentTextView != null) {
			mCurrentTextView.setTextColor(CollageConstant.BG_COLOR_TEXT_DECORATION[index]);
		}
	}

	public void updateTextFont(ProductInformation informationtemplate) {
		if (mCurrentTextView != null) {
			JigsawTextView jigsawTextView = (JigsawTextView) mCurrentTextView;
			jigsawTextView.setCurrentFont(informationtemplate);
		}
	}

	/**
	 * index must be within CollageConstant.TEXT_SIZE_SCALE.
	 */
	public void updateTextSize(int index) {
		if (mCurrentTextView != null && mCurrentTextView instanceof JigsawTextView) {
			JigsawTextView jigsawTextView = (JigsawTextView) mCurrentTextView;
			jigsawTextView.setTextSizeScale(CollageConstant.TEXT_SIZE_SCALE[index]);
		}
	}

	private void resetScrollViewLayout() {
		if (mWrapperScrollView != null && mScrollLayoutParams != null) {
			mWrapperScrollView.setLayoutParams(mScrollLayoutParams);
		}

	}

	private void initHighlightHideTimer() {
		CollageEditorActivity activity = mJigsawActivity;
		Handler handler = activity.getHandler();
		Message msg = handler.obtainMessage(5);
		handler.sendMessageDelayed(msg, 2000);
	}

	/**
	 * Static bridges that give code outside the class access to private members.
	 */
	public static Handler getHandler(CollageLayoutController collageLayoutController) {
		return collageLayoutController.mHandler;
	}

	public static int runInitialBitmaps(CollageLayoutController collageLayoutController) {
		return collageLayoutController.initialBitmaps();
	}

	public static void applyFilterTo(CollageLayoutController controller, Bitmap[] bitmaps2) {
		controller.applyFilter(bitmaps2);
	}

	/**
	 * Replaces each entry of the given array in place with its processed version for the same slot
	 * index.
	 */
	private void applyFilter(Bitmap[] bitmaps2) {
		for(int i = 0; i < bitmaps2.length; ++i ){
			bitmaps2[i] = getmImageViewParams().getProcessedBitmap(mJigsawActivity,  bitmaps2[i],
					 i);
			
		}
	}

	/**
	 * Three Y or N letters for margin, padding and radius, e.g. "YNY" when margin and radius are
	 * set; empty for params that are not TemplateParams.
	 */
	public String getGapStatistic() {
		StringBuilder summarySb = new StringBuilder();

		Params params = mImageViewParams;
		if (params instanceof TemplateParams) {
			TemplateParams classicParams = (TemplateParams) params;
			if (classicParams.isMarginSet()) {
				summarySb.append("Y");
			} else {
				summarySb.append("N");
			}

			if (classicParams.isPaddingSet()) {
				summarySb.append("Y");
			} else {
				summarySb.append("N");
			}

			if (classicParams.isRadiusSet()) {
				summarySb.append("Y");
			} else {
				summarySb.append("N");
			}
		}

		return summarySb.toString();
	}

	/**
	 * Blurs the photo at mBgBlurBitmapIndex, centre-crops it to the collage's aspect ratio, then
	 * trims 3 pixels from each side. Example: a 1200x800 blur for a 1000x1000 collage keeps width
	 * 800 at xOffset 200, then crops from (203,3) at 794x794.
	 */
	private Bitmap generateBlurBitmap() {
		Bitmap blurBitmap = null;
		blurBitmap = GaussianBlur
				.gaussianBlurFilter(bitmaps[mBgBlurBitmapIndex], 255, 13);
		int tempWidth = blurBitmap.getWidth();
		int tempHeight = blurBitmap.getHeight();

		int margin = 3;

		int targetWidth = mImageViewParams.totalWidth;
		int targetHeight = mImageViewParams.totalHeight;

		float tempPicRatio = tempWidth * 1.0f / tempHeight;
		float targetRadio = targetWidth * 1.0f / targetHeight;
		int xOffset = 0;
		int yOffset = 0;
		// crop the blurred photo to the collage's aspect ratio
		if (tempPicRatio > targetRadio) {
			tempWidth = (int) (tempHeight * targetRadio);
			xOffset = (blurBitmap.getWidth() - tempWidth) / 2;
			yOffset = 0;
		} else if (tempPicRatio < targetRadio) {
			tempHeight = (int) (tempWidth / targetRadio);
			yOffset = (blurBitmap.getHeight() - tempHeight) / 2;
			xOffset = 0;
		}
		xOffset += margin;
		yOffset += margin;
		tempWidth -= margin * 2;
		tempHeight -= margin * 2;
		blurBitmap = Bitmap.createBitmap(blurBitmap, xOffset, yOffset, tempWidth, tempHeight);
		return blurBitmap;
	}

	/**
	 * Builds the blur on first use and caches it until a refresh or photo replacement rebuilds it.
	 */
	public Bitmap getBlurBitmap() {
		if (mBlurBitmap == null) {
			mBlurBitmap = generateBlurBitmap();
		}

		return mBlurBitmap;
	}

	/**
	 * Free-mode constructor: the background product goes into mBGProduct. With a null template no
	 * provider is created and nothing is built.
	 */
	public CollageLayoutController(CollageEditorActivity mainActivity, ProductInformation freeBgInfo,
			ProductInformation tempalteInfo, Handler handler) {
		mJigsawActivity = mainActivity;
		mHandler = handler;
		mTemplate = tempalteInfo;
		mBGProduct = freeBgInfo;
		mIsFreeMode = true;
		if (mTemplate != null) {
			mCollageProvider = new CollageBaseProvider(mainActivity);
			initial();
		}
	}

	/**
	 * Template-mode constructor; with a null template no provider is created and nothing is built.
	 */
	public CollageLayoutController(CollageEditorActivity mainActivity, ProductInformation tempalteInfo,
			boolean isClassicMode, Handler handler) {
		mJigsawActivity = mainActivity;
		mHandler = handler;
		mTemplate = tempalteInfo;
		mIsFreeMode = false;
		if (mTemplate != null) {
			mCollageProvider = new CollageBaseProvider(mainActivity);
			initial();
		}
	}
}
