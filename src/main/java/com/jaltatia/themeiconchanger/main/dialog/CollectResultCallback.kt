package com.jaltatia.themeiconchanger.main.dialog

import com.jaltatia.themeiconchanger.R
import com.jaltatia.themeiconchanger.base.ui.MIToast
import com.jaltatia.themeiconchanger.main.manager.ActThemeInfo
import com.jaltatia.themeiconchanger.tools.log.LogHelper

/**
 * Runs once the server has accepted the collect request for the chosen theme: the success is
 * reported, the user is told, and the dialog closes.
 */
class CollectResultCallback(
    private val themeInfo: ActThemeInfo,
    private val dialog: RalriTixDialog,
    private val productCode: String,
) : () -> Unit {
    override fun invoke() {
        LogHelper.e(dialog.TAG, "collect-suc: $productCode")
        // A missing id or name is reported as an empty string.
        CollectDialogReport.reportDialogCollectSuc(themeInfo.id ?: "", themeInfo.themeName ?: "")
        // The waiting dialog is closed before the toast shows and before this dialog closes.
        dialog.dismissWaiDialog()
        MIToast.showShortToast(R.string.mi_collect_theme)
        dialog.dismiss()
    }
}
