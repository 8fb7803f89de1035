package com.jaltatia.themeiconchanger.theme.data;

import java.util.List;

/**
 * The files of an unpacked theme pack: the wallpaper image and the icon images.
 */
public class ThemePackZip {
    private String wallpaper;
    private List<String> iconList;

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

    public void setIconList(List<String> iconList) {
        this.iconList = iconList;
    }
}
