/*
 * Click handler for the DIY screen that always closes the open panel. With type 0 it first
 * switches an existing image picker to its background picker, and does nothing extra if that
 * picker was never created.
 */
package app.theme.icon;

import android.view.View;

import app.diy.ImagePickerView;

import com.jaltatia.themeiconchanger.diy.DIYActivity;

public final class DIYTabClickListener implements View.OnClickListener {

    public DIYTabClickListener(DIYActivity diyActivity, int i) {
        type = i;
        activity = diyActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                if (activity.imagePickerView != null) {
                    ImagePickerView imagePickerView = activity.imagePickerView;
                    imagePickerView.showBgPicker();
                }
                activity.closePanel();
                break;
            default:
                activity.closePanel();
                break;
        }
    }

    public final DIYActivity activity;

    public final int type;
}
