package com.jaltatia.themeiconchanger.widget.shortcut

import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

/**
 * A shortcut the app implements itself, offered in place of an installed app. It is known by its
 * id in LocalShortcutManager; title and titleEn are its local and English names.
 */
@Keep
data class LocalShortcut(
    val id: Int,
    val title: String,
    val titleEn: String,
    @DrawableRes val drawableRes: Int,
    val intent: Intent?
) : Parcelable {

    /**
     * A null string reads back as empty, so title and titleEn are never null after unparcelling.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readParcelable(Intent::class.java.classLoader)
    )

    /**
     * Written in constructor order; the Parcel constructor reads the fields back in that order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(titleEn)
        parcel.writeInt(drawableRes)
        // May be null; the Parcel constructor then reads back a null intent.
        parcel.writeParcelable(intent, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LocalShortcut> {
            override fun createFromParcel(parcel: Parcel): LocalShortcut = LocalShortcut(parcel)

            override fun newArray(size: Int): Array<LocalShortcut?> = arrayOfNulls(size)
        }
    }
}
