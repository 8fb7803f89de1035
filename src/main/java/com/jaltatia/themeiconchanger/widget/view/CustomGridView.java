package com.jaltatia.themeiconchanger.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The image picker's grid. Its adapters size each square cell from getColumnWidth(), so they
 * need this grid as their parent.
 */
public class CustomGridView extends GridView {

    /**
     * Adds nothing to GridView; the constructors only pass through, so it inflates from XML like a
     * GridView.
     */
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
