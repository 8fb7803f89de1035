/*
 * Glide RequestListener that reacts to an image load for four callers, chosen by kind. target
 * holds the caller and data the item being shown. Kind 0 serves the custom icon view, kind 1
 * reports icon loads for a package by its English image name, and kinds 2 and up pass theme load
 * results to BatteryUtils with the holder's id or category. Every method returns false, so Glide
 * still sets the resource or error on its target.
 */
package app.iconpicker;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;

import app.support.util.BatteryUtils;
import app.iconpack.IconItem;
import app.me.ThemeItemViewHolder;
import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;
import app.themelist.ThemeViewHolder;
import app.util.AppUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

public final class ImageLoadCallback implements RequestListener<Drawable> {
    public final Object target;
    public final Parcelable data;
    public final int kind;

    public ImageLoadCallback(Object a, Parcelable p, int i) {
        kind = i;
        target = a;
        data = p;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target glideTarget, boolean isFirstResource) {
        switch (kind) {
            case 0:
                // Kind 0 does nothing on failure, and the custom view keeps its current state.
                break;
            case 1:
                IconPackageInfo packageInfo = (IconPackageInfo) data;

                String name = packageInfo.getEnImageName();

                Bundle bundle = new Bundle();
                // For example, a package whose English image name is "ocean" is reported as
                // "home_page_ocean_4100".
                bundle.putString("load_icon_failed", "home_page_" + name + "_4100");
                AppUtils.reportEvent(bundle);
                break;
            case 2:
                ThemeItemViewHolder viewHolder1 = (ThemeItemViewHolder) target;
                BatteryUtils.onThemeImageFailed(viewHolder1.id, ((ThemeInfo) data).getEnThemeName());
                break;
            default:
                // Any kind above 2 is treated as a ThemeViewHolder. For kinds 2 and up, data must
                // be a ThemeInfo.
                ThemeViewHolder viewHolder3 = (ThemeViewHolder) target;
                BatteryUtils.onThemeImageFailed(viewHolder3.category, ((ThemeInfo) data).getEnThemeName());
                break;
        }
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target target, DataSource dataSource,
            boolean isFirstResource) {
        // Every kind goes to handleDrawable, which switches on kind itself.
        switch (kind) {
            case 0:
                return handleDrawable(drawable);
            case 1:
                return handleDrawable(drawable);
            case 2:
                return handleDrawable(drawable);
            default:
                return handleDrawable(drawable);
        }
    }

    public final boolean handleDrawable(Drawable drawable) {
        switch (kind) {
            case 0:
                CustomIconView customIconView1 = ((CustomIconView) target);
                OnCustomIconSelectedListener listener1 = customIconView1.selectionListener;
                // No IconItem is built when no listener is set. Otherwise the item combines the
                // stored path with the picker item's modify date.
                if (listener1 != null) {
                    PickerInfo item1 = (PickerInfo) data;

                    IconItem iconInfo =
                            new IconItem(customIconView1.customIconPath, item1.getDateModify());

                    // These are the ImageView's laid-out size, which is 0 before the first layout.
                    int width1 = customIconView1.selectedImage.getWidth();
                    int height1 = customIconView1.selectedImage.getHeight();
                    ((DetailsActionHandler) listener1).onLocalImageAdded(iconInfo, width1, height1);
                }
                break;
            case 1:
                IconPackageInfo packageInfo = (IconPackageInfo) data;

                String name = packageInfo.getEnImageName();

                Bundle bundle = new Bundle();
                bundle.putString("load_icon_success", "home_page_" + name);
                AppUtils.reportEvent(bundle);
                break;
            case 2:
                ThemeItemViewHolder viewHolder1 = (ThemeItemViewHolder) target;
                BatteryUtils.onThemeImageLoaded(viewHolder1.id, ((ThemeInfo) data).getEnThemeName());
                break;
            default:
                ThemeViewHolder viewHolder3 = (ThemeViewHolder) target;
                BatteryUtils.onThemeImageLoaded(viewHolder3.category, ((ThemeInfo) data).getEnThemeName());
                break;
        }

        return false;
    }

}
