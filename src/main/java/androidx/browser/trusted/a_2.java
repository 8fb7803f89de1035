package androidx.browser.trusted;

import com.jaltatia.themeiconchanger.base.datapipe.DataPipeDataDownloadListener;
import com.jaltatia.themeiconchanger.base.datapipe.flavor.DomesticDataPipeHelper;

/**
 * Listener holder of the app; the id picks what an answer does.
 * <ul>
 * <li>17: DomesticDataPipeHelper.downloadData's data-pipe fallback: an arrived body goes through
 * DomesticDataPipeHelper.onDownloadArrived to the waiting listener; a failure is handed to that
 * listener as it is.</li>
 * </ul>
 */
public final class a_2 implements DataPipeDataDownloadListener {
    private final Object target;
    private final int id;

    public a_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void downloadJsonSuccess(String name, String jsonString) {
        switch (id) {
            case 17:
                // The target is passed even when it is null; onDownloadArrived handles that case.
                DomesticDataPipeHelper.onDownloadArrived((DataPipeDataDownloadListener) target, name, jsonString);
                return;
            // Other ids drop the answer.
            default:
                return;
        }
    }

    @Override
    public void downloadJsonFail(String name, Exception e) {
        switch (id) {
            case 17:
                // The name and exception are passed unchanged, so the listener sees the data
                // pipe's own error.
                DataPipeDataDownloadListener listener = (DataPipeDataDownloadListener) target;
                // A null listener is allowed, as in onDownloadArrived.
                if (listener != null) {
                    listener.downloadJsonFail(name, e);
                }
                return;
            // Other ids drop the failure.
            default:
                return;
        }
    }
}
