/*
 * Holds the public downloads directory name for shared use.
 */
package app.icons;

import android.os.Environment;

import app.util.AppUtils;

public abstract class PathConstants extends AppUtils {

    public static final String downloadDir =  Environment.DIRECTORY_DOWNLOADS;
}
