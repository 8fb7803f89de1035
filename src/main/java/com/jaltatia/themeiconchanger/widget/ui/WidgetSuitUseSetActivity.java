/*
 * Shows the suit list for one placed widget in a two-column grid. onCreate accepts the intent only
 * when widget_id is 0 or more and widget_type is 8 or 9. It then builds the views, observes the
 * view model's list and starts a background load. Afterwards it writes the widget id and type into
 * suitInfo and runs WidgetSuitUseSetRunnable action 0 in the background. onNewIntent repeats
 * parsing, view setup and observing but leaves suitInfo as it was.
 */
package com.jaltatia.themeiconchanger.widget.ui;

import app.widget.ui.WidgetSuitUseSetRunnable;
import app.widget.ui.WidgetViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.ui.MIToolbar;
import com.jaltatia.themeiconchanger.main.MainActivity;

import androidx.lifecycle.ViewModelProvider;

import app.threading.BackgroundExecutor;

import app.base.BaseActivity;

import com.jaltatia.themeiconchanger.widget.WidgetType;
import app.widget.model.WidgetTimer;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

import app.iconpack.TaggedRunnable;

import datastore.SwitchLambda;

import app.me.SuitAdapter;

import app.jigsaw.util.Collections2;

import app.imageimport.CallbackAdapter;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class WidgetSuitUseSetActivity extends BaseActivity {

    public WidgetViewModel viewModel;
    public WidgetType widgetType;
    public ViewStub emptyViewStub;
    public View emptyView;
    /**
     * -1 when the extra is missing, which makes parseIntent fail.
     */
    public int widgetId;
    /**
     * This widget's id and type, written to its usage row by WidgetSuitUseSetRunnable action 0.
     */
    public final WidgetTimer suitInfo = new WidgetTimer();
    /**
     * Built once, on the first getValue in initViews, so later initViews calls reuse the same
     * SuitAdapter.
     */
    public final Lazy adapter = Collections2.createSynchronizedLazy(new SwitchLambda(this, 12));

    /**
     * An empty list is posted only when there is no value yet, so calling this again from
     * onNewIntent keeps any data already shown. The load runs on the background executor.
     */
    public final void observeData() {
        CallbackAdapter obj = new CallbackAdapter(this, 19);
        MutableLiveData livedata = viewModel.liveEvent;
        livedata.observe(this, obj);
        boolean flag = true;
        livedata = viewModel.liveEvent;
        if (livedata.getValue() != null) {
            flag = false;
        }
        if (flag) {
            livedata.setValue(CollectionsKt.emptyList());
        }
        // The background load is given the widgetType parsed by the most recent parseIntent.
        BackgroundExecutor.execute(new TaggedRunnable(19, viewModel, widgetType));
    }

    public final void initViews() {
        Object obj;
        Object recyclerView;
        obj = (MIToolbar) findViewById(R.id.toolbar);
        if (obj != null) {
            ((MIToolbar) obj).setTitle(R.string.mw_widget_suit);
            ((MIToolbar) obj).setBackButtonVisible(true);
        }
        emptyViewStub = (ViewStub) findViewById(R.id.empty_view_sub);
        recyclerView = (RecyclerView) findViewById(R.id.useset_recyclerview);
        int i = 0;
        int j = 2;
        ((RecyclerView) recyclerView).getContext();
        ((RecyclerView) recyclerView).setLayoutManager(new GridLayoutManager(((RecyclerView) recyclerView).getContext(), j));
        ((RecyclerView) recyclerView).setAdapter((SuitAdapter) adapter.getValue());
    }

    /**
     * widgetId is stored before it is checked. For example, id 5 with type 8 gives
     * WidgetType.values()[8] and true. Type 3, or a missing id, gives false, and the catch covers
     * an enum too short for the index.
     */
    public final boolean parseIntent() {
        Intent intent = getIntent();
        int i = -1;
        int k = intent.getIntExtra("widget_type", i);
        i = getIntent().getIntExtra("widget_id", i);
        widgetId = i;
        if (i < 0) {
            return false;
        }
        if (k == 8 || k == 9) {
            try {
                widgetType = WidgetType.values()[k];
                return true;
            }
            catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public final void onBackPressed() {
        // MainActivity is started before the default back handling closes this screen.
        Object obj = new Intent(this, MainActivity.class);
        startActivity((Intent) obj);
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        Object obj;
        super.onCreate(bundle);
        setContentView(R.layout.activity_widget_use_set);
        boolean flag = parseIntent();
        if (!flag) {
            finish();
            return;
        }
        String TAG2 = "WidgetSuitUseSetActivity";
        obj = "current id " + widgetId;
        LogHelper.e(TAG2, (String)obj);
        viewModel = new ViewModelProvider(this).get(WidgetViewModel.class);
        initViews();
        observeData();
        // suitInfo is filled before the runnable is queued, so action 0 sees the id and type.
        suitInfo.startTime = widgetId;
        suitInfo.frequency = widgetType;
        BackgroundExecutor.execute(new WidgetSuitUseSetRunnable(this, 0));
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following parseIntent read the new extras instead of the launch
        // intent.
        setIntent(intent);
        boolean flag = parseIntent();
        if (!flag) {
            finish();
            return;
        }
        initViews();
        observeData();
    }
}
