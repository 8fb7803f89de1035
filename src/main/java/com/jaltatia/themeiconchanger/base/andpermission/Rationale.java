/*
 * Callback that shows a rationale and receives the request executor.
 */
package com.jaltatia.themeiconchanger.base.andpermission;

import android.content.Context;

public interface Rationale<T> {

    void showRationale(Context context, T data, RequestExecutor executor);

}
