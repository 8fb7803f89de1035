package com.jaltatia.themeiconchanger.event

import androidx.annotation.Keep

@Keep
class MsgEvent @JvmOverloads constructor(val code: Int, val account: String = "") {
    companion object {
        /** The signed-in user changed (a login): screens reload what depends on the account. */
        const val USER_INFO_CODE = 1
    }
}
