/*
 * Wraps one launchable target for a shortcut widget. The target is either an installed activity
 * found through a ResolveInfo, or a built-in LocalShortcut. getComponentName, getIntent and
 * getAppSaveInfo all branch on whether the ResolveInfo yields an activity. When it does, the
 * activity wins and the local shortcut is ignored. The icon is loaded lazily and cached, and it is
 * never parcelled.
 */
package com.jaltatia.themeiconchanger.widget.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep
import androidx.core.content.res.ResourcesCompat

import com.jaltatia.themeiconchanger.R

import shortcuts.AppInfoCreator

@Keep
data class AppInfo(
    val title: String,
    var resolveInfo: ResolveInfo? = null,
    private var bitmap: Drawable? = null,
    var localShortcut: LocalShortcut? = null
) : Parcelable {

    /**
     * The field order mirrors writeToParcel. The icon slot is always null after unparcelling, so
     * getIcon reloads it. The shortcut is looked up again by its id, so an id of 0 gives whatever
     * find returns for 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: ""
        , parcel.readParcelable(ResolveInfo::class.java.classLoader)
        , null
        , LocalShortcutManager.find(parcel.readInt())
    ) {
    }
    
    /**
     * Only the component (package plus class) is stored for an installed app, and the shortcut
     * only when there is no activity. The AppSaveInfo never carries both.
     */
    fun getAppSaveInfo(): AppSaveInfo {
        return if (getComponentName() == null) {
            AppSaveInfo(null, localShortcut)
        } else {
            AppSaveInfo(LocalComponentName(getComponentName()?.packageName ?: "", getComponentName()?.className ?: ""), null)
        }
    }

    /**
     * This is null when resolveInfo is missing or resolves to no activity.
     */
    fun getComponentName(): ComponentName? {
        val aInfo = resolveInfo?.activityInfo ?: return null
        return ComponentName(aInfo.packageName, aInfo.name)
    }

    /**
     * The first call fills the cache from the package manager and falls back to a bundled
     * drawable. Later calls return the cached value. Because the icon is a constructor property,
     * data-class equality also compares it.
     */
    fun getIcon(context: Context): Drawable? {
        if (bitmap == null) {
            bitmap = resolveInfo?.loadIcon(context.applicationContext.packageManager)
            if (bitmap == null) {
                bitmap = ResourcesCompat.getDrawable(context.resources, R.drawable.ad_splash_logo_bg, null)
            }
        }
        return bitmap
    }

    /**
     * An activity launch clears any existing task. Without a component, the shortcut's own intent
     * is used, and failing that an empty Intent.
     */
    fun getIntent(): Intent {
        return if (getComponentName() != null) {
            Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                component = getComponentName()
            }
        } else {
            localShortcut?.intent ?: Intent()
        }
    }
    
    /**
     * isVip returns true, so this yields the shortcut's titleEn, or an empty string when there is
     * no shortcut.
     */
    fun getReportTitle(): String {
        if (isVip()) {
            return localShortcut?.titleEn ?: ""
        }
        return ""
    }

    fun isVip(): Boolean {
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeParcelable(resolveInfo, flags)
        parcel.writeInt(localShortcut?.id ?: 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = AppInfoCreator()
    }
}
