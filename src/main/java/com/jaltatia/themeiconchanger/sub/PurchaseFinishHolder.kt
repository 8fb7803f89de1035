package com.jaltatia.themeiconchanger.sub

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.ui.MIToast
import com.jaltatia.themeiconchanger.google.GoogleAuthManage

/**
 * Holds the step that ends a purchase once its items were checked with the server.
 */
object PurchaseFinishHolder {
    /**
     * Reads the status the server check just saved: subscribed tells the result listener of the
     * success, otherwise the failure toast shows and the listener hears onSubFail.
     */
    @JvmField
    val finishCallback: () -> Unit = {
        if (GoogleAuthManage.getInstance().isSubscribed) {
            // With no listener set, a success passes silently.
            SubInfoHelper.mListener?.onSubSuc()
        } else {
            // The toast shows even when no listener is set.
            MIToast.showShortToast(R.string.mi_subscribe_failed)
            SubInfoHelper.mListener?.onSubFail()
        }
    }
}
