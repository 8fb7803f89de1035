package com.jaltatia.themeiconchanger.widget.tools;

import com.jaltatia.themeiconchanger.widget.WidgetSize;

/**
 * The 2x2 home-screen widget. All update work is in MWWidgetBaseProvider; the size picks the
 * 2x2 layouts.
 */
public class MWWidget2x2Provider extends MWWidgetBaseProvider {

    @Override
    public WidgetSize getWidgetSize() {
        // The base provider reads this to pick the 2x2 layouts for this widget.
        return WidgetSize.SIZE_2X2;
    }
}
