/*
 * Reacts to the background-type radio buttons by switching the DIY activity between its image tab
 * and its color tab. It saves the background picked under the old type and restores the one saved
 * for the new type. The picker view's listener must be a DIYPanelFactory, whose activity holds the
 * tabs, the image picker and the per-type map.
 */
package app.diy;

import android.widget.RadioGroup;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYActivity;

import app.theme.icon.DIYPanelFactory;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;

import java.util.HashMap;

public final class BgTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final BgTypePickerView pickerView;

    public BgTypeCheckListener(BgTypePickerView view) {
        this.pickerView = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {

        // Any checked id other than the two type buttons falls back to type 1, the local image.
        int finalType = 1;
        BgTypeListener listener = pickerView.listener;
        if (listener != null) {
            if (checkedId == R.id.type_local_image) {
                finalType = 1;
            } else if (checkedId == R.id.type_back_color) {
                finalType = 2;
            }

            //从Type_LocalImage、Type_Color切换
            DIYActivity activity = ((DIYPanelFactory) listener).activity;

            if (finalType == 2) {
                activity.currentTab = activity.colorTab;
            } else {
                activity.currentTab = activity.imageTab;
            }

            ImagePickerView imagePickerView = activity.imagePickerView;
            HashMap menu = activity.selectedBackgrounds;  //背景索引
            // The current image is stored under the old type before setBGType changes it.
            // Switching from image to color saves under key 1, then looks up key 2. Without an
            // image picker nothing is saved, but a background is still selected.
            if (imagePickerView != null) {
                //保存当前的
                menu.put(imagePickerView.getBgType(), imagePickerView.getCurrentImage());
                //更新为当前的
                imagePickerView.setBGType(finalType);
                imagePickerView.setImage(activity.currentTab.iconGroup.getIcons());
            }
            activity.refreshBgPicker();
            //根据已选type，设置当前选择的背景图或颜色
            DIYIcon bgImg = (DIYIcon) menu.get(finalType) != null ? (DIYIcon) menu.get(finalType) : activity.emptyImage;

            // A type with no saved choice selects the activity's empty placeholder.
            activity.selectBackground(bgImg);
            activity.refreshPreview();
        }
    }
}
