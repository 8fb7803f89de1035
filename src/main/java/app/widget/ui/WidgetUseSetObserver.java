/*
 * Pushes each new list of sets into the activity's adapter and toggles the empty view: hidden when
 * the list has items, shown when it is null or empty, with the stub inflated only the first time
 * it is needed.
 */
package app.widget.ui;

import android.view.View;

import com.jaltatia.themeiconchanger.widget.ui.WidgetUseSetActivity;

import java.util.ArrayList;
import java.util.List;

public final class WidgetUseSetObserver implements androidx.lifecycle.Observer {
	public final WidgetUseSetActivity activity;
	public WidgetUseSetObserver(WidgetUseSetActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onChanged(Object it) {
		List items = (List) it;
		SetItemAdapter adapter = this.activity.adapter;
		if (adapter != null) {
			if (items != null) {
				adapter.sets = items;
			} else {
				// A null list becomes an empty one so the adapter never holds null.
				adapter.sets = new ArrayList();
			}

			adapter.notifyDataSetChanged();
		}

		if (items != null && !items.isEmpty()) {
			View emptyView = this.activity.emptyView;
			if (emptyView != null) {
				emptyView.setVisibility(View.GONE);
			}
		} else {
			if (this.activity.emptyView == null) {
				this.activity.emptyView = this.activity.emptyViewStub.inflate();
			}

			View emptyView = this.activity.emptyView;
			if (emptyView != null) {
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	}
}
