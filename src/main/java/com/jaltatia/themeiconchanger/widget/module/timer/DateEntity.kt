/*
 * Holds either a fixed date or a "now" marker, so a moment can be stored once and resolved to the
 * current time on every getDateTime call.
 */
package com.jaltatia.themeiconchanger.widget.module.timer

import androidx.annotation.Keep
import java.util.Date

@Keep
data class DateEntity private constructor(
    private val date: Date? = null,
    val isNow: Boolean = false
) {
    companion object {
        @JvmStatic
        fun now(): DateEntity {
            return DateEntity(null, true)
        }

        @JvmStatic
        fun target(date: Date): DateEntity {
            return DateEntity(date, false)
        }

        @JvmStatic
        fun target(dateTime: Long): DateEntity {
            return DateEntity(Date(dateTime), false)
        }
    }

    @JvmOverloads
    fun getDateTime(nowDef: Date? = null): Date {
        return if (isNow) {
            nowDef ?: Date()
        } else {
            date ?: Date()
        }
    }
}
