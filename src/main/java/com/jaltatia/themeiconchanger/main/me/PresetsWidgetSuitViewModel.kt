/*
 * Loads fixed-suit widget presets from the database and deletes selected ones. It exposes the list
 * as LiveData pairs of a preset and the SuitWidget built from its type and style. Loading and
 * deletion run on ThreadPool and post their results back, so observers get updates on the main
 * thread. Deletion edits the current list in place, removes the preset rows, tells affected
 * home-screen widgets to reset, passes the ids on in batches and then reposts the list.
 * refreshPresetData must run first, so that the LiveData holds a list before any delete.
 */
package com.jaltatia.themeiconchanger.main.me

import android.appwidget.AppWidgetManager
import android.content.Intent

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool
import com.jaltatia.themeiconchanger.widget.BaseWidget
import com.jaltatia.themeiconchanger.widget.WidgetProviderManager
import com.jaltatia.themeiconchanger.widget.WidgetSize
import com.jaltatia.themeiconchanger.widget.WidgetType
import com.jaltatia.themeiconchanger.widget.db.DBDataManager
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.module.suit.SuitWidget

class PresetsWidgetSuitViewModel : ViewModel() {
    companion object {
        private const val TAG = "PresetsWidgetSuitViewModel"
        private const val PAGE_COUNT = 20
    }

    /**
     * The value is always a mutable list (an ArrayList or a toMutableList result); deleteImpl
     * relies on this when it casts the list and removes from it in place.
     */
    private val mPresetDataLive = MutableLiveData<List<Pair<WidgetPreset, SuitWidget?>>>()

    private val mDBManager = DBDataManager.getInstance(MyIconBaseApplication.getInstance())

    private fun loadPresetData(clear: Boolean) {
        // Queries every preset of type Suit_FIXED; SuitWidget.create may yield null, hence the
        // nullable second element of each pair.
        val runnableLoadPresets = Runnable {
            val list = mDBManager.widgetPresetDao.findAll(listOf(WidgetType.Suit_FIXED))
            mPresetDataLive.postValue(list.map { preset ->
                Pair(preset, SuitWidget.create(preset.widgetType, preset.style))
            }.toMutableList())
        }
        ThreadPool.runOnPool(runnableLoadPresets)
    }

    /**
     * Groups widget ids by size so that one reset broadcast goes to each size's provider: rows
     * (A,5), (A,7) and (B,9) give two intents, A with [5, 7] and B with [9]. Any exception ends
     * the method silently.
     */
    private fun sendWidgetUpdateBroadcast(ids: List<Long>) {
        try {
            val set = mDBManager.widgetUseSetDao.findByPresetIds(ids)
            if (set.isNullOrEmpty()) {
                return
            }
            val map: HashMap<WidgetSize, MutableList<Long>> = HashMap<WidgetSize, MutableList<Long>>()
            for (s in set) {
                val ids = map[s.widgetSize] ?: arrayListOf()
                ids.add(s.widgetId)
                map[s.widgetSize] = ids
            }

            for (entry in map) {
                val cname = WidgetProviderManager.getProviderClass(entry.key)
                val intent = Intent(MyIconBaseApplication.getInstance(), cname)
                intent.action = "android.my_appwidget.action.APPWIDGET_RESET"
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, entry.value.toTypedArray())
                MyIconBaseApplication.getInstance().sendBroadcast(intent)
            }
        } catch (e: Exception) {

        }
    }

    /**
     * A null list returns at once, without running the callback.
     */
    fun deleteImpl(list: List<Pair<WidgetPreset, BaseWidget?>>?, runnable: Runnable?) {
        if (list == null)
            return

        ThreadPool.runOnPool{
            val presetList = arrayListOf<WidgetPreset>()
            val ids = arrayListOf<Long>()
            for (item in list) {
                (mPresetDataLive.value!! as MutableCollection<Pair<WidgetPreset, BaseWidget>>).remove(item)
                val p = item.first
                if (p != null) {
                    presetList.add(p)
                    ids.add(p.id)
                }
            }
            mDBManager.widgetPresetDao.delete(presetList)
            // Sent before the use-set rows that it looks up are deleted below.
            sendWidgetUpdateBroadcast(ids)
            // Preset ids are handed to deleteByPresetIds in sub-batches via insertInBatches.
            DBDataManager.insertInBatches(ids, app.imageimport.CallbackAdapter(mDBManager, 20))
            // Reposting the same, now shorter list notifies observers, since the in-place removal
            // alone notifies nobody.
            mPresetDataLive.postValue(mPresetDataLive.value)
            // Runs only after the database work, so the adapter's selection is cleared once the
            // rows are gone.
            ThreadPool.runOnUi(runnable)
        }
    }

    fun observerPresetData(owner: LifecycleOwner?, observer: Observer<List<Pair<WidgetPreset, SuitWidget?>>>) {
        // owner must not be null.
        mPresetDataLive.observe(owner!!, observer)
    }

    fun refreshPresetData() {
        if (mPresetDataLive.value == null) {
            // Setting the value directly requires the main thread; the empty list lets
            // deleteImpl's cast succeed before the first load arrives.
            mPresetDataLive.value = ArrayList()
        }
        loadPresetData(true)
    }
}
