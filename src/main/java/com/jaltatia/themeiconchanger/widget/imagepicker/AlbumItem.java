package com.jaltatia.themeiconchanger.widget.imagepicker;

public class AlbumItem {
    public final int type;
    public final String name; // the folder name, used as album name title, such as DCIM, Pictures
    public final String folderPath; // the full path of folder, such as /sdc/DCIM
    public final String coverImagePath;
    public final long coverImageId;
    /**
     * Not final, so it can be updated as newer images are found in the folder.
     */
    public long lastModifiedTime;
    /**
     * Number of images in the album, shown as "(n)" beside the name; starts at 1 for the cover
     * image.
     */
    public int count = 1;

    /**
     * Starts with count 1, because the item is made from the first image found in its folder.
     */
    public AlbumItem(int type_, String name_, String folderPath_, String coverImagePath_, long coverImageId_, long lastModifiedTime_) {
        this.type = type_;
        this.name = name_;
        this.folderPath = folderPath_;
        this.coverImagePath = coverImagePath_;
        this.coverImageId = coverImageId_;
        this.lastModifiedTime = lastModifiedTime_;
    }
}
