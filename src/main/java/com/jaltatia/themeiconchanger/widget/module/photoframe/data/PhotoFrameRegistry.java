/*
 * Holds a shared registry of photo-frame packages, their names and change listeners, reached
 * through the static instance. Building it marks the registry as not initialised and hands a
 * RunnableTask holding this registry to BackgroundExecutor.
 */
package com.jaltatia.themeiconchanger.widget.module.photoframe.data;

import android.text.TextUtils;

import app.threading.BackgroundExecutor;

import com.jaltatia.themeiconchanger.main.RunnableTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class PhotoFrameRegistry {

    public static final PhotoFrameRegistry instance = new PhotoFrameRegistry();

    public boolean initialized = false;
    public final ArrayList<PhotoFramePackage> packages = new ArrayList<>();
    public final HashSet<String> packageNames = new HashSet<>();
    public final HashSet<PhotoFramePackManager.OnPhotoFramePackagesChangedListener> listeners = new HashSet<>();

    public PhotoFrameRegistry() {
        new HashMap<>();
        initialized = false;
        BackgroundExecutor.execute(new RunnableTask(this, 8));
    }

    /**
     * Scans the list in order and returns the first package whose name equals the argument (two
     * nulls also match), or null when none does.
     */
    public final PhotoFramePackage findByName(String name) {
        for (PhotoFramePackage p : packages) {
            if (TextUtils.equals(name, p.name)) {
                return p;
            }
        }
        return null;
    }

}
