/*
 * Callback contract that delivers a Bundle together with a String key.
 */
package app.listener;

import android.os.Bundle;

public interface BundleKeyResultListener {
    void onResultWithKey(Bundle bundle, String key);
}
