package com.jaltatia.themeiconchanger.base.picker.bean;

/**
 * One category tab of the online image picker.
 */
public class TabInfo {

    /** Server category id; -1 for the "chosen" tab. */
    public long id;
    /** Title shown on the tab. */
    public String name;
    /** English category name, sent with the image request. */
    public String enName;
    /** Position key: tabs are ordered by ascending sort. */
    public int sort;

    /**
     * The values are stored as given. Nothing here checks the -1 id or keeps the tabs in sort
     * order.
     */
    public TabInfo(long id, String name, String enName, int sort) {
        this.id = id;
        this.name = name;
        this.enName = enName;
        this.sort = sort;
    }
}
