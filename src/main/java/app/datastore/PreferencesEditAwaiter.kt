package app.datastore

class PreferencesEditAwaiter(
    private val delegate: suspend (Preferences) -> Preferences,
) {
    /**
     * The delegate must return a MutablePreferences, or the cast throws. The committed flag is set
     * only after the delegate completes.
     */
    suspend fun await(prefs: Preferences): Preferences =
        delegate(prefs).also { (it as MutablePreferences).committed.set(true) }
}
