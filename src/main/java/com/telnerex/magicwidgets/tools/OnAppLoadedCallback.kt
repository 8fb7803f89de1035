/*
 * Callback through which AppInfoManager delivers the loaded app list.
 */
package com.telnerex.magicwidgets.tools

import com.jaltatia.themeiconchanger.widget.shortcut.AppInfo

/**
 * 加载APP的CallBack
 */
interface OnAppLoadedCallback {
    fun onAppLoaded(appList: List<AppInfo>)
}
