/*
 * Each constructor fixes viewType, and getItemCount, onCreateViewHolder and onBindViewHolder all
 * branch on that field instead of per-position view types. The untyped fields are cast to the type
 * that mode expects, so a field used in the wrong mode fails with a ClassCastException. Package
 * rows get an ItemClickListener that reaches back into this adapter's host and items. Theme rows
 * load their preview through an image callback.
 */
package app.theme.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.me.RefreshListener;
import app.me.ThemeItemViewHolder;

import app.imageimport.CallbackAdapter;

import app.iconpicker.ImageLoadCallback;

import app.support.util.BatteryUtils;

import app.util2.ConfigInitializer;

import app.voucher.VoucherHolder;

import com.applovin.impl.adview.t_2;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.sign.bean.MaterInfo;
import com.jaltatia.themeiconchanger.main.VoucherViewHolder;
import com.jaltatia.themeiconchanger.sign.activity.VoucherActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import androidx.core.content.ContextCompat;

import ui.MaterViewHolder;
import ui.VoucherDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Four lists share this class. Mode 0 shows PickerInfo packages held in items. Mode 1 shows themes,
 * with the ThemeInfo list held in context and the listener in items. Mode 2 shows vouchers and
 * mode 3 shows MaterInfo entries. The meaning of items, context and host changes with the mode.
 */
public final class ThemeAdapter extends RecyclerView.Adapter {

    public Object items = null ;
    // Inflater, tag text or item callback, depending on the view type
    public Object extra ;
    /**
     * In package mode this is read by ItemClickListener as an EmptyStateListener. The constructors
     * set it to the owning activity or dialog for the other modes.
     */
    public Object host ;
    /**
     * Final, so the theme list created in mode 1 is the same object for the adapter's lifetime and
     * is changed only in place.
     */
    public final Object context;
    // Selects which list this adapter shows; fixed by the constructor used
    public final int viewType ;

    /**
     * Package mode caches one LayoutInflater in extra so onCreateViewHolder does not look it up
     * for each row.
     */
    public ThemeAdapter(Context context, ArrayList items) {
        viewType = 0;
        this.items = null;
        extra = null;
        host = null;
        this.context = context;
        this.items = items;
        extra = LayoutInflater.from(context);
    }

    /**
     * Theme mode starts with an empty theme list and passes an empty tag string to each
     * ThemeItemViewHolder.
     */
    public ThemeAdapter(FragmentActivity activity, RefreshListener listener) {
        viewType = 1;
        context = new ArrayList<>();
        items = listener;
        extra = "";
        host = activity;
    }

    /**
     * The vouchers are copied into a new list, so later addData calls do not change the caller's
     * list. A null voucherList throws here, unlike in the MaterInfo constructor.
     */
    public ThemeAdapter(VoucherActivity activity, Context context, ArrayList voucherList) {
        viewType = 2;
        host = activity ;
        items = new ArrayList<>();
        this.context = context;
        ((ArrayList) items).addAll(voucherList);
    }

    public ThemeAdapter(VoucherDialog voucherDialog, Context context, List voucherList) {
        viewType = 3;
        host = voucherDialog;
        items = new ArrayList<>();
        this.context = context;
        // A null list gives an empty adapter instead of failing.
        if (voucherList != null) {
            ((ArrayList) items).addAll(voucherList);
        }
    }

