/*
 * Event carrying an integer code plus an optional payload of any type, null by default.
 */
package com.jaltatia.themeiconchanger.event

import androidx.annotation.Keep

@Keep
class MsgAnyEvent @JvmOverloads constructor(val code: Int, val any: Any? = null) {
}
