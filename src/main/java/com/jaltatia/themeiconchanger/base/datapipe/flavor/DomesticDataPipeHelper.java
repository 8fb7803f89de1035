/*
 * Connects the domestic data pipe to local storage. registerDataPipes and registerSwitchPipes
 * start downloads for the icon-theme category and the switch-config category, each with a
 * DataPipeArrivalListener. The save methods write an arrived body into DomesticDataPipePrefs under
 * its category id. The icon-theme save also reloads the cloud icon pack list and notifies
 * ThemeInfoManager, while the switch save only stores. getDataByType and getSwitchData read the
 * stored bodies back.
 */
package com.jaltatia.themeiconchanger.base.datapipe.flavor;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.browser.trusted.a_2;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeDataDownloadListener;
import com.jaltatia.themeiconchanger.base.datapipe.DataPipeJsonDownloader;
import com.jaltatia.themeiconchanger.icon.data.IconPackageManager;
import com.jaltatia.themeiconchanger.theme.data.ThemeInfoManager;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import appdata.DataPipeArrivalListener;
import appdata.DomesticDataPipePrefs;

public class DomesticDataPipeHelper {

    private static final String TAG = "DataPipeManager";

    public static void initConfig(Context context) {

    }

    public static void saveIconThemeData(Context context, String category, String body) {
        storeIconThemeData(context, category, body);
    }

    public static void saveSwitchData(Context context, String category, String body) {
        storeSwitchData(context, category, body);
    }

    /**
     * Logs the body and passes it to the listener's downloadJsonSuccess; with a null listener the
     * data is only logged.
     */
    public static void onDownloadArrived(DataPipeDataDownloadListener downloadListener, String category, String body) {
        notifyDownloadArrived(downloadListener, category, body);
    }

    /**
     * The SDK's DataPipe.dp is called only when DataPipeJsonDownloader.download returns false,
     * with the same category and the listener wrapped in a_2. When download returns true, nothing
     * more happens here.
     */
    public static void downloadData(int dataPipeType, String dataCategory, DataPipeDataDownloadListener downloadListener) {
        if (!DataPipeJsonDownloader.download(dataPipeType, dataCategory, downloadListener)) {
            datapipesdk.io.DataPipe.dp(dataCategory, new a_2(downloadListener, 17));
        }
    }

    @Nullable
    public static String getDataByType(Context context, int type) {
        // Only type 1 is handled: it returns the body stored under PROD_ICON_THEME, or "" if none
        // was saved. Any other type returns null, so callers must check for null.
        switch (type) {
            case 1:
                return DomesticDataPipePrefs.getInstance(context).getString(DomesticDataPipeCategories.PROD_ICON_THEME, "");
            default:
                return null;
        }
    }

    public static String getSwitchData(Context context) {
        String switchConfig = DomesticDataPipeCategories.getSwitchConfig();
        return DomesticDataPipePrefs.getInstance(context).getString(switchConfig, "");
    }

    private static void notifyDownloadArrived(DataPipeDataDownloadListener downloadListener, String category, String body) {
        LogHelper.i(TAG, "IconTheme data arrived from data pipe, body:" + body);
        if (downloadListener != null) {
            downloadListener.downloadJsonSuccess(category, body);
        }
    }

    /**
     * The prefs write runs first, so the icon pack reload and the theme change notification both
     * come after the new body is stored under the category key.
     */
    private static void storeIconThemeData(Context context, String category, String body) {
        LogHelper.i(TAG, "IconTheme data arrived from data pipe, body:" + body);
        DomesticDataPipePrefs.getInstance(context).putString(category, body);
        IconPackageManager.getInstance().reloadCloudIconPackList();

        ThemeInfoManager.getInstance().notifyDataChanged();
    }

    private static void storeSwitchData(Context context, String category, String body) {
        LogHelper.i(TAG, "IconTheme data arrived from data pipe, switch body:" + body);
        DomesticDataPipePrefs.getInstance(context).putString(category, body);
    }

    /**
     * Both registrations pass dataPipeType 1 and differ only in the category and the int given to
     * DataPipeArrivalListener.
     */
    public static void registerDataPipes(Context context) {
        downloadData(1, DomesticDataPipeCategories.PROD_ICON_THEME, new DataPipeArrivalListener(context, 0));
    }

    public static void registerSwitchPipes(Context context) {
        downloadData(1, DomesticDataPipeCategories.getSwitchConfig(), new DataPipeArrivalListener(context, 1));
    }
}
