/*
 * Holds one process-wide list of selected PickerInfo items behind a lazily created singleton;
 * callers add, remove, query and reset entries, and getSelectedImages returns that same list
 * object.
 */
package com.jaltatia.themeiconchanger.base.picker.manager;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import java.util.ArrayList;
import java.util.List;

public class PickerManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PickerManager instance = null;

    private List<PickerInfo> mSelectedImages = null;

    private PickerManager() {
        mSelectedImages = new ArrayList<PickerInfo>();
    }

    public static PickerManager getInstance() {
        if (instance == null) {
            synchronized (PickerManager.class) {
                if (instance == null) {
                    instance = new PickerManager();
                }
            }
        }
        return instance;
    }

    public void reset() {
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
    }

    public void addPickerInfo(PickerInfo pickerInfo) {
        if (mSelectedImages != null) {
            mSelectedImages.add(pickerInfo);
        }
    }

    public void addAllPickerInfo(List<PickerInfo> pickerInfo) {
        if (mSelectedImages != null) {
            mSelectedImages.addAll(pickerInfo);
        }
    }

    public void removePickerInfo(PickerInfo pickerInfo) {
        if (mSelectedImages != null) {
            // Removes only the first element equal to the argument, so a duplicate added earlier
            // stays in the list.
            mSelectedImages.remove(pickerInfo);
        }
    }

    public List<PickerInfo> getSelectedImages() {
        return mSelectedImages;
    }

    /**
     * The match uses PickerInfo equality, not identity.
     */
    public boolean isContains(PickerInfo pickerInfo) {
        boolean res = false;
        if (mSelectedImages != null) {
            res = mSelectedImages.contains(pickerInfo);
        }
        return res;
    }
}
