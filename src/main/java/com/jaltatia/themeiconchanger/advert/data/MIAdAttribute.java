package com.jaltatia.themeiconchanger.advert.data;

/**
 * Server-side configuration of one ad placement, parsed from the ad config json and keyed by
 * {@link #getType()}. A default instance is built for every placement until the server list
 * arrives.
 */
public class MIAdAttribute {
    /** Placement type, e.g. "THEME_LIST"; matched ignoring case against the app's placements. */
    private String type;
    /** Server switch for the placement. */
    private boolean show = true;
    /** Hours after the first app start during which no ad of this placement is shown. */
    private int adProtectTime = 0;
    /** 1-based list position of the first ad. */
    private int adStartPosition = 3;
    /** Number of items between two ads in a list. */
    private int adSpace = 10;
    /** Number of grid lines between two ads; grids of two columns double it into items. */
    private int adLineSpace = 3;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * 0 means no protect window.
     */
    public int getAdProtectTime() {
        return adProtectTime;
    }

    /**
     * Default 3: the third list item is the first ad.
     */
    public int getAdStartPosition() {
        return adStartPosition;
    }

    public void setAdStartPosition(int adStartPosition) {
        this.adStartPosition = adStartPosition;
    }

    public int getAdSpace() {
        return adSpace;
    }

    public void setAdSpace(int adSpace) {
        this.adSpace = adSpace;
    }

    /**
     * Worked: the default 3 lines in a two-column grid means 6 items between ads.
     */
    public int getAdLineSpace() {
        return adLineSpace;
    }
}
