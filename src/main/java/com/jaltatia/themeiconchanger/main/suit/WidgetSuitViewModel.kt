/*
 * Builds the list of widget suits for display, inserting ad placeholder items between the locally
 * stored suits. loadLocalData first initializes LocalSuitDataManager, then passes its list to
 * addAdList. addAdList copies every item and appends an AdWidgetSuit after items that fall on the
 * ad spacing, but only while isAdShow allows ads. The ad attributes for the category ad type are
 * read once, when the view model is constructed.
 */
package com.jaltatia.themeiconchanger.main.suit

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.base.applovin.ad.utils.AdManager
import com.jaltatia.themeiconchanger.advert.data.MIAdAttribute
import com.jaltatia.themeiconchanger.advert.manager.MIAdAttrManager
import com.jaltatia.themeiconchanger.retrofit.response.WidgetSuitResponse
import com.jaltatia.themeiconchanger.widget.module.suit.AdWidgetSuit
import com.jaltatia.themeiconchanger.widget.module.suit.LocalSuitDataManager
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData

class WidgetSuitViewModel : ViewModel() {
    val listData: MutableLiveData<WidgetSuitResponse> by lazy {
        MutableLiveData<WidgetSuitResponse>()
    }

    private val mAdType = MIAdAttrManager.AdType.HOME_THEME_CATEGORY
    var miAdAttribute: MIAdAttribute = MIAdAttrManager.getInstance().get(mAdType)
    var first: Int = miAdAttribute.adStartPosition
    /**
     * The spacing is twice adLineSpace. For example, adLineSpace 3 gives 6, so on a first load an
     * ad follows the items at indexes 5, 11 and 17.
     */
    var interval: Int = miAdAttribute.adLineSpace * 2

    private fun addAdList(
        mThemePackages: List<WidgetSuitData>?,
        isLoadMore: Boolean
    ): ArrayList<WidgetSuitData> {
        val applyList: ArrayList<WidgetSuitData> = ArrayList()
        if (mThemePackages.isNullOrEmpty()) return applyList

        if (isLoadMore) {
            // lastIndexOf matches by equals against a fresh AdWidgetSuit. It returns -1 when no
            // match is found, so counting then starts just before index 0.
            val curAdIndex = mThemePackages.lastIndexOf(AdWidgetSuit())
            mThemePackages.forEachIndexed { index, data ->
                applyList.add(data)
                // Ads go only after the last existing ad, at multiples of interval from it. For
                // example, with curAdIndex 4 and interval 6, ads follow indexes 10 and 16.
                if (index > curAdIndex && isAdShow() && (index - curAdIndex) % interval == 0) {
                    applyList.add(AdWidgetSuit())
                }
            }
        } else {
            mThemePackages.forEachIndexed { index, data ->
                applyList.add(data)
                // The ad check runs again for each item, so ads stop being inserted as soon as it
                // returns false.
                if (isAdShow()) {
                    if ((index + 1) % interval == 0) {
                        applyList.add(AdWidgetSuit())
                    }
                }
            }
        }

        return applyList
    }

    private fun isAdShow(): Boolean {
        return AdManager.canLoadAd("mi_theme_adapter", mAdType)
    }

    fun loadLocalData(): List<WidgetSuitData> {
        LocalSuitDataManager.init()
        // toList hands callers a read-only copy instead of the mutable working list.
        return addAdList(LocalSuitDataManager.localList, false).toList()
    }
}
