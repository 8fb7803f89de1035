/*
 * Stores a shortcut choice in compact form, either a package/class pair or a LocalShortcut.
 * getAppInfo turns it back into a live AppInfo against the current device. The parcel layout puts
 * a presence int before each of the two optional fields. Reading tolerates corrupt entries by
 * leaving them null.
 */
package com.jaltatia.themeiconchanger.widget.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat

import shortcuts.AppSaveInfoCreator

@Keep
data class AppSaveInfo(
    var componentName: LocalComponentName? = null,
    var localShortcut: LocalShortcut? = null
) : Parcelable {

    /**
     * Each field is read only when its flag is positive. A parcel error is swallowed and leaves
     * that field null, and reading goes on to the next flag.
     */
    constructor(parcel: Parcel) : this() {
        if (parcel.readInt() > 0) {
            try {
                this.componentName = parcel.readParcelable(LocalComponentName::class.java.classLoader)
            } catch (e: Exception) {
            }
        }
        if (parcel.readInt() > 0) {
            try {
                this.localShortcut = parcel.readParcelable(LocalShortcut::class.java.classLoader)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * This returns null in four cases: there is no context, the activity no longer resolves, the
     * shortcut id is unknown, or both fields are null. When componentName is set, localShortcut is
     * never consulted, even if resolution fails.
     */
    fun getAppInfo(context: Context?): AppInfo? {
        if (context == null) return null
        if (componentName != null) {
            val componentNameStr = ComponentName(componentName!!.mPackage, componentName!!.mClass)
            val packageManager: PackageManager = context.packageManager
            val resolveIntent = Intent()
            resolveIntent.setComponent(componentNameStr)
            var resolveInfo: ResolveInfo? = null
            try {
                // resolveActivity can return null or throw for an uninstalled app. Both cases end
                // in a null result.
                resolveInfo = packageManager.resolveActivity(resolveIntent, PackageManager.GET_META_DATA)
            } catch (e: Exception) {
            }

            if (resolveInfo != null)
                return AppInfo(resolveInfo.loadLabel(context.packageManager).toString(), resolveInfo)
        } else {
            if (localShortcut != null) {
                // The shortcut is looked up again by id, so the title and drawable come from the
                // current definition rather than from the saved copy.
                val ls = LocalShortcutManager.find(localShortcut!!.id)
                if (ls != null) {
                    return AppInfo(ls.title
                        , null
                        , ResourcesCompat.getDrawable(context.resources, ls.drawableRes, null)
                        , ls)
                }
            }
        }
        return null

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The layout is flag 1 followed by the parcelable, or flag 0 alone, in the fixed order
        // component then shortcut, matching the parcel constructor.
        if (componentName != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(componentName, flags)
        } else {
            parcel.writeInt(0)
        }
        if (localShortcut != null) {
            parcel.writeInt(1)
            parcel.writeParcelable(localShortcut, flags)
        } else {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = AppSaveInfoCreator()
    }
}
