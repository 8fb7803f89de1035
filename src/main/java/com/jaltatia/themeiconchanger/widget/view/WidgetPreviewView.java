package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.collage.picker.PickerView;
import app.widget.model.WidgetConfig;

/**
 * Preview area of the widget editor: the wide (4x2) rendering fills backgroundContainer and the
 * small (2x2) rendering sits centred on it in contentContainer. The editor fills both.
 */
public class WidgetPreviewView extends FrameLayout implements PickerView {
    public final FrameLayout backgroundContainer;
    public final FrameLayout contentContainer;

    public WidgetPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundContainer = new FrameLayout(context);
        // The wide rendering fills the whole preview.
        addView(backgroundContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        contentContainer = new FrameLayout(context);
        // Wrap-content and centring let the small rendering keep its own size over the wide one.
        addView(contentContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Called when the editor closes, with the saved config or null: the preview renderings are
     * released.
     */
    @Override
    public void loadImage(WidgetConfig config) {
        // Both containers are emptied whether or not a config was saved, so the next edit starts
        // from an empty preview.
        backgroundContainer.removeAllViews();
        contentContainer.removeAllViews();
    }
}
