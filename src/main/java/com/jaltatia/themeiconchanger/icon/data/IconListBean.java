/*
 * Holds one page of icon packages along with its paging counts. The list starts empty. The two add
 * methods append to it, and the setter bound to the JSON key "data" replaces it outright.
 */
package com.jaltatia.themeiconchanger.icon.data;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

public class IconListBean {

    private int totalSize;
    private int curPage;
    private int pageSize;

    private List<IconPackageInfo> iconPackages = new ArrayList<>();

    /**
     * Null input is ignored, so a missing page leaves the list as it was.
     */
    public void addAllIConPackages(List<IconPackageInfo> iconPackages) {
        if (iconPackages == null) {
            return;
        }
        this.iconPackages.addAll(iconPackages);
    }

    public void addIConPackages(IconPackageInfo iconPackage) {
        if (iconPackage == null) {
            return;
        }
        this.iconPackages.add(iconPackage);
    }

    public int getCurPage() {
        return curPage;
    }

    public List<IconPackageInfo> getIconPackages() {
        return iconPackages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    /**
     * Swaps the list reference rather than copying into it, so later adds go into the list passed
     * here.
     */
    @JSONField(name = "data")
    public void setIconPackages(List<IconPackageInfo> iconPackages) {
        this.iconPackages = iconPackages;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
