/*
 * Holds a fixed reference to a MineThemeFragment.
 */
package app.me;

public final class PageRef {

    public PageRef(MineThemeFragment page) {
        this.page = page;
    }

    public final MineThemeFragment page;
}
