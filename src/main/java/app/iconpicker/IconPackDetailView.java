/*
 * Shows one icon pack as a custom layout: its name, icon count, a horizontal list of its icons and
 * a row of page indicator dots. bindPackage fills the texts, rebuilds the dots, and for a
 * downloaded pack gives the icon list and chosen icon to the MultiTypeAdapter and scrolls near
 * that icon. updateIndicator maps the list's visible positions to one highlighted dot. The adapter
 * keeps this view as its owner, and IconAdapterCallback reads deleteListener from it.
 */
package app.iconpicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.DeviceUtils;
import app.diy.MultiTypeAdapter;
import app.iconpack.IconItem;
import app.iconpack.DownloadState;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;

import java.util.List;

public final class IconPackDetailView extends ConstraintLayout {
    public OnIconDeleteListener deleteListener;
    public OnIconSelectedListener selectedListener;
    public ImageView currentSelIconView;
    public RecyclerView iconRecycler;
    public LinearLayout indicatorContainer;
    public TextView packageNameView;
    public TextView packageSizeView;
    public MultiTypeAdapter adapter;
    /**
     * Starts as the number of item slots across the screen; bindPackage may lower it, and the new
     * value carries over to later binds and to updateIndicator.
     */
    public int itemsPerPage;
    public boolean canDelete;
    /**
     * -1 means no dot has been applied, which makes the next updateIndicator call always repaint.
     */
    public int selectedIndex;
    public static final int INITIAL_INDEX = 0;

    public IconPackDetailView(Context context) {
        super(context);
        selectedIndex = -1;
        LayoutInflater.from(context).inflate(R.layout.mi_icon_pack_detail_icon_area, this);
        packageNameView = findViewById(R.id.icon_package_name);
        packageSizeView = findViewById(R.id.icon_package_size);
        currentSelIconView = findViewById(R.id.current_sel_icon);
        indicatorContainer = findViewById(R.id.indicator_container);

        int screenWidth = DeviceUtils.getDisplayWidth(context.getApplicationContext());
        int iconSize = getResources().getDimensionPixelSize(R.dimen.mi_icon_pack_detail_icon_list_item_size);
        int itemMargin = getResources().getDimensionPixelSize(R.dimen.mi_icon_pack_detail_icon_list_item_margin);
        // Integer division: a 1080 px screen with 150 px icons and 30 px margins gives 1080 / 180
        // = 6 items per page.
        itemsPerPage = screenWidth / (iconSize + itemMargin);

        iconRecycler = findViewById(R.id.icon_package_list);
        adapter = new MultiTypeAdapter(this, 0);
        iconRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        iconRecycler.setAdapter(adapter);
        iconRecycler.addOnScrollListener(new androidx.recyclerview.widget.n_2(this, 3));
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
        // Every visible row is rebound after the flag changes.
        adapter.notifyDataSetChanged();
    }

    public void setOnIconDeleteListener(OnIconDeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setOnIconSelectedListener(OnIconSelectedListener listener) {
        this.selectedListener = listener;
    }

    public final void bindPackage(IconPackageInfo packageInfo, IconItem selectedIcon) {
        packageNameView.setText(packageInfo.getName());
        packageSizeView.setText(getContext().getString(R.string.mi_icon_counts,
            Integer.toString(packageInfo.iconCount)));

        int totalCount = packageInfo.iconCount;
        indicatorContainer.removeAllViews();
        // One dot per page plus one: 20 icons at 6 per page give 20 / 6 + 1 = 4 dots. At 9 or more
        // pages the dots cap at 9 and itemsPerPage becomes totalCount / 8, so 60 icons at 6 per
        // page give 11 pages, reduced to 9 dots of 60 / 8 = 7 icons.
        int pageCount = totalCount / itemsPerPage + 1;
        if (pageCount >= 9) {
            pageCount = 9;
            itemsPerPage = totalCount / (pageCount - 1);
        }

        // A single LayoutParams is shared by every dot, giving each 4.5 dp on both sides.
        LinearLayout.LayoutParams lpSmall = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = DeviceUtils.dpToPx(getContext(), 4.5f);
        lpSmall.leftMargin = margin;
        lpSmall.rightMargin = margin;

        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageResource(R.drawable.mi_round_indicator_selector);
            indicatorContainer.addView(indicator, lpSmall);
        }

        // The new dots are all unselected, so resetting to -1 makes the updateIndicator call below
        // always select one.
        selectedIndex = -1;
        // Packs in any other download state leave the adapter's items and state unchanged.
        if (packageInfo.state == DownloadState.Downloaded) {
            List<IconItem> iconList = packageInfo.iconList;
            // Fall back to the first icon when the requested one is not in the pack
            int iconIndex = iconList.indexOf(selectedIcon);
            if (iconIndex >= 0) {
                adapter.state = selectedIcon;
            } else {
                // A downloaded pack needs a non-empty icon list, since get(0) throws on an empty
                // one.
                adapter.state = iconList.get(0);
                iconIndex = 0;
            }
            adapter.items = iconList;
            // After selecting, the list scrolls to one position before the chosen icon, clamped at
            // zero: index 5 scrolls to 4, index 0 to 0.
            adapter.selectItem((IconItem) adapter.state, false);
            ((IconPackDetailView) adapter.owner).iconRecycler.scrollToPosition(Math.max(0, iconIndex - 1));
        }

        updateIndicator();
    }

    public final void updateIndicator() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) iconRecycler.getLayoutManager();
        // A null layout manager, as before one is set, leaves the dots unchanged.
        if (layoutManager == null) return;

        // firstVisible holds the last visible item position and lastVisible the total item count.
        int firstVisible = layoutManager.findLastVisibleItemPosition();
        int indicatorMax = indicatorContainer.getChildCount() - 1;
        int newIndex = 0;
        int lastVisible = layoutManager.getItemCount();
        // A list at its start, or with no fully visible item (-1), selects dot 0; a visible last
        // item selects the last dot; otherwise the last visible position is divided by
        // itemsPerPage, so position 20 at 7 per page selects dot 2.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() <= 0) {
            newIndex = 0;
        } else if (firstVisible == lastVisible - 1) {
            newIndex = indicatorMax;
        } else {
            newIndex = firstVisible / itemsPerPage;
        }

        // Clamped into the dot range; with no dots indicatorMax is -1 and the clamp yields 0.
        int clampedIndex = Math.max(0, Math.min(newIndex, indicatorMax));
        // Skips repainting when the selected dot has not changed.
        if (selectedIndex == clampedIndex) return;
        selectedIndex = clampedIndex;
        for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
            indicatorContainer.getChildAt(i).setSelected(i == clampedIndex);
        }
    }
}
