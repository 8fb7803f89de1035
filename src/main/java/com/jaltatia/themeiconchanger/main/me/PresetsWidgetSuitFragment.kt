/*
 * Shows saved widget-suit presets in a two-column grid and lets the user select and delete them.
 * The fragment gets its list from PresetsWidgetSuitViewModel through LiveData, gives it to the
 * adapter, and swaps in an empty view when no presets remain. Tapping a preset opens its detail
 * activity, while selection changes reach the host through mListener, which
 * setDeleteActionListener sets. The host drives deletion by calling deleteSelect and later
 * deleteComplete. A local ON_SAVE_ACTION broadcast reloads the list; its receiver is registered in
 * onViewCreated and removed in onDestroyView.
 */
package com.jaltatia.themeiconchanger.main.me

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity

class PresetsWidgetSuitFragment : Fragment() {
    companion object {
        /**
         * Action of the local broadcast that makes the fragment reload presets from the database
         * when it is received.
         */
        const val ON_SAVE_ACTION = "suit_save_action"
        fun newInstance(): PresetsWidgetSuitFragment {
            return PresetsWidgetSuitFragment()
        }
        private const val SPAN_COUNT = 2
    }

    /**
     * Root view kept across view recreations, so the layout is inflated and set up only once per
     * fragment instance.
     */
    private var mEntireView: View? = null

    private var mEmptyViewSub: ViewStub? = null
    private var mEmptyView: View? = null

    /**
     * Built on first use; the second argument routes the adapter's selection callbacks through
     * onDeleteActionListener to mListener.
     */
    private val presetWidgetSuitAdapter: PresetWidgetSuitAdapter by lazy {
        PresetWidgetSuitAdapter({ _, preset ->
            // A tapped preset opens its suit's detail screen.
            startActivity(Intent(requireContext(), WidgetSuitDetailActivity::class.java)
                .putExtra("extra_widget_suit", preset.contentExtra?.widgetSuitData)
                .putExtra("extra_preset_id", preset.id))
        }, onDeleteActionListener)
    }

    /**
     * Read by DeleteActionListenerForwarder at each callback; while it is null, selection changes
     * are dropped.
     */
    internal var mListener: OnDeleteActionListener? = null

    private var mRecyclerView: RecyclerView? = null

    private var mLoadingView: View? = null

    private var mViewModel: PresetsWidgetSuitViewModel? = null

    internal val onDeleteActionListener: OnDeleteActionListener by lazy {
        DeleteActionListenerForwarder(this)
    }

    /**
     * Reports whether delete is possible, and reports the count only while the adapter is in a
     * select state: with 3 of 10 items selected, the listener gets onSelectCountChange(3, 10).
     */
    fun changeSelect() {
        val selectEmpty = presetWidgetSuitAdapter.selectList.isEmpty()
        mListener?.onDeleteEnable(presetWidgetSuitAdapter.getSelectState())
        if (presetWidgetSuitAdapter.getSelectState()) {
            mListener?.let {
                it.onSelectCountChange(presetWidgetSuitAdapter.selectList.size, presetWidgetSuitAdapter.itemCount)
            }
        }
    }

    private fun initViews(parent: View) {
        mEmptyViewSub = parent.findViewById(R.id.empty_view_sub)
        mRecyclerView = parent.findViewById(R.id.preset_recyclerview)
        mLoadingView = parent.findViewById(R.id.zip_loading_view)
        val layoutManager = GridLayoutManager(context, SPAN_COUNT, RecyclerView.VERTICAL, false)
        mRecyclerView?.layoutManager = layoutManager
        // With no item animator, list updates redraw items without change animations.
        mRecyclerView?.itemAnimator = null
        mRecyclerView?.adapter = presetWidgetSuitAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mw_presets_widget_suit_fragment, container, false)
            initViews(mEntireView!!)
        }
        (mEntireView!!.parent as? ViewGroup)?.removeView(mEntireView)
        return mEntireView
    }

    private var mReceiver: BroadcastReceiver? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same ViewModel and its loaded list outlive rebuilds of
        // the view.
        mViewModel = ViewModelProvider(this).get(PresetsWidgetSuitViewModel::class.java)
        // Each emitted list replaces the adapter data; a null or empty list shows the empty view,
        // and any other list hides it.
        mViewModel!!.observerPresetData(this, Observer { list ->
            presetWidgetSuitAdapter.updateData(list)
            if (list.isNullOrEmpty()) {
                showEmptyView()
            } else {
                hideEmptyView()
            }
        })
        mViewModel!!.refreshPresetData()
        registerOnSaveReceiver()
    }

    /**
     * Each call creates a new receiver; any exception during registration is swallowed, and the
     * list then gets no save-triggered refreshes.
     */
    private fun registerOnSaveReceiver() {
        try {
            val receiverFilter = IntentFilter(ON_SAVE_ACTION)
            mReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    mViewModel?.refreshPresetData()
                }
            }
            LocalBroadcastManager.getInstance(requireContext()).also {
                it.registerReceiver(mReceiver!!, receiverFilter)
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        try {
            if (mReceiver != null)
                // Matches the registration made in onViewCreated; failures here are ignored so
                // that super.onDestroyView still runs.
                LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mReceiver!!)
        } catch (e: Exception) {
        }
        super.onDestroyView()
    }

    fun deleteSelect() {
        deleteImpl()
    }

    private fun deleteImpl() {
        // The ViewModel posts the selection clear to the UI thread after the database work
        // finishes.
        mViewModel?.deleteImpl(presetWidgetSuitAdapter.selectList,
                Runnable { presetWidgetSuitAdapter.clearSelect() })

    }

    fun deleteComplete() {
        presetWidgetSuitAdapter.selectEnable = false
    }

    fun setDeleteActionListener(onDeleteActionListener: OnDeleteActionListener?) {
        mListener = onDeleteActionListener
    }

    /**
     * A ViewStub can inflate only once, so the inflated view is cached and later calls only change
     * its visibility.
     */
    private fun showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = mEmptyViewSub!!.inflate()
        }
        mEmptyView?.visibility = View.VISIBLE
    }

    /**
     * Does nothing while the stub has never been inflated.
     */
    private fun hideEmptyView() {
        mEmptyView?.visibility = View.GONE
    }
}
