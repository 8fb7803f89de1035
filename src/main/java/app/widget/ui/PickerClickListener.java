/*
 * Handles three picker buttons chosen by action. 1 shows the image grid page, 0 checks the
 * selection against the collage rule and opens CollageEditorActivity, and any other value shows
 * the album page. The page switches also tint the active button and set the shared static
 * PICK_REQUEST_LIMIT, to 1 for images and 2 for albums.
 */
package app.widget.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.jaltatia.themeiconchanger.widget.ui.CollageEditorActivity;
import com.jaltatia.themeiconchanger.widget.ui.ImagePickerActivity;

import app.albums.ImageSelectionManager;
import app.template.ProductInfo2;

public final class PickerClickListener implements View.OnClickListener {

    public final int action;
    public final ImagePickerActivity activity;

    public PickerClickListener(ImagePickerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        if (action == 1) {
            display_image();
        } else if (action == 0) {
            ImagePickerActivity activity = this.activity;
            CollageModeHelper helper = activity.pickerHelper;
            helper.getClass();
            boolean result = true;
            int count = ImageSelectionManager.getInstance().getSize();

            // Mode 1 needs exactly minCount images, and a matching count falls through to mode 2's
            // check for at least one. Mode 3 applies no check. For example, mode 1 with minCount 3
            // and 2 picked shows the limit text and stays here.
            switch (helper.mode) {
                case 1:
                    if (count != helper.minCount) {
                        Toast.makeText(helper.activity, helper.getLimitText(), Toast.LENGTH_SHORT).show();
                        result = false;
                        break;
                    }
                case 2:
                    if (count < 1) {
                        Toast.makeText(helper.activity, helper.getLimitText(), Toast.LENGTH_SHORT).show();
                        result = false;
                    }
                    break;
            }

            if (result) {
                Intent intent = new Intent(activity, CollageEditorActivity.class);
                ProductInfo2 model = activity.materialModel;
                if (model != null) {
                    intent.putExtra("material_model", model);
                }
                // Request code 4 identifies the editor's result. The model extra is added only
                // when a model exists.
                activity.startActivityForResult(intent, 4);
            }
        } else {
            display_album();
        }
    }

    private void display_album() {
        this.activity.imagesButton.clearColorFilter();
        this.activity.albumsButton.setColorFilter(this.activity.tintColor);
        this.activity.albumsPager.setCurrentItem(1);
        ImagePickerActivity.PICK_REQUEST_LIMIT = 2;
    }

    private void display_image() {
        this.activity.imagesButton.setColorFilter(this.activity.tintColor);
        this.activity.albumsButton.clearColorFilter();
        this.activity.albumsPager.setCurrentItem(0);
        ImagePickerActivity.PICK_REQUEST_LIMIT = 1;
    }
}
