/*
 * Suit entry that only carries a hide flag; equals treats any two AdWidgetSuit instances as equal,
 * whatever that flag holds.
 */
package com.jaltatia.themeiconchanger.widget.module.suit;

import androidx.annotation.Keep;

@Keep
public final class AdWidgetSuit extends WidgetSuitData {

    private boolean isHide;

    @Override
    public boolean equals(Object object) {
        return object instanceof AdWidgetSuit;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
