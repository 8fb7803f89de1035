/*
 * Shows the widget items for one placed widget whose size is given in the intent. parseIntent
 * reads widget_id and widget_size and picks the grid column count from the size. initViews sets a
 * size-specific title and a new SetItemAdapter, and observeData watches pickResult and queues a
 * background load. onCreate then writes the widget id and size into widgetInfo and runs
 * WidgetUseSetRunnable action 0 in the background. onNewIntent repeats parsing, views and
 * observing only.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import app.widget.ui.PickerViewModel;
import app.widget.ui.SetItemAdapter;
import app.widget.ui.WidgetUseSetObserver;
import app.widget.ui.WidgetUseSetRunnable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.iv;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.main.MainActivity;

import androidx.lifecycle.ViewModelProvider;

import app.threading.BackgroundExecutor;

import app.base.BaseActivity;

import java.util.ArrayList;

import com.jaltatia.themeiconchanger.widget.WidgetSize;
import app.widget.model.WidgetTimer;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public class WidgetUseSetActivity extends BaseActivity {

    public MIToolbar toolbar;
    public ViewStub emptyViewStub;
    public RecyclerView recyclerView;
    public View emptyView;
    public SetItemAdapter adapter;
    public PickerViewModel viewModel;
    /**
     * Static, so every instance shares it. parseIntent sets it before initViews reads it, and a
     * size with an ordinal outside 0 to 2 keeps the last value set.
     */
    public static int spanCount = 2;
    public int widgetId;
    public WidgetSize widgetSize;
    /**
     * This widget's id and size, written to its usage row by WidgetUseSetRunnable action 0.
     */
    public final WidgetTimer widgetInfo = new WidgetTimer();


    public final void observeData() {
        viewModel.pickResult.observe(this, new WidgetUseSetObserver(this));
        final PickerViewModel model = viewModel;
        final MutableLiveData pickResult = model.pickResult;
        // An empty list is posted only when there is no value yet, so a repeat call from
        // onNewIntent keeps the data already shown.
        if (pickResult.getValue() == null) {
            pickResult.setValue(new ArrayList<>());
        }
        BackgroundExecutor.execute(new iv(3, model, true));
    }

    public final void initViews() {
        toolbar = findViewById(R.id.toolbar);
        final int ordinal = widgetSize.ordinal();
        // Ordinal 1 shows the 4x2 title, ordinal 2 the 4x4 title, and any other ordinal the 2x2
        // title.
        toolbar.setTitle(ordinal != 1 ? ordinal != 2 ? R.string.mw_desktop_widget_2x2 : R.string.mw_desktop_widget_4x4 : R.string.mw_desktop_widget_4x2);
        toolbar.setBackButtonVisible(true);
        emptyViewStub = findViewById(R.id.empty_view_sub);
        recyclerView = findViewById(R.id.useset_recyclerview);
        final GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        recyclerView.setLayoutManager(manager);
        // A new adapter is made on each call, so onNewIntent replaces the one set in onCreate.
        adapter = new SetItemAdapter(widgetSize, new WidgetUseSetObserver(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The id is checked first. A missing size of -1 makes values()[-1] throw, and the catch
     * returns false. Size ordinal 1 sets one column, while 0 and 2 set two.
     */
    public final boolean parseIntent() {
        final int sizeCode = getIntent().getIntExtra("widget_size", -1);
        widgetId = getIntent().getIntExtra("widget_id", -1);
        if (widgetId < 0) {
            return false;
        }
        try {
            widgetSize = WidgetSize.values()[sizeCode];
            switch (widgetSize.ordinal()) {
                case 0:
                case 2:
                    spanCount = 2;
                    break;
                case 1:
                    spanCount = 1;
                    break;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public final void onBackPressed() {
        // MainActivity is started before the default back handling closes this screen.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_widget_use_set);
        final boolean ready = parseIntent();
        if (!ready) {
            finish();
            return;
        }
        LogHelper.e("WidgetUseSetActivity", "current id " + widgetId);
        viewModel = new ViewModelProvider(this).get(PickerViewModel.class);
        initViews();
        observeData();
        widgetInfo.startTime = widgetId;
        // startTime holds the widget id and timerType the size, the same fields
        // WidgetEditActivity.savePreset groups by when it resets placed widgets.
        widgetInfo.timerType = widgetSize;
        BackgroundExecutor.execute(new WidgetUseSetRunnable(this, 0));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following parseIntent read the new extras instead of the launch
        // intent.
        setIntent(intent);
        final boolean ready = parseIntent();
        if (!ready) {
            finish();
            return;
        }
        initViews();
        observeData();
    }
}
