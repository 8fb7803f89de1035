/*
 * Callbacks reporting whether delete is enabled and the selection count against the total.
 */
package com.jaltatia.themeiconchanger.main.me

interface OnDeleteActionListener {
    fun onDeleteEnable(enable: Boolean)

    fun onSelectCountChange(selectCount: Int, totalCount: Int)
}