    /**
     * Appends to items and announces only the new range. With 3 items and 2 added, this calls
     * notifyItemRangeInserted(3, 2). A null argument changes nothing and sends no notification.
     * Items must hold a List, which is not the case in theme mode.
     */
    public void addData(List infos) {
        switch (viewType) {
            case 2:
                int oldLast = ((List) items).size();
                if (infos != null) {
                    ((List) items).addAll(infos);
                    notifyItemRangeInserted(oldLast, ((List) items).size() - oldLast);
                }
                break;
            default:
                oldLast = ((List) items).size();
                if (infos != null) {
                    ((List) items).addAll(infos);
                    notifyItemRangeInserted(oldLast, ((List) items).size() - oldLast);
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result = null ;
        switch (this.viewType) {
            case 0:
                View itemView = ((LayoutInflater) extra).inflate(R.layout.mi_layout_import_packages_item,
                        parent, false);
                result = new PackageViewHolder(itemView) ;
                break;
            case 1:
                itemView = t_2.a(parent, R.layout.mi_layout_mine_theme_item,
                        parent, false);
                result = new ThemeItemViewHolder(this, itemView, (String) extra,
                        (RefreshListener) items) ;
                break;
            case 2:
                itemView = LayoutInflater.from((Context) context)
                        .inflate(R.layout.mi_voucher_item_layout, parent, false);
                result = new VoucherViewHolder(itemView, (VoucherHolder) extra) ;
                break;
            default:
                result = new MaterViewHolder(LayoutInflater.from((Context) context)
                        .inflate(R.layout.mi_item_mater, parent, false), (CallbackAdapter) extra) ;
                break;
        }
        return result;
    }

    @Override
    public final int getItemViewType(int position) {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                PackageViewHolder packageHolder = (PackageViewHolder) holder;
                // A null entry keeps whatever text a recycled holder last showed, but the click
                // listener is still replaced.
                PickerInfo mediaItem = (PickerInfo) ((List) items).get(position);
                if (mediaItem != null) {
                    String name = mediaItem.getDisplayName();
                    packageHolder.packageName.setText(name);
                }
                // A new listener is made on each bind so it carries this row's current position.
                holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
                break;
            case 1:
                ThemeInfo themeInfo = (ThemeInfo) ((ArrayList) context).get(position);
                ThemeItemViewHolder themeHolder = (ThemeItemViewHolder) holder;
                Integer tag = position;
                AppCompatTextView tagView = themeHolder.btLimit;
                tagView.setTag(tag);
                themeHolder.itemView.setTag(Integer.valueOf(position));
                // Holders are recycled, so the badge is reset to hidden with the red background
                // before the theme's state is applied.
                tagView.setVisibility(View.GONE);
                tagView.setBackgroundDrawable(ContextCompat.getDrawable(tagView.getContext(),
                        R.drawable.my_theme_red_bg));
                // Only one badge shows, in priority order: limited first, then received (yellow
                // background), then collected.
                if (themeInfo.isLimit()) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(R.string.mi_my_theme_limit);
                } else if (themeInfo.isReceive == 1) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(R.string.mi_str_receiver);
                    tagView.setBackgroundDrawable(ContextCompat.getDrawable(tagView.getContext(),
                            R.drawable.my_theme_yellow_bg));
                } else if (themeInfo.getIsCollected() == 1) {
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setText(R.string.mi_collect_theme);
                }
                String preview = themeInfo.getPreview();
                // The callback gets the holder and theme so it can act on this row once the
                // preview image loads.
                ImageLoadCallback callback = new ImageLoadCallback(themeHolder, themeInfo, 2);
                BatteryUtils.loadImage(themeHolder.icon, preview,
                        R.drawable.mi_wallpaper_preview_placeholder, callback);
                themeHolder.name.setText(themeInfo.getName());
                break;
            case 2:
                // Voucher rows get no data here and show only what VoucherViewHolder sets up.
                break;
            default:
                MaterViewHolder materHolder = (MaterViewHolder) holder;
                MaterInfo materInfo = (MaterInfo) ((List) items).get(position);
                TextView typeView = materHolder.typeText;
                // An "icon" type gets the icon-group label and any other type gets the theme
                // label, followed by a full-width colon.
                typeView.setText(typeView.getResources()
                        .getString(TextUtils.equals("icon", materInfo.type) ? R.string.mi_my_icon_group
                        : R.string.mi_theme_info) + "\uff1a");
                // Simplified Chinese locales show the native name, and others show the English
                // name.
                String materName = ConfigInitializer.isSimplifiedChinese() ? materInfo.name : materInfo.enName;
                materHolder.infoText.setText(materName);
                materHolder.selectBox.setChecked(materInfo.isSel);
                break;
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public final int getItemCount() {
        int result = 0 ;
        switch (this.viewType) {
            case 0:
                // Package mode is the only branch that treats a null items as an empty list.
                result = items != null ? ((List) items).size() : 0;
                break;
            case 1:
                result = ((ArrayList) context).size();
                break;
            case 2:
                result = ((List) items).size() ;
                break;
            default:
                result = ((List) items).size() ;
                break;
        }

        return result ;
    }
}
