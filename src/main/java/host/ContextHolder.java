package host;

import android.content.Context;
import android.content.Intent;

/**
 * Whatever a permission request runs from (an activity, a plain context or a fragment): gives
 * its context, launches settings screens for a result, and answers rationale queries.
 */
public abstract class ContextHolder {
    public abstract Context getContext();

    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * True when the user should be told why the permission is needed before it is asked for again.
     */
    public abstract boolean shouldShowRationale(String permission);
}
