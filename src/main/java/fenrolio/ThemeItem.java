/*
 * Pairs a theme id and its ThemeInfo with a selected flag, which is the only field that can change
 * afterwards.
 */
package fenrolio;

import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

public final class ThemeItem {

    public final String themeId;

    public boolean selected = false;

    public final ThemeInfo theme;

    public ThemeItem(String s, boolean l, ThemeInfo info) {
        themeId = s;
        selected = l;
        theme = info;
    }
}
