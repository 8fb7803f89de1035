package com.jaltatia.themeiconchanger.diy.ui;

import com.jaltatia.themeiconchanger.diy.data.IconPattern;

/**
 * Told by an IconPatternMoreViews.IconPatternAdapter which pattern its row selected; fromUser is
 * true for a tap.
 */
public interface IconPatternSelectListener {

    /**
     * The adapter is passed so one listener can serve several rows and tell which row chose.
     */
    void onPatternSelected(IconPatternMoreViews.IconPatternAdapter adapter, IconPattern iconPattern, boolean fromUser);
}
