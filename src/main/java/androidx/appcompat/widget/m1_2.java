package androidx.appcompat.widget;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

import menu.MenuEntry;

/**
 * Told when the pointer leaves (m) or enters (o) an item of a shown menu, so a cascading popup can
 * cancel or post the opening of the item's submenu.
 */
public interface m1_2 {
    void m(MenuBuilder menu, MenuItem item);

    void o(MenuBuilder menu, MenuEntry item);
}
