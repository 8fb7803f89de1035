/*
 * Load-more listener for a smart refresh layout: each load-more gesture calls loadThemes(false) on
 * its MineThemeFragment and ignores the layout passed in.
 */
package app.me;

public final class RefreshListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    public final MineThemeFragment page;

    public RefreshListener(MineThemeFragment page) {
        this.page = page;
    }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        page.loadThemes(false);
    }
}
