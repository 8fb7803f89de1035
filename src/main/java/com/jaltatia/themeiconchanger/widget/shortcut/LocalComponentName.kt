/*
 * Holds a parcelable package/class pair, written as two strings in that order. A null string read
 * back becomes an empty string.
 */
package com.jaltatia.themeiconchanger.widget.shortcut

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import shortcuts.LocalComponentNameCreator

@Keep
data class LocalComponentName(val mPackage: String, val mClass: String) : Parcelable {
    /**
     * The reads must follow writeToParcel's order, package first and class second.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "", parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mPackage)
        parcel.writeString(mClass)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = LocalComponentNameCreator()
    }
}
