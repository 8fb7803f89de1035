/*
 * A white panel, inflated from a layout, with a title, an apply-to-all checkbox and a seek bar,
 * which reports a scale factor to one optional listener. The scale is the seek bar's progress plus
 * a fixed offset, divided by 100, and setSeekProgress applies the inverse. Seek bar moves forward
 * the scale with the platform's fromUser flag. A checkbox click sends a progress change marked as
 * from the user, then a view-click event. When no listener is set, both kinds of event are
 * dropped.
 */
package com.jaltatia.themeiconchanger.diy.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.themeiconchanger.R;

public class ScalePickerView extends ConstraintLayout implements IToolView {

    /**
     * Offset added to the raw progress so that progress 0 means scale 0.38; progress 62 gives (62
     * + 38) / 100 = 1.0.
     */
    private static final int INIT_PROGRESS = 38;

    @Nullable
    private OnItemSelectedListener mOnItemSelectedListener;

    private TextView mTitleTv;

    private CheckBox mApplyToAllView;

    private SeekBar mSeekBar;

    public ScalePickerView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Resends the current scale marked fromUser true so the listener applies it with the new
     * checkbox state, then fires onViewClick; the instanceof check ignores clicks from any other
     * view.
     */
    private void onApplyToAllClicked(View view) {
        if (mOnItemSelectedListener == null) {
            return;
        }

        if (view instanceof CheckBox) {
            mOnItemSelectedListener.onProgressChange(getSeekScale(),
                    isApplyToAll(), true);

            mOnItemSelectedListener.onViewClick(getSeekScale(),
                    isApplyToAll());
        }
    }

    /**
     * Reports false when the layout has no checkbox with that id.
     */
    public boolean isApplyToAll() {
        if (mApplyToAllView != null) {
            return mApplyToAllView.isChecked();
        }
        return false;
    }

    public ScalePickerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalePickerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context.getResources().getColor(R.color.colorWhite));

        // Attaches the inflated children to this view, so it must come before the findViewById
        // calls below.
        LayoutInflater.from(context).inflate(R.layout.mi_layout_scale_picker, this);

        mTitleTv = findViewById(R.id.title_tv);
        mApplyToAllView = findViewById(R.id.apply_to_all_cb);
        mSeekBar = findViewById(R.id.scale_seek_bar);

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for changes made through setSeekProgress, which lets the
                // listener tell code-driven updates from drags.
                if (mOnItemSelectedListener != null)
                    mOnItemSelectedListener.onProgressChange(getSeekScale(),
                            isApplyToAll(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mApplyToAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onApplyToAllClicked(view);
            }
        });
    }

    /**
     * For example, progress 12 gives (12 + 38) / 100 = 0.5.
     */
    public float getSeekScale() {
        return (mSeekBar.getProgress() + INIT_PROGRESS) / 100.0f;
    }

    public void setTitle(String title) {
        if (mTitleTv != null) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int titleRes) {
        if (mTitleTv != null) {
            mTitleTv.setText(titleRes);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        removeAllViews();
    }

    public void setmOnItemSelectedListener(@Nullable OnItemSelectedListener onItemSelectedListener) {
        this.mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Inverse of getSeekScale with truncation: 0.5 gives 50 - 38 = 12, and 0.555 gives 55 - 38 =
     * 17. setChecked does not trigger the checkbox's click listener, so only the seek bar may
     * report, with fromUser false.
     */
    public void setSeekProgress(float scale, boolean applyToAll) {
        mSeekBar.setProgress((int) (scale * 100) - INIT_PROGRESS);
        mApplyToAllView.setChecked(applyToAll);
    }

    public interface OnItemSelectedListener {
        void onProgressChange(float scale, boolean isApplyAll, boolean fromUser);

        void onViewClick(float scale, boolean isApplyAll);
    }
}
