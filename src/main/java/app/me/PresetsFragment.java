/*
 * Fragment that lists presets in a two-column grid fed by PresetsViewModel's presets LiveData. It
 * registers a MultiReceiver for the local "on_preset_saved" broadcast and reloads whenever the
 * fragment is shown again. The root view is built once and reused across onCreateView calls; it is
 * detached from any old parent before being returned. Selection state lives in PresetAdapter, and
 * updateSelection reports it to the callback assigned to this fragment.
 */
package app.me;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.iconpicker.MultiReceiver;
import app.imageimport.CallbackAdapter;
import app.picker.AdSpanSizeLookup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jaltatia.themeiconchanger.R;

import androidx.lifecycle.ViewModelProvider;

public class PresetsFragment extends Fragment {
    public PresetsViewModel viewModel;
    public View rootView;
    public ViewStub emptyStub;
    public RecyclerView recyclerView;
    public static final int DEFAULT_TYPE;
    public PresetAdapter adapter;
    /**
     * Must be set before onCreateView first runs: PresetAdapter keeps the callback it gets at
     * construction, so a later assignment reaches updateSelection but not the adapter.
     */
    public SelectionCallback callback;
    public View presetHolder;
    public MultiReceiver broadcastReceiver;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Needs the adapter from onCreateView whenever a callback is set; without a callback nothing
     * is reported.
     */
    public final void updateSelection() {
        if (this.callback != null) {
            this.adapter.selectedItems.isEmpty();
            this.callback.onModeChanged(this.adapter.selectionMode);
            if (this.adapter.selectionMode) {
                // Counts go out only in selection mode; with 2 of 7 presets selected the callback
                // gets (2, 7).
                this.callback.onRangeChanged(this.adapter.selectedItems.size(), this.adapter.getItemCount());
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.viewModel = (PresetsViewModel)new ViewModelProvider(this).get(PresetsViewModel.class);
        // The receiver is set below and never cleared, so the observer is attached only on the
        // first call for this instance, and repeated calls do not stack observers.
        if (this.broadcastReceiver == null) {
            CallbackAdapter callbackAdapter = new CallbackAdapter(this, 6);
            this.viewModel.presets.observe(this, callbackAdapter);
        }
        // The load runs on every call, even when the observer and receiver already exist.
        this.viewModel.loadPresets();
        if (this.broadcastReceiver == null) {
            IntentFilter filter = new IntentFilter("on_preset_saved");
            this.broadcastReceiver = new MultiReceiver(this, 7);
            // LocalBroadcastManager delivers only broadcasts sent through it within this process;
            // the matching unregister is in onDestroy.
            LocalBroadcastManager.getInstance(this.getContext()).registerReceiver(this.broadcastReceiver, filter);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // The view tree, layout manager and adapter are created once; later calls return the same
        // rootView.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.mw_presets_fragment, viewGroup, false);
            this.emptyStub = (ViewStub)this.rootView.findViewById(R.id.empty_view_sub);
            this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.preset_recyclerview);
            View holderView = this.rootView.findViewById(R.id.preset_holder);
            this.rootView.findViewById(R.id.mi_iv_widget_set).setOnClickListener(new com.applovin.mediation.nativeAds.a_2(holderView, 15));
            holderView.setOnClickListener(new com.applovin.mediation.nativeAds.a_2(this, 16));
            this.getContext();
            GridLayoutManager manager = new GridLayoutManager(this.getContext(), 2);
            // AdSpanSizeLookup decides how many of the 2 columns each item spans.
            manager.setSpanSizeLookup(new AdSpanSizeLookup(this, 4));
            this.recyclerView.setLayoutManager(manager);
            this.recyclerView.setItemAnimator(null);
            this.adapter = new PresetAdapter(this.callback);
            // Stable ids come from PresetAdapter.getItemId, which returns the position.
            this.adapter.setHasStableIds(true);
            this.recyclerView.setAdapter(this.adapter);
        }

        ViewGroup parent;
        // A cached rootView can still sit in an earlier container; adding a view that already has
        // a parent throws IllegalStateException, so it is detached first.
        if ((parent = (ViewGroup)this.rootView.getParent()) != null) {
            parent.removeView(this.rootView);
        }

        return this.rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The receiver is registered once and unregistered only here, so it stays registered while
        // the view is destroyed and rebuilt.
        if (this.broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.getContext()).unregisterReceiver(this.broadcastReceiver);
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // The list reloads each time the fragment is shown again, once the view model exists;
        // hiding does not trigger a load.
        if (!hidden && this.viewModel != null) {
            this.viewModel.loadPresets();
        }

    }


}
