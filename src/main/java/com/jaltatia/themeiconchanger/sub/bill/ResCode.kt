/*
 * Holds the result codes used by the billing layer: a few negative codes for local failures, plus
 * aliases of the BillingClient response codes. It also turns any of them into a short label for
 * logs or reports.
 */
package com.jaltatia.themeiconchanger.sub.bill

import com.android.billingclient.api.BillingClient

class ResCode {
    companion object {
        /**
         * The -1, -2 and -3 values match the library's own SERVICE_DISCONNECTED,
         * FEATURE_NOT_SUPPORTED and SERVICE_TIMEOUT codes, so library results with those values
         * get the same labels.
         */
        const val STATE_SERVER_CHECK_ERROR = -13
        const val QUERY_PURCHASE_EMPTY = -21
        const val QUERY_SKU_DETAIL_EMPTY = -20
        const val FEATURE_NOT_SUPPORTED = -2
        const val SERVICE_TIMEOUT = -3
        const val SERVICE_DISCONNECTED = -1
        const val OK = BillingClient.BillingResponseCode.OK
        const val USER_CANCELED = BillingClient.BillingResponseCode.USER_CANCELED
        const val SERVICE_UNAVAILABLE = BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE
        const val BILLING_UNAVAILABLE = BillingClient.BillingResponseCode.BILLING_UNAVAILABLE
        const val ITEM_UNAVAILABLE = BillingClient.BillingResponseCode.ITEM_UNAVAILABLE
        const val DEVELOPER_ERROR = BillingClient.BillingResponseCode.DEVELOPER_ERROR
        const val ERROR = BillingClient.BillingResponseCode.ERROR
        const val ITEM_ALREADY_OWNED = BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED
        const val ITEM_NOT_OWNED = BillingClient.BillingResponseCode.ITEM_NOT_OWNED
        /**
         * OK has no branch here, so it falls to "extra fail" together with any code not listed.
         */
        fun getCodeInfo(code: Int): String {
            return when (code) {
                STATE_SERVER_CHECK_ERROR -> "state_server_check_error"
                QUERY_PURCHASE_EMPTY -> "query_purchase_empty"
                QUERY_SKU_DETAIL_EMPTY -> "query_sku_detail_empty"
                FEATURE_NOT_SUPPORTED-> "feature_not_supported"
                SERVICE_TIMEOUT-> "service_timeout"
                SERVICE_DISCONNECTED-> "service_disconnected"
                USER_CANCELED -> "user_canceled"
                SERVICE_UNAVAILABLE -> "service_unavailable"
                BILLING_UNAVAILABLE -> "billing_unavailable"
                ITEM_UNAVAILABLE -> "item_unavailable"
                DEVELOPER_ERROR -> "developer_error"
                ERROR -> "error"
                ITEM_ALREADY_OWNED -> "item_already_owned"
                ITEM_NOT_OWNED -> "item_not_owned"
                else -> "extra fail"
            }
        }
    }

}
