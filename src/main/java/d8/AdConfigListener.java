package d8;

import com.jaltatia.themeiconchanger.base.datapipe.flavor.ServerDataException;

/**
 * Receives the ad configuration fetched from the server: onSuccess with the raw JSON string,
 * onError with the server failure.
 */
public interface AdConfigListener {
    /**
     * The string is handed on unparsed. Reading the JSON is left to the listener.
     */
    void onSuccess(String config);

    void onError(ServerDataException e);
}
