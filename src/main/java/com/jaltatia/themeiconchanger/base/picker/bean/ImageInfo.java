package com.jaltatia.themeiconchanger.base.picker.bean;

/**
 * One entry of the online image picker: an image (id "image") at url, which is a remote address
 * until the image is downloaded and then the saved file's path, or an ad row (id "ad").
 */
public class ImageInfo {

    /** Where the image is: only on the server, being downloaded, or saved locally. */
    public enum State {
        Cloud, Downloading, Downloaded
    }

    /**
     * This one object is shared by every ad row, so changing a field here changes all ad rows at
     * once. Its url and vipWidget stay null.
     */
    private static final ImageInfo AD_IMAGE_INFO = new ImageInfo(null, State.Cloud, "ad", null);

    public String url;
    public State state;
    public String id;
    /** "1" when the image is for VIP users only. */
    public String vipWidget;

    public ImageInfo(String url, State state, String id, String vipWidget) {
        this.url = url;
        this.state = state;
        this.id = id;
        this.vipWidget = vipWidget;
    }

    /**
     * The single ad row entry; lists find the ad rows they hold by this instance.
     */
    public static ImageInfo getAdIImageAdInfo() {
        return AD_IMAGE_INFO;
    }
}
