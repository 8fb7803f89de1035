package com.jaltatia.themeiconchanger.main.me

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the preset group. The host hands over its page fragments with their titles; the titles
 * are shown by the host's tab mediator, so only the pages are kept here.
 */
class PresetPageAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment>()

    /**
     * tabs is not used here, because the host's tab mediator shows the titles.
     */
    fun setList(fragmentList: List<Fragment>, tabs: List<String>) {
        fragments.clear()
        fragments.addAll(fragmentList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the given instance, not a new one on each call.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
