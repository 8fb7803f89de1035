/*
 * Shows an icon pack's name, its icon count and a horizontal, scrollable list of its icons, with a
 * row of round page indicators that follows the scroll position. The constructor inflates the
 * layout and sets a first page size from how many list items fit across the screen.
 * setIconPackageInfo fills the header and rebuilds the indicators for the pack's icon count. It
 * hands the icons to the adapter only for downloaded packs, then selects the indicator for the
 * current scroll position. The adapter and a scroll listener both receive this view when they are
 * created.
 */
package com.jaltatia.themeiconchanger.icon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.icon.data.IconPackageInfo;
import com.jaltatia.themeiconchanger.tools.DeviceUtil;

import app.iconpack.DownloadState;
import app.iconpack.IconItem;

/**
 * @brief 图标排列+选择的指示器 View
 */
public class MIIconSelectView extends ConstraintLayout {
    private static final int MAX_INDICATOR_COUNT = 9; // 最多显示的指示器数量（超出将调整页大小，保持指示数量）

    @Nullable
    private OnItemClickListener mListener;

    private OnItemDeleteListener mDeleteListener;

    private TextView mNameView;
    private TextView mCountView;
    private LinearLayout mIndicatorContainer;

    private RecyclerView mRecyclerView;
    private IconSelectAdapter mAdapter;

    /**
     * Icons per indicator page. initViews first sets it from the screen width, and initIndicator
     * enlarges it when a pack would need too many indicators. updateIndicator uses it to map a
     * list position to a page.
     */
    private int mPageSize;
    /**
     * A value of -1 means no indicator is selected yet, so the next updateIndicator call always
     * applies a selection.
     */
    private int mLastSelectedIndicatorPos = -1;
    private ImageView mCurrentSelectedView;
    private boolean mCanDelete;

    public MIIconSelectView(@androidx.annotation.NonNull Context context) {
        this(context, null);
    }

    public MIIconSelectView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIIconSelectView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MIIconSelectView(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    // 初始化指示器
    private void initIndicator(int count) {
        mIndicatorContainer.removeAllViews();
        // One indicator per started page plus one: 20 icons with a page size of 6 gives 20/6+1 = 4
        // indicators, and an empty pack still gets 1.
        int pageCount = count / mPageSize + 1;
        // When there are too many pages, the page size is raised so the count is capped at the
        // maximum. For example, 100 icons at 6 per page would need 17 pages; instead they get 9
        // indicators at 100/8 = 12 icons per page. The new size stays in mPageSize for later
        // calls.
        if (pageCount >= MAX_INDICATOR_COUNT) {
            int desireSize = MAX_INDICATOR_COUNT - 1;
            int newPageSize = count / desireSize;
            mPageSize = newPageSize;
            pageCount = MAX_INDICATOR_COUNT;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int indicatorMargin = DeviceUtil.dp2px(getContext(), 4.5f);
        params.rightMargin = indicatorMargin;
        params.leftMargin = indicatorMargin;
        for (int i = 0; i < pageCount; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setImageResource(R.drawable.mi_round_indicator_selector);
            mIndicatorContainer.addView(indicator, params);
        }

        // The old selection referred to views that were just removed, so it is cleared to let
        // updateIndicator select afresh.
        mLastSelectedIndicatorPos = -1;
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.mi_icon_pack_detail_icon_area, this);
        mNameView = findViewById(R.id.icon_package_name);
        mCountView = findViewById(R.id.icon_package_size);
        mCurrentSelectedView = findViewById(R.id.current_sel_icon);
        mIndicatorContainer = findViewById(R.id.indicator_container);
        int screenWidth = DeviceUtil.getScreenWidthPixels(context.getApplicationContext());
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.mi_icon_pack_detail_icon_list_item_size);
        int margin = getResources().getDimensionPixelSize(R.dimen.mi_icon_pack_detail_icon_list_item_margin);
        // The page size is how many item slots fit across the screen, for example 1080 px / (120 +
        // 15) = 8.
        mPageSize = screenWidth / (itemWidth + margin);
        mRecyclerView = findViewById(R.id.icon_package_list);
        mAdapter = new IconSelectAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new IconScrollListener(this));
    }

    private void updateIndicator() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Despite its name, this holds the last item that is at least partly visible, and the next
        // variable holds the final adapter position.
        int firstCompletelyVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int lastCompletelyVisiblePosition = layoutManager.getItemCount() - 1;
        int currentPos;
        int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        // At the start of the list, or when no item is fully visible (giving -1), the first
        // indicator is chosen. When the final item is in view, the last indicator is chosen.
        // Otherwise the page of the last visible item is used, so position 30 at 12 per page
        // selects indicator 2.
        if (firstVisible <= 0) {
            currentPos = 0;
        } else if (firstCompletelyVisiblePosition == lastCompletelyVisiblePosition) {
            currentPos = mIndicatorContainer.getChildCount() - 1;
        } else {
            currentPos = firstCompletelyVisiblePosition / mPageSize;
        }
        // Clamped so the index stays inside the indicator row; with no indicators it becomes 0 and
        // the loop below selects nothing.
        currentPos = Math.max(0, Math.min(currentPos, mIndicatorContainer.getChildCount() - 1));
        // When the page is unchanged, this skips rewriting the selected state of every indicator.
        if (mLastSelectedIndicatorPos == currentPos) {
            return;
        }
        mLastSelectedIndicatorPos = currentPos;

        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            View child = mIndicatorContainer.getChildAt(i);
            child.setSelected(i == currentPos);
        }
    }

    public void setCanDelete(boolean canDelete) {
        this.mCanDelete = canDelete;
        // Forces every row to rebind after the flag changes.
        mAdapter.notifyDataSetChanged();
    }

    public void setIconPackageInfo(IconPackageInfo iconPackage, IconItem currentIcon) {
        mNameView.setText(iconPackage.getName());
        mCountView.setText(getContext().getString(R.string.mi_icon_counts, Integer.toString(iconPackage.iconCount)));
        // Indicators are built from iconCount even for packs that are not downloaded, whose icons
        // are not given to the adapter here.
        initIndicator(iconPackage.iconCount);
        if (iconPackage.state == DownloadState.Downloaded) {
            mAdapter.setData(iconPackage.iconList, currentIcon);
        }
        // Runs after the indicators are rebuilt, so their reset selection of -1 is replaced by the
        // indicator for the current scroll position.
        updateIndicator();
    }

    public void setOnIconDeleteListener(OnItemDeleteListener deleteListener) {
        this.mDeleteListener = deleteListener;
    }

    public void setOnIconSelectedListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(IconItem icon, boolean isFromUser);
    }

    public interface OnItemDeleteListener {
        void onItemDeleteClick(IconItem icon);
    }
}
