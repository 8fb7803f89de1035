/*
 * Declares an empty public class with no fields or methods.
 */
package com.jaltatia.themeiconchanger.base.picker.ad;

public class WidgetPickAd {
}
