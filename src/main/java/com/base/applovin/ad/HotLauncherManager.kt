/*
 * Tracks whether the app has gone to the background and decides whether to show the splash screen
 * when an activity starts again. A lifecycle callback registered on the Application counts started
 * activities. When the count drops to zero the next launch is marked hot, and the next start from
 * zero calls SplashActivity.hotLaunchSplashActivity if splash ads may load. The count begins at
 * zero, so it matches reality only when registration happens before any activity starts.
 */
package com.base.applovin.ad

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.jaltatia.themeiconchanger.MyICONConfig
import com.jaltatia.themeiconchanger.splash.SplashActivity
import com.jaltatia.themeiconchanger.tools.log.LogHelper

@SuppressLint("StaticFieldLeak")
object HotLauncherManager {

    //是否是热启动
    var isHotLaunch: Boolean = false
    //Activity count
    var activityStartCount = 0
    //回到前台时是否展示开屏页
    var isBackLaunchSplash = true
    /**
     * Emptied by clear; nothing shown here reads or writes its entries.
     */
    var launcherModeStore = HashMap<String, Boolean>()

    /**
     * Suppresses the splash for the next return to the foreground only, since the start handler
     * sets the flag back to true after skipping it.
     */
    @JvmStatic
    fun clear(){
        isBackLaunchSplash = false
        launcherModeStore.clear()
    }

    fun registerAppLifecycle(context: Application) {
        activityStartCount = 0
        context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                LogHelper.d(TAG_HOT, "onActivityCreated ${activity.javaClass.simpleName}")
            }

            override fun onActivityStarted(activity: Activity) {
                LogHelper.d(
                    TAG_HOT,
                    "onActivityStarted: ${activity.javaClass.simpleName},isBackLaunchSplash: $isBackLaunchSplash,isHotLaunch: $isHotLaunch,activityStartCount: ${activityStartCount}，canLoadSplashAd:${SplashActivity.canLoadSplashAd()}"
                )
                // Starts are counted, not resumes. Going from A to B, B starts (count 2) before A
                // stops (count 1), so in-app navigation never reaches zero.
                activityStartCount++
                if (activityStartCount == 1) {
                    //App 重新拉到前台
                    if (isHotLaunch && SplashActivity.canLoadSplashAd()) {
                        if (isBackLaunchSplash) {
                            SplashActivity.hotLaunchSplashActivity(activity)
                        }
                        // This is reset even when the splash was skipped, so one clear()
                        // suppresses exactly one return.
                        isBackLaunchSplash = true
                    }
                }
            }

            override fun onActivityResumed(activity: Activity) {
                LogHelper.d(
                        TAG_HOT,
                        "onActivityResumed: ${activity.javaClass.simpleName}"
                )
            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {
                LogHelper.d(
                    TAG_HOT,
                    "onActivityStopped: ${activity.javaClass.simpleName},activityStartCount: ${activityStartCount}"
                )
                // While this stored flag is true, the stop is skipped without a decrement and the
                // flag is turned off, so only later stops are counted.
                val isFirstStopSplashActivity = MyICONConfig.getInstance(context).isFirstStopSplashActivity
                if (isFirstStopSplashActivity) {
                    MyICONConfig.getInstance(context).setFirstStopSplashActivity(false)
                    return
                }
                // Zero started activities means the app is in the background. isHotLaunch is never
                // set back to false here, so every later return from zero counts as hot.
                activityStartCount--
                if (activityStartCount == 0) {
                    //后台
                    isHotLaunch = true
                }
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {
                LogHelper.d(TAG_HOT, "onActivityDestroyed: ${activity.javaClass.simpleName}")
            }
        })
    }
}
