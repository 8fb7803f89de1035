package callback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.jaltatia.themeiconchanger.base.datapipe.IFavListener;
import com.jaltatia.themeiconchanger.base.datapipe.IVoucherListener;
import com.jaltatia.themeiconchanger.diy.DIYActivity;
import com.jaltatia.themeiconchanger.icon.MIIconDetailsActivity;
import com.jaltatia.themeiconchanger.search.SearchActivity;
import com.jaltatia.themeiconchanger.search.adapter.SearchAdapter;
import com.jaltatia.themeiconchanger.search.bean.MiSearchObj;
import com.jaltatia.themeiconchanger.theme.MIFenroLioActivity;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

import app.common.KeyboardVisibilityListener;
import app.diy.ImagePickerView;
import app.diy.ScaleListener;
import app.holder.ItemCache;
import app.util.AppUtils;
import com.jaltatia.themeiconchanger.diy.data.DIYIcon;

/**
 * One small callback object for several owners; kind picks the role and host is the owner:
 * 6 the database slot a framework open helper keeps (host starts null and is filled by the
 * helper), 23 the scale picker of a DIYActivity, 24 the keyboard watcher of an
 * MIIconDetailsActivity's name field, 25 the search request of a SearchActivity, 26 the collect
 * request of an MIFenroLioActivity, 28 the pattern list of a BackgroundEditorWidget, whose
 * click handler reads the widget from host. A method called on a kind it is not meant for does
 * nothing.
 */
public final class CollectCallback implements ScaleListener, KeyboardVisibilityListener, IVoucherListener, IFavListener {
    /**
     * Fixed at construction; every method switches on it, and a kind that is not handled falls to
     * a default that does nothing.
     */
    public final int kind;
    /**
     * Not final, because for kind 6 the open helper fills it in after construction.
     */
    public Object host;

