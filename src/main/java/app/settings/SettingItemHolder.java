/*
 * Caches the child views of one settings row when the holder is built: title, subtitle, summary,
 * icon, switch, divider line, right arrow and dot. Binding code can then set each part on reuse
 * without searching the view tree again.
 */
package app.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MiSwitchButton;

public final class SettingItemHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView subtitle;
    public final TextView summary;
    public final ImageView icon;
    public final MiSwitchButton switchButton;
    public final View line;
    public final ImageView rightArrow;
    public final View dot;

    public SettingItemHolder(View view) {
        super(view);
        // findViewById returns null for an id the inflated row lacks, so a field is null for that
        // part; a view of a different class than the cast throws ClassCastException here.
        this.title = (TextView) view.findViewById(R.id.setting_item_title);
        this.subtitle = (TextView) view.findViewById(R.id.setting_item_subtitle);
        this.summary = (TextView) view.findViewById(R.id.setting_item_summary);
        this.icon = (ImageView) view.findViewById(R.id.setting_item_icon);
        this.switchButton = (MiSwitchButton) view.findViewById(R.id.setting_item_switch);
        // The line and dot are kept as plain Views because they are only shown, hidden or styled,
        // never given text or images.
        this.line = view.findViewById(R.id.setting_item_line);
        this.rightArrow = (ImageView) view.findViewById(R.id.setting_item_right_arrow);
        this.dot = view.findViewById(R.id.setting_item_dot);
    }
}
