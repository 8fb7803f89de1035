/*
 * Stand-in for the baselib SDK (baselib.io.BaseLibrary), which is not served to this build.
 * Only the members the app calls (MyIconApplication). init() sets nothing up and contacts nothing:
 * the real library's work happens on its own side.
 */
package baselib.io;

import android.content.Context;

public class BaseLibrary {

    public static class InitParams {
        public boolean debug;
        public String env;
        public Context context;
        public boolean swUReturn;
        public boolean swAppList;
        public String rUrl;
    }

    public static void init(InitParams params) {
    }
}
