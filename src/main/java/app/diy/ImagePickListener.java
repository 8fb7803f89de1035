package app.diy;

import java.util.ArrayList;

/**
 * Listener of an ImagePickerView: told when backgrounds are being picked (type 1 local image,
 * 2 colour) and when the picked ones, new DIYIcons, are added to the list.
 */
public interface ImagePickListener {
    /**
     * A pick step was used; num is true when only the colour count changed.
     */
    void logDiySelect(int type, boolean num);

    /**
     * icons holds the new DIYIcons, before they are added to the picker's list.
     */
    void onDiyImagesSelected(int type, ArrayList icons);
}
