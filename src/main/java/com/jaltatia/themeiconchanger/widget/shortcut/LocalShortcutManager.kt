package com.jaltatia.themeiconchanger.widget.shortcut

/**
 * The app's own shortcuts, looked up by id when a saved AppInfo or AppSaveInfo is restored. The
 * sources define no local shortcut, so the list is empty and every lookup gives null.
 */
object LocalShortcutManager {

    private val localShortcuts: List<LocalShortcut> = ArrayList()

    @JvmStatic
    fun getLocalShortcutList(): List<LocalShortcut> {
        return localShortcuts
    }

    /**
     * Returns the shortcut with this id, or null when there is none; id 0 stands for no shortcut.
     */
    @JvmStatic
    fun find(id: Int): LocalShortcut? {
        // Takes the first match, so with duplicate ids the later entries are never found.
        return localShortcuts.firstOrNull { it.id == id }
    }
}
