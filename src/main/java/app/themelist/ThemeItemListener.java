/*
 * Callback that receives a theme and its list index when that item is updated.
 */
package app.themelist;

import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

public interface ThemeItemListener {
    void onItemUpdate(int index, ThemeInfo themeInfo);
}
