/*
 * Builds a background editor panel: it inflates its layout, creates 17 colour swatches from
 * TextConstants.colors, lays them out in three rows, and shows a horizontal pattern list below
 * them. setColorSelect and setPatternSelect update the selection from outside. The chosen colour
 * is kept in selectedColor and selectedView. colorEnabled records whether the blur entry is
 * chosen, and each change rebinds the pattern list and posts message 0 to the handler.
 */
package com.jaltatia.themeiconchanger.widget.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import collage.BackgroundEditorCallback;
import app.collage.ui.ColorCircleView;
import app.collage.ui.ColorSwatchClickListener;
import app.collage.ui.PatternAdapter;

import app.ui.EventHandler;

import com.jaltatia.themeiconchanger.R;

import callback.CollectCallback;

import constants.TextConstants;

public class BackgroundEditorWidget extends LinearLayout {

    public final EventHandler handler = new EventHandler(this, 7);
    public BackgroundEditorCallback bgEditorCallback;

    public final Context context;
    public PatternAdapter patternAdapter;
    public RecyclerView patternGallery;

    public View selectedView;
    public View initialView;
    /**
     * A final -1, so only a colors entry equal to -1 at indices 0–5 is remembered as initialView.
     */
    public final int initialColor = -1;
    /**
     * Holds the colour value of the chosen swatch, or 0 after an out-of-range selection.
     */
    public int selectedColor = -1;


    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout thirdRow;
    public View[] colorViews;

    /**
     * False only while the selected colour equals the blur entry's value. Every setColorSelect
     * call recomputes it.
     */
    public boolean colorEnabled = true;

    public void setBgEditorCallback(BackgroundEditorCallback callback) {
        this.bgEditorCallback = callback;
    }

    public BackgroundEditorWidget(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.collage_background_editor_layout, this, true);
        final ImageView closeMenuBg = findViewById(R.id.collage_editor_close);
        closeMenuBg.setOnClickListener(new ColorSwatchClickListener(this, 0));

        firstRow = findViewById(R.id.background_color_first_row);
        secondRow = findViewById(R.id.background_color_second_row);
        thirdRow = findViewById(R.id.background_color_third_row);

        // Exactly 17 swatches are made, so TextConstants.colors must hold at least 17 entries or
        // the loop throws ArrayIndexOutOfBoundsException.
        colorViews = new View[17];
        final int colorLength = colorViews.length;
        for (int i = 0; i < colorLength; ++i) {
            final int elementColor = TextConstants.colors[i];
            ColorCircleView view = new ColorCircleView(this, BackgroundEditorWidget.this.context);
            view.color = TextConstants.colors[i];
            // the pure green entry stands for the blur background
            if (view.color == -16711936) {
                view.setImageResource(R.drawable.collage_blur_selector);
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            // Zero width with weight 1 makes the swatches share a row's width equally; for
            // example, the six swatches in the first row each get a sixth.
            view.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            // The tag holds swatch index i, the same index that setColorSelect takes.
            view.setTag(Integer.valueOf(i));
            view.setOnClickListener(new ColorSwatchClickListener(this, 2));
            colorViews[i] = view;
            // Indices 0–5 fill the first row, 6–10 the second and 11–16 the third, so the rows
            // hold 6, 5 and 6 swatches.
            if (i >= 0 && i < 6) {
                if (elementColor == initialColor) {
                    initialView = colorViews[i];
                    firstRow.addView(initialView);
                } else {
                    firstRow.addView(colorViews[i]);
                }
            } else if (i >= 6 && i < 11) {
                secondRow.addView(colorViews[i]);
            } else {
                thirdRow.addView(colorViews[i]);
            }
        }

        patternGallery = findViewById(R.id.collage_pattern_gallery);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        patternGallery.setLayoutManager(layoutManager);
        patternAdapter = new PatternAdapter(this, new CollectCallback(this, 28));
        patternGallery.setAdapter(patternAdapter);

        setOnClickListener(new ColorSwatchClickListener(this, 1));

        this.invalidate();
    }

    /**
     * An in-range index records that swatch's colour and view and marks the view selected. Any
     * other index, for example -1, clears selectedView and initialView and sets selectedColor to
     * 0, which counts as a non-blur colour.
     */
    public void setColorSelect(int i) {
        if (i >= 0 && i < colorViews.length) {
            selectedColor = TextConstants.colors[i];
            selectedView = colorViews[i];
            colorViews[i].setSelected(true);
        } else {
            selectedColor = 0;
            initialView = null;
            selectedView = null;
        }

        // -0xff0100 equals -16711936, the blur entry's value. Choosing blur sets colorEnabled to
        // false and anything else sets it to true; both branches rebind the pattern list.
        if (selectedColor != -0xff0100) {
            colorEnabled = true;
            patternAdapter.notifyDataSetChanged();
        } else {
            colorEnabled = false;
            patternAdapter.notifyDataSetChanged();
        }

        handler.sendEmptyMessage(0);
    }

    /**
     * A call made before the adapter exists, or an index outside patternNames, is ignored.
     * Otherwise the adapter's selected position is set and its rows are rebound.
     */
    public void setPatternSelect(int i) {
        if (patternAdapter != null && i >= 0 && i < patternAdapter.patternNames.size()) {
            patternAdapter.selectedPosition = i;
            patternAdapter.notifyDataSetChanged();
        }
    }
}
