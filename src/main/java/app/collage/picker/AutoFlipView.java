/*
 * Holds one child view and schedules flipRunnable on the view's message queue while autoStart is
 * set. Adding a child, attaching to a window, and changing autoStart or the interval all go
 * through restartFlipping. That method resets the index and cancels any pending run before it may
 * post again. Detaching cancels the pending run.
 */
package app.collage.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import flip.FlipListener;
import com.jaltatia.themeiconchanger.widget.view.MWViewFlipper;

import java.util.List;

public final class AutoFlipView extends ConstraintLayout {
    /**
     * Milliseconds. It is three seconds unless the styled attribute or setFlipInterval replaces
     * it.
     */
    public int flipInterval = 3000;
    public boolean autoStart = false;
    public int displayedIndex = 0;
    public List items;
    public FlipListener listener;
    public final androidx.activity.e_2 flipRunnable = new androidx.activity.e_2(this, 26);

    public AutoFlipView(Context context) {
        super(context, null, 0);

        // The interval is in milliseconds; each attribute falls back to the field default.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.AutoFlipView, 0, 0);
        flipInterval = a.getInt(R.styleable.AutoFlipView_flipInterval, 3000);
        autoStart = a.getBoolean(R.styleable.AutoFlipView_autoStart, false);
        a.recycle();
    }

    @Override
    public void addView(View child) {
        // Clearing first keeps exactly one child, so each addView replaces the previous view.
        removeAllViews();
        super.addView(child);
        restartFlipping();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartFlipping();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps a queued run from executing after the view has left the window.
        removeCallbacks(flipRunnable);
    }

    public void setAutoStart(final boolean autoStart) {
        this.autoStart = autoStart;
        restartFlipping();
    }

    public void setFlipInterval(final int flipInterval) {
        this.flipInterval = flipInterval;
        restartFlipping();
    }

    public void restartFlipping() {
        displayedIndex = 0;
        // Removing before posting means calls in a row, such as setAutoStart(true) then
        // setFlipInterval(5000), do not leave two copies queued from these calls.
        removeCallbacks(flipRunnable);
        if (autoStart) {
            post(flipRunnable);
        }
    }

    public void setOnDetachedFromWindowCallback(MWViewFlipper.OnDetachedFromWindowCallback callback) {
    }
}
