/*
 * Holds one list, built by ProgressDefaults.LIST_INITIALIZER on the first getThemes call and
 * returned on every later call.
 */
package widget.suit;

import app.me.ProgressDefaults;

import kotlin.Lazy;

import java.util.List;

public abstract class ThemeListHolder {
    // lazily created list
    public static final Lazy themesLazy = kotlin.LazyKt.lazy(ProgressDefaults.LIST_INITIALIZER);

    public static List getThemes() {
        return (List) themesLazy.getValue();
    }
}
