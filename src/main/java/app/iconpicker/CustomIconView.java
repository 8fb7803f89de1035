/*
 * Lets the user pick a local image as a custom icon, or remove it. The select button requests
 * media permissions and hands the outcome to a PickResultListener built with this view. The delete
 * button resets the view to its unselected look, deletes the stored image file, and tells the
 * selection listener that no icon is chosen. setSelectedState switches between showing the chosen
 * image with a delete button and showing only the select button.
 */
package app.iconpicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme.icon.PickResultListener;
import app.common.ImageUtils;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.R;

import java.io.File;

public final class CustomIconView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Path of the stored custom image. Delete removes it from disk, and ImageLoadCallback uses it
     * to build the chosen IconItem.
     */
    public String customIconPath;
    public OnCustomIconSelectedListener selectionListener;
    public ImageView selectedImage;

    public View selectButton;
    public View deleteButton;
    /**
     * Only decides whether the select click is reported; the permission request runs whether or
     * not it is set.
     */
    public OnCustomIconClickListener clickListener = null;

    public CustomIconView(Context context) {
        super(context);

        inflate(context, R.layout.mi_icon_pack_detail_icon_custom, this);

        selectButton = findViewById(R.id.select_btn);
        selectButton.setOnClickListener(this);

        selectedImage = findViewById(R.id.selected_image);

        deleteButton = findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.select_btn) {
            if (clickListener != null) {
                Bundle bundle = new Bundle();
                bundle.putString("click_btn_select_image", "icons_custom_page");
                AppUtils.reportEvent(bundle);
            }

            // The result of the request goes to a PickResultListener built with this view, flag
            // true and kind 2.
            String[] perms = AppUtils.getMediaPermissions();
            AppUtils.requestPermissions(getContext(), new PickResultListener(this, true, 2), true, perms);
        } else if (v.getId() == R.id.delete_btn) {
            setSelectedState(false);

            if (customIconPath != null) {
                // Runs only when a path was stored, so deleting before any image is picked just
                // resets the view.
                ImageUtils.deleteRecursively(new File(customIconPath));
            }

            // The listener is cast to DetailsActionHandler, so any other implementation set here
            // fails at the cast. Passing null with a 0 by 0 size clears the activity's chosen
            // icon.
            OnCustomIconSelectedListener listener = selectionListener;
            if (listener != null) {
                ((DetailsActionHandler) listener).onLocalImageAdded(null, 0, 0);
            }
        }
    }

    public void setOnClickListener(OnCustomIconClickListener l) {
        clickListener = l;
    }

    public void setOnIconSelectedListener(OnCustomIconSelectedListener listener) {
        selectionListener = listener;
    }

    /**
     * Shows a toast whose text is the storage tip string formatted with the app name.
     */
    public final void showStoragePermissionTip() {
        Context context = getContext();
        String tip = context.getString(R.string.mi_storage_perm_tip,
                context.getString(R.string.app_name));
        AppUtils.showAppToast(tip);
    }

    public final void setSelectedState(boolean selected) {
        if (selected) {
            selectedImage.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            selectButton.setVisibility(View.GONE);
        } else {
            selectedImage.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
            selectButton.setVisibility(View.VISIBLE);
        }
    }
}
