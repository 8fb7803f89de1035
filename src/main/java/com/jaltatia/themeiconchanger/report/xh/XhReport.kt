/*
 * Forwards user behavior events to FunReportSdk. Each key, and its parameter map when there is
 * one, is logged first. The three functions differ only in whether a map is sent and which SDK
 * method receives the event.
 */
package com.jaltatia.themeiconchanger.report.xh

import com.`fun`.report.sdk.FunReportSdk
import com.jaltatia.themeiconchanger.tools.log.LogHelper

/**
 * 用户行为上报
 */
object XhReport {

    private const val TAG = "XhReport"

    /**
     * 无参事件
     *
     * @param key 事件key
     */
    fun reportXhEvent(key: String) {
        LogHelper.i(TAG, "event = $key")
        // The log line is written before the SDK call, so it appears even if onEvent throws.
        FunReportSdk.getInstance().onEvent(key)
    }

    /**
     * 带参事件
     *
     * @param key 事件key
     */
    fun reportXhEventWithMap(key: String, map: Map<String, Any>) {
        LogHelper.i(TAG, "event = $key , $map")
        FunReportSdk.getInstance().onEvent(key, map)
    }

    /**
     * 带参事件，忽略升级用户
     *
     * @param key 事件key
     */
    fun reportXhEventIgnoreUpgradeUser(key: String, map: Map<String, Any>) {
        LogHelper.i(TAG, "onEventIgnoreUpgradeUser() event = $key , $map")
        FunReportSdk.getInstance().onEventIgnoreUpgradeUser(key, map)
    }
}
