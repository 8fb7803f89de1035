/*
 * Data for one picker tile; kind decides how ImageItemHolder handles a click on it.
 */
package app.collage.picker;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

public final class ImageItem
{
    public int kind;
    public String path = null;
    public PhotoFramePackage photoFrame;
}
