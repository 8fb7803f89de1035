package com.jaltatia.themeiconchanger.theme.data;

import java.util.List;

/**
 * The files of an unpacked theme pack: the wallpaper image and the icon images, and the lock-screen
 * wallpaper the theme's details name (set by the detail page before the pack is applied).
 */
public class ThemePackZip {
    /**
     * All three stay null until set. Nothing here checks that the paths exist.
     */
    private String wallpaper;
    private String lockScreenWallpaper;
    private List<String> iconList;

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setLockScreenWallpaper(String lockScreenWallpaper) {
        this.lockScreenWallpaper = lockScreenWallpaper;
    }

    public String getLockScreenWallpaper() {
        return lockScreenWallpaper;
    }

    /**
     * The list is stored as given, so later changes by the caller show through.
     */
    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }

    public List<String> getIconList() {
        return iconList;
    }
}
