package com.jaltatia.themeiconchanger.widget.tools;

import com.jaltatia.themeiconchanger.widget.WidgetSize;

/**
 * The 4x2 home-screen widget. All update work is in MWWidgetBaseProvider; the size picks the
 * 4x2 layouts.
 */
public class MWWidget4x2Provider extends MWWidgetBaseProvider {

    @Override
    public WidgetSize getWidgetSize() {
        // The base provider reads this to pick the 4x2 layouts for this widget.
        return WidgetSize.SIZE_4X2;
    }
}
