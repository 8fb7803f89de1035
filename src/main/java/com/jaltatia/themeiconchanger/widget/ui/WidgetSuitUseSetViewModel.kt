/*
 * Loads the saved widget presets of one widget type on a pool thread, pairs each with a suit
 * widget built from its type and style, and publishes the pairs through a LiveData that a
 * lifecycle owner observes. refreshUseSetData is the entry point: on first use it seeds an empty
 * list so observers get a value at once, then the background task replaces it.
 */
package com.jaltatia.themeiconchanger.widget.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.jaltatia.themeiconchanger.main.me.DashPaintFactory
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool
import com.jaltatia.themeiconchanger.widget.WidgetType
import com.jaltatia.themeiconchanger.widget.db.DBDataManager
import com.jaltatia.themeiconchanger.widget.db.entity.WidgetPreset
import com.jaltatia.themeiconchanger.widget.module.suit.SuitWidget

class WidgetSuitUseSetViewModel : ViewModel() {

    companion object {

        private const val PAGE_COUNT = 20

        /**
         * Kept static and handed the model explicitly; it runs on a pool thread, which is why it
         * posts rather than sets the value.
         */
        private fun loadUseSetDataTask(model: WidgetSuitUseSetViewModel, type: WidgetType):Unit{

            val content = model.mDBManager.widgetPresetDao.findAll(listOf(type))
                .mapNotNull {
                    // create gives null for a type that has no suit widget; such presets are left out.
                    val widget = SuitWidget.create(it.widgetType, it.style) ?: return@mapNotNull null
                    return@mapNotNull Pair(it, widget)
                }
            model.mUseSetDataLive.postValue(content)
        }
    }

    /**
     * Created on first access, which happens inside the background task, not on the main thread.
     */
    private val mDBManager: DBDataManager by lazy(DashPaintFactory.dbManagerInitializer)

    private val mUseSetDataLive = MutableLiveData<List<Pair<WidgetPreset, SuitWidget>>>()

    fun observerData(owner: LifecycleOwner, observer:Observer<List<Pair<WidgetPreset, SuitWidget>>>){
        mUseSetDataLive.observe(owner, observer)
    }

    fun refreshUseSetData(widgetType: WidgetType) {
        // Setting value directly must happen on the main thread; the seed is done only once, so
        // later refreshes keep showing the previous list until the new one is posted.
        if (mUseSetDataLive.value == null) {
            mUseSetDataLive.value = emptyList()
        }
        loadUseSetData(widgetType)
    }

    private fun loadUseSetData(widgetType: WidgetType) {
        ThreadPool.runOnPool { loadUseSetDataTask(this, widgetType) }
    }
}
