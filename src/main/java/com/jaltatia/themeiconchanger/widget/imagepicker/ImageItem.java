/*
 * Holds one image entry: its type, file path, media id and last-modified time, which the image
 * grid reads.
 */
package com.jaltatia.themeiconchanger.widget.imagepicker;

public class ImageItem {
    public int type;
    public String path;
    public long imageId;
    public long lastModifiedTime;

    public ImageItem(int type_, String path_, long imageId_, long time_) {
        this.type = type_;
        this.path = path_;
        this.imageId = imageId_;
        this.lastModifiedTime = time_;
    }
}
