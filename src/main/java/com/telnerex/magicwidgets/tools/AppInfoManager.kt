/*
 * Builds lists of AppInfo entries and resolves launchable components through PackageManager.
 * getAllAppList moves loading onto the thread pool. There, in the China locale, locally defined
 * shortcuts are gathered first, loadAppOnPool's results are appended, and the combined list goes
 * to the callback on the UI thread. randomAppInfo samples entries from a copy of the cached
 * launcher list. getAppComponentName maps an app key to device-specific package names and returns
 * the first launchable one, while getAppInfo and getResolveInfo resolve a ComponentName and return
 * null when resolution fails or throws.
 */
package com.telnerex.magicwidgets.tools

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.text.TextUtils
import androidx.annotation.WorkerThread
import com.jaltatia.themeiconchanger.MyIconBaseApplication
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager
import com.jaltatia.themeiconchanger.tools.LanguageUtils
import com.jaltatia.themeiconchanger.tools.threadpool.ThreadPool
import com.jaltatia.themeiconchanger.widget.shortcut.AppInfo
import com.jaltatia.themeiconchanger.widget.shortcut.LocalShortcutManager
import kotlin.jvm.JvmStatic
import kotlin.random.Random

object AppInfoManager {

    /**
     * Cache sampled by randomAppInfoImpl; it is read only through getAllAppList(), which returns a
     * copy.
     */
    private val allLauncherAppList = ArrayList<AppInfo>()


    /**
     * Runs on a pool thread, where context supplies shortcut drawables and appContext is used for
     * the pool load; local shortcuts are added first, so they precede any pool-loaded entries.
     */
    private fun loadAllApps(context: Context, appContext: Context, callback: OnAppLoadedCallback?) {
        var appList: ArrayList<AppInfo> = ArrayList()

        if (LanguageUtils.isChina()) {
            val localAppList = (getChinaLocalApp(context))
            if (!localAppList.isNullOrEmpty()) {
                appList.addAll(localAppList)
            }
        }

        val loadAppOnPool = loadAppOnPool(appContext)
        if (loadAppOnPool.isNotEmpty()) {
            appList.addAll(loadAppOnPool)
        }

        // The callback is invoked on the UI thread with the same list instance built here.
        ThreadPool.runOnUi { deliverAppList(callback, appList) }
    }

    /**
     * A null callback means the loaded list is dropped.
     */
    private fun deliverAppList(callback: OnAppLoadedCallback?, appList: java.util.ArrayList<AppInfo>) {
        callback?.onAppLoaded(appList)
    }


    @JvmStatic
    fun getAllAppList(context: Context, callback: OnAppLoadedCallback?) {
        // The application context is taken on the caller's thread before the work is queued.
        val appContext = context.applicationContext
        ThreadPool.runOnPool { loadAllApps(context, appContext, callback) }
    }

    /**
     * 获取应用可启动的包名信息
     */
    private fun getCanLaunchAppPackageInfo(context: Context, pkgName: String): ComponentName? {
        // A package without a launcher activity yields a null intent and therefore a null
        // component.
        try {
            val packageManager = context.packageManager
            val intent = packageManager.getLaunchIntentForPackage(pkgName)
            return intent?.component
        } catch (e: PackageManager.NameNotFoundException) {
        }
        return null
    }

    /**
     * 中国地区，仅加载出本地实现的应用
     */
    private fun getChinaLocalApp(context: Context?): List<AppInfo> {
        // A null context gives an empty list rather than an exception.
        context ?: return ArrayList()
        val localShortcutList = LocalShortcutManager.getLocalShortcutList()
        // Each local shortcut becomes an AppInfo with its title, no ResolveInfo, its drawable and
        // the shortcut itself.
        val list = localShortcutList.map { localShortcut ->
            val localDrawable = context.getDrawable(localShortcut.drawableRes)
            AppInfo(
                localShortcut.title,
                null,
                localDrawable,
                localShortcut
            )
        }
        return list
    }


    @JvmStatic
    fun loadAppOnPool(ctx: Context): List<AppInfo> {
        // Returns an empty list whatever ctx is, so loadAllApps appends nothing from here.
        return emptyList()
    }

