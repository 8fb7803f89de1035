/*
 * Reports an app start event through XhReport. A failure is logged, not thrown, so startup
 * continues.
 */
package com.jaltatia.themeiconchanger.report.xh

import com.jaltatia.themeiconchanger.tools.log.LogHelper

object AppXhReport {

    private const val TAG = "AppXhReport"

    fun appStart() {
        try {
            XhReport.reportXhEvent("start")
        } catch (e: Exception) {
            LogHelper.i(TAG, e.message ?: "")
        }
    }
}
