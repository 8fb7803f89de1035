/*
 * A two-state switch made from a track view and a thumb view, toggled by a click on either. The
 * thumb's travel distance is known only after layout, so onLayout measures it and moves the thumb
 * for a checked state set earlier. Before that, a non-animated change only swaps drawables and an
 * animated change starts no animator. Clicks use the animated path, which notifies the listener.
 * setChecked uses the immediate path, which does not notify.
 */
package com.jaltatia.themeiconchanger.base.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.o_2;

import com.jaltatia.themeiconchanger.R;

import widget.ClickInterceptor;
import ui.widget.SwitchListener;

public class MiSwitchButton extends FrameLayout implements View.OnClickListener {

    public boolean checked;
    public View track;
    public View thumb;

    public ObjectAnimator slideAnimator;
    public SwitchListener onCheckedChangeListener;
    /**
     * Switch width minus thumb width, in pixels, set in onLayout. It is 0 before the first layout;
     * for example, a 48 px switch with a 24 px thumb gives 24.
     */
    public float thumbTravelDistance;

    public MiSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated without a parent, so the layout root's layout_* attributes are dropped and
        // addView gives it FrameLayout's default params.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.mi_switch_btn_layout, null);
        track = root.findViewById(R.id.durec_switch_track);
        thumb = root.findViewById(R.id.durec_switch_thumb);
        thumb.setOnClickListener(this);
        // Both the thumb and the container route to onClick, so tapping either toggles the switch.
        this.setOnClickListener(this);
        addView(root);
    }

    /**
     * Changes only the drawables. The checked field and the thumb position stay as they were.
     */
    public static void updateSwitchResource(MiSwitchButton switchButton, boolean checked) {
        switchButton.setSwitchResource(checked);
    }

    private void setSwitchResource(boolean checked) {
        track.setBackgroundResource(checked
                ? R.drawable.mi_switch_btn_track_checked
                : R.drawable.mi_switch_btn_track_normal);

        thumb.setBackgroundResource(checked
                ? R.drawable.mi_switch_btn_thumb_checked
                : R.drawable.mi_switch_btn_thumb_normal);
    }

    private void setThumbToCheckedState(boolean checked) {
        // With no measured distance, the thumb stays put and onLayout applies the translation
        // later.
        if(thumbTravelDistance == 0) return;
        thumb.setTranslationX(checked ? thumbTravelDistance : 0);
    }

    public final void setCheckedWithAnimation(boolean isChecked, boolean useAnimation) {
        // Setting the current state again does nothing, and the listener is not called.
        if (this.checked == isChecked) return;

        // Cancelling a running slide first stops two animators from driving translationX at the
        // same time.
        if (slideAnimator != null && slideAnimator.isStarted()) {
            slideAnimator.cancel();
        }

        if (useAnimation) {
            if(thumbTravelDistance != 0) {
                slideAnimator = ObjectAnimator.ofFloat(thumb, View.TRANSLATION_X, isChecked ? thumbTravelDistance : 0);
                slideAnimator.setDuration(250);
                slideAnimator.addListener(new o_2(this, isChecked));
                slideAnimator.start();
            }

            if (onCheckedChangeListener != null) {
                // checked still holds the old value here, so because of the early return !checked
                // equals isChecked. A listener that calls getCheckStatus() at this point sees the
                // old state.
                onCheckedChangeListener.onSwitchChanged(this, !checked);
            }
        } else {
            setThumbToCheckedState(isChecked);
            setSwitchResource(isChecked);
        }

        this.checked = isChecked;
    }

    public boolean getCheckStatus() {
        return checked;
    }

    @Override
    public final void onClick(View v) {
        if (isEnabled()) {
            setCheckedWithAnimation(!checked, true);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        thumbTravelDistance = getWidth() - thumb.getWidth();
        // Reapplies the checked position after each layout. This covers a setChecked(true) made
        // before the size was known.
        if(thumbTravelDistance != 0 && checked) {
            thumb.setTranslationX(thumbTravelDistance);
            setSwitchResource(checked);
        }
    }

    public void setChecked(boolean checked) {
        setCheckedWithAnimation(checked, false);
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        thumb.setClickable(clickable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        thumb.setEnabled(enabled);
    }

    public void setOnCheckedChangeListener(SwitchListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setClickInterceptor(ClickInterceptor clickInterceptor) {
    }

}
