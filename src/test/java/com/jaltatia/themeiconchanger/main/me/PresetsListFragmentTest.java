/*
 * Drives PresetsListFragment.PresetAdapter with rows built by row(), a preset paired with the
 * widget its type's converter renders. One test binds a single holder by hand and reads the
 * countdown text; the other lets a real RecyclerView lay out a timer row, then a calendar row, and
 * checks the second does not reuse the timer's views.
 */
package com.jaltatia.themeiconchanger.main.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.widget.BaseWidget;
import com.jaltatia.themeiconchanger.widget.WidgetConvertManager;
import com.jaltatia.themeiconchanger.widget.WidgetType;
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset;
import com.jaltatia.themeiconchanger.widget.edit.color.ShadowLayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.widget.template.WidgetLayout;

/**
 * The presets list's adapter, given presets as the view model pairs them with their widgets: each
 * row shows its preset's widget, in its own layout when a row of another layout was shown before.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetsListFragmentTest {

    /** A preset as the database gives it back: with a text, no background and no shadow. */
    private static WidgetPreset preset(WidgetType type, WidgetLayout style) {
        WidgetPreset preset = new WidgetPreset();
        preset.setWidgetType(type);
        preset.setStyle(style);
        preset.setContentText("exam");
        preset.setBgImages(Collections.emptyList());
        preset.setFontShadow(ShadowLayer.NONE);
        return preset;
    }

    private static Pair<WidgetPreset, BaseWidget> row(WidgetPreset preset) {
        // Picks the converter by the preset's widget type and renders the preset, so the pair
        // holds the preset and its rendered widget.
        return Pair.create(preset, WidgetConvertManager.getInstance().getConvert(preset.getWidgetType()).preset2Render(preset));
    }

    private static RecyclerView.ViewHolder bind(PresetsListFragment.PresetAdapter adapter, ViewGroup list, int position) {
        // Makes the calls RecyclerView would make: the view type for the position chooses the
        // holder, then the holder is bound; the FrameLayout only serves as parent.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void countdownTimerRowShowsTheDaysLeft() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetPreset timer = preset(WidgetType.Timer, WidgetLayout.Timer_Time_Center);
        timer.setCountdown(true);
        // Count time is set ten days ahead, 10 × 86,400,000 ms = 864,000,000 ms past now; binding
        // happens a little later, so slightly under ten days remain and the row is still expected
        // to show "10".
        timer.setCountTime(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10)));
        PresetsListFragment.PresetAdapter adapter = new PresetsListFragment.PresetAdapter(null);
        adapter.updateData(Collections.singletonList(row(timer)));

        RecyclerView.ViewHolder holder = bind(adapter, new FrameLayout(app), 0);
        assertEquals("10", ((TextView) holder.itemView.findViewById(R.id.mw_count_time)).getText().toString());
    }

    @Test
    public void calendarRowAfterATimerRowGetsTheCalendarLayout() {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new GridLayoutManager(app, 2));
        PresetsListFragment.PresetAdapter adapter = new PresetsListFragment.PresetAdapter(null);
        list.setAdapter(adapter);
        adapter.updateData(Collections.singletonList(row(preset(WidgetType.Timer, WidgetLayout.Timer_Time_Center))));
        // The exact 1080 × 1920 measure and a layout pass are what make the grid create and bind
        // its children; without them getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertNotNull(list.getChildAt(0).findViewById(R.id.mw_count_time));

        // Replaces the only row with a calendar row at the same position 0; the next layout pass
        // has to give it a holder of the calendar type instead of rebinding the timer's.
        adapter.updateData(Collections.singletonList(row(preset(WidgetType.Calendar, WidgetLayout.Calendar_Time_Center))));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View shown = list.getChildAt(0);
        // No mw_count_time and a present mw_week show the child was inflated from the calendar
        // layout.
        assertNull(shown.findViewById(R.id.mw_count_time));
        assertNotNull(shown.findViewById(R.id.mw_week));
    }
}
