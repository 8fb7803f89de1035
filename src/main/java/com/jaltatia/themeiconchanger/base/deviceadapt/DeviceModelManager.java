package com.jaltatia.themeiconchanger.base.deviceadapt;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import devicemodel.CommonDeviceModel;
import devicemodel.VendorDeviceModel;
import devicemodel.OemDeviceModelC;
import devicemodel.OppoDeviceModel;
import devicemodel.OemDeviceModelE;
import devicemodel.OemDeviceModelF;
import devicemodel.OemDeviceModelG;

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

    private static IDeviceModel sModel;

    /**
     * Picks the first model whose match() returns true and caches it. If none match, it falls back
     * to the common model, so the result is never null.
     */
    @NonNull
    public static IDeviceModel getModel() {
        if (sModel == null) {
            synchronized (DeviceModelManager.class) {
                for (IDeviceModel model : getModelList()) {
                    if (model.match()) {
                        sModel = model;
                        break;
                    }
                }
                if (sModel == null) {
                    sModel = new CommonDeviceModel(DEVICE_NAME_COMMON);
                }
            }
        }
        return sModel;
    }

    /**
     * Order matters. match() is tried in list order and the first hit wins, so an earlier entry
     * shadows any later one that would also match. A new list is built on every call.
     */
    private static List<IDeviceModel> getModelList() {
        ArrayList<IDeviceModel> models = new ArrayList<>();
        models.add(new OppoDeviceModel(DEVICE_NAME_OPPO));
        models.add(new VendorDeviceModel(DEVICE_NAME_MEIZU, 3));
        models.add(new OemDeviceModelG());
        models.add(new OemDeviceModelF());
        models.add(new VendorDeviceModel(DEVICE_NAME_HUAWEI, 1));
        models.add(new VendorDeviceModel(DEVICE_NAME_LENOVO, 2));
        models.add(new VendorDeviceModel(DEVICE_NAME_SAMSUNG, 5));
        models.add(new OemDeviceModelE());
        models.add(new VendorDeviceModel(DEVICE_NAME_ONEPLUS, 4));
        models.add(new OemDeviceModelC());
        models.add(new VendorDeviceModel(DEVICE_NAME_GOOGLE, 0));
        return models;
    }

}
