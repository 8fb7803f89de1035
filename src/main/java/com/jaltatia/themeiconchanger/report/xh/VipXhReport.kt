/*
 * Sends fixed, parameterless payment and VIP page events through XhReport, one key per function.
 * Unlike AppXhReport, exceptions from the reporter are not caught here.
 */
package com.jaltatia.themeiconchanger.report.xh

object VipXhReport {

    //付费相关上报
    fun paySuccess() {
        XhReport.reportXhEvent("pay_success")
    }

    fun aLiPaySuccess() {
        XhReport.reportXhEvent("pay_success_a")
    }

    fun weChatPaySuccess() {
        XhReport.reportXhEvent("pay_success_w")
    }

    fun payShow() {
        XhReport.reportXhEvent("vip_page_show")
    }

    fun payClick() {
        XhReport.reportXhEvent("pay_btn_click")
    }
}
