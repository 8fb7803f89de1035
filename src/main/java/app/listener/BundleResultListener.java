/*
 * Callback contract that delivers a single Bundle of result data to its implementer.
 */
package app.listener;

import android.os.Bundle;

public interface BundleResultListener {
    void onResult(Bundle data);
}
