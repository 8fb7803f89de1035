package com.jaltatia.themeiconchanger.event

import androidx.annotation.Keep

@Keep
class MsgEvent @JvmOverloads constructor(val code: Int, val account: String = "") {
}
