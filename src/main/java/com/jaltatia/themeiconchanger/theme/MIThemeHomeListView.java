/*
 * Shows a horizontal strip of themes from ThemeInfoManager's theme list, plus a "more" button that
 * opens MIAllThemesActivity. The view loads the list and registers a data-change listener when it
 * is built, reloads and registers again on each attach, and unregisters on detach, so each change
 * the manager reports while the view is attached copies the latest list into the adapter. Tapping
 * an item opens MIFenroLioActivity with the full list and the position, then calls the optional
 * listener and reports the click.
 */
package com.jaltatia.themeiconchanger.theme;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.theme.model.ThemeInfo;
import com.jaltatia.themeiconchanger.theme.report.MIThemeReporter;

import java.util.ArrayList;
import java.util.List;

public class MIThemeHomeListView extends ConstraintLayout {

    /**
     * Optional; called after MIAllThemesActivity has been started.
     */
    private View.OnClickListener mOnMoreClickListener;

    private TextView mThemeMoreBtn;
    private RecyclerView mRecyclerView;

    private HomeThemeAdapter mAdapter;

    /**
     * Optional; called after MIFenroLioActivity has been started for the tapped item.
     */
    private OnItemClickListener mOnItemClickListener;

    public MIThemeHomeListView(@NonNull Context context) {
        this(context, null);
    }

    public MIThemeHomeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MIThemeHomeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MIThemeHomeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registers again after a detach; removing first keeps a single registration.
        ThemeInfoManager.getInstance().removeDataChangeListener(mOnDataChangedListener);
        // Reloads because changes made while the view was detached were not delivered to it.
        setData(ThemeInfoManager.getInstance().getThemeList());
        ThemeInfoManager.getInstance().addDataChangeListener(mOnDataChangedListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pairs with the registration in initView and onAttachedToWindow so the manager stops
        // calling back into a detached view.
        ThemeInfoManager.getInstance().removeDataChangeListener(mOnDataChangedListener);
    }

    /**
     * Replaces the strip's contents with the manager's current list on every change.
     */
    private ThemeInfoManager.OnDataChangedListener mOnDataChangedListener = new ThemeInfoManager.OnDataChangedListener() {
        @Override
        public void onDataChanged() {
            setData(ThemeInfoManager.getInstance().getThemeList());
        }
    };

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.mi_layout_theme_home, this);
        mThemeMoreBtn = findViewById(R.id.mi_theme_more);
        // Starts MIAllThemesActivity first, then calls the external listener, then reports the
        // click.
        mThemeMoreBtn.setOnClickListener(v -> {
            getContext().startActivity(new Intent(getContext(), MIAllThemesActivity.class));
            if (mOnMoreClickListener != null) {
                mOnMoreClickListener.onClick(v);
            }
            MIThemeReporter.reportHomeMoreThemeClick();
        });
        mRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Bundles the adapter's own list under the same keys the fragment grid uses, so
        // MIFenroLioActivity can page through every shown theme from the tapped position.
        mAdapter = new HomeThemeAdapter((data, position) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("extra_data", mAdapter.mDataList);
            bundle.putInt("extra_position", position);
            MIFenroLioActivity.start(getContext(), bundle);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(data, position);
            }
            MIThemeReporter.reportHomeThemeListClick(data.getId());
        });
        mRecyclerView.setAdapter(mAdapter);

        // First load and registration; onAttachedToWindow removes before adding, so this
        // registration is not doubled.
        setData(ThemeInfoManager.getInstance().getThemeList());
        ThemeInfoManager.getInstance().addDataChangeListener(mOnDataChangedListener);
    }

    /**
     * Clears the adapter's own list and copies the given entries into it, so the caller's list
     * object is not kept; a null list leaves the strip empty.
     */
    public void setData(List<ThemeInfo> list) {
        if (mAdapter != null) {
            ArrayList<ThemeInfo> dataList = mAdapter.mDataList;
            dataList.clear();
            if (list != null) {
                dataList.addAll(list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnMoreClickListener(View.OnClickListener listener) {
        mOnMoreClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ThemeInfo data, int position);
    }
}
