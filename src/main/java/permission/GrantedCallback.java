/*
 * Permission-granted callback: when the request reports granted permissions, it logs them and
 * posts a ResultNotifier with result code 1 to the main thread, so the ResultCallback hears true
 * there.
 */
package permission;

import android.content.Context;

import app.threading.BackgroundExecutor;

import com.jaltatia.themeiconchanger.tools.log.LogHelper;
import java.util.Arrays;
import java.util.List;

public final class GrantedCallback implements PermissionsCallback {

    public final Context context;
    public final String[] permissions;
    public final ResultCallback listener;

    public GrantedCallback(Context context, String[] permissions, ResultCallback listener){
        this.context = context;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public void onPermissionsResult(List<String> granted) {
        // 权限已授予
        LogHelper.e("dypm", "The permission:"+ Arrays.toString(permissions) +" is granted");
        // Any code other than 0 makes ResultNotifier report true; the granted list is not passed
        // on, only the requested permissions array.
        BackgroundExecutor.runOnMain(new ResultNotifier(permissions, listener,1));
    }

    public GrantedCallback(String[] permissions, Context context, ResultCallback listener){
        this.permissions = permissions;
        this.context = context;
        this.listener = listener;
    }
}
