/*
 * Builds a table from WidgetLayout ordinals to fixed case numbers once, at class load. Code that
 * switches on the table keeps its case numbers even if the enum's constants are reordered.
 */
package widgetlayout;

import app.widget.template.WidgetLayout;

// Position of each preset style, used by switches over WidgetLayout.
public abstract class StyleSwitchMap {
    /**
     * Maps an ordinal of WidgetLayout to a case position from 1 to 11; any style not listed keeps
     * 0, which matches no case.
     */
    public static final int[] STYLE_POSITIONS;

    static {
        // Sized from values() at run time, so every ordinal indexes in range and unlisted styles
        // read 0.
        int[] positions = new int[WidgetLayout.values().length];
        // Each assignment has its own try, so a constant missing from the WidgetLayout loaded at
        // run time leaves its slot at 0 without stopping the rest.
        try {
            positions[WidgetLayout.SUIT_FIXED_1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_3.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_4.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_5.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_6.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_7.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_8.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_9.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_10.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            positions[WidgetLayout.SUIT_FIXED_11.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        STYLE_POSITIONS = positions;
    }
}
