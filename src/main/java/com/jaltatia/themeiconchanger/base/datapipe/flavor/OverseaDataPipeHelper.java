/*
 * Oversea counterpart of the data-pipe glue. registerDataPipes subscribes the production
 * icon-theme category directly with the SDK's DataPipe.dp. saveData and getDataByType write and
 * read bodies in the shared OverseaDataPipePrefs instance, which each of them creates on first
 * use.
 */
package com.jaltatia.themeiconchanger.base.datapipe.flavor;

import android.content.Context;

import androidx.annotation.Nullable;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import appdata.DataPipeArrivalListener;
import appdata.OverseaDataPipePrefs;

public class OverseaDataPipeHelper {

    private static final String TAG = "DataPipeManager";

    public static void initConfig(Context context) {

    }

    public static void saveData(Context context, String category, String body) {
        storeData(context, category, body);
    }

    @Nullable
    public static String getDataByType(Context context, int type) {
        switch (type) {
            case 1:
                // Double-checked lazy creation of the shared instance, repeated in storeData; the
                // second null check under the class lock stops two threads from each creating an
                // instance.
                if (OverseaDataPipePrefs.instance == null) {
                    synchronized (OverseaDataPipePrefs.class) {
                        if (OverseaDataPipePrefs.instance == null) {
                            OverseaDataPipePrefs.instance = new OverseaDataPipePrefs(context);
                        }
                    }
                }
                // Type 1 reads the PROD_ICON_THEME entry with "" as default; other types return
                // null.
                return OverseaDataPipePrefs.instance.getString(OverseaDataPipeCategories.PROD_ICON_THEME, "");
            default:
                return null;
        }
    }

    private static void storeData(Context context, String category, String body) {
        LogHelper.i(TAG, "IconTheme data arrived from data pipe, body:" + body);
        if (OverseaDataPipePrefs.instance == null) {
            synchronized (OverseaDataPipePrefs.class) {
                if (OverseaDataPipePrefs.instance == null) {
                    OverseaDataPipePrefs.instance = new OverseaDataPipePrefs(context);
                }
            }
        }
        // Unlike the domestic icon-theme save, storing here triggers no icon or theme reload.
        OverseaDataPipePrefs.instance.putString(category, body);
    }

    public static void registerDataPipes(Context context) {
        datapipesdk.io.DataPipe.dp(OverseaDataPipeCategories.PROD_ICON_THEME, new DataPipeArrivalListener(context, 2));
    }

}
