/*
 * Lists WidgetPair items, each a WidgetConfig with an optional WidgetCallback, as suit previews.
 * Each row shows a rounded wallpaper image loaded by Glide and the pair's widget inflated into a
 * container. The adapter keeps its own copy of the items, a list of selected pairs and a
 * select-mode flag. Holders read these when binding, long presses enter select mode, and mode
 * changes redraw every row and tell the listener.
 */
package app.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.db.converttype.WidgetExtra;
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData;

import kotlin.jvm.internal.Intrinsics;
import app.settings.ClickHandler;
import app.common.DeviceUtils;
import kotlin.jvm.functions.Function2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import values.WidgetPair;
import app.widget.model.WidgetConfig;
import widget.suit.WidgetCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("all")
public final class SuitAdapter extends RecyclerView.Adapter {
    public final Function2 owner;
    public final SelectionCallback listener;
    /**
     * The adapter's own copy of the rows, replaced as a whole by setItems.
     */
    public final ArrayList items;
    /**
     * Selected pairs, matched to rows with equals when the flags are drawn.
     */
    public final ArrayList selected;
    public boolean selectMode;

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        SuitViewHolder viewHolder = (SuitViewHolder) holder;
        WidgetPair item = (WidgetPair) this.items.get(position);
        if (item != null) {
            WidgetConfig config = (WidgetConfig) item.config;
            WidgetExtra extra = config.extra;
            if (extra != null) {
                WidgetSuitData suitData = extra.getWidgetSuitData();
                if (suitData != null) {
                    BaseRequestOptions requestOptions = new RequestOptions();

                    ImageView bg = viewHolder.suitBg;
                    Context ctx = bg.getContext();
                    final float radius = 10.0F;
                    // Corners are rounded by 10 dp, converted to pixels for this device.
                    requestOptions.transform(new RoundedCorners(DeviceUtils.dpToPx(ctx, radius)));

                    // the preview keeps the 1080 x 2338 screen ratio
                    int maxHeight = (((Number) viewHolder.thumbSize.getValue()).intValue() * 2338) / 1080;
                    // Example: a thumbSize of 540 px gives 540 * 2338 / 1080 = 1169 px of height,
                    // with integer division rounding down. Glide loads the image at most at that
                    // size.
                    Glide.with(bg).load(suitData.getWallpagerPreUrl())
                            .override(((Number) viewHolder.thumbSize.getValue()).intValue(), maxHeight)
                            .apply(requestOptions)
                            .into(bg);
                }
            }

            ViewGroup container = viewHolder.suitContainer;
            // Cleared first because holders are recycled; otherwise a reused row would also keep
            // the previous item's widget views.
            container.removeAllViews();
            WidgetCallback widgetCallback = (WidgetCallback) item.callback;
            if (widgetCallback != null) {
                Intrinsics.checkNotNullExpressionValue(container.getContext(), "container.context");
                WidgetExtra suitExtra = config.extra;
                if (suitExtra != null) {
                    WidgetSuitData suitData = suitExtra.getWidgetSuitData();
                    if (suitData != null) {
                        suitData.getWidgetList();
                    }
                }
            }

            if (widgetCallback != null) {
                Context context = container.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "container.context");
                int size = ((Number) viewHolder.thumbSize.getValue()).intValue();
                // The widget is inflated sized from thumbSize. Rows without a callback keep the
                // container empty.
                WidgetCallback.inflateWidget(widgetCallback, context, viewHolder.suitContainer, size, 12);
            }

            // Redrawn on every bind so the flag follows the current mode and selection.
            viewHolder.updateSelectFlag(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.mw_preset_suit_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        SuitViewHolder holder = new SuitViewHolder(this, view);
        holder.itemView.setOnClickListener(new ClickHandler(holder, this, parent, 4));
        // The long-press listener reads the holder's position at press time, so it stays correct
        // after rows move.
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(holder, this));
        return holder;
    }

    /**
     * A null list clears all rows. Example: in select mode, setItems with an empty list redraws,
     * then turns select mode off and tells the listener; a non-empty list leaves the mode
     * unchanged.
     */
    public final void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll((Collection) items);
        }

        this.notifyDataSetChanged();
        if (this.selectMode && this.items.isEmpty()) {
            this.setSelectMode(false);
        }
    }

    public final void setSelectMode(boolean selectMode) {
        // A call with the current mode does nothing, so the listener hears only real changes.
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            // Every row is redrawn because each row's flag visibility depends on the mode.
            this.notifyDataSetChanged();
            SelectionCallback listener = this.listener;
            if (listener != null) {
                listener.onModeChanged(selectMode);
            }

        }
    }

    public SuitAdapter(Function2 objects, SelectionCallback callback) {
        this.owner = objects;
        this.listener = callback;
        this.items = new ArrayList();
        this.selected = new ArrayList();
    }
}
