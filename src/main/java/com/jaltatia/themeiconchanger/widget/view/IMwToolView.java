package com.jaltatia.themeiconchanger.widget.view;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;

/**
 * A tool panel of the widget editor.
 */
public interface IMwToolView {

    /** The view to place in the editor. */
    View getView();

    /**
     * Called when the editor closes; wp is the saved preset, or null when nothing was saved.
     */
    void destroy(WidgetPreset wp);
}
