package sync;

import com.google.gson.Gson;

/**
 * A JSON writer that callers share (LockHolder.lock).
 */
public final class LockObject {

    private final Gson gson = new Gson();

    /** value written as JSON, as an object of type. */
    public String toJson(Class<?> type, Object value) {
        // Serialized as type rather than as the runtime class of value.
        return gson.toJson(value, type);
    }
}
