/*
 * A single function object whose behaviour depends on kind. Kinds 0 and 2 handle a tapped
 * WidgetConfig. Kind 1 logs the click and opens the detail screen for a WidgetSuitData. Any other
 * kind folds a coroutine context element against a flow collector's context. The owner's expected
 * type depends on kind and is cast on each call, so a wrong kind and owner pairing throws
 * ClassCastException. Detail screens open through startWidgetSuitDetail, which passes the suit
 * data and a preset id as intent extras.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.me

import android.content.Context
import android.content.Intent
import android.os.Bundle
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import app.iconpack.TaggedRunnable
import app.suit.SuitListFragment
import app.support.util.BatteryUtils
import app.threading.BackgroundExecutor
import app.widget.model.WidgetConfig
import com.jaltatia.themeiconchanger.suit.WidgetSuitDetailActivity
import com.jaltatia.themeiconchanger.widget.module.suit.WidgetSuitData
import com.jaltatia.themeiconchanger.widget.ui.WidgetSuitUseSetActivity
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class WidgetSuitClickHandler(
    private val owner: Any,
    private val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(arg1: Any?, arg2: Any?): Any? = when (kind) {
        0 -> {
            handlePreset(arg2 as WidgetConfig)
        }
        1 -> {
            val data = arg2 as WidgetSuitData
            BatteryUtils.logDialogEvent(Bundle().apply { putString("params_suit_tab_click", data.getName()) })
            // This passes -1L as the preset id, while the kind 0 path passes the config's
            // widgetId.
            startWidgetSuitDetail((owner as SuitListFragment).requireContext(), data, -1L)
        }
        2 -> {
            handlePreset(arg2 as WidgetConfig)
        }
        else -> foldContext((arg1 as Number).toInt(), arg2 as CoroutineContext.Element)
    }

    /**
     * With kind 0, the click is logged, and details open only when fixedIndex is 0 or less. With
     * kind 2, the config goes to BackgroundExecutor inside a TaggedRunnable(18, activity, preset).
     */
    private fun handlePreset(preset: WidgetConfig) {
        if (kind == 0) {
            // Falls back to "unknown" when extra or its suit data is null, so the logged name is
            // never null.
            val name = preset.extra?.widgetSuitData?.getName() ?: "unknown"
            BatteryUtils.logDialogEvent(Bundle().apply { putString("params_suit_me_click", name) })
            if (preset.layoutType.fixedIndex <= 0) {
                val fragment = owner as WidgetSuitFragment
                // The suit data may still be null here and is then put into the intent as a null
                // extra.
                startWidgetSuitDetail(
                    fragment.requireContext(),
                    preset.extra?.widgetSuitData,
                    preset.widgetId,
                )
            }
        } else {
            val activity = owner as WidgetSuitUseSetActivity
            BackgroundExecutor.execute(TaggedRunnable(18, activity, preset))
        }
    }

    private fun startWidgetSuitDetail(context: Context, data: WidgetSuitData?, presetId: Long) {
        val intent = Intent(context, WidgetSuitDetailActivity::class.java)
        intent.putExtra("extra_widget_suit", data)
        intent.putExtra("extra_preset_id", presetId)
        context.startActivity(intent)
    }

    // Checks that an emission comes from the coroutine that collects the flow
    private fun foldContext(count: Int, element: CoroutineContext.Element): Int {
        val flowCtx = (owner as SafeCollector<*>).collectContext
        val expected = flowCtx[element.key]
        // An element that is not a Job must be the very same instance as the collector's; on a
        // mismatch, Int.MIN_VALUE is returned instead of a count.
        if (element.key !== Job) {
            return if (element !== expected) Int.MIN_VALUE else count + 1
        }
        // Walks up parents only through ScopeCoroutine jobs. It stops at the expected
        // job, at any other job, or at the root.
        var job: Job? = element as Job
        while (job != null) {
            if (job === expected) break
            if (job !is ScopeCoroutine<*>) break
            job = job.parent
        }
        // Example: an emission from a ScopeCoroutine nested under the expected job walks up to
        // that job and passes, while one from an unrelated launched job stops at that job and
        // throws.
        if (job !== expected) {
            throw IllegalStateException(
                "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of $job, expected child of $expected.\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'".toString()
            )
        }
        // When neither the emission nor the collect context has a Job, the walk ends at null,
        // which equals the expected null, and the count is left unchanged.
        return if (expected != null) count + 1 else count
    }
}
