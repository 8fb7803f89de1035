/*
 * Picks one IDeviceModel for the running device and caches it for the rest of the process.
 * getModel walks a freshly built candidate list in order and keeps the first candidate whose
 * match() returns true. When none match, it falls back to a generic adapter named "common", so
 * callers get a non-null model. The list order therefore sets priority: if several candidates
 * would accept a device, the one listed earlier wins.
 */
package com.jaltatia.themeiconchanger.base.deviceadapt;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.permission.vendor.HonorAdapter;
import app.permission.vendor.OppoAdapter;
import app.permission.vendor.RealmeAdapter;
import app.permission.vendor.TypedVendorAdapter;
import app.permission.vendor.VendorPermissionAdapter;
import app.permission.vendor.XiaomiAdapter;

public class DeviceModelManager {
    private static final String DEVICE_NAME_COMMON = "common";
    public static final String DEVICE_NAME_GOOGLE = "google";
    public static final String DEVICE_NAME_HONOR = "honor";
    public static final String DEVICE_NAME_HUAWEI = "huawei";
    public static final String DEVICE_NAME_LENOVO = "lenovo";
    public static final String DEVICE_NAME_MEIZU = "meizu";
    public static final String DEVICE_NAME_ONEPLUS = "oneplus";
    public static final String DEVICE_NAME_OPPO = "oppo";
    public static final String DEVICE_NAME_REALME = "realme";
    public static final String DEVICE_NAME_SAMSUNG = "samsung";
    public static final String DEVICE_NAME_VIVO = "vivo";
    public static final String DEVICE_NAME_XIAOMI = "xiaomi";

    /**
     * Holds the result of device detection and is reused by every later getModel call; null means
     * detection has not run yet.
     */
    private static IDeviceModel sModel;

    @NonNull
    public static IDeviceModel getModel() {
        // The outer check lets every call after the first return the cached model without taking
        // the class lock.
        if (sModel == null) {
            synchronized (DeviceModelManager.class) {
                // Candidates are asked in list order, and the loop stops at the first match, so
                // later entries are never consulted once an earlier one accepts.
                for (IDeviceModel model : getModelList()) {
                    if (model.match()) {
                        sModel = model;
                        break;
                    }
                }
                if (sModel == null) {
                    // Fallback used when no vendor adapter matches, so getModel can honour its
                    // @NonNull contract.
                    sModel = new VendorPermissionAdapter(DEVICE_NAME_COMMON);
                }
            }
        }
        return sModel;
    }

    /**
     * Builds new adapter instances on each call, and getModel only calls it while sModel is null.
     * The order of the add calls is the match priority, and each TypedVendorAdapter gets its own
     * integer alongside its name.
     */
    private static List<IDeviceModel> getModelList() {
        ArrayList<IDeviceModel> models = new ArrayList<>();
        models.add(new OppoAdapter(DEVICE_NAME_OPPO));
        models.add(new TypedVendorAdapter(DEVICE_NAME_MEIZU, 3));
        models.add(new HonorAdapter());
        models.add(new XiaomiAdapter());
        models.add(new TypedVendorAdapter(DEVICE_NAME_HUAWEI, 1));
        models.add(new TypedVendorAdapter(DEVICE_NAME_LENOVO, 2));
        models.add(new TypedVendorAdapter(DEVICE_NAME_SAMSUNG, 5));
        models.add(new RealmeAdapter());
        models.add(new TypedVendorAdapter(DEVICE_NAME_ONEPLUS, 4));
        models.add(new TypedVendorAdapter(DEVICE_NAME_VIVO, 6));
        models.add(new TypedVendorAdapter(DEVICE_NAME_GOOGLE, 0));
        return models;
    }

}
