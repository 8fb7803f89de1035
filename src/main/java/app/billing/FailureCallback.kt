/*
 * Turns a billing failure into a call on the caller's callback, with kind choosing how the input
 * is read. Kinds 0 to 3 read the input as a numeric response code, log it for kinds 0 and 1, and
 * pass it on. Any other kind reads the input as a Throwable and runs it through the callback as a
 * mapper.
 */
package app.billing

import com.jaltatia.themeiconchanger.tools.log.LogHelper
class FailureCallback(
    private val kind: Int, private val callback: Function1<*, *>?
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? = when (kind) {
        0, 1, 2, 3 -> Unit.also {
            // The input must be a Number here; anything else throws ClassCastException, and
            // nothing in this branch catches it.
            val code = (input as Number).toInt()
            val codeCallback = callback as ((Int) -> Any?)?
            when (kind) {
                0 -> {
                    LogHelper.log("GpPaySysManager_My", "v5 - start - BillingFlow - fail:$code")
                    codeCallback?.invoke(code)
                }
                1 -> {
                    LogHelper.log("GpPaySysManager_My", "v5 - start - BillingFlow - connect - fail:$code")
                    codeCallback?.invoke(code)
                }
                2 -> {
                    codeCallback?.invoke(code)
                }
                else -> {
                    codeCallback?.invoke(code)
                }
            }
        }
        else -> {
            val throwable = input as Throwable
            // The copied exception is kept only if it carries the original message
            runCatching {
                // runCatching catches any exception from the cast or from the callback, and the
                // result is then null.
                val result = (callback as (Throwable) -> Throwable).invoke(throwable)
                result.takeIf { throwable.message == it.message || it.message == throwable.toString() }
            }.getOrNull()
        }
    }
}
