/*
 * Panel for setting the inner icon scale in the DIY editor, with a title, an apply-to-all checkbox
 * and a seek bar. SeekBarListener of type 0 reports each progress change to listener, with the
 * checkbox state and the scale derived from the progress. getSeekScale computes the same value
 * from the bar's current progress.
 */
package app.diy;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

public final class ScalePickerView extends ConstraintLayout implements ManagedView {
    public final TextView titleView;
    public final CheckBox applyAllCheck;
    public ScaleListener listener;
    public final SeekBar scaleSeekBar;

    public ScalePickerView(DIYActivity context) {
        super(context, null, 0);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        LayoutInflater.from(context).inflate(R.layout.mi_layout_scale_picker, this);
        // bind
        titleView = findViewById(R.id.title_tv);
        applyAllCheck = findViewById(R.id.apply_to_all_cb);
        scaleSeekBar = findViewById(R.id.scale_seek_bar);
        // listener must be set before the bar moves, because SeekBarListener calls it without a
        // null check.
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, 0));
        applyAllCheck.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 6));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public final void destroy() {
        // Detaches the children only; the fields still point at them and the listener stays set.
        removeAllViews();
    }

    public void setTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setmOnItemSelectedListener(ScaleListener callback) {
        listener = callback;
    }

    /**
     * Progress is offset by 38 and divided by 100, so progress 0 gives 0.38 and progress 62 gives
     * 1.0.
     */
    public float getSeekScale() {
        return (scaleSeekBar.getProgress() + 38) / 100.0F;
    }
}
