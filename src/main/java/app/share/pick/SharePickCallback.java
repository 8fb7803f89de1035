/*
 * Turns media-picker events into share-count updates on the share activity. Final results report
 * the size of the picked list, and each selection toggle reports the list size plus or minus one.
 */
package app.share.pick;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import app.mediapicker.MediaFilter;
import app.mediapicker.ResultCallback;

import com.jaltatia.themeiconchanger.share.activity.SharePickImgActivity;

import java.util.ArrayList;
import java.util.List;

public final class SharePickCallback implements ResultCallback, MediaFilter {
    public final SharePickImgActivity activity;

    public SharePickCallback(SharePickImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ArrayList arrayList) {
        SharePickImgActivity sharePickImgActivity = activity;
        int flag = SharePickImgActivity.defaultFlag;
        sharePickImgActivity.getClass();
        // A null or empty result leaves the share count unchanged.
        if (arrayList != null && arrayList.size() > 0) {
            sharePickImgActivity.updateShareCount(arrayList.size());
        }
    }

    @Override
    public final boolean matches(List list, PickerInfo mediaItem, boolean selected, boolean fromUser, String key) {
        SharePickImgActivity sharePickImgActivity = activity;
        sharePickImgActivity.getClass();
        int size = list.size();
        // The count is reported as if the toggle were already applied. With 2 items in the list,
        // selecting reports 3 and deselecting reports 1.
        if (selected) {
            sharePickImgActivity.updateShareCount(size + 1);
        } else {
            sharePickImgActivity.updateShareCount(size - 1);
        }
        // Returns true for every item, state and key.
        return true;
    }
}
