/*
 * A placeholder drawable that paints a rounded rectangle in a fixed base colour and overlays a
 * translucent colour taken from the shared SkeletonManager animator. It redraws on each animator
 * tick to give a pulse. The drawable registers its listener in the constructor and adds or removes
 * it when its visibility actually changes.
 */
package com.jaltatia.themeiconchanger.wallpaper.adapter;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SkeletonDrawable extends Drawable {

  private static final RectF ZERO_BOUNDS_RECTF = new RectF();

  /**
   * Begins as the shared empty RectF, used as a marker; getRectF swaps in a private copy of the
   * bounds on first use.
   */
  private RectF mRectF = ZERO_BOUNDS_RECTF;
  private Paint mPaint;
  private Paint mFlashPaint;
  private int background;

  public SkeletonDrawable(int color) {
    background = color;
    mFlashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    mPaint.setColor(background);
    SkeletonManager.getInstance().getColorAnimator().addUpdateListener(mColorListener);
  }

  private final ValueAnimator.AnimatorUpdateListener mColorListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
      onColorChanged(valueAnimator);
    }
  };

  /**
   * The listener is changed only when the visibility really flips; for example, hiding removes it
   * and showing again re-adds it.
   */
  @Override
  public boolean setVisible(boolean visible, boolean restart) {
    boolean changed = super.setVisible(visible, restart);
    if (changed) {
      ValueAnimator animator = SkeletonManager.getInstance().getColorAnimator();
      if (visible) {
        animator.addUpdateListener(mColorListener);
      } else {
        animator.removeUpdateListener(mColorListener);
      }
    }
    return changed;
  }

  /**
   * Overlay colour from the latest animator frame, ranging from transparent to black at alpha
   * 0x14.
   */
  private int changeColor;


  private void onColorChanged(ValueAnimator valueAnimator) {
    changeColor = (int) valueAnimator.getAnimatedValue();
    invalidateSelf();
  }

  public RectF getRectF() {
    if (mRectF == ZERO_BOUNDS_RECTF) {
      mRectF = new RectF(getBounds());
    }
    return mRectF;
  }

  /**
   * Corner radius in pixels, used for both axes.
   */
  public static final int RADIUS = 10;

  /**
   * Two passes over the same rounded rectangle: the base colour first, then the animated overlay
   * on top.
   */
  @Override
  public void draw(@NonNull Canvas canvas) {
      mFlashPaint.setColor(changeColor);
      canvas.drawRoundRect(getRectF(), RADIUS, RADIUS, mPaint);
      canvas.drawRoundRect(getRectF(), RADIUS, RADIUS, mFlashPaint);
  }

  @Override
  public void onBoundsChange(Rect bounds) {
    super.onBoundsChange(bounds);
    mRectF.set(bounds);
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
