/*
 * Runs a download job for a ReceiverTheme on the IO dispatcher, then calls onSuccess only when the
 * result is JSON with ret equal to 200. A null result, any other ret, or a parse error calls
 * onFailure.
 */
package app.offer

import org.greenrobot.eventbus.EventBus
import com.jaltatia.themeiconchanger.tools.log.LogHelper
import com.jaltatia.themeiconchanger.event.MsgEvent
import com.jaltatia.themeiconchanger.main.manager.ReceiverTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RalriTixCheck(
    private val onFailure: () -> Unit,
    private val theme: ReceiverTheme,
    private val onSuccess: () -> Unit,
) {
    suspend fun check() {
        val result = withContext(Dispatchers.IO) { ThemeDownloadJob(theme, null).invokeSuspend(Unit) as String? }
        // This is posted before the cancellation check, so MsgEvent(1) goes out even when the
        // coroutine was cancelled during the job.
        EventBus.getDefault().post(MsgEvent(1))
        if (!currentCoroutineContext().isActive) return
        LogHelper.log("RalriTixManager", "result:$result")

        if (result != null) {
            try {
                // getInt throws for a missing or non-numeric ret, and the catch turns that into
                // onFailure.
                if (JSONObject(result).getInt("ret") == 200) onSuccess.invoke()
                else onFailure.invoke()
            } catch (_: Exception) {
                onFailure.invoke()
            }
        } else {
            onFailure.invoke()
        }
    }
}
