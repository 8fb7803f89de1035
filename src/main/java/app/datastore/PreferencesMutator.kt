/*
 * Copies a Preferences snapshot into a new unfrozen MutablePreferences, lets the delegate edit
 * that copy in place, and returns the copy without freezing it.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.util.Collections

class PreferencesMutator(
    private val delegate: suspend (MutablePreferences) -> Unit,
) {
    suspend fun mutate(prefs: Preferences): Preferences {
        // toMutableMap makes a separate map, so the delegate's edits never reach the prefs passed
        // in.
        val mutable = @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") MutablePreferences(
            Collections.unmodifiableMap(prefs.asMap()).toMutableMap(),
            false,
        )
        delegate(mutable)
        return mutable
    }
}
