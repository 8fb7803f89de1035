/*
 * Runs the delegate transform on a Preferences snapshot and freezes the result, so the delegate
 * must return a MutablePreferences or the cast throws.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferencesEditAwaiter(
    private val delegate: suspend (Preferences) -> Preferences,
) {
    suspend fun await(prefs: Preferences): Preferences =
        delegate(prefs).also { @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") (it as MutablePreferences).freeze() }
}
