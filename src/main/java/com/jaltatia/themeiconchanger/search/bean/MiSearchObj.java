/*
 * Groups an icon list bean and a theme package bean as two public fields, null until set.
 */
package com.jaltatia.themeiconchanger.search.bean;

import com.jaltatia.themeiconchanger.icon.data.IconListBean;
import com.jaltatia.themeiconchanger.theme.model.ThemePackageBean;

public class MiSearchObj {

    public IconListBean iconPager;
    public ThemePackageBean themePager;
}
