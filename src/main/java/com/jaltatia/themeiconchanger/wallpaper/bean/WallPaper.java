/*
 * A plain holder for one page of a wallpaper listing: the current page, the page size, the total
 * count, a seed and the WallpaperBean items. Fields are filled through setters with no checks, and
 * toString prints all five.
 */
package com.jaltatia.themeiconchanger.wallpaper.bean;

import java.util.List;

public class WallPaper {
    private int curPage;
    private List<WallpaperBean> data;
    private int pageSize;
    private long seed;
    private int totalSize;

    public int getCurPage() {
        return this.curPage;
    }

    public List<WallpaperBean> getData() {
        return this.data;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public long getSeed() {
        return this.seed;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setData(List<WallpaperBean> data) {
        this.data = data;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setSeed(long seed) {
        this.seed = seed;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    @Override
    public String toString() {
        // seed is printed inside quotes even though it is a long.
        return "WallPaper{curPage=" + this.curPage + ", pageSize=" + this.pageSize + ", totalSize=" + this.totalSize + ", seed='" + this.seed + "', data=" + this.data + '}';
    }
}
