/*
 * A RecyclerView subclass that keeps card sizing (width, margin), the layout direction and the
 * item listeners for a template list. It also offers two static helpers: one saves a preset and
 * announces it by local broadcast, and the other closes a dialog. The sizing setters and the
 * click-listener setter push their change into the adapter when one is set, so they can be called
 * before or after the adapter exists.
 */
package com.jaltatia.themeiconchanger.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.n_2;

import app.common.DeviceUtils;
import app.diy.MultiTypeAdapter;
import app.widget.model.WidgetConfig;
import app.widget.model.WidgetDefaults;
import app.widget.template.WidgetActionListener;
import app.widget.template.WidgetModule;
import app.widget.template.WidgetUpdateListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;

import java.util.ArrayList;

import ui.widget.AdDialog;

public class HomeTemplatesListView extends RecyclerView {

    public static final int DEFAULT_STATE = 0;

    public final ArrayList templates = new ArrayList();
    public final ArrayList selectedTemplates = new ArrayList();

    public WidgetModule loader;
    public MultiTypeAdapter adapter;

    public boolean attached = false;
    public boolean loading;
    public int templateCount;

    public int lastScrollState;
    public int vertical;

    public int cardWidth = -1;
    public int cardMargin;

    public WidgetActionListener itemClickListener;
    public WidgetUpdateListener updateListener;

    public HomeTemplatesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTemplatesListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, 0);

        // Defaults to 10 dp, converted to pixels for the screen density.
        this.cardMargin = DeviceUtils.dpToPx(context, 10.0f);

        addOnScrollListener(new n_2(this, 4));
    }
    
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Stores 1 when the layout manager scrolls vertically and 0 otherwise, and is recomputed
        // on every call.
        this.vertical = layout.canScrollVertically() ? 1 : 0;
    }

    public void setCardMargin(int value) {
        this.cardMargin = value;
        if (adapter != null) {
            // Rebinds every item so cards pick up the new size. setCardWidth does the same, and
            // its field starts at -1.
            adapter.notifyDataSetChanged();
        }
    }

    public void setCardWidth(int value) {
        this.cardWidth = value;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOnTemplatesUpdateListener(WidgetUpdateListener listener) {
        this.updateListener = listener;
    }

    public void setOnTemplatesItemClickListener(WidgetActionListener listener) {
        this.itemClickListener = listener;
        if (adapter != null) {
            adapter.clickListener = listener;
        }
    }

    public static WidgetConfig savePreset(Context context, WidgetDefaults layout) {
        WidgetConfig widget = WidgetModule.convert(layout);
        if (widget.title == null) {
            // Falls back to the layout's name, or to an empty string when the layout or its name
            // is null.
            widget.title = layout != null && layout.name != null ? layout.name : "";
        }
        // Inserts directly, without the same-type cleanup that upsertPreset does, and stores the
        // returned value as the widget's id.
        widget.widgetId = DBDataManager.getInstance(context).presetDao().insert(widget);
        Intent intent = new Intent("on_preset_saved");
        // Sent only after the insert has returned.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        return widget;
    }

    public static void dismissDialog(AdDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
