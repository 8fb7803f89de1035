package com.jaltatia.themeiconchanger.wallpaper.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;

import java.util.List;

/**
 * Spans of the two-column wallpaper grid: an ad entry fills the whole row, a wallpaper one cell.
 */
public final class WallPaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final WallPaperFragment fragment;

    public WallPaperSpanSizeLookup(WallPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions index the adapter's data list directly, so the list must hold exactly the
        // grid's items.
        List<WallpaperBean> wallpapers = WallPaperFragment.getWallpaperAdapter(fragment).getDataList();
        // 2 is the grid's column count; if the column count changes, this value must change with
        // it.
        return wallpapers.get(position).isAd() ? 2 : 1;
    }
}
