/*
 * Relays the adapter's delete-mode callbacks to the fragment's current listener, reading it at
 * each call so that a later setDeleteActionListener takes effect.
 */
package com.jaltatia.themeiconchanger.main.me

internal class DeleteActionListenerForwarder(private val fragment: PresetsWidgetSuitFragment) : OnDeleteActionListener {

    override fun onDeleteEnable(enable: Boolean) {
        fragment.mListener?.onDeleteEnable(enable)
    }

    override fun onSelectCountChange(selectCount: Int, itemCount: Int) {
        fragment.mListener?.onSelectCountChange(selectCount, itemCount)
    }
}
