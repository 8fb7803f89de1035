/*
 * Dispatches a view click to one handler, chosen by an integer type fixed at construction. The
 * target and payload objects must be of the classes that handler expects, because each branch
 * casts them and a mismatched pair throws ClassCastException on click. Most branches either pass a
 * selection from a view holder to an adapter or listener, or request media or storage permissions
 * and then dismiss the AdDialog they were given. In several branches a null payload turns the
 * click into nothing more than a null check on the holder.
 */
package app.picker2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.imports.ui.activity.ImportActivity;
import com.jaltatia.themeiconchanger.main.VoucherViewHolder;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.wallpaper.WallpaperDetailActivity;
import com.jaltatia.themeiconchanger.widget.ui.CollageTemplateSelectActivity;
import com.jaltatia.themeiconchanger.widget.ui.HelpActivity;
import com.jaltatia.themeiconchanger.widget.ui.MWVideoPlayerActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetUseSetActivity;
import com.jaltatia.themeiconchanger.widget.ui.widget.MaterialItemWidget;

import e0.OwnerRef;
import app.diy.BgColorViewHolder;
import app.diy.ColorAdapter;
import app.diy.ImagePickerView;
import app.diy.ColorViewHolder;
import app.diy.IconPickerAdapter;

import app.iconpicker.CustomIconView;
import app.iconpicker.IconViewHolder;
import app.iconpicker.OnIconDeleteListener;
import app.iconpicker.OnIconSelectedListener;

import app.iconpack.TaggedRunnable;

import app.imageimport.CallbackAdapter;
import app.imageimport.ImageImportFragment;
import app.imageimport.ImportPackageFragment;

import app.collage.picker.ImagePickView;

import app.prefs.UserInfoPrefs;

import app.template.CollageTemplate;
import app.template.ProductInfo2;

import app.themelist.ThemeItemListener;

import app.widget.template.BaseWidgetRenderer;

import app.widget.ui.MaterialCollageAdapter;
import app.widget.ui.MaterialItemHolder;
import app.widget.ui.SetItemAdapter;
import app.widget.ui.WidgetUseSetObserver;
import app.widget.ui.ContainerViewHolder;

import kotlin.jvm.internal.Intrinsics;
import app.support.util.BatteryUtils;

import callback.CallbackHolder;

import app.util.AppUtils;

import app.threading.BackgroundExecutor;

import java.util.Arrays;

import app.theme.icon.IconPackageViewHolder;
import app.theme.icon.PickResultListener;
import app.theme.icon.ShareAdapter;

import app.themelist.ThemeViewHolder;

import app.voucher.VoucherHolder;

import ui.VoucherDialog;

import ui.widget.AdDialog;

import com.jaltatia.themeiconchanger.splash.CACConfig;

