/*
 * Fetches one page of themes for a category and keyword on the IO dispatcher, then updates the
 * owning fragment's views, adapter list and page counter on the caller's context. Page 1 replaces
 * the list or shows the empty view. Later pages append or show a no-more-data toast. A null
 * response shows the network error instead. The fragment's currentPage is shared state that
 * decides between replace and append, and it moves forward only after a non-empty page.
 */
package app.me

import android.view.View
import com.jaltatia.themeiconchanger.tools.JsonFormat
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import app.util.AppUtils
import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.theme.model.SignThemePackageBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class MineThemeLoader(
    private val owner: MineThemeFragment,
    private val category: String,
    private val keyword: String,
) {
    suspend fun load() {
        val response = withContext(Dispatchers.IO) { ThemeListFetcher(owner, category, keyword, null).invokeSuspend(Unit) as String? }
        // If the coroutine was cancelled while the fetch ran, no view or counter is touched.
        if (!currentCoroutineContext().isActive) return
        val outer = owner
        LogHelper.log("MineThemeFragment", "response: $response")
        if (response != null) {
            val bean: SignThemePackageBean = JsonFormat.fromJson(response, SignThemePackageBean::class.java)
            val themes = bean.themeInfoList
            // The labelled run lets both empty-page cases leave with return@run, skip the page
            // increment, and still reach the finishLoadMore check at the end.
            run {
                if (outer.currentPage == 1) {
                    if (themes.isEmpty()) {
                        LogHelper.log("MineThemeFragment", "showEmptyView")
                        outer.refreshLayout?.visibility = View.GONE
                        outer.netErrRoot?.visibility = View.GONE
                        outer.loadRoot?.visibility = View.GONE
                        outer.emptyRoot?.visibility = View.VISIBLE
                        return@run
                    }
                    outer.netErrRoot?.visibility = View.GONE
                    outer.loadRoot?.visibility = View.GONE
                    outer.emptyRoot?.visibility = View.GONE
                    outer.refreshLayout?.visibility = View.VISIBLE
                    val converted = MineThemeFragment.toThemeInfoList(themes)
                    val adapter = outer.themeAdapter
                    if (adapter != null) {
                        // The adapter's context property holds its backing list here; clearing it
                        // first makes page 1 replace whatever earlier pages had added.
                        val data = adapter.context as ArrayList<Any?>
                        data.clear()
                        data.addAll(converted)
                        adapter.notifyDataSetChanged()
                    }
                } else {
                    if (themes.isEmpty()) {
                        AppUtils.showAppToast(MyIconBaseApplication.getInstance().getString(R.string.mi_no_more_data))
                        return@run
                    }
                    val converted = MineThemeFragment.toThemeInfoList(themes)
                    val adapter = outer.themeAdapter
                    if (adapter != null) {
                        val data = adapter.context as ArrayList<Any?>
                        // Example: with 20 items shown and 10 converted, this notifies an insert
                        // of 10 items starting at position 20.
                        val oldSize = data.size
                        data.addAll(converted)
                        adapter.notifyItemRangeInserted(oldSize, data.size - oldSize)
                    }
                }
                // A page with items moves the counter forward, so after page 1 loads, currentPage
                // is 2 and the next call appends.
                if (themes.isNotEmpty()) {
                    outer.currentPage++
                }
            }
        } else {
            outer.showNetError()
        }
        // This is checked after the increment, so a first page with results also finishes
        // load-more, because currentPage is already 2.
        if (outer.currentPage != 1) {
            outer.refreshLayout?.finishLoadMore()
        }
    }
}
