/*
 * Shows the saved widget presets in a two-column grid, and each item draws its preset's widget at
 * 2x2 size. In onActivityCreated the fragment gets a PresetsListViewModel, observes its list, asks
 * it to refresh, and registers a local receiver for "on_preset_saved" that refreshes again;
 * showing the fragment after it was hidden also refreshes. A tap opens the preset in
 * WidgetEditActivity. A long press enters selection mode, where taps toggle items and report
 * counts to an OnDeleteActionListener. deleteSelect passes the selection to the ViewModel, which
 * clears it on the UI thread when deletion ends. The root view is inflated once and reused on
 * every later onCreateView.
 */
package com.jaltatia.themeiconchanger.main.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIDialog;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import com.jaltatia.themeiconchanger.widget.WidgetSize;
import app.widget.template.WidgetLayout;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.ui.HelpActivity;
import com.jaltatia.themeiconchanger.widget.ui.WidgetEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PresetsListFragment extends Fragment {
    /**
     * Number of grid columns; an item of type TYPE_IMPORT_WIDGET takes a whole row, every other
     * item takes one column.
     */
    private static final int SPAN_COUNT = 2;
    private PresetsListViewModel mViewModel;
    private RecyclerView mRecyclerView;
    /**
     * Cached root view, kept across onCreateView calls so the views and adapter are built only
     * once.
     */
    private View mEntireView;
    private OnDeleteActionListener mListener;
    private ViewStub mEmptyViewSub;
    private View mEmptyView;
    /**
     * Non-null only while registered, which stops a second registration and tells onDestroy
     * whether to unregister.
     */
    private BroadcastReceiver mReceiver;
    private PresetAdapter mPresetAdapter;
    private MIDialog mImportDialog;

    public PresetsListFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment PresetsListFragment.
     */
    public static PresetsListFragment newInstance() {
        PresetsListFragment fragment = new PresetsListFragment();
        return fragment;
    }

    /**
     * 发起删除
     */
    private void deleteImpl() {
        // Both are null until onActivityCreated and onCreateView have run, and then the call does
        // nothing. The adapter's own selection list is passed, not a copy.
        if(mPresetAdapter != null && mViewModel != null){
            mViewModel.deleteImpl(mPresetAdapter.getSelectList(), this::clearSelectItems);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(PresetsListViewModel.class);
        // The observer is added before the refresh, so it first gets the empty list that
        // refreshPresetData sets synchronously, which shows the empty view, and then the list
        // loaded on the pool thread.
        mViewModel.observerPresetData(this, this::applyPresetList);
        mViewModel.refreshPresetData();
        registerOnSaveReceiver();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On the first call the layout is inflated; later calls hand back the same view tree.
        if (mEntireView == null) {
            // Inflate the layout for this fragment
            mEntireView = inflater.inflate(R.layout.mw_presets_fragment, container, false);
            initViews(mEntireView);
        }else {
            // A view can have only one parent, so the cached root is detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup) mEntireView.getParent();
            if(parent != null){
                parent.removeView(mEntireView);
            }
        }
        return mEntireView;
    }

    private void initViews(View rootView) {
        mEmptyViewSub = rootView.findViewById(R.id.empty_view_sub);
        mRecyclerView = rootView.findViewById(R.id.preset_recyclerview);
        View presetHolder = rootView.findViewById(R.id.preset_holder);
        View close = rootView.findViewById(R.id.mi_iv_widget_set);
        // Hides the help holder and the close icon itself; nothing is stored, so both show again
        // on a new view.
        close.setOnClickListener(v -> {
            hideViews(presetHolder, close);
        });
        presetHolder.setOnClickListener(this::openHelp);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), SPAN_COUNT);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Asks the adapter for the view type at each position, so span sizes follow the
                // same data that the adapter binds.
                int type = mPresetAdapter.getItemViewType(position);
                return type == PresetAdapter.TYPE_IMPORT_WIDGET ? SPAN_COUNT : 1;
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        // No item animator, so toggling a selection flag with notifyItemChanged redraws the item
        // at once.
        mRecyclerView.setItemAnimator(null);

        // The listener is read now and kept in a final adapter field, so setDeleteActionListener
        // has to be called before onCreateView for the adapter's callbacks to reach it.
        mPresetAdapter = new PresetAdapter(mListener);
        // getItemId returns the position, so an id belongs to a grid slot and not to a preset.
        mPresetAdapter.setHasStableIds(true);
        mRecyclerView.setAdapter(mPresetAdapter);
    }

    private static void hideViews(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    private void clearSelectItems() {
        // Empties the selection and reports a count of zero, but stays in selection mode;
        // deleteComplete leaves it.
        mPresetAdapter.clearSelect();
    }

    private void openHelp(View view) {
        Context context = getContext();
        if (context != null) {
            context.startActivity(new Intent(context, HelpActivity.class));
        }
    }

    /**
     * 处理预设列表
     *
     * @param presets 预设列表
     */
    private void applyPresetList(List<Pair<WidgetPreset, BaseWidget>> presets) {
        if (this.mPresetAdapter != null) {
            mPresetAdapter.updateData(presets);
        }
        // A null list and an empty list both show the empty view in place of the grid.
        if (presets == null || presets.isEmpty()) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * 注册预设模板保存监听
     */
    private void registerOnSaveReceiver() {
        if (mReceiver != null) {
            return;
        }
        // Only broadcasts sent through LocalBroadcastManager with exactly this action reach the
        // receiver.
        IntentFilter intentFilter = new IntentFilter("on_preset_saved");
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mViewModel != null) {
                    mViewModel.refreshPresetData();
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mReceiver, intentFilter);
    }

    private void showEmptyView() {
        if (mEmptyView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and only its
            // visibility changes later.
            mEmptyView = mEmptyViewSub.inflate();
        }
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void hideEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onActivityCreated.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mReceiver);
        }
    }

    /**
     * 控制删除使能
     */
    public void changeSelect() {
        if (mListener == null) {
            return;
        }

        // Reports whether selection mode is on as the delete state, and while it is on also
        // reports counts; for example 3 selected of 10 presets gives onSelectCountChange(3, 10).
        List<?> selectList = mPresetAdapter.getSelectList();
        boolean enable = !selectList.isEmpty();
        mListener.onDeleteEnable(mPresetAdapter.isSelectEnable());
        if (mPresetAdapter.isSelectEnable()) {
            mListener.onSelectCountChange(mPresetAdapter.getSelectList().size(), mPresetAdapter.getItemCount());
        }
    }

    /**
     * 删除完成,退出编辑模式
     */
    public void deleteComplete() {
        if (mPresetAdapter != null) {
            // Leaving selection mode rebinds every item to hide its flag and calls
            // onDeleteEnable(false), but only if the mode was on; the selection list itself is not
            // cleared here.
            mPresetAdapter.setSelectEnable(false);
        }
    }

    /**
     * 选择删除
     */
    public void deleteSelect() {
        deleteImpl();
    }

    /**
     * 从其他页面切回来时,刷新页面
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Called when the fragment is shown or hidden by a fragment transaction; only the change
        // to visible reloads.
        if (!hidden && mViewModel != null) {
            mViewModel.refreshPresetData();
        }
    }

    public void setDeleteActionListener(OnDeleteActionListener listener) {
        mListener = listener;
    }

    public interface OnImportActionListener {
        void onImportAction();
    }

    /**
     * Listener for the close icon of ImportWidgetVH.
     */
    public interface OnCloseListener {
        void onCloseAction();
    }

    /**
     * Adapter over preset and widget pairs; it also holds the selection mode and the selected
     * pairs.
     */
    public static class PresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public static final int TYPE_IMPORT_WIDGET = -1;
        private static final int POSITION_IMPORT_WIDGET = 0;
        /**
         * The adapter's own copy of the data; updateData replaces its contents and never keeps the
         * caller's list.
         */
        private final List<Pair<WidgetPreset, BaseWidget>> dataList = new ArrayList<>();
        private final OnDeleteActionListener mListener;
        private RecyclerView mRecyclerview;
        //编辑模式
        private boolean selectEnable = false;
        /**
         * Selected pairs. Membership uses Pair.equals, which compares both members with equals.
         */
        private List<Pair<WidgetPreset, BaseWidget>> selectList = new ArrayList<>();

        public PresetAdapter(OnDeleteActionListener listener) {
            this.mListener = listener;
        }

        public void updateData(List<Pair<WidgetPreset, BaseWidget>> data) {
            dataList.clear();
            if (data != null) {
                dataList.addAll(data);
            }
            // Rebinds every item; the selection list is kept as it is.
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Each widget layout is its own view type, so a holder is reused only for its layout.
            WidgetLayout style = dataList.get(position).first.getStyle();
            // Presets without a style get type 0.
            return style == null ? 0 : style.id;
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            this.mRecyclerview = recyclerView;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mw_preset_item_layout, parent, false);
            PresetVH presetVH;
            // Only the five timer layout ids get PresetTimerVH; every other type, 0 included, gets
            // PresetCalendarVH, and both bind the same way.
            if (viewType == WidgetLayout.Timer_Time_Center.id || viewType == WidgetLayout.Timer_Time_MineCenter.id
                    || viewType == WidgetLayout.Timer_Time_Left.id || viewType == WidgetLayout.Timer_Time_TopLeft.id
                    || viewType == WidgetLayout.Timer_Hour_Center.id) {
                presetVH = new PresetTimerVH(view);
            } else {
                presetVH = new PresetCalendarVH(view);
            }
            // Listeners are set once per holder, and the position is read when the event fires, so
            // a holder rebound to other data still acts on the right item.
            view.setOnClickListener(theView -> onItemTapped(presetVH, parent, theView));
            view.setOnLongClickListener(theView -> onItemLongTapped(presetVH, theView));
            return presetVH;
        }

        /**
         * 点击已有模板
         */
        private void onItemTapped(RecyclerView.ViewHolder presetVH, ViewGroup parent, View view) {
            int adapterPosition = presetVH.getAdapterPosition();
            // getAdapterPosition gives NO_POSITION (-1) for a holder that is being removed or
            // waiting for layout, and such events are ignored.
            if (adapterPosition < 0) {
                return;
            }
            Pair<WidgetPreset, BaseWidget> item = dataList.get(adapterPosition);
            if (item != null && item.first != null) {
                if (selectEnable) {
                    // In selection mode a tap toggles the item; for example, tapping an unselected
                    // item at position 4 adds it, rebinds position 4 to show its flag and reports
                    // the new count.
                    if (selectList.contains(item)) {
                        selectList.remove(item);
                    } else {
                        selectList.add(item);
                    }
                    notifyItemChanged(adapterPosition);
                    notifySelectCount();
                } else {
                    onItemClicked(parent, item);
                }
            }
        }

        /**
         * 长按激活编辑模式
         */
        private boolean onItemLongTapped(RecyclerView.ViewHolder presetVH, View view) {
            int adapterPosition = presetVH.getAdapterPosition();
            if (adapterPosition < 0) {
                return false;
            }
            Pair<WidgetPreset, BaseWidget> item = dataList.get(adapterPosition);
            if (item != null && item.first != null) {
                //选择,需要选择的列表
                if (!selectEnable) {
                    selectList.clear();
                    selectList.add(item);
                    setSelectEnable(true);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
            return false;
        }

        private void notifySelectCount() {
            if (mListener != null) {
                // The total is getItemCount, the number of all presets in the list.
                mListener.onSelectCountChange(selectList.size(), getItemCount());
            }
        }

        /**
         * 进入编辑页面
         */
        private void onItemClicked(@NotNull ViewGroup parent, Pair<WidgetPreset, BaseWidget> item) {
            if (parent == null || item == null || item.first == null) {
                return;
            }
            WidgetPreset preset = item.first;
            toEditPage(parent.getContext(), preset);
        }

        private void toEditPage(@NotNull Context context, WidgetPreset preset) {
            // The preset goes in the "extra_data" extra, next to a fixed "extra_data_report"
            // value.
            context.startActivity(new Intent(context, WidgetEditActivity.class).putExtra("extra_data", preset).putExtra("extra_data_report", "no_ad"));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only PresetVH subclasses.
            PresetVH vh = (PresetVH) holder;
            vh.bindData(dataList.get(position));
        }

        public void setSelectEnable(boolean selectEnable) {
            // Acts only on a real change, so setting the same mode twice neither rebinds nor calls
            // the listener again.
            if (this.selectEnable != selectEnable) {
                this.selectEnable = selectEnable;
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onDeleteEnable(selectEnable);
                }
            }
        }

        public boolean isSelectEnable() {
            return selectEnable;
        }

        public List<Pair<WidgetPreset, BaseWidget>> getSelectList() {
            // Gives the live list, not a copy; changing it changes the adapter's selection.
            return selectList;
        }

        public void clearSelect() {
            // Items are not rebound here, so their flags keep their last drawn state until the
            // next bind.
            selectList.clear();
            notifySelectCount();
        }

        /**
         * Inner class, so bindData reads the adapter's current selection mode and list.
         */
        public abstract class PresetVH extends RecyclerView.ViewHolder {
            protected ViewGroup container;
            protected View widgetView;
            protected ImageView selectFlag;

            public PresetVH(@NonNull View itemView) {
                super(itemView);
                container = itemView.findViewById(R.id.container);
                selectFlag = itemView.findViewById(R.id.select_flag);
            }

            public void bindData(Pair<WidgetPreset, BaseWidget> data) {
                // The container is emptied first so a reused holder never shows two widget views;
                // the widget view is added back below.
                container.removeAllViews();
                if (data == null) {
                    return;
                }
                BaseWidget widget = data.second;
                // The first bind builds the widget view with apply2x2View; later binds reuse it
                // and only apply the new preset's settings at SIZE_2X2.
                if (widgetView == null) {
                    widgetView = widget.apply2x2View(itemView.getContext(), container);
                } else {
                    widget.applyAllSets(widgetView, WidgetSize.SIZE_2X2);
                }
                // A null widget view leaves the container empty.
                if (widgetView != null) {
                    container.addView(widgetView);
                }
                // Outside selection mode the flag is cleared and hidden, so a holder never keeps a
                // flag from an earlier bind.
                if (selectEnable) {
                    selectFlag.setSelected(selectList.contains(data));
                    selectFlag.setVisibility(View.VISIBLE);
                } else {
                    selectFlag.setSelected(false);
                    selectFlag.setVisibility(View.GONE);
                }
            }
        }

        public class PresetTimerVH extends PresetVH {

            public PresetTimerVH(@NonNull View itemView) {
                super(itemView);
            }

        }

        public class PresetCalendarVH extends PresetVH {

            public PresetCalendarVH(@NonNull View itemView) {
                super(itemView);
            }

        }

        public class ImportWidgetVH extends RecyclerView.ViewHolder {
            private ImageView ivCloseView;

            public ImportWidgetVH(@NonNull View view, OnCloseListener listener) {
                super(view);
                ivCloseView = view.findViewById(R.id.mi_iv_widget_set);
                // The close click goes to the given listener; with a null listener it does
                // nothing.
                ivCloseView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onCloseAction();
                    }
                });
            }
        }
    }
}
