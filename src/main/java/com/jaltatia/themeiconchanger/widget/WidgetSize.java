/*
 * The three home-screen widget sizes; ordinals travel in intent extras.
 */
package com.jaltatia.themeiconchanger.widget;

public enum WidgetSize {
    SIZE_2X2,
    SIZE_4X2,
    SIZE_4X4
}
