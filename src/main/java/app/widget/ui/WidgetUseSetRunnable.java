/*
 * Does one job for the widget use-set screen: action 0 writes the activity's widgetInfo back
 * through the use-setting DAO; any other action closes the activity.
 */
package app.widget.ui;

import com.jaltatia.themeiconchanger.widget.db.DBDataManager;
import com.jaltatia.themeiconchanger.widget.ui.WidgetUseSetActivity;

public final class WidgetUseSetRunnable implements Runnable {
	public final int action;
	public final WidgetUseSetActivity activity;
	public WidgetUseSetRunnable(WidgetUseSetActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void run() {
		switch (this.action) {
			case 0:
			DBDataManager.getInstance(this.activity).useSettingDao().update(this.activity.widgetInfo);
			return;
			default:
			this.activity.finish();
		}
	}
}
