/*
 * Shows two pages in a ViewPager2 with matching tabs: page 0 is the preset list and page 1 is the
 * widget suit list. Both child fragments report delete-mode changes and selection counts here, and
 * this fragment passes them on to the one listener set through setDeleteActionListener. The owner
 * calls deleteSelect, deleteComplete and onChangeState, and each one finds the fragment on the
 * current page and calls the same-named method on it. The root view is inflated once and reused.
 */
package com.jaltatia.themeiconchanger.main.me

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.report.SuitWidgetReport

class PresetGroupFragment : Fragment(){
    companion object{
        @JvmStatic
        fun newInstance(): PresetGroupFragment {
            return PresetGroupFragment()
        }
    }

    private val tabs = ArrayList<String>()
    private val mPresetsListFragment: PresetsListFragment by lazy {PresetsListFragment()}
    private val widgetSuitFragment: PresetsWidgetSuitFragment by lazy {PresetsWidgetSuitFragment()}

    /**
     * The cached root view is non-null after the first onCreateView, so initViews runs only once
     * and tabs and fragmentList get no duplicate entries.
     */
    private var mEntireView: View? = null
    private var tablayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private val fragmentList = ArrayList<Fragment>()
    private var mListener: OnDeleteActionListener? = null
    /**
     * This is created lazily on first use in initViews, when the child fragment manager is
     * available, and is bound to this fragment's lifecycle.
     */
    private val presetPageAdapter : PresetPageAdapter by lazy {
        PresetPageAdapter(childFragmentManager,this.lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if(mEntireView == null){
            mEntireView = inflater.inflate(R.layout.mw_presets_group_fragment, container, false)
            initViews(mEntireView!!)
        }
        // A reused view may still be attached to a container from an earlier creation. A View can
        // have only one parent, so it is detached before it is returned.
        val parent = mEntireView!!.parent
        if(parent !=null && parent is ViewGroup){
           parent.removeView(mEntireView)
        }
        return mEntireView
    }

    private fun initViews(mEntireView: View) {
        tablayout = mEntireView.findViewById(R.id.tab_layout)
        tablayout?.setTabRippleColor(null)
        viewPager = mEntireView.findViewById(R.id.view_pager)
        tablayout?.let { tabLayout ->
            tabLayout.addTab(tabLayout.newTab().apply {
                setText(R.string.mw_widget_desktop)
                // This sets the text colors for the whole TabLayout, not only this tab: the first
                // argument is for unselected tabs and BLACK is for the selected tab.
                tabLayout.setTabTextColors(Color.parseColor("#a2a2a2"), Color.BLACK)
            })
            tabLayout.addTab(tabLayout.newTab().apply {
                setText(R.string.mw_widget_suit)
                tabLayout.setTabTextColors(Color.parseColor("#a2a2a2"), Color.BLACK)
            })
        }

        tabs.add(getString(R.string.mw_widget_desktop))
        tabs.add(getString(R.string.mw_widget_suit))
        // The forwarding code reads mListener when each event fires, so a listener set after the
        // views are built still receives events.
        mPresetsListFragment.setDeleteActionListener(object :OnDeleteActionListener{
            override fun onDeleteEnable(status: Boolean) {
                mListener?.onDeleteEnable(status)
            }

            override fun onSelectCountChange(actualCount: Int, totalCount: Int) {
                mListener?.onSelectCountChange(actualCount, totalCount)
            }
        })
        widgetSuitFragment.setDeleteActionListener(object :OnDeleteActionListener{
            override fun onDeleteEnable(status: Boolean) {
                mListener?.onDeleteEnable(status)
            }

            override fun onSelectCountChange(actualCount: Int, totalCount: Int) {
                 mListener?.onSelectCountChange(actualCount, totalCount)
            }
        })
        // The order here fixes the page positions: 0 is the preset list and 1 is the widget suit.
        // It must match the order of tabs.
        fragmentList.add(mPresetsListFragment)
        fragmentList.add(widgetSuitFragment)

        viewPager?.let { pager ->
            pager.registerOnPageChangeCallback(object:ViewPager2.OnPageChangeCallback(){
                // Only the suit page reports a show event. The fragment on the newly selected page
                // gets changeSelect.
                override fun onPageSelected(position: Int) {
                    if(fragmentList[position] == widgetSuitFragment){
                        SuitWidgetReport.reportMeSuitShow()
                        widgetSuitFragment.changeSelect()
                    }else{
                        mPresetsListFragment.changeSelect()
                    }
                }
            })
            pager.adapter = presetPageAdapter
            presetPageAdapter.setList(fragmentList,tabs)
        }

        // The mediator titles tab pos with tabs[pos], so tabs needs an entry for every page in
        // fragmentList.
        TabLayoutMediator(tablayout!!, viewPager!!) { tab, pos ->
            tab.setText(tabs[pos])
        }.attach()
    }

    fun deleteComplete(){
        // This does nothing until onCreateView has run. runCatching turns an out-of-range
        // currentItem into null, so no child is called.
        val pager = viewPager ?: return
        val currentFragment = kotlin.runCatching { fragmentList[pager.currentItem] }.getOrNull()
        if(currentFragment!=null){
            if(currentFragment is PresetsListFragment){
                currentFragment.deleteComplete()
            }else if(currentFragment is PresetsWidgetSuitFragment){
                currentFragment.deleteComplete()
            }
        }
     }

    private fun deleteImpl() {
        val pager = viewPager ?: return
        val currentFragment = kotlin.runCatching { fragmentList[pager.currentItem] }.getOrNull()
        if(currentFragment!=null){
            if(currentFragment is PresetsListFragment){
                currentFragment.deleteSelect()
            }else if(currentFragment is PresetsWidgetSuitFragment){
                currentFragment.deleteSelect()
            }
        }

    }

    fun deleteSelect() {
        deleteImpl()
    }

    /**
     * This uses the same current-page lookup as deleteComplete to send changeSelect to the child
     * that is showing.
     */
    fun onChangeState() {
        val pager = viewPager ?: return
        val currentFragment = kotlin.runCatching { fragmentList[pager.currentItem] }.getOrNull()
        if(currentFragment!=null){
            if(currentFragment is PresetsListFragment){
                currentFragment.changeSelect()
            }else if(currentFragment is PresetsWidgetSuitFragment){
                currentFragment.changeSelect()
            }
        }
    }

     /**
      * Passing null stops the forwarding; the child fragments' forwarding code then has no target.
      */
     fun setDeleteActionListener(listener: OnDeleteActionListener?) {
        mListener = listener
    }
}
