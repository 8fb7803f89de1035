package app.me;

/**
 * A refresh gesture loads themes with false; option clicks use true.
 */
public final class RefreshListener implements oe.d_2 {

    public final MineThemeFragment page;

    public RefreshListener(MineThemeFragment page) {
        this.page = page;
    }

    @Override
    public final void c(le.d_2 refreshLayout) {
        MineThemeFragment page2 = page;
        page2.loadThemes(false);
    }
}