public final class MultiTypeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Values 0 and 3 to 20 have their own cases, and every other
     * value, including 1, 2 and negatives, runs the default image-pick branch.
     */
    public final int type;
    /**
     * First object of the pair, and its class depends on type: a view holder for 0, 3, 4, 9, 10,
     * 15 and 16; an adapter for 5, 7, 18 and 20; a view, activity, fragment, context or
     * CallbackHolder elsewhere.
     */
    public final Object target;
    /**
     * Second object of the pair: a listener, adapter, holder, dialog or URL string. Branches 0, 3,
     * 4, 9, 10, 15 and 16 treat it as optional and check it for null.
     */
    public final Object payload;
    public MultiTypeClickListener(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }
    @Override
    public final void onClick(View view) {
        Object payload = this.payload;
        Object target = this.target;
        switch (this.type) {
            // Photo frame cell: passes the holder's current item to the PhotoFrameAdapter, which
            // moves the highlight and updates the crop preview. Without an adapter, only the
            // holder is null-checked.
            case 0: {
                PhotoFrameViewHolder vh = (PhotoFrameViewHolder) target;
                PhotoFrameAdapter adapter = (PhotoFrameAdapter) payload;
                if (adapter != null) {
                    adapter.onItemSelected(vh.item);
                } else {
                    vh.getClass();
                }
                break;
            }
            // Icon pack row on the DIY naming screen: stores the holder's package on the activity
            // as importedPackage, redraws the list, refreshes the done button and reports a
            // select_diy_icon_group event.
            case 3: {
                IconPackageViewHolder vh = (IconPackageViewHolder) target;
                CallbackHolder callback = (CallbackHolder) payload;
                if (callback != null) {
                    IconPackageInfo info = vh.packageInfo;
                    // The activity is reached through two casts, callback.target to ShareAdapter
                    // and then its owner to DIYIconsNameSetActivity, so those must be the runtime
                    // classes.
                    ShareAdapter adapter = (ShareAdapter) callback.target;
                    DIYIconsNameSetActivity activity = (DIYIconsNameSetActivity) adapter.owner;
                    activity.importedPackage = info;
                    adapter.notifyDataSetChanged();
                    DIYIconsNameSetActivity.updateDoneButton(activity);

                    Bundle bundle = new Bundle();
                    bundle.putString("select_diy_icon_group", "select_diy_icon_group");
                    AppUtils.reportEvent(bundle);
                } else {
                    int i = IconPackageViewHolder.viewType;
                    vh.getClass();
                }
                break;
            }
            // Background colour cell: reports the holder's adapter position to the OwnerRef. That
            // value is RecyclerView.NO_POSITION (-1) when the holder is not bound at click time.
            case 4: {
                BgColorViewHolder vh = (BgColorViewHolder) target;
                OwnerRef callback = (OwnerRef) payload;
                int i = BgColorViewHolder.VIEW_TYPE_DEFAULT;
                if (callback != null) {
                    int position = vh.getAdapterPosition();
                    callback.onPositionSelected(position);
                } else {
                    vh.getClass();
                }
                break;
            }
            // Colour swatch: target is the adapter and payload the holder, the reverse of case 4.
            // The position is read at click time, so it follows any moves made since binding.
            case 5: {
                ColorAdapter adapter = (ColorAdapter) target;
                ColorViewHolder vh = (ColorViewHolder) payload;
                adapter.getClass();
                int position = vh.getAdapterPosition();
                adapter.selectPosition(position, true);
                break;
            }
            // Image picker prompt: requests media permissions from the view's context with a
            // PickResultListener tagged 1. The dialog is dismissed right after the request is
            // issued, without waiting for the result.
            case 6: {
                ImagePickerView view2 = (ImagePickerView) target;
                AdDialog dialog = (AdDialog) payload;
                AppUtils.requestPermissions(view2.getContext(), new PickResultListener(view2, false, 1), false,
                        AppUtils.getMediaPermissions());
                dialog.dismiss();
                break;
            }
            case 7: {
                // Works like case 5, but for icons: the IconPickerAdapter selects the clicked
                // holder's current position.
                IconPickerAdapter adapter = (IconPickerAdapter) target;
                app.diy.IconViewHolder vh = (app.diy.IconViewHolder) payload;
                adapter.getClass();
                int position = vh.getAdapterPosition();
                adapter.selectIcon(position, true);
                break;
            }
            case 8: {
                // Works like case 6 for the custom icon view, except that the PickResultListener
                // carries tag 2.
                CustomIconView view2 = (CustomIconView) target;
                AdDialog dialog = (AdDialog) payload;
                AppUtils.requestPermissions(view2.getContext(), new PickResultListener(view2, false, 2), false,
                        AppUtils.getMediaPermissions());
                dialog.dismiss();
                break;
            }
            // Icon cell tap: passes the holder's icon to the selection listener with the flag
            // true. Without a listener, only the holder is null-checked.
            case 9: {
                IconViewHolder vh = (IconViewHolder) target;
                OnIconSelectedListener listener = (OnIconSelectedListener) payload;
                if (listener != null) {
                    listener.onIconSelected(vh.icon, true);
                } else {
                    int i = IconViewHolder.DEFAULT_INDEX;
                    vh.getClass();
                }
                break;
            }
            // Delete control on an icon cell. Cases 9 and 10 share the holder class but expect
            // different payload listeners, so the type decides whether a tap selects or deletes.
            case 10: {
                IconViewHolder vh = (IconViewHolder) target;
                OnIconDeleteListener listener = (OnIconDeleteListener) payload;
                if (listener != null) {
                    listener.onIconDelete(vh.icon);
                } else {
                    int i = IconViewHolder.DEFAULT_INDEX;
                    vh.getClass();
                }
                break;
            }
            // Import guide dialog: here target is the CallbackHolder and payload the dialog. When
            // a holder is present, k_import_guide is set to false in the ImportActivity's
            // CACConfig. The dialog is dismissed only if it exists and is still showing, so a
            // click after it has closed only writes the flag again.
            case 11: {
                CallbackHolder callback = (CallbackHolder) target;
                AdDialog dialog = (AdDialog) payload;
                if (callback != null) {
                    ImportActivity activity = (ImportActivity) callback.target;
                    int i = ImportActivity.INITIAL_STATE;
                    activity.getClass();
                    CACConfig preference = CACConfig.getInstance(activity);
                    preference.putBoolean("k_import_guide", false);
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            // Image import fragment: starts its storage permission check with false, then closes
            // the dialog.
            case 12: {
                ImageImportFragment fragment = (ImageImportFragment) target;
                AdDialog dialog = (AdDialog) payload;
                int i = ImageImportFragment.DEFAULT_FLAG;
                fragment.checkStoragePermission(false);
                dialog.dismiss();
                break;
            }
            case 13: {
                // Works like case 12 for the package import fragment, which uses
                // requestStoragePermission.
                ImportPackageFragment fragment = (ImportPackageFragment) target;
                AdDialog dialog = (AdDialog) payload;
                int i = ImportPackageFragment.defaultMode;
                fragment.requestStoragePermission(false);
                dialog.dismiss();
                break;
            }
            // Shows a warning toast, stores false under key_user_data_publish in UserInfoPrefs and
            // closes the dialog. The Intrinsics checks throw first if the context or dialog is
            // null.
            case 14: {
                Context context = (Context) target;
                AdDialog dialog = (AdDialog) payload;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                AppUtils.showToastRes(R.string.mi_install_app_info_toast_warn);
                UserInfoPrefs.getInstance(context).putBoolean("key_user_data_publish", false);
                dialog.dismiss();
                break;
            }
            // Theme row: the position is read before the null check, and the listener receives
            // both that position and the holder's theme info. The position is -1 for an unbound
            // holder.
            case 15: {
                ThemeViewHolder vh = (ThemeViewHolder) target;
                ThemeItemListener callback = (ThemeItemListener) payload;
                int i = ThemeViewHolder.VIEW_TYPE_THEME;
                int position = vh.getAdapterPosition();
                if (callback != null) {
                    callback.onItemUpdate(position, vh.themeInfo);
                }
                break;
            }
            // Voucher entry: with a listener, this sends a param_click_fast_voucher_entrance event
            // with an empty value. It then opens a new VoucherDialog on the listener's activity,
            // whose callback is a fresh VoucherHolder for that same activity.
            case 16: {
                VoucherViewHolder vh = (VoucherViewHolder) target;
                VoucherHolder listener = (VoucherHolder) payload;
                int i = VoucherViewHolder.viewType;
                vh.getAdapterPosition();
                if (listener != null) {
                    int i2 = VoucherActivity.defaultFlag;
                    VoucherActivity activity = listener.activity;
                    activity.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putString("param_click_fast_voucher_entrance", "");
                    BatteryUtils.sendEvent(bundle);

                    VoucherDialog voucherDialog = new VoucherDialog(activity);
                    voucherDialog.callback = new VoucherHolder(activity);
                    voucherDialog.show();
                }
                break;
            }
            // Wallpaper detail: requests storage permission through the activity, then closes the
            // dialog. Both objects are null-checked first, and a null one throws.
            case 17: {
                WallpaperDetailActivity activity = (WallpaperDetailActivity) target;
                AdDialog dialog = (AdDialog) payload;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                activity.requestStoragePermission(false);
                dialog.dismiss();
                break;
            }
            // Hands the click to the clicked template widget, which returns the template when the
            // host was opened from the editor and opens the picker otherwise. With no callback set,
            // the click does nothing.
            case 18: {
                MaterialCollageAdapter adapter = (MaterialCollageAdapter) target;
                MaterialItemHolder vh = (MaterialItemHolder) payload;
                CallbackAdapter callbackAdapter = adapter.selectListener;
                // A non-negative position is required before indexing adapter.items, which
                // excludes an unbound holder's -1. The position is read again below, so the holder
                // must stay bound for the whole click.
                if (callbackAdapter != null && vh.getAdapterPosition() >= 0) {
                    MaterialItemWidget widget2 = vh.widget;
                    ProductInfo2 info = (ProductInfo2) adapter.items.get(vh.getAdapterPosition());
                    int adapterPosition = vh.getAdapterPosition();
                    CollageTemplateSelectActivity activity = (CollageTemplateSelectActivity) callbackAdapter.target;
                    widget2.onItemClicked(activity.fromEdit);
                    // Only collage templates go through getImageNums; the string built from its
                    // result, null when the config could not be read, is discarded.
                    if (info instanceof CollageTemplate) {
                        String.valueOf(((CollageTemplate)info).getImageNums(activity));
                    }
                }
                break;
            }
            // Help video: starts MWVideoPlayerActivity with the payload string as the path extra
            // and auto_start set to true.
            case 19: {
                HelpActivity activity = (HelpActivity) target;
                String videoUrl = (String) payload;
                int i = HelpActivity.HELP_VERSION;
                activity.getClass();
                int i2 = MWVideoPlayerActivity.VERSION_CODE;
                Intent intent = new Intent(activity, MWVideoPlayerActivity.class);
                intent.putExtra("path", videoUrl);
                intent.putExtra("auto_start", true);
                activity.startActivity(intent);
                break;
            }
            // Widget set row: a negative position ends the click. Otherwise the renderer at that
            // position is looked up. Only when it is non-null with a positive timestamp, and an
            // item listener is set, is a TaggedRunnable of kind 20 run on the BackgroundExecutor
            // with the listener's activity and that renderer.
            case 20: {
                SetItemAdapter adapter = (SetItemAdapter) target;
                ContainerViewHolder vh = (ContainerViewHolder) payload;
                adapter.getClass();
                int adapterPosition = vh.getAdapterPosition();
                if (adapterPosition >= 0) {
                    BaseWidgetRenderer renderer = (BaseWidgetRenderer) adapter.sets.get(adapterPosition);
                    if (renderer != null && renderer.timestamp > 0L) {
                        WidgetUseSetObserver observer = adapter.itemListener;
                        if (observer != null) {
                            WidgetUseSetActivity activity = observer.activity;
                            activity.getClass();
                            BackgroundExecutor.execute(new TaggedRunnable(20, activity, renderer));
                        }
                    }
                }
                break;
            }
            // Reached by every type without its own case, including 1 and 2. It makes the same
            // permission request as case 6 for an ImagePickView, with tag 5, then dismisses the
            // dialog.
            default: {
                ImagePickView view2 = (ImagePickView) target;
                AdDialog dialog = (AdDialog) payload;
                int i = ImagePickView.DEFAULT_TYPE;
                AppUtils.requestPermissions(view2.getContext(),
                        new PickResultListener(view2, false, 5), false,
                        AppUtils.getMediaPermissions());
                dialog.dismiss();
                break;
            }
        }
    }
}
