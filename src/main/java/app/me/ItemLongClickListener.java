/*
 * Long-press handler that turns on select mode in one of two adapters, chosen by kind: a
 * SuitAdapter row or a PresetAdapter row. In both cases the pressed item becomes the only selected
 * item, but only when the item carries data and the adapter is not already in select mode. A press
 * while select mode is on leaves the selection as it was.
 */
package app.me;

import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import values.WidgetPair;
import app.widget.model.WidgetConfig;

import java.util.ArrayList;

@SuppressWarnings("all")
public final class ItemLongClickListener implements View.OnLongClickListener {
    // 0: item of a SuitAdapter, otherwise: item of a PresetAdapter
    public final int kind;
    public final RecyclerView.ViewHolder holder;
    public final RecyclerView.Adapter adapter;

    public ItemLongClickListener(SuitViewHolder viewHolder, SuitAdapter suitAdapter) {
        this.kind = 0;
        this.holder = viewHolder;
        this.adapter = suitAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        RecyclerView.ViewHolder holder = this.holder;
        switch (this.kind) {
            case 0: {
                SuitAdapter suitAdapter = (SuitAdapter) this.adapter;
                Intrinsics.checkNotNullParameter(holder, "$vh");
                Intrinsics.checkNotNullParameter(suitAdapter, "this$0");
                int position = ((SuitViewHolder) holder).getAdapterPosition();
                // getAdapterPosition gives a negative value (RecyclerView.NO_POSITION, -1) while
                // the holder is not bound to a row, so the press is ignored.
                if (position < 0) {
                    return false;
                } else {
                    ArrayList items = suitAdapter.items;
                    Intrinsics.checkNotNull(items);
                    WidgetPair pair = (WidgetPair) items.get(position);
                    boolean isFlag = false;
                    WidgetConfig data = pair != null ? (WidgetConfig) pair.config : null;
                    // setSelectMode redraws every row and tells the listener. The clear and add
                    // must come first, so the redrawn rows already show this item as selected.
                    if (data != null && !suitAdapter.selectMode) {
                        suitAdapter.selected.clear();
                        suitAdapter.selected.add(pair);
                        suitAdapter.setSelectMode(true);
                    }

                    // The suit branch reports the press as not consumed in every case.
                    return isFlag;
                }
            }
            default: {
                PresetAdapter presetAdapter = (PresetAdapter) this.adapter;
                boolean handled = false;
                int position = holder.getAdapterPosition();
                if (position >= 0) {
                    Pair pair = (Pair) presetAdapter.items.get(position);
                    if (pair != null && pair.first != null) {
                        // This branch does the mode change inline: it replaces the selection,
                        // redraws all rows, then tells the callback that select mode is on.
                        if (!presetAdapter.selectionMode) {
                            ArrayList selected = presetAdapter.selectedItems;
                            selected.clear();
                            selected.add(pair);
                            if (!presetAdapter.selectionMode) {
                                presetAdapter.selectionMode = true;
                                presetAdapter.notifyDataSetChanged();
                                SelectionCallback listener = presetAdapter.callback;
                                if (listener != null) {
                                    listener.onModeChanged(true);
                                }
                            }
                        }
                        // Any bound row whose pair has a non-null first value consumes the press,
                        // even when select mode was already on.
                        handled = true;
                    }
                }
                return handled;
            }
        }
    }

    public ItemLongClickListener(PresetAdapter presetAdapter, PlaceholderViewHolder viewHolder) {
        this.kind = 1;
        this.adapter = presetAdapter;
        this.holder = viewHolder;
    }
}
