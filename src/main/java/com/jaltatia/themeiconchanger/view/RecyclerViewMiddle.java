/*
 * A RecyclerView that, on each touch-down, records where the touch started and asks its parent not
 * to intercept the gesture. This keeps a list nested in another scrolling parent in control of
 * drags that begin on it.
 */
package com.jaltatia.themeiconchanger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewMiddle extends RecyclerView {
  /**
   * Touch-down coordinates, overwritten on every ACTION_DOWN.
   */
  private int startX;
  private int startY;

  public RecyclerViewMiddle(@NonNull Context context) {
    super(context);
  }

  public RecyclerViewMiddle(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public RecyclerViewMiddle(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent e) {
    // Only ACTION_DOWN is handled; moves and the up event go straight to the normal dispatch
    // below.
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        startX=(int) e.getX();
        startY=(int)e.getY();
				//告诉父类的RecyclerView,不要拦截该事件
				getParent().requestDisallowInterceptTouchEvent(true);
        break;
    }
    return super.dispatchTouchEvent(e);
  }
}
