package z9;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

/**
 * Tells a picker which items are selected: isSelected for one item, indexOf its place in the
 * selection (-1 when it is not selected).
 */
public interface ItemSelectionListener {
    boolean isSelected(PickerInfo mediaItem);

    /**
     * Agrees with isSelected: -1 exactly when isSelected is false.
     */
    int indexOf(PickerInfo mediaItem);
}
