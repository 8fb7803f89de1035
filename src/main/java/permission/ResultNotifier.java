/*
 * Runnable that turns an integer result code into one ResultCallback call, logging the permissions
 * first; GrantedCallback posts it to the main thread.
 */
package permission;

import java.util.Arrays;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
public final class ResultNotifier implements Runnable {
    public final int resultCode;
    public final String[] permissions;
    public final ResultCallback listener;

    public ResultNotifier(String[] permissions, ResultCallback listener, int resultCode){
        this.resultCode = resultCode;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Only 0 means denied; every other code, such as the 1 that GrantedCallback passes, counts
        // as granted.
        switch (resultCode) {
            case 0: {// denied
                LogHelper.e("dypm", "The permission:"+ Arrays.toString(permissions) +" final denied");
                // A null listener is allowed, and the result is then only logged.
                if(listener != null) {
                    listener.onResult(false);
                }
                break;
            }
            default: { // granted
                LogHelper.e("dypm", "The permission:"+ Arrays.toString(permissions) +" final granted");
                if(listener != null) {
                    listener.onResult(true);
                }
            }
        }
    }
}