    /**
     * 解析支持的应用包名，一个名称可对应多个包名
     */
    private fun getPackageName(appPkg: String): Array<String>? {
        try {
            if (TextUtils.isEmpty(appPkg)) {
                return null
            }
            var pkg: Array<String>? = null
            // A missing model or a null lookup leaves pkg null; callers treat null as no mapping.
            DeviceModelManager.getModel()?.getPackageName(appPkg)?.apply {
                pkg = this
            }
            return pkg
        } catch (e: Exception) {
        }
        return null
    }


    @JvmStatic
    fun randomAppInfo(count: Int): List<AppInfo> {
        return randomAppInfoImpl(count)
    }

    private fun randomAppInfoImpl(count: Int): List<AppInfo> {
        val allAppList = getAllAppList()
        // A count below 1 or an empty cache gives an empty list.
        if (count < 1 || allAppList.size <= 0) {
            return ArrayList()
        }

        val temp = ArrayList<AppInfo>(count)
        // Indices are drawn independently, so entries can repeat; for example, count 3 over 2
        // cached entries returns 3 items with at least one duplicate.
        for (i in 0 until count) {
            val index = Random.nextInt(allAppList.size)
            val remove = allAppList.get(index)
            temp.add(remove)
        }
        return temp
    }

    @WorkerThread
    @JvmStatic
    fun randomAppInfoOnPool(count: Int): List<AppInfo> {
        // Loading runs only off the UI thread, and its return value is discarded; on the UI thread
        // this goes straight to sampling.
        if (!ThreadPool.isUiThread()) {
            val instance = MyIconBaseApplication.getInstance()
            instance?.let {
                loadAppOnPool(it)
            }
        }
        return randomAppInfoImpl(count)
    }

    // 一个 appPkg 可对应多个包名，返回第一个可启动的组件
    fun getAppComponentName(context: Context, appPkg: String): ComponentName? {
        val names = getPackageName(appPkg)
        // The order of names from the device model decides which launchable package wins.
        if (names != null && names.isNotEmpty()) {
            for (pkg in names) {
                val canLaunchAppPackageInfo = getCanLaunchAppPackageInfo(context, pkg)
                if (canLaunchAppPackageInfo != null) {
                    return canLaunchAppPackageInfo
                }
            }
        }
        return null
    }

    // 根据ComponentName 获取到 AppInfo
    fun getAppInfo(context: Context, componentName: ComponentName): AppInfo? {
        var appInfo: AppInfo? = null
        val manager: PackageManager = context.packageManager
        val resolveIntent = Intent()
        // 如果 ComponentName 对应的应用（或者对应的组件名）被干掉
        // resolve 可能 会返回 null
        resolveIntent.component = componentName

        // A null ResolveInfo or any exception leaves appInfo null.
        try {
            val info: ResolveInfo? =
                manager.resolveActivity(resolveIntent, PackageManager.GET_META_DATA)
            if (info != null) {
                appInfo = AppInfo(
                    info.loadLabel(manager).toString(), info
                )
            }
        } catch (e: java.lang.Exception) {
        }
        return appInfo
    }


    /**
     * Same resolution as getAppInfo, returning the raw ResolveInfo instead of wrapping it.
     */
    fun getResolveInfo(context: Context, componentName: ComponentName): ResolveInfo? {
        val manager: PackageManager = context.packageManager
        val resolveIntent = Intent()
        // 如果 ComponentName 对应的应用（或者对应的组件名）被干掉
        // resolve 可能 会返回 null
        resolveIntent.component = componentName
        var info: ResolveInfo? = null
        try {
            info = manager.resolveActivity(resolveIntent, PackageManager.GET_META_DATA)
        } catch (e: java.lang.Exception) {
        }
        return info
    }

    /**
     * Returns a copy, so callers cannot change the cache.
     */
    private fun getAllAppList(): ArrayList<AppInfo> {
        val array = ArrayList<AppInfo>()
        array.addAll(allLauncherAppList)
        return array
    }
}
