/*
 * Keeps a global record of live activities: each subclass instance adds itself to AppHelper.stack
 * in onCreate and removes itself in onDestroy, creating the AppHelper singleton first if needed.
 * It also opens links through a VIEW intent with a chooser fallback, and forwards permission
 * results to BatteryUtils. It can also send the user to a vendor security screen when a requested
 * permission may no longer show a rationale. Subclasses must call through to these onCreate and
 * onDestroy overrides, since the stack bookkeeping lives there.
 */
package app.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppHelper;
import com.jaltatia.themeiconchanger.base.deviceadapt.DeviceModelManager;
import subscription.SubscriptionManager;

import app.support.util.BatteryUtils;

import com.jaltatia.themeiconchanger.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import androidx.core.app.ActivityCompat.OnRequestPermissionsResultCallback;

import app.util.PermissionChecker;

/**
 * Base activity that registers itself in AppHelper.stack on create and removes itself on
 * destroy.
 */
public abstract class BaseActivity extends AppCompatActivity implements OnRequestPermissionsResultCallback {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Raw list owned by the activity; it is emptied in onDestroy so nothing held in it outlives
     * the screen.
     */
    public final ArrayList tasks;

    public BaseActivity() {
        super();
        tasks = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * When openSubscriptions is true, urlResId is ignored and the subscription-management URL
     * string resource is opened instead.
     */
    public final void openUrl(int urlResId, boolean openSubscriptions) {
        String url;
        if(!openSubscriptions) {
            url = this.getResources().getString(urlResId);
        }
        else {
            SubscriptionManager.getInstance();
            url = this.getResources().getString(R.string.google_subscription_manager_url);
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        // If no app handles the VIEW intent, the same intent is retried through a chooser; if that
        // also finds nothing, the call ends quietly.
        try {
            this.startActivity(intent);
        }
        catch(ActivityNotFoundException e) {
            try {
                this.startActivity(Intent.createChooser(intent, this.getResources().getString(R.string.mi_open_browsable_title)));
            }
            catch(ActivityNotFoundException ignored) {
            }
        }
    }

    @Override
    public void onDestroy() {
        if(!this.tasks.isEmpty()) {
            this.tasks.clear();
        }

        super.onDestroy();
        // Makes sure AppHelper.instance exists before AppHelper's state is used; the second null
        // check inside the lock stops two threads from each creating one.
        if(AppHelper.instance == null) {
            synchronized(AppHelper.class) {
                if(AppHelper.instance == null) {
                    AppHelper.instance = new AppHelper();
                }
            }
        }
        // Relies on onCreate having created AppHelper.stack; removing an activity that is not in
        // the stack leaves it unchanged.
        AppHelper.stack.remove(this);
    }

    // Opens the Meizu security screen when a permission can no longer be requested with a rationale
    public final void checkMeizuSecurity(List list) {
        PermissionChecker permissionChecker = PermissionChecker.from(this);
        boolean permissionDenied = false;
        String next;
        for(Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            next = (String) iterator.next();

            // Stops at the first permission for which no rationale should be shown; an empty list
            // leaves the flag false, so nothing opens.
            if(!permissionChecker.shouldShowRationale(next)) {
                permissionDenied = true;
                break;
            }
        }
        if(permissionDenied && TextUtils.equals("meizu", DeviceModelManager.getModel().getDeviceName())) {
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.putExtra("packageName", "com.jaltatia.themeiconchanger");
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code, permissions and grant results, plus this activity, to
        // BatteryUtils after the default handling.
        BatteryUtils.dispatchPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AppHelper.instance == null) {
            synchronized(AppHelper.class) {
                if(AppHelper.instance == null) {
                    AppHelper.instance = new AppHelper();
                }
            }
        }
        // The stack is created by the first activity, so later activities only append to it.
        if(AppHelper.stack == null) {
            AppHelper.stack = new Stack<>();
        }
        AppHelper.stack.add(this);
	}
}
