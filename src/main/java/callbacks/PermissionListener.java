package callbacks;

import android.content.Context;

import com.jaltatia.themeiconchanger.base.andpermission.Action;
import com.jaltatia.themeiconchanger.base.andpermission.AndPermission;
import com.jaltatia.themeiconchanger.base.andpermission.Setting;
import com.jaltatia.themeiconchanger.tools.log.LogHelper;

import java.util.Arrays;
import java.util.List;

import app.threading.BackgroundExecutor;
import permission.ResultCallback;
import permission.ResultNotifier;

/**
 * The denied outcome of a permission request. Unless skipGoSetting is set and when a permission
 * can no longer be asked for ("don't ask again"), the user is sent to the app's settings page and
 * the result is decided on return; otherwise the listener hears "denied" at once. The result
 * reaches the listener on the main thread.
 */
public final class PermissionListener implements Action<List<String>> {
    private final boolean skipGoSetting;
    private final String[] permissions;
    private final Context context;
    private final ResultCallback listener;

    public PermissionListener(boolean skipGoSetting, String[] permissions, Context context, ResultCallback listener) {
        this.skipGoSetting = skipGoSetting;
        this.permissions = permissions;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onAction(List<String> deniedPermissions) {
        LogHelper.e("dypm", "The permission:" + Arrays.toString(permissions) + " is denied");
        // The check covers all requested permissions, not only the denied list. With none of them
        // permanently denied, asking again is still possible, so the result is just "denied".
        if (skipGoSetting || !AndPermission.hasAlwaysDeniedPermission(context, permissions)) {
            // 0 is the denied result; the settings path below uses 1 for granted.
            BackgroundExecutor.runOnMain(new ResultNotifier(permissions, listener, 0));
            return;
        }
        LogHelper.e("dypm", "The permission:" + Arrays.toString(permissions) + " goToSettingPage");
        // Nothing reaches the listener until the user returns from the settings page.
        AndPermission.with(context)
                .runtime()
                .setting()
                .permissions(permissions)
                .onComeback(new Setting.Action() {
                    @Override
                    public void onAction() {
                        // Checked again on return, because the user may have granted the
                        // permissions in settings.
                        boolean granted = AndPermission.hasPermissions(context, permissions);
                        LogHelper.e("dypm", "The permission:" + Arrays.toString(permissions) + " goToSettingPage back:" + granted);
                        BackgroundExecutor.runOnMain(new ResultNotifier(permissions, listener, granted ? 1 : 0));
                    }
                })
                .start();
    }
}
