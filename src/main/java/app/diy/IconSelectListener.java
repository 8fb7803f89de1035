package app.diy;

import model.IconItem;

/**
 * Receives pattern picks. icon is null when the "none" entry is chosen, and fromUser is passed
 * through from IconPickerAdapter.selectIcon.
 */
public interface IconSelectListener {

    void onIconSelected(IconItem icon, boolean fromUser);
}
