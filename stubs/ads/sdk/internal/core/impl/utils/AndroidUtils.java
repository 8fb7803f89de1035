/*
 * Stand-in: the MIUI ad SDK (com.miui.zeus.mimo.sdk) is not served to this build.
 * The SDK looks its own layouts and views up by name; those resources are not in this build, so
 * every lookup finds nothing (0), as Resources.getIdentifier answers for a missing name.
 */
package ads.sdk.internal.core.impl.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    public static int getLayoutId(String name) {
        return 0;
    }

    public static int getViewId(String name) {
        return 0;
    }

    public static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static View findTypedView(View root, int id, int viewType) {
        return root.findViewById(id);
    }

    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static void applyButtonStyle(TextView button) {
    }

    public static BitmapFactory.Options getBitmapOptions() {
        return new BitmapFactory.Options();
    }
}
