package app.diy;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.CallbackHolder;
import com.jaltatia.themeiconchanger.diy.data.IconPattern;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one horizontal list per icon list and keeps them acting as a single picker: a pick in one
 * adapter clears the others, and the pick is reported to listener. Only the first list offers the
 * "none" entry.
 */
public final class IconPatternManager {
    public final ArrayList<IconPickerAdapter> adapters = new ArrayList<>();
    public final ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    public IconSelectListener listener;

    public IconPatternManager(Context context, List[] iconLists) {
        // An empty array builds no lists, and selectIcon then changes nothing.
        for (int i = 0; i < iconLists.length; i++) {
            // Only index 0 gets the "none" entry, which selectIcon(null) looks up in the first
            // adapter alone.
            IconPickerAdapter adapter = new IconPickerAdapter(i == 0, iconLists[i]);
            // The adapter finds this manager, its siblings and the listener through the holder.
            adapter.selectionCallback = new CallbackHolder(this, 26);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
            // adapters and recyclerViews share indexes: entry i of each was built from
            // iconLists[i].
            adapters.add(adapter);
            recyclerViews.add(recyclerView);
        }
    }

    /**
     * Selects the given pattern in the list that holds it; null selects the "none" entry. A
     * pattern found in no list changes nothing.
     */
    public final void selectIcon(IconPattern icon) {
        if (icon == null) {
            if (!adapters.isEmpty()) {
                IconPickerAdapter first = adapters.get(0);
                // indexOf compares with equals and gives -1 when the first list holds no "none"
                // entry; nothing is selected then.
                int position = first.icons.indexOf(first.noneIcon);
                if (position >= 0) {
                    first.selectIcon(position, false);
                }
            }
            return;
        }
        // Lists are searched in order, so a pattern held by several lists is selected only in the
        // first of them.
        for (IconPickerAdapter adapter : adapters) {
            int position = adapter.icons.indexOf(icon);
            if (position >= 0) {
                adapter.selectIcon(position, false);
                return;
            }
        }
    }
}
