/*
 * Adds nothing to BaseViewHolder; it gives PresetAdapter rows a distinct holder type.
 */
package app.me;

import android.view.View;

@SuppressWarnings("all")
public final class PlaceholderViewHolder extends BaseViewHolder {

    public PlaceholderViewHolder(PresetAdapter adapter, View view) {
        super(adapter, view);
    }
}
