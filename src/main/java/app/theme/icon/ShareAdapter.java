/*
 * Serves four different lists from one RecyclerView adapter, picked by the owner passed to the
 * constructor: the icon-pack chooser of DIYIconsNameSetActivity, the app list of SelectAppDialog,
 * the icon packs of MainFragment and the three fixed rows of ShareDialog. The int type records the
 * owner kind, and every callback switches on it, casts owner back to that class and reads that
 * owner's fields. No list is copied, so counts and rows come from the owner on each call. Only the
 * ShareDialog kind uses several view types.
 */
package app.theme.icon;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import callback.CallbackHolder;
import app.iconpack.IconItem;
import app.iconpicker.AppInfo;
import app.iconpicker.AppViewHolder;
import app.iconpicker.SelectAppDialog;
import com.bumptech.glide.signature.ObjectKey;
import com.jaltatia.themeiconchanger.GlideApp;
import adapter.MultiTypeAdapter;
import app.share.ExtraHolder;
import app.share.ShareDialog;
import app.share.ShareFooterHolder;
import app.share.ShareItemHolder;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.diy.DIYIconsNameSetActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.IconPackViewHolder;
import com.jaltatia.themeiconchanger.main.MainFragment;

public final class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owner kinds kept in type; each callback switches on these values.
     */
    private static final int VIEW_TYPE_ICON_PACK = 0;
    private static final int VIEW_TYPE_APP = 1;
    private static final int VIEW_TYPE_ICONS = 2;
    private static final int VIEW_TYPE_ITEM = 3;

    /**
     * View types for the ShareDialog rows, returned in turn for positions 0, 1 and 2.
     */
    private static final int VIEW_TYPE_CONTENT_PIC = 0;
    private static final int VIEW_TYPE_CONTENT_ZIP = 1;
    private static final int VIEW_TYPE_CONTENT_CANCEL = 2;

    /**
     * Held as the common listener interface and cast back to the concrete owner in each callback,
     * so its class must match type.
     */
    public final View.OnCreateContextMenuListener owner;

    public ShareAdapter(DIYIconsNameSetActivity owner) {
        this(owner, VIEW_TYPE_ICON_PACK);
    }

    public ShareAdapter(MainFragment owner) {
        this(owner, VIEW_TYPE_ICONS);
    }

    public ShareAdapter(SelectAppDialog owner) {
        this(owner, VIEW_TYPE_APP);
    }

    public ShareAdapter(ShareDialog owner) {
        this(owner, VIEW_TYPE_ITEM);
    }

    // Selects which owner this adapter serves and which layouts it inflates.
    public int type;

    /**
     * Type and owner must agree, for example 1 with a SelectAppDialog; a mismatch throws
     * ClassCastException at the first cast in a callback.
     */
    public ShareAdapter(View.OnCreateContextMenuListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the ShareDialog kind has several layouts: position 1 gives VIEW_TYPE_CONTENT_ZIP,
        // and any position from 2 up gives the cancel row. Other kinds use the single view type 0.
        switch (type) {
            case VIEW_TYPE_ITEM:
                if (position == 0) {
                    return VIEW_TYPE_CONTENT_PIC;
                } else if (position == 1) {
                    return VIEW_TYPE_CONTENT_ZIP;
                }
                return VIEW_TYPE_CONTENT_CANCEL;
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (type) {
            case VIEW_TYPE_ICON_PACK: {
                IconPackageViewHolder packHolder = (IconPackageViewHolder) holder;
                DIYIconsNameSetActivity activity = (DIYIconsNameSetActivity) owner;
                IconPackageInfo info = (IconPackageInfo) activity.existGroups.get(position);
                // Selection is by reference identity with importedPackage, not by equals.
                boolean selected = activity.importedPackage == info;
                packHolder.packageInfo = info;
                packHolder.nameText.setText(info.getName());
                IconItem firstIcon = info.iconList.get(0);
                ImageView iconView = packHolder.previewImage;
                // The first icon is the preview, so iconList must hold at least one item. The
                // signature key joins path and lastModified, e.g. "/a.png" at 1000 gives
                // "/a.png1000", so an edited file misses the cache and reloads; the placeholder
                // shows while loading and on error.
                GlideApp.with(iconView).load(info.iconList.get(0).path).signature(new ObjectKey(firstIcon.path + firstIcon.lastModified))
                        .error(R.drawable.mi_icon_placeholder).placeholder(R.drawable.mi_icon_placeholder).into(iconView);
                packHolder.itemView.setSelected(selected);
                break;
            }
            case VIEW_TYPE_APP: {
                AppViewHolder appHolder = (AppViewHolder) holder;
                // If the lookup or icon loading throws, the exception is swallowed and the holder
                // keeps whatever it showed before.
                try {
                    AppInfo appInfo = (AppInfo) ((SelectAppDialog) owner).allApps.get(position);
                    appHolder.appInfo = appInfo;
                    Drawable icon = appInfo.getIcon(appHolder.itemView.getContext());
                    appHolder.iconView.setImageDrawable(icon);
                    appHolder.labelView.setText(appInfo.label);
                } catch (Exception e) {
                }
                break;
            }
            case VIEW_TYPE_ICONS: {
                IconPackViewHolder packViewHolder = (IconPackViewHolder) holder;
                IconPackageInfo info = (IconPackageInfo) ((MainFragment) owner).iconPacks.get(position);
                packViewHolder.iconPack = info;
                packViewHolder.title.setText(info.getName());
                // The count is passed as a string into the mi_icon_counts format resource.
                packViewHolder.iconCount.setText(packViewHolder.fragment.getString(R.string.mi_icon_counts, Integer.toString(info.iconCount)));
                MultiTypeAdapter previewAdapter = packViewHolder.iconAdapter;
                // The nested preview adapter is pointed at this pack and fully refreshed, since a
                // recycled holder may still show another pack.
                switch (previewAdapter.viewMode) {
                    case 3:
                        previewAdapter.owner = info;
                        previewAdapter.notifyDataSetChanged();
                        break;
                    default:
                        previewAdapter.owner = info;
                        previewAdapter.notifyDataSetChanged();
                        break;
                }
                break;
            }
            default:
                // The zip row's holder gets the dialog's message and the picture row's holder its
                // title; a null or empty string keeps the layout's own text. The cancel row needs
                // no binding.
                if (holder instanceof ShareFooterHolder) {
                    if (!TextUtils.isEmpty(((ShareDialog) owner).message)) {
                        ((ShareFooterHolder) holder).text.setText(((ShareDialog) owner).message);
                    }
                } else if (holder instanceof ShareItemHolder) {
                    if (!TextUtils.isEmpty(((ShareDialog) owner).title)) {
                        ((ShareItemHolder) holder).text.setText(((ShareDialog) owner).title);
                    }
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each non-share owner kind gets one layout whatever viewType says.
        switch (type) {
            case VIEW_TYPE_ICON_PACK:
                return new IconPackageViewHolder(t_2.a(parent, R.layout.mi_choose_icon_package_item, parent, false), new CallbackHolder(this, 22));
            case VIEW_TYPE_APP:
                return new AppViewHolder(((SelectAppDialog) owner), t_2.a(parent, R.layout.mi_select_app_list_item, parent, false));
            case VIEW_TYPE_ICONS:
                return new IconPackViewHolder(((MainFragment) owner), t_2.a(parent, R.layout.mi_my_icons_list_view, parent, false));
            default:
                // Share rows are inflated with the dialog's context.
                if (viewType == VIEW_TYPE_CONTENT_PIC) {
                    return new ShareItemHolder(((ShareDialog) owner), LayoutInflater.from(((ShareDialog) owner).getContext()).inflate(R.layout.mi_share_content_pic_item, parent, false));
                } else if (viewType == VIEW_TYPE_CONTENT_ZIP) {
                    return new ShareFooterHolder(((ShareDialog) owner), LayoutInflater.from(((ShareDialog) owner).getContext()).inflate(R.layout.mi_share_content_zip_item, parent, false));
                } else if (viewType == VIEW_TYPE_CONTENT_CANCEL) {
                    return new ExtraHolder(((ShareDialog) owner), LayoutInflater.from(((ShareDialog) owner).getContext()).inflate(R.layout.mi_share_content_cancel_item, parent, false));
                }
        }
        // Reached only for a ShareDialog viewType outside 0 to 2, which getItemViewType never
        // returns.
        return null;
    }

    @Override
    public int getItemCount() {
        switch (type) {
            case VIEW_TYPE_ICON_PACK:
                // A null list counts as zero rows for the DIY and MainFragment owners.
                return ((DIYIconsNameSetActivity) owner).existGroups != null ? ((DIYIconsNameSetActivity) owner).existGroups.size() : 0;
            case VIEW_TYPE_APP:
                return ((SelectAppDialog) owner).allApps.size();
            case VIEW_TYPE_ICONS:
                return ((MainFragment) owner).iconPacks != null ? ((MainFragment) owner).iconPacks.size() : 0;
            default:
                // The share kind always has three rows, matching the three positions mapped in
                // getItemViewType.
                return 3;
        }
    }
}
