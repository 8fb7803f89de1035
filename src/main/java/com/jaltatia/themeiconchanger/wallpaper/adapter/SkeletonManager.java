/*
 * A lazily created singleton that owns the one ValueAnimator all skeleton drawables listen to, so
 * every placeholder pulses in step. The animator is built on first request and reused after that.
 */
package com.jaltatia.themeiconchanger.wallpaper.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public class SkeletonManager {

  private volatile static SkeletonManager instance;

  private SkeletonManager() {

  }

  /**
   * Double-checked locking; the volatile field makes the instance visible to other threads only
   * once it is fully built.
   */
  public static SkeletonManager getInstance() {
    if (instance == null) {
      synchronized (SkeletonManager.class) {
        if (instance == null) {
          instance = new SkeletonManager();
        }
      }
    }
    return instance;
  }

  private ValueAnimator colorAnimator = null;


  private void initColorAnimator() {
    // Fades from transparent to black at alpha 0x14, one second each way, reversing direction on
    // each of 1000 repeats.
    colorAnimator = ValueAnimator.ofObject(new ArgbEvaluator(),0x00000000, 0x14000000);
    colorAnimator.setDuration(1000);
    colorAnimator.setRepeatMode(ValueAnimator.REVERSE);
    colorAnimator.setRepeatCount(1000);
  }

  public ValueAnimator getColorAnimator() {
    if (colorAnimator == null) {
      initColorAnimator();
    }
    return colorAnimator;
  }

  /**
   * Called on every skeleton bind; it creates the animator if no drawable has requested one yet.
   */
  public void startAnimator() {
    if (colorAnimator == null) {
      initColorAnimator();
    }
    colorAnimator.start();
  }
}
