/*
 * Computes how many grid cells each position takes, for eight different lists. The kind given at
 * construction picks a switch branch, and that branch casts target to the matching owner type.
 * Each branch then reads the owner's adapter data or view type at the position, returning 2 or 3
 * for the special entries and 1 for everything else. Kind and target must belong together, or the
 * cast throws.
 */
package app.picker;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jaltatia.themeiconchanger.base.picker.bean.ImageInfo;
import com.jaltatia.themeiconchanger.base.sign.activity.SignActivity;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.main.IconListFragment;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.wallpaper.bean.WallpaperBean;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import app.iconpack.IconPackageInfoImpl;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.me.PresetsFragment;

import com.jaltatia.themeiconchanger.base.picker.data.PickerInfo;

import app.suit.SuitListFragment;
import app.suit.ThemeAdapter;

import fenrolio.ThemeListFragment;

import wallpaper.WallpaperFragment;

// Shared span lookup for several grids: ad items span more cells than regular items.
public final class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * Selects the branch in getSpanSize: 0 to 6 each name one owner type, and any other value
     * falls to the wallpaper branch.
     */
    public final int kind;
    public final Object target;

    public AdSpanSizeLookup(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int getSpanSize(int position) {
        switch (kind) {
            case 0:
                CategoryFragment categoryFragment = (CategoryFragment) target;
                // An entry whose id is "ad" fills all three columns of the grid that
                // CategoryFragment builds. Every other entry takes one column.
                return TextUtils.equals("ad", ((ImageInfo) categoryFragment.adapter.images.get(position)).id) ? 3 : 1;
            case 1:
                LocalPickerFragment localFragment = (LocalPickerFragment) target;
                // Data type 5 is the wide entry here and returns 3; every other type returns 1.
                return localFragment.adapter.items.get(position).getDataType() != 5 ? 1 : 3;
            case 2:
                SignActivity act = (SignActivity) target;
                int type = act.signAdapter.getItemViewType(position);
                // View type 3 returns 2. Type 1 and all other types return 1, so the type 1 test
                // gives the same value as the fall-through.
                if (type != 1) {
                    return type == 3 ? 2 : 1;
                }
                return 1;
            case 3:
                IconListFragment fg3 = (IconListFragment) target;
                List data = (List) fg3.adapter.items;
                // Null lists, empty lists and positions past the end return 1 instead of reading
                // the list. Only IconPackageInfoImpl entries get 2.
                if (data == null || data.size() <= 0 || position > data.size() - 1 || !(((IconPackageInfo) data.get(position)) instanceof IconPackageInfoImpl)) {
                    return 1;
                } else {
                    return 2;
                }
            case 4:
                PresetsFragment fg4 = (PresetsFragment) target;
                // With no adapter attached the span stays 1; view type -1 gets two cells.
                if (fg4.recyclerView.getAdapter() != null && fg4.recyclerView.getAdapter().getItemViewType(position) == -1) {
                    return 2;
                }
                return 1;
            case 5:
                SuitListFragment fg5 = (SuitListFragment) target;
                ThemeAdapter suitAdapter = fg5.adapter;
                // Throws here if the adapter field is still null, instead of failing later on the
                // dereference.
                Intrinsics.checkNotNull(suitAdapter);
                return suitAdapter.getWidgets().get(position).isAd() ? 2 : 1;
            case 6:
                ThemeListFragment fg6 = (ThemeListFragment) target;
                return ((ThemeInfo) fg6.adapter.items.get(position)).isAd() ? 2 : 1;
            default:
                WallpaperFragment fg7 = (WallpaperFragment) target;
                List datas = fg7.adapter.wallpapers;
                // An empty list returns 2 without calling get. Otherwise ad entries get 2 and the
                // rest get 1.
                return datas.size() > 0 && !((WallpaperBean) datas.get(position)).isAd() ? 1 : 2;
        }
    }
}
