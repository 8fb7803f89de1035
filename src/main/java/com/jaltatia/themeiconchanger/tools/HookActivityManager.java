/*
 * Replaces the process's cached activity-manager object with a java.lang.reflect.Proxy that
 * implements IActivityManager and routes its calls to a HookInvocationHandler built around the
 * original instance. hook picks the route by SDK level. On 24 and 25 the singleton is read from
 * ActivityManagerNative.gDefault; otherwise it is read from
 * ActivityManager.IActivityManagerSingleton. Both routes read the mInstance field declared on the
 * singleton's superclass and overwrite it in place, so later readers of that singleton get the
 * proxy. Any reflection failure is logged.
 */
package com.jaltatia.themeiconchanger.tools;

import android.app.ActivityManager;
import android.os.Build;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

public class HookActivityManager {

    private static final String TAG = "HookActivityManager";

    private static void hookAndroidN() {
        try {
            Class<?> activityMangerClass = Class.forName("android.app.ActivityManagerNative");
            Field mDefaultFieldClazz = activityMangerClass.getDeclaredField("gDefault");
            mDefaultFieldClazz.setAccessible(true);
            Object mDefault = mDefaultFieldClazz.get(null);
            if (null == mDefault) {
                return;
            }

            // getDeclaredField does not see inherited fields, so mInstance is looked up on the
            // superclass of the stored object's class.
            Class<?> singletonClazz = mDefault.getClass().getSuperclass();
            if (null == singletonClazz) {
                return;
            }

            Field mInstanceField = singletonClazz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);

            Object mInstance = mInstanceField.get(mDefault);

            Class<?> fInstanceClazz = Class.forName("android.app.IActivityManager");
            Class<?>[] classes = new Class[]{fInstanceClazz};

            // Uses IActivityManager's class loader so the generated proxy class can see the
            // interface it implements.
            Object mNewActivityManagerNative = Proxy.newProxyInstance(fInstanceClazz.getClassLoader(), classes, new app.common.HookInvocationHandler(mInstance, 0));

            mInstanceField.set(mDefault, mNewActivityManagerNative);

        } catch (Exception e) {
            LogHelper.e(TAG, "hook-err", e);
        }
    }

    public static void hook() {
        // Other levels fall through to hookToAndroidO, which returns early unless the level is 26
        // to 28. Nothing is hooked outside 24 to 28.
        if (Build.VERSION.SDK_INT == 24 || Build.VERSION.SDK_INT == 25) {
            hookAndroidN();
        } else {
            hookToAndroidO();
        }
    }

    public static void hookToAndroidO() {
        if (Build.VERSION.SDK_INT > 28 || Build.VERSION.SDK_INT < 26) {
            LogHelper.e(TAG, "hook return, not match version");
            return;
        }
        try {
            /*AMS的getService getService方法最终返回的就是一个IActivityManager*/
            Class<?> activityMangerClass = ActivityManager.class;
            Field mDefaultField = activityMangerClass.getDeclaredField("IActivityManagerSingleton");
            mDefaultField.setAccessible(true);
            Object singleton = mDefaultField.get(null);
            if (null == singleton) {
                return;
            }

            Class<?> singletonClazz = singleton.getClass().getSuperclass();
            if (null == singletonClazz) {
                return;
            }

            Field mInstanceField = singletonClazz.getDeclaredField("mInstance");
            mInstanceField.setAccessible(true);
            Object mInstance = mInstanceField.get(singleton);

            Class<?> iActivityManagerClazz = Class.forName("android.app.IActivityManager");
            Class<?>[] classes = new Class[]{iActivityManagerClazz};

            Object mNewActivityManagerNative = Proxy.newProxyInstance(iActivityManagerClazz.getClassLoader(), classes, new app.common.HookInvocationHandler(mInstance, 0));


            mInstanceField.set(singleton, mNewActivityManagerNative);
            LogHelper.i(TAG, "hook success!");
        } catch (Exception e) {
            LogHelper.e(TAG, "hook-err", e);
        }
    }
}
