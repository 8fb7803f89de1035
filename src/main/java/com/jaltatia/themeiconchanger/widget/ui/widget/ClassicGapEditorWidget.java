/*
 * Provides three two-way seek bars that pass margin, padding and corner values to the collage
 * editor, plus a close button. The constructor inflates the layout, finds the bars by id, and
 * registers this object as their change listener and as the click listener for the close button
 * and the panel itself. Events have no effect until setCallback supplies the editor.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import collage.GapEditorCallback;
import collage.RangeSeekBarChangeListener;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;

public class ClassicGapEditorWidget extends LinearLayout implements RangeSeekBarChangeListener, View.OnClickListener {
    public GapEditorCallback callback;
    public final Context context;
    public TwoWaysRangeSeekBar marginSeekBar;
    public TwoWaysRangeSeekBar paddingSeekBar;
    public TwoWaysRangeSeekBar roundCornerSeekBar;

    public ClassicGapEditorWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.collage_gap_editor_layout, this, true);
        View findViewById = findViewById(R.id.margin_degree_layout);
        // The layout must declare these three ids as TwoWaysRangeSeekBar, or the casts throw
        // ClassCastException.
        this.marginSeekBar = (TwoWaysRangeSeekBar) findViewById;
        View findViewById2 = findViewById(R.id.padding_degree_layout);
        this.paddingSeekBar = (TwoWaysRangeSeekBar) findViewById2;
        View findViewById3 = findViewById(R.id.roundcorner_degree_layout);
        this.roundCornerSeekBar = (TwoWaysRangeSeekBar) findViewById3;
        this.marginSeekBar.setOnRangeSeekBarChangeListener(this);
        this.paddingSeekBar.setOnRangeSeekBarChangeListener(this);
        this.roundCornerSeekBar.setOnRangeSeekBarChangeListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        // Giving the panel a click listener makes it clickable, so taps on its empty area stop
        // here instead of reaching views beneath it. onClick then ignores them.
        setOnClickListener(this);
    }

    @Override
    public final void onSeekBarChanged(TwoWaysRangeSeekBar slider, int value) {
        if (slider.getId() == R.id.margin_degree_layout) {
            GapEditorCallback gapEditorCallback = this.callback;
            if (gapEditorCallback == null) {
                return;
            }
            ((CollageEditorActivity) gapEditorCallback).applyGapSpacing(value);
            return;
        }
        if (slider.getId() == R.id.padding_degree_layout) {
            GapEditorCallback gapEditorCallback2 = this.callback;
            if (gapEditorCallback2 == null) {
                return;
            }
            ((CollageEditorActivity) gapEditorCallback2).applyEdgeClip(value);
            return;
        }
        if (slider.getId() != R.id.roundcorner_degree_layout || this.callback == null) {
            return;
        }
        ((CollageEditorActivity) this.callback).applyCornerClip(value);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Only the close button hides the editor; clicks on the panel itself end here with no
        // effect.
        if (v.getId() != R.id.btn_close || this.callback == null) {
            return;
        }
        ((CollageEditorActivity) this.callback).hideGapEditor();
    }

    public void setCallback(GapEditorCallback callback) {
        this.callback = callback;
    }
}
