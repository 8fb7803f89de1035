/*
 * Builds a home-screen row holding a horizontal list of widget templates for one widget type. The
 * constructor collapses the row to zero height and sets up the inner list and its adapter. It then
 * feeds the list the templates stored for that type in TemplateRegistry and keeps observing them
 * for the fragment's lifetime. Finally it sets card sizes, the title text and listeners for
 * template updates and item clicks.
 */
package com.jaltatia.themeiconchanger.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.imageimport.CallbackAdapter;
import app.common.DeviceUtils;
import app.diy.MultiTypeAdapter;
import app.bus.SharedHelper;
import app.template.MaterialList;
import app.template.TemplateRegistry;
import app.template.TemplateViewModel;
import flip.FlipListener;
import app.widget.template.WidgetModuleFactory;
import com.jaltatia.themeiconchanger.widget.WidgetType;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.HomeTemplatesListView;

import java.util.Objects;

public final class TemplatesViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType = 0;
    public final WidgetFragment adapter;

    /**
     * The same LayoutParams object that is set on itemView, so changing its height and requesting
     * layout resizes this row.
     */
    public final ViewGroup.LayoutParams layoutParams;

    public TemplatesViewHolder(@NonNull WidgetFragment homeAdapter, @NonNull View view, WidgetType widgetType, @StringRes int titleRes) {
        super(view);
        this.adapter = homeAdapter;
        View rootView = this.itemView;
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // A freshly inflated row may have no params yet. -1 means MATCH_PARENT width, and height
        // starts at 0.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(-1, 0);
        }
        this.layoutParams = layoutParams;
        // The row starts at zero height, even when it came with params of its own.
        layoutParams.height = 0;
        rootView.setLayoutParams(layoutParams);
        HomeTemplatesListView homeTemplatesListView = (HomeTemplatesListView) rootView.findViewById(R.id.templates_recyclerview);
        rootView.getContext();
        // Orientation 0 is horizontal, and items are not reversed.
        homeTemplatesListView.setLayoutManager(new LinearLayoutManager(rootView.getContext(), 0, false));
        TemplateViewModel templateViewModel = homeAdapter.viewModel;
        homeTemplatesListView.loader = WidgetModuleFactory.getInstance().getModule(widgetType);
        // The adapter is created only once per list view and then reused, with the list's item
        // click listener copied onto it.
        if (homeTemplatesListView.adapter == null) {
            MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(homeTemplatesListView);
            homeTemplatesListView.adapter = multiTypeAdapter;
            multiTypeAdapter.clickListener = homeTemplatesListView.itemClickListener;
            homeTemplatesListView.setAdapter(multiTypeAdapter);
        }
        CallbackAdapter callbackAdapter = new CallbackAdapter(homeTemplatesListView, 17);
        Objects.requireNonNull(templateViewModel);
        // Deliver the current templates right away, then keep observing for changes.
        TemplateRegistry templateRegistry = TemplateRegistry.INSTANCE;
        if (templateRegistry.widgetMap == null) templateRegistry.initTypes();
        // widgetMap maps each widget type to its LiveData. A type with no entry gives null, so the
        // list receives a null MaterialList and nothing is observed.
        androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) templateRegistry.widgetMap.get(widgetType);
        callbackAdapter.onChanged(liveData == null ? null : (MaterialList) liveData.getValue());
        if (templateRegistry.widgetMap == null) templateRegistry.initTypes();
        if (liveData != null) {
            // homeAdapter is the lifecycle owner, so LiveData removes this observer when the
            // fragment is destroyed.
            liveData.observe(homeAdapter, callbackAdapter);
        }
        // The card width of 120dp and margin of 7dp are converted to pixels for the current screen
        // density.
        homeTemplatesListView.setCardWidth(DeviceUtils.dpToPx(rootView.getContext(), 120.0f));
        homeTemplatesListView.setCardMargin(DeviceUtils.dpToPx(rootView.getContext(), 7.0f));
        homeTemplatesListView.setOnTemplatesUpdateListener(new FlipListener(7, this, rootView));
        ((TextView) rootView.findViewById(R.id.widget_type)).setText(titleRes);
        homeTemplatesListView.setOnTemplatesItemClickListener(new SharedHelper(this, homeAdapter, 28));
    }
}
