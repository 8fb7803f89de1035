/*
 * Gets the user's consent to publish user data before running a callback. When the flag stored in
 * UserInfoConfig is already true, the callback runs at once. Otherwise a dialog is shown. Its
 * allow button stores true, dismisses the dialog and then runs the callback. Its close button
 * stores false, shows a warning toast and dismisses without calling back. JvmName exposes these
 * top-level functions to Java as static methods of UserDataPublishManager.
 */
@file:JvmName("UserDataPublishManager")

package com.jaltatia.themeiconchanger.manager

import android.content.Context
import android.view.View
import android.widget.TextView

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.config.UserInfoConfig
import com.jaltatia.themeiconchanger.base.ui.MIDialog
import com.jaltatia.themeiconchanger.base.ui.MIToast

/**
 * JvmOverloads adds a Java overload without the callback, which then defaults to null.
 */
@JvmOverloads
fun showUserDataPublishDialog(context: Context, onCallBack: (() -> Unit)? = null) {
    if (UserInfoConfig.getInstance(context).userDataPublish) {
        onCallBack?.invoke()
    } else {
        MIDialog(context).apply {
            // With cancel and outside-touch dismissal both off, the dialog is meant to close
            // through its two buttons.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            val inflate = View.inflate(context, R.layout.mi_permission_guide_dialog, null)
            inflate.findViewById<TextView>(R.id.message)!!.apply {
                text = context.getString(R.string.mi_install_app_info_warn)
            }
            inflate.findViewById<TextView>(R.id.allow_btn)!!.apply {
                text = context.getString(R.string.mi_install_app_info_auth)
            }.run {
                setOnClickListener {
                    onAllowClick(context, this@apply, onCallBack, it)
                }
            }
            inflate.findViewById<View>(R.id.close_btn)!!.setOnClickListener {
                onDenyClick(context, this@apply, it)
            }
            setView(inflate)
            show()
        }
    }
}

private fun onAllowClick(
    context: Context,
    dialog: MIDialog,
    onCallBack: (() -> Unit)?,
    it: View?
) {
    UserInfoConfig.getInstance(context).userDataPublish = true
    dialog.dismiss()
    // The callback runs only after the consent flag is saved and the dialog is dismissed.
    onCallBack?.invoke()
}

private fun onDenyClick(context: Context, dialog: MIDialog, it: View?) {
    MIToast.showShortToast(R.string.mi_install_app_info_toast_warn)
    // Writing false means the next call shows the dialog again.
    UserInfoConfig.getInstance(context).userDataPublish = false
    dialog.dismiss()
}