    public CollectCallback(Object host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 23: the size goes to every icon of the current tab when apply-to-all is checked,
     * otherwise only to the current one, and the preview shows it. The empty placeholder is never
     * changed.
     */
    @Override
    public void onScaleChanged(boolean applyToAll, float scale) {
        switch (this.kind) {
            case 23: {
                DIYActivity activity = (DIYActivity) this.host;
                // Compared by reference, so only that exact placeholder instance is skipped, not
                // an image that merely looks empty.
                if (activity.currentImage == activity.emptyImage) {
                    return;
                }
                ImagePickerView picker = activity.imagePickerView;
                if (applyToAll) {
                    // Every element of the group must be a DIYIcon, or the cast throws.
                    for (Object image : activity.currentTab.iconGroup.getIcons()) {
                        ((DIYIcon) image).setInnerIconScale(scale);
                    }
                    // The picker may not exist yet. The icons are still changed and show the new
                    // size when the picker is built.
                    if (picker != null) {
                        // Every cell may have changed, so the whole list is redrawn.
                        picker.adapter.notifyDataSetChanged();
                    }
                } else {
                    activity.currentImage.setInnerIconScale(scale);
                    if (picker != null) {
                        // Only the current cell changed, so only it is refreshed.
                        picker.refreshCurrentImage();
                    }
                }
                // The preview follows the new size in both branches.
                activity.previewView.setIconScale(scale);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 24: the name field shows its cursor only while the keyboard is open.
     */
    @Override
    public void onKeyboardShown() {
        switch (this.kind) {
            case 24:
                ((MIIconDetailsActivity) this.host).appNameEdit.setCursorVisible(true);
                return;
            default:
                return;
        }
    }

    @Override
    public void onKeyboardHidden() {
        switch (this.kind) {
            case 24:
                ((MIIconDetailsActivity) this.host).appNameEdit.setCursorVisible(false);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 25: a search reply. Themes and icon packs each get their own row, themes first; with
     * neither the empty state is shown and the failed keyword reported. The rows have no
     * load-more listener.
     * Kind 26: the product code was collected. The theme showing it is flagged, its id is queued
     * once for the theme lists, and the success is reported.
     */
    @Override
    public void onSuccess(String data) {
        switch (this.kind) {
            case 25: {
                SearchActivity activity = (SearchActivity) this.host;
                // The reply can arrive after the screen has gone, and its views are then left
                // untouched.
                if (activity.destroyed) {
                    return;
                }
                // Gson gives null for an empty reply, which leads to the empty state below.
                MiSearchObj result = new Gson().fromJson(data, MiSearchObj.class);
                List<MiSearchObj> rows = new ArrayList<>();
                // A pager counts only with at least one item; a null list counts as empty.
                if (result != null && result.themePager != null && result.themePager.getThemeInfoList() != null
                        && !result.themePager.getThemeInfoList().isEmpty()) {
                    // Each row object carries a single pager. The theme row is added first, so it
                    // comes first.
                    MiSearchObj themeRow = new MiSearchObj();
                    themeRow.themePager = result.themePager;
                    rows.add(themeRow);
                }
                if (result != null && result.iconPager != null && result.iconPager.getIconPackages() != null
                        && !result.iconPager.getIconPackages().isEmpty()) {
                    MiSearchObj iconRow = new MiSearchObj();
                    iconRow.iconPager = result.iconPager;
                    rows.add(iconRow);
                }
                // The tips and the recommendation title hide whatever the outcome.
                activity.searchTipRecycler.setVisibility(View.GONE);
                activity.recommendTitle.setVisibility(View.GONE);
                // Neither pager had items, which happens also when the reply parsed to null.
                if (rows.isEmpty()) {
                    activity.searchRecycler.setVisibility(View.GONE);
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    SearchActivity.reportSearchFail(activity.searchKeyword);
                    return;
                }
                activity.emptyLayout.setVisibility(View.GONE);
                activity.searchRecycler.setVisibility(View.VISIBLE);
                activity.searchRecycler.setAdapter(new SearchAdapter(rows, null));
                return;
            }
            case 26: {
                MIFenroLioActivity activity = (MIFenroLioActivity) this.host;
                // In search mode the collected state is read from the shared cache.
                if (activity.isSearch) {
                    // The cache is updated before the theme lookup, so the code is cached even
                    // when no theme below matches it.
                    ArrayList collected = ItemCache.getAltInstance().items;
                    // The contains check keeps each product code in the cache once.
                    if (!collected.contains(data)) {
                        collected.add(data);
                    }
                }
                ThemeInfo themeInfo = activity.themeInfo;
                // The theme on screen is used when its code matches; otherwise it is looked up by
                // code. If none is found, nothing below runs, and nothing is reported.
                if (themeInfo == null || !TextUtils.equals(themeInfo.getProductCode(), data)) {
                    themeInfo = activity.findThemeByProductCode(data);
                }
                if (themeInfo == null) {
                    return;
                }
                // 1 flags the theme as collected.
                themeInfo.setIsCollected(1);
                activity.updateFavIcon(themeInfo, data);
                ArrayList collectedIds = activity.firstPendingList;
                String themeId = themeInfo.getId();
                // A null list is skipped, an empty id is never queued, and contains keeps each id
                // once.
                if (collectedIds != null && !TextUtils.isEmpty(themeId) && !collectedIds.contains(themeId)) {
                    collectedIds.add(themeId);
                }
                Bundle bundle = new Bundle();
                // For a theme named "Ocean" the value is "value_collect_suc_Ocean".
                bundle.putString("params_collect_suc", "value_collect_suc_" + themeInfo.getEnThemeName());
                AppUtils.reportShareEvent(bundle);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 25: a failed search shows the empty state and reports the keyword. Kind 26: a failed
     * collect is reported; the button keeps its state.
     */
    @Override
    public void onFail(Exception e) {
        switch (this.kind) {
            case 25: {
                SearchActivity activity = (SearchActivity) this.host;
                // Same guard as onSuccess: no view is touched after the screen has gone.
                if (activity.destroyed) {
                    return;
                }
                activity.searchRecycler.setVisibility(View.GONE);
                activity.emptyLayout.setVisibility(View.VISIBLE);
                SearchActivity.reportSearchFail(activity.searchKeyword);
                return;
            }
            case 26: {
                Bundle bundle = new Bundle();
                bundle.putString("params_collect_fail", "");
                AppUtils.reportShareEvent(bundle);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Kind 25: the loading overlay goes away whatever the outcome.
     */
    @Override
    public void onFinish() {
        switch (this.kind) {
            case 25: {
                SearchActivity activity = (SearchActivity) this.host;
                if (activity.destroyed) {
                    return;
                }
                // The animation is cancelled only while it runs; the overlay is hidden either way.
                if (activity.loadingAnimation.isAnimating()) {
                    activity.loadingAnimation.cancelAnimation();
                }
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            }
            default:
                return;
        }
    }
}
