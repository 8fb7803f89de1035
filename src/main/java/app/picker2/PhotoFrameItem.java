/*
 * One photo frame list entry: a type code used by PhotoFrameAdapter and, for entries built from a
 * package, that package with type set to 2.
 */
package app.picker2;

import com.jaltatia.themeiconchanger.widget.module.photoframe.data.PhotoFramePackage;

public final class PhotoFrameItem {
    public final int type;
    public PhotoFramePackage photoFramePackage;

    public PhotoFrameItem(int type) {
        this.type = type;
    }

    public PhotoFrameItem(PhotoFramePackage photoFramePackage) {
        this.type = 2;
        this.photoFramePackage = photoFramePackage;
    }
}
