/*
 * Shows the widget suit grid. The root view is inflated once and reused, and the adapter is placed
 * in a two-column grid. Each onViewCreated reports the screen and fills the list. Subscription
 * state is captured at load time, and ad rows are stripped when onResume finds the user newly
 * subscribed.
 */
package com.jaltatia.themeiconchanger.main.suit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.google.GoogleAuthManage
import com.jaltatia.themeiconchanger.report.SuitWidgetReport
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit
import com.jaltatia.themeiconchanger.widget.view.LoadingView

class WidgetSuitFragment : Fragment() {

    companion object {
        fun newInstance(): WidgetSuitFragment {
            return WidgetSuitFragment()
        }
    }

    private var mEntireView: View? = null

    private var suitAdapter: WidgetSuitAdapter? = null

    private val viewModel: WidgetSuitViewModel by lazy { WidgetSuitViewModel() }

    private var loadingView: LoadingView? = null

    private var isLoadingMore = false

    private var isSubscribe: Boolean = false

    private fun initView(view: View?) {
        loadingView = view?.findViewById(R.id.mw_loading_view)
        suitAdapter = WidgetSuitAdapter(activity, SuitItemClickListener(this))
        val layoutManager = GridLayoutManager(context, 2,
            RecyclerView.VERTICAL, false)
        // Ad rows span both columns and suit cards take one, giving two cards per row. The lookup
        // reads the adapter's live list, so it always matches what the adapter holds.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (suitAdapter!!.dataList[position].isAd()) {
                    2
                } else {
                    1
                }
            }
        }
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.also {
            it.layoutManager = layoutManager
            it.adapter = suitAdapter
        }
    }

    private fun loadData() {
        isLoadingMore = true
        isSubscribe = GoogleAuthManage.getInstance().isSubscribed
        loadingView?.visibility = View.VISIBLE

        // The load is synchronous, so the loading view is shown and hidden within this one call.
        val result = viewModel.loadLocalData()
        loadingView?.visibility = View.GONE
        suitAdapter?.setData(result)
    }

    private fun removeAllAd() {
        // dataList is the adapter's own ArrayList, so removals here change the adapter directly. A
        // null adapter ends the call.
        val actionList = suitAdapter?.dataList as? ArrayList<*> ?: return
        val iterator = actionList.iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (element is AdWidgetSuit) {
                iterator.remove()
            }
        }
        suitAdapter?.destroyAds()
        suitAdapter?.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The inflated root is kept in mEntireView, so initView and its adapter are set up only
        // once.
        if (mEntireView == null) {
            mEntireView = inflater.inflate(R.layout.mw_widget_suit, container,false)
            initView(mEntireView)
        }

        val v: ViewParent? = mEntireView?.parent
        // A reused root may still be attached to a container from an earlier view, so it is
        // detached before it is returned.
        if (v is ViewGroup) {
            v.removeView(mEntireView)
        }

        return mEntireView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            SuitWidgetReport.reportSuitFragmentShow()
        }
    }

    override fun onResume() {
        super.onResume()
       // Ads are removed only on a change from not subscribed to subscribed; the reverse change
       // does nothing here.
       if (!isSubscribe && isSubscribe != GoogleAuthManage.getInstance().isSubscribed) {
           isSubscribe = GoogleAuthManage.getInstance().isSubscribed
           removeAllAd()
       }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SuitWidgetReport.reportSuitFragmentShow()
        loadData()
    }
}
