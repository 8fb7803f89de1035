package com.jaltatia.themeiconchanger.theme.model;

import java.util.List;

/**
 * One page of a category's themes as DataPipeManager.getThemes hands it over: the themes of the
 * page and how many pages the category has in all.
 */
public class ThemeBean {
    public List<ThemeInfo> mThemeList;
    /**
     * Pages of the whole category, not the size of mThemeList.
     */
    public int mPageCount;
}
