package app.callback3;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Result of a server request that answers with a JSON string: onSuccess with the response's data,
 * or onFailure with the error of a bad answer or a network failure.
 */
public interface DataCallback {
    /**
     * data is the response's JSON text; errors arrive through onFailure.
     */
    void onSuccess(String data);

    void onFailure(ServerDataException e);
}
