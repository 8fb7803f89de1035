package appdata;

import android.content.Context;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeDataDownloadListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.DomesticDataPipeHelper;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.OverseaDataPipeHelper;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

/**
 * Stores a data-pipe body when it arrives; mode picks where: 0 the domestic icon-theme data (which
 * also reloads the icon packs and themes), 1 the domestic switch data, 2 the overseas data.
 */
public final class DataPipeArrivalListener implements DataPipeDataDownloadListener {

    private static final String TAG = "DataPipeManager";

    public final Context context;
    public final int mode;

    public DataPipeArrivalListener(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void downloadJsonSuccess(String name, String jsonString) {
        // Any mode other than 0 and 1 saves as overseas data, not only 2.
        switch (mode) {
            case 0:
                // Mode 0 also reloads the icon packs and themes.
                DomesticDataPipeHelper.saveIconThemeData(context, name, jsonString);
                break;
            case 1:
                DomesticDataPipeHelper.saveSwitchData(context, name, jsonString);
                break;
            default:
                OverseaDataPipeHelper.saveData(context, name, jsonString);
                break;
        }
    }

    /**
     * name is the category id; the exception is logged through its toString.
     */
    @Override
    public void downloadJsonFail(String name, Exception e) {
        // Nothing is stored, so readers keep the body of the last successful download.
        LogHelper.e(TAG, "data pipe download failed, category:" + name + ", " + e);
    }
}
