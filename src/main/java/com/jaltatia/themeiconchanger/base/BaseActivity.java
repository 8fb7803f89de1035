/*
 * Base activity that registers itself with ActivityUtil while alive, opens web pages from string
 * resources, and holds back work until runtime permissions are granted. requestPermission either
 * runs the task at once or stores it with the asked permissions and prompts through
 * EasyPermissions. The system result comes back through onRequestPermissionsResult, which
 * EasyPermissions turns into onPermissionsGranted or onPermissionsDenied on this activity. The
 * pending task and permission array are the state those calls share.
 */
package com.jaltatia.themeiconchanger.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.themeiconchanger.R;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import com.jaltatia.themeiconchanger.google.GoogleAuthManage;
import com.jaltatia.themeiconchanger.tools.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Pending tasks waiting for a grant; requestPermission clears it before adding, so it holds at
     * most one task.
     */
    private List<Runnable> mRuns = new ArrayList<>();

    /**
     * Permissions asked for by the last requestPermission call that had to prompt the user.
     */
    private String[] mPerms;

    /**
     * One request code serves every prompt from requestPermission, whatever permissions are asked.
     */
    private static final int PERMISSION_STORAGE_CODE = 10001;

    public static String FROM_WIDGET = "from_widget";
    public static String EXTRA_FROM = "extra_from";

    public String getTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * When ignoreEnableAppSub is true the url argument is ignored: it queries available purchases
     * and opens the subscription manager url resource instead. A missing VIEW handler falls back
     * to a chooser; if that also fails, nothing opens and the caller sees no error.
     */
    public void launchWebSubManager(@StringRes int url, boolean ignoreEnableAppSub) {
        String webUrl;
        if (!ignoreEnableAppSub) {
            webUrl = getResources().getString(url);
        } else {
            GoogleAuthManage.getInstance().getAvailablePurchase();
            webUrl = getResources().getString(R.string.google_subscription_manager_url);
        }
        Uri localUri = Uri.parse(webUrl);
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        localIntent.setData(localUri);
        try {
            startActivity(localIntent);
        } catch (ActivityNotFoundException e1) {
            try {
                Intent chooser = Intent.createChooser(localIntent, getResources().getString(R.string.mi_open_browsable_title));
                startActivity(chooser);
            } catch (ActivityNotFoundException ignored) {
                //ignore
            }
        }
    }

    public void launchWebSubManager(@StringRes int url) {
        String webUrl;
        webUrl = getResources().getString(url);
        Uri localUri = Uri.parse(webUrl);
        Intent localIntent = new Intent();
        localIntent.setAction("android.intent.action.VIEW");
        localIntent.setData(localUri);
        try {
            startActivity(localIntent);
        } catch (ActivityNotFoundException e1) {
            try {
                Intent chooser = Intent.createChooser(localIntent, getResources().getString(R.string.mi_open_browsable_title));
                startActivity(chooser);
            } catch (ActivityNotFoundException ignored) {
                //ignore
            }
        }
    }

    /**
     * Final so subclasses cannot override it; unlike the single-argument onCreate it does not
     * register with ActivityUtil.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        // Dropping pending tasks here means a grant delivered afterwards finds nothing to run.
        if (!mRuns.isEmpty()) {
            mRuns.clear();
        }
        super.onDestroy();
        ActivityUtil.getInstance().removeActivty(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions gets this activity as the receiver, so it goes on to call
        // onPermissionsGranted or onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Runs every pending runnable once all requested permissions are held, regardless of
        // requestCode, and skips null entries.
        if (mPerms == null || !EasyPermissions.hasPermissions(this, mPerms)) {
            // Returns while any asked permission is still missing: with two asked and one granted,
            // the task stays queued. mPerms is null until a prompt has been made.
            return;
        }
        if (mRuns.size() != 0) {
            // Copy and clear before running, so a task that calls requestPermission again keeps
            // its new task queued instead of having it run or wiped by this loop.
            List<Runnable> runs = new ArrayList<>(mRuns);
            mRuns.clear();
            for (Runnable r1 : runs) {
                if (r1 != null) {
                    r1.run();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only permanently denied permissions get a follow-up; an ordinary denial leaves the task
        // pending.
        if (!EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            return;
        }

        // The follow-up only happens when the device name equals "meizu"; other devices get
        // nothing here.
        if (TextUtils.equals("meizu", DeviceModelManager.getModel().getDeviceName())) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", "com.jaltatia.themeiconchanger");
            startActivity(intent);
        }
    }

    public void requestPermission(@NotNull Runnable r1, String... perms) {
        // Already held: the task runs at once on the caller's thread. Otherwise any earlier
        // pending task is replaced and the user is prompted with an empty rationale.
        if (EasyPermissions.hasPermissions(this, perms)) {
            r1.run();
        } else {
            mRuns.clear();
            mRuns.add(r1);
            mPerms = perms;
            EasyPermissions.requestPermissions(this, "", PERMISSION_STORAGE_CODE, perms);
        }
    }

}
