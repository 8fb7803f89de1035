/*
 * Stand-in for the data-pipe SDK (datapipesdk.io.DataPipe), which is not served to this build.
 * Only the member the app calls (DomesticDataPipeHelper, OverseaDataPipeHelper). dp() registers
 * nothing and contacts nothing, so no data ever arrives through it: the app keeps the bodies it
 * got from DataPipeJsonDownloader or stored before.
 */
package datapipesdk.io;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeDataDownloadListener;

public final class DataPipe {

    private DataPipe() {
    }

    /** Asks the SDK for the category's data; the real SDK answers through the listener. */
    public static void dp(String category, DataPipeDataDownloadListener listener) {
    }
}
