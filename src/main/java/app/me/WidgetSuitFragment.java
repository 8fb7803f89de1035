/*
 * Fragment that shows widget suits in a two-column grid. The grid is backed by a lazily built
 * SuitAdapter and a WidgetSuitViewModel whose presets LiveData it observes. The root view is built
 * once, then detached from any old parent and reused. Each onViewCreated seeds an empty list,
 * queues a background task and registers a MultiReceiver for the local "suit_save_action"
 * broadcast; onDestroyView unregisters it. updateSelection passes the adapter's mode and counts to
 * the callback set from outside.
 */
package app.me;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iconpicker.MultiReceiver;
import app.imageimport.CallbackAdapter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import kotlin.jvm.internal.Intrinsics;
import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.main.RunnableTask;

import app.threading.BackgroundExecutor;

import java.util.ArrayList;

import kotlin.LazyKt;

import kotlin.Lazy;

import androidx.lifecycle.ViewModelProvider;

public final class WidgetSuitFragment extends Fragment {
    public static final int DEFAULT_TYPE;
    /**
     * Both lazies use PresetFlowFactory, with codes 0 and 1; adapterLazy holds the SuitAdapter,
     * built on first access through getAdapter and reused afterwards.
     */
    public final Lazy widgetLazy = LazyKt.lazy(new PresetFlowFactory(this, 0));
    public final Lazy adapterLazy = LazyKt.lazy(new PresetFlowFactory(this, 1));
    public View rootView;
    public WidgetSuitViewModel viewModel;
    public ViewStub emptyStub;
    public RecyclerView recyclerView;
    public View loadingView;
    public View suitHolder;
    public SelectionCallback callback;
    public MultiReceiver receiver;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Can run before onCreateView because getAdapter builds the adapter on demand; without a
     * callback only the adapter is touched.
     */
    public final void updateSelection() {
        this.getAdapter().selected.isEmpty();

        if (this.callback != null) {
            this.callback.onModeChanged(this.getAdapter().selectMode);
        }

        // Counts go out only in selection mode; 1 of 4 suits selected gives onRangeChanged(1, 4).
        if (this.getAdapter().selectMode && this.callback != null) {
            this.callback.onRangeChanged(this.getAdapter().selected.size(), this.getAdapter().getItemCount());
        }

    }

    public final SuitAdapter getAdapter() {
        return (SuitAdapter)this.adapterLazy.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewGroup parentGroup = null;
        // Inflation and grid setup happen once; each recycler view step is null-checked, so a
        // layout without preset_recyclerview still yields a root view.
        if (null == this.rootView) {
            this.rootView = inflater.inflate(R.layout.mw_presets_widget_suit_fragment, container, false);
            View view = this.rootView;
            Intrinsics.checkNotNull(view);
            this.emptyStub = (ViewStub)view.findViewById(R.id.empty_view_sub);
            this.recyclerView = (RecyclerView)view.findViewById(R.id.preset_recyclerview);
            this.loadingView = view.findViewById(R.id.zip_loading_view);
            this.getContext();
            GridLayoutManager manager = new GridLayoutManager(this.getContext(), 2);
            if (this.recyclerView != null) {
                this.recyclerView.setLayoutManager(manager);
            }
            if (this.recyclerView != null) {
                this.recyclerView.setItemAnimator(null);
            }
            if (this.recyclerView != null) {
                // This getAdapter call builds the adapter unless updateSelection already did.
                this.recyclerView.setAdapter(this.getAdapter());
            }
        }

        View root = this.rootView;
        Intrinsics.checkNotNull(root);
        ViewParent parent;
        // Only a ViewGroup parent is detached; the cached root must be removed before the new
        // container can add it.
        if ((parent = root.getParent()) instanceof ViewGroup) {
            parentGroup = (ViewGroup)parent;
        }

        if (parentGroup != null) {
            parentGroup.removeView(this.rootView);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        // Unregistering on every view teardown pairs with the registration in onViewCreated, so a
        // rebuilt view does not stack receivers. Exceptions are swallowed, including the
        // IllegalStateException requireContext throws when the fragment is detached.
        try {
            MultiReceiver currentReceiver = this.receiver;
            if (currentReceiver != null) {
                LocalBroadcastManager.getInstance(this.requireContext()).unregisterReceiver(currentReceiver);
            }
        } catch (Exception e) {
            ;
        }

        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the fragment, so the same ViewModel instance is returned each time the view is
        // recreated.
        this.viewModel = new ViewModelProvider(this).get(WidgetSuitViewModel.class);
        CallbackAdapter callbackAdapter = new CallbackAdapter(this, 8);
        // Tied to the view lifecycle, so the observer is removed with the view and each new view
        // adds exactly one.
        this.viewModel.presets.observe(this.getViewLifecycleOwner(), callbackAdapter);
        WidgetSuitViewModel model;
        Intrinsics.checkNotNull(model = this.viewModel);
        // Seeding an empty list lets observers get a list rather than no value before the
        // background task runs.
        if (model.presets.getValue() == null) {
            model.presets.setValue(new ArrayList());
        }

        // RunnableTask gets the model with code 3 and runs through BackgroundExecutor instead of
        // inline.
        BackgroundExecutor.execute(new RunnableTask(model, 3));

        // Any exception here is ignored, so the list still appears even if the receiver is not
        // registered.
        try {
            IntentFilter filter = new IntentFilter("suit_save_action");
            // A new receiver is built on each onViewCreated; the previous one was already
            // unregistered in onDestroyView.
            this.receiver = new MultiReceiver(this, 8);
            LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(this.requireContext());
            MultiReceiver broadcastReceiver = this.receiver;
            Intrinsics.checkNotNull(broadcastReceiver);
            broadcastHelper.registerReceiver(broadcastReceiver, filter);
        } catch (Exception e) {
            ;
        }

    }




}
