package com.jaltatia.themeiconchanger.main.me;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.widget.template.WidgetLayout;

/**
 * The presets list's adapter, given presets as the view model pairs them with their widgets: each
 * row shows its preset's widget.
 */
@RunWith(RobolectricTestRunner.class)
public class PresetsListFragmentTest {

    private static Pair<WidgetPreset, BaseWidget> row(WidgetPreset preset) {
        return Pair.create(preset, WidgetConvertManager.getInstance().getConvert(preset.getWidgetType()).preset2Render(preset));
    }

    private static RecyclerView.ViewHolder bind(PresetsListFragment.PresetAdapter adapter, ViewGroup list, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void countdownTimerRowShowsTheDaysLeft() {
        Application app = RuntimeEnvironment.getApplication();
        WidgetPreset timer = new WidgetPreset();
        timer.setWidgetType(WidgetType.Timer);
        timer.setStyle(WidgetLayout.Timer_Time_Center);
        timer.setContentText("exam");
        timer.setBgImages(Collections.emptyList());
        timer.setFontShadow(ShadowLayer.NONE);
        timer.setCountdown(true);
        timer.setCountTime(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10)));
        PresetsListFragment.PresetAdapter adapter = new PresetsListFragment.PresetAdapter(null);
        adapter.updateData(Collections.singletonList(row(timer)));

        RecyclerView.ViewHolder holder = bind(adapter, new FrameLayout(app), 0);
        assertEquals("10", ((TextView) holder.itemView.findViewById(R.id.mw_count_time)).getText().toString());
    }
}
